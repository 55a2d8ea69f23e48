/*
 * Builds Retrofit proxies of InterfacesRetrofit for one of two hosts. Each public getter asks the
 * single RetrofitTool to read a host constant from the interface by reflection. It then builds a
 * new Retrofit with the shared Gson converter and the RxJava2 adapter, and creates the proxy from
 * it. Nothing is cached, so every getter call builds a fresh client.
 */
package com.selrotec.zxgpcgb.retrofit.interfaces;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 工具类
 */
public class RetrofitTool {

    /**
     * Both builders use this Gson, so Date fields in every reply are parsed with this one pattern.
     */
    private final Gson mGsonDateFormat = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

    private RetrofitTool() {
    }

    /**
     * 通过单例工具类创建接口
     *
     * @return InterfacesRetrofit
     */
    public static InterfacesRetrofit getInstance() {
        return SingletonRetrofit.INSTANCE.createService(InterfacesRetrofit.class);
    }

    public static InterfacesRetrofit getMinZhongInstance() {
        return SingletonRetrofit.INSTANCE.createMinZhongService(InterfacesRetrofit.class);
    }

    public <S> S createService(Class<S> serviceClass) {
        String baseUrl = "";
        try {
            // The field is static, so the object passed to get is ignored; if the lookup fails,
            // only a stack trace is printed.
            baseUrl = (String) serviceClass.getField("CHILDREN_DAY_BASE_URL").get(serviceClass);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.getMessage();
            e.printStackTrace();
        }
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(mGsonDateFormat))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(serviceClass);
    }

    public <S> S createMinZhongService(Class<S> serviceClass) {
        String baseUrl = "";
        try {
            baseUrl = (String) serviceClass.getField("MINZHONG_URL").get(serviceClass);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.getMessage();
            e.printStackTrace();
        }
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(mGsonDateFormat))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(serviceClass);
    }

    private static class SingletonRetrofit {
        /**
         * Created when the holder class is first loaded, on the first getter call. JVM class
         * initialization ensures that only one instance is ever made.
         */
        private static final RetrofitTool INSTANCE = new RetrofitTool();
    }

}
