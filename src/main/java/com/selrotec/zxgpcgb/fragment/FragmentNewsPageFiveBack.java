/*
 * Shows a remote list and opens a web page when any row is tapped, and times the page with
 * MobclickAgent. initView binds the ListView and falls back to the hosting activity for mContext.
 * initData and onResume each build a Retrofit client and enqueue the same list call. The callback
 * then either attaches a new adapter and row-click listener, or shows a toast. The onPageStart
 * call in onResume and the onPageEnd call in onPause must stay paired under the same page name.
 */
package com.selrotec.zxgpcgb.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.selrotec.zxgpcgb.R;
import com.selrotec.zxgpcgb.activity.ActivityWebs;
import com.selrotec.zxgpcgb.adapter.AdapterFragmentNewsPageListViewFive;
import com.selrotec.zxgpcgb.base.BaseFragment;
import com.selrotec.zxgpcgb.retrofit.bean.BeanFragmentNewsPageListViewFive;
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
 * 类说明:战绩回顾页面
 */
@SuppressLint({"NewApi", "ValidFragment"})
public class FragmentNewsPageFiveBack extends BaseFragment {
    // The network callbacks use this view, so it must be bound before a response is handled.
    private ListView fragment_newspage_five_listview;
    // Used for adapters, toasts and starting activities. The one-argument constructor sets it, or
    // initView sets it if it is still null.
    private Context mContext = null;

    // The system recreates the fragment through this one; initView then takes the activity as
    // mContext.
    public FragmentNewsPageFiveBack() {
    }

    // Lets the creator supply the context directly, so initView's fallback to getActivity() is
    // skipped.
    public FragmentNewsPageFiveBack(Context context) {
        mContext = context;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_newspage_listview_five;
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void initView(View view) {
        fragment_newspage_five_listview = (ListView) view.findViewById(R.id.fragment_newspage_five_listview);
        if (mContext == null) mContext = getActivity();
    }

    @Override
    public void initData() {
        // A new client is built on every call, and Gson turns the JSON body into
        // BeanFragmentNewsPageListViewFive.
        Retrofit retrofit = new Retrofit.Builder().baseUrl("http://api.example").addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build();
        // 创建 网络访问的接口 实例:
        InterfacesRetrofit requestInterfaces = retrofit.create(InterfacesRetrofit.class);
        // The app id is the only argument this request takes.
        Call<BeanFragmentNewsPageListViewFive> call = requestInterfaces.getNewsPageListViewFiveCall("YOUR_APP_ID");
        // enqueue runs the request off the main thread. On Android, Retrofit delivers the callback
        // back on the main thread, so the ListView and toasts are touched directly.
        call.enqueue(new Callback<BeanFragmentNewsPageListViewFive>() {
            @Override
            public void onResponse(Call<BeanFragmentNewsPageListViewFive> call,
                                   Response<BeanFragmentNewsPageListViewFive> response) {
                // isSuccess is the flag inside the response body. When it is false, or an error
                // status left no body, the user sees the generic "异常" toast. onFailure only
                // covers requests that got no response.
                if (response.body() != null && response.body().isSuccess()){
                    // Each successful response replaces any earlier adapter, so the list shows
                    // only the latest data.
                    AdapterFragmentNewsPageListViewFive adapter = new AdapterFragmentNewsPageListViewFive(
                            mContext, response.body().getData());
                    fragment_newspage_five_listview.setAdapter(adapter);
                    fragment_newspage_five_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // position and id are not read, so every row opens the same page.
                            Intent intent = new Intent(mContext, ActivityWebs.class);
                            Bundle bundle = new Bundle();
                            // getParam falls back to the given default when "StockLink" is not
                            // stored. String.valueOf turns its result into the string put under
                            // "Url".
                            bundle.putString("Url", String.valueOf(SharedPreferencesUtils.getParam(mContext,
                                    "StockLink", "http://web.example/Mobile/app/StockAccount?appid=YOUR_APP_ID")));
                            // The title comes from "ADPicTitle", with its own default, and is
                            // stored under "Title".
                            bundle.putString("Title", String.valueOf(SharedPreferencesUtils.getParam(mContext,
                                    "ADPicTitle", "我要领牛股")));
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                        }
                    });
                }else {
                    Toast.makeText(mContext, "异常", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<BeanFragmentNewsPageListViewFive> call, Throwable t) {
                // Reached when the request itself fails, for example with no network or a body
                // Gson cannot parse. No adapter is set, so the list keeps whatever it showed
                // before.
                Toast.makeText(mContext, "请检查您的网络链接", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the analytics timer for this page. onPause ends it under the same name.
        MobclickAgent.onPageStart("战绩回顾页面");
        // Repeats initData's request on every resume, so coming back to the page fetches the list
        // again and reinstalls both the adapter and the click listener.
        Retrofit retrofit = new Retrofit.Builder().baseUrl("http://api.example").addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build();
        // 创建 网络访问的接口 实例:
        InterfacesRetrofit requestInterfaces = retrofit.create(InterfacesRetrofit.class);
        Call<BeanFragmentNewsPageListViewFive> call = requestInterfaces.getNewsPageListViewFiveCall("YOUR_APP_ID");
        call.enqueue(new Callback<BeanFragmentNewsPageListViewFive>() {
            @Override
            public void onResponse(Call<BeanFragmentNewsPageListViewFive> call,
                                   Response<BeanFragmentNewsPageListViewFive> response) {
                if (response.body() != null && response.body().isSuccess()){
                    AdapterFragmentNewsPageListViewFive adapter = new AdapterFragmentNewsPageListViewFive(
                            mContext, response.body().getData());
                    fragment_newspage_five_listview.setAdapter(adapter);
                    fragment_newspage_five_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent(mContext, ActivityWebs.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("Url", String.valueOf(SharedPreferencesUtils.getParam(mContext,
                                    "StockLink", "http://web.example/Mobile/app/StockAccount?appid=YOUR_APP_ID")));
                            bundle.putString("Title", String.valueOf(SharedPreferencesUtils.getParam(mContext,
                                    "ADPicTitle", "我要领牛股")));
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                        }
                    });
                }else {
                    Toast.makeText(mContext, "异常", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<BeanFragmentNewsPageListViewFive> call, Throwable t) {
                Toast.makeText(mContext, "请检查您的网络链接", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the page timer opened in onResume.
        MobclickAgent.onPageEnd("战绩回顾页面");
    }
}
