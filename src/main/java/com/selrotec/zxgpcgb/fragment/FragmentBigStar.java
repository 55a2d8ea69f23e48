/*
 * Shows a list fetched from a remote service when the fragment's lazyLoad runs. lazyLoad binds the
 * list view, falls back to the host activity when no context was passed in, builds a Retrofit
 * client with Gson conversion, and enqueues one asynchronous request. A body that reports success
 * fills the list through AdapterBigStarListView. A transport failure only shows a short toast.
 * setContentView supplies the layout id.
 */
package com.selrotec.zxgpcgb.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.ListView;
import android.widget.Toast;

import com.selrotec.zxgpcgb.R;
import com.selrotec.zxgpcgb.adapter.AdapterBigStarListView;
import com.selrotec.zxgpcgb.retrofit.bean.BeanBigStar;
import com.selrotec.zxgpcgb.retrofit.interfaces.InterfacesRetrofit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 大明星
 */

@SuppressLint("ValidFragment")
public class FragmentBigStar extends PreStrainFragment  {

    /**
     * Set by the one-argument constructor, or filled from getActivity() in lazyLoad when still
     * null; the adapter and the failure toast both use it.
     */
    private Context mContext;
    private ListView fragmentBigstarListView;

    // The system recreates the fragment through this one; mContext is then taken in lazyLoad.
    public FragmentBigStar() {
    }

    public FragmentBigStar(Context context) {
        this.mContext = context;
    }


    @Override
    protected void lazyLoad() {
        fragmentBigstarListView = (ListView) findViewById(R.id.fragment_bigstar_listView);
        // Needed because the no-argument constructor leaves mContext null, and the adapter and
        // toast need a Context.
        if (mContext == null) mContext = getActivity();

        // 从网络中加载数据
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://api.quotes.example")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();

        InterfacesRetrofit interfaces = retrofit.create(InterfacesRetrofit.class);


        // enqueue runs the request off the main thread; on Android, Retrofit delivers these
        // callbacks on the main thread, so the list view can be touched directly here.
        interfaces.getAdvertPositionListDatesCall("YOUR_APP_ID").enqueue(new Callback<BeanBigStar>() {
            @Override
            public void onResponse(Call<BeanBigStar> call, Response<BeanBigStar> response) {
                BeanBigStar resposeBody = response.body();
                // body() is null for non-2xx responses. Such responses, and bodies whose isSuccess
                // is false, leave the list as it was and show no message.
                boolean success = resposeBody != null && resposeBody.isSuccess();
                if (success) {
                    fragmentBigstarListView.setAdapter(new AdapterBigStarListView(mContext, resposeBody.getData()));
                }
            }

            @Override
            public void onFailure(Call<BeanBigStar> call, Throwable t) {
                // Reached only when the call itself fails, for example on no connection or a body
                // Gson cannot convert, not on an HTTP error status.
                Toast.makeText(mContext, "请检查您的网络连接", Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_bigstar;
    }

}
