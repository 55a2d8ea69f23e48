/*
 * Fetches a list for the date saved under "CURRENT_DATA" in shared preferences and shows it in a
 * ListView, with all loading done in lazyLoad. lazyLoad binds the list, settles the context,
 * builds a Retrofit client with a Gson converter and enqueues one request. Its callback either
 * installs a fresh adapter over the returned data or shows a network toast. onResume and onPause
 * bracket analytics page timing under one page name.
 */
package com.selrotec.zxgpcgb.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.ListView;
import android.widget.Toast;

import com.selrotec.zxgpcgb.R;
import com.selrotec.zxgpcgb.adapter.AdapterFragmentNewsPageListViewTwo;
import com.selrotec.zxgpcgb.retrofit.bean.BeanFragmentNewsPageListViewTwo;
import com.selrotec.zxgpcgb.retrofit.interfaces.InterfacesRetrofit;
import com.selrotec.zxgpcgb.utils.SharedPreferencesUtils;
import com.umeng.analytics.MobclickAgent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 *  第二个财经日历
 */
@SuppressLint({"NewApi", "ValidFragment"})
public class FragmentNewsPageTwo extends PreStrainFragment {
    // Set by the one-argument constructor; after the no-argument one, lazyLoad takes the activity.
    private Context mContext = null;
    private ListView fragment_newspage_listviewTwo;

    @Override
    protected int setContentView() {
        return R.layout.fragment_newspage_listview_two;
    }
    public FragmentNewsPageTwo() {
    }

    public FragmentNewsPageTwo(Context context){
        mContext = context;
    }

    @Override
    protected void lazyLoad() {
        fragment_newspage_listviewTwo = (ListView) findViewById(R.id.fragment_newspage_two_listview);
        if (mContext == null) mContext = getActivity();
        // A new client is built on every lazyLoad call and nothing is kept in fields, so each load
        // repeats the Retrofit setup.
        Retrofit retrofit = new Retrofit.Builder()
                //设置网络请求的Url地址
                .baseUrl("http://appapi.kxt.com")
                //设置数据解析器
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        // Concatenating with "" turns whatever the preference holds into the request's text
        // argument. When the key is absent, the fallback string given in the call is sent instead.
        retrofit.create(InterfacesRetrofit.class)
                .getNewsPageListViewTwoCall(""
                        + SharedPreferencesUtils.getParam(mContext, "CURRENT_DATA", "2017-08-01"))
                .enqueue(new Callback<BeanFragmentNewsPageListViewTwo>() {
                    @Override
                    public void onResponse(Call<BeanFragmentNewsPageListViewTwo> call, Response<BeanFragmentNewsPageListViewTwo> response) {
                        // Only HTTP 200 fills the list. Any other status, like a transport failure
                        // in onFailure, shows the network toast.
                        if (response.code() == 200){
                            // Each success builds a new adapter over the whole returned list
                            // rather than updating an existing one. Retrofit delivers enqueue
                            // callbacks on Android's main thread, which is why the list and the
                            // toast can be touched here directly.
                            AdapterFragmentNewsPageListViewTwo adapter=new AdapterFragmentNewsPageListViewTwo(mContext,response.body().getData());
                            fragment_newspage_listviewTwo.setAdapter(adapter);
                        }else {
                            Toast.makeText(mContext, "请检查您得网络链接", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<BeanFragmentNewsPageListViewTwo> call, Throwable t) {
                        Toast.makeText(mContext, "请检查您得网络链接", Toast.LENGTH_SHORT).show();
                    }
                });




    }


    // 统计页面，
    @Override
    public void onResume() {
        super.onResume();
        // The page name must match the one in onPageEnd so the two calls pair up.
        // FragmentNewsPageTwoBack uses the same string, so both fragments report as one page.
        MobclickAgent.onPageStart("财经日历页面");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("财经日历页面");
    }

}
