/*
 * Lazily loads a remote list and opens a web page when any row is tapped. lazyLoad binds the
 * ListView, takes the hosting activity as context if none was given, and enqueues one Retrofit
 * request. Its callback attaches the adapter and row-click listener, or shows a toast. The list is
 * fetched only in lazyLoad, while onResume and onPause only bracket MobclickAgent page timing.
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
import com.selrotec.zxgpcgb.adapter.AdapterFragmentNewsPageListViewFour;
import com.selrotec.zxgpcgb.retrofit.bean.BeanFragmentNewsPageListViewFour;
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
 * 类说明:重磅数据页面
 */
@SuppressLint({"NewApi", "ValidFragment"})
public class FragmentNewsPageFour extends PreStrainFragment {

    // Looked up at the start of lazyLoad; the callback uses it, so the lookup has to come before
    // the request.
    private ListView fragment_newspage_four_listview;
    private Context mContext = null;

    // The system recreates the fragment through this one; lazyLoad then takes the activity as
    // mContext.
    public FragmentNewsPageFour() {
    }

    // Context supplied by the creator; lazyLoad replaces it only when it is null.
    public FragmentNewsPageFour(Context context) {
        mContext = context;
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_newspage_listview_four;
    }

    @Override
    protected void lazyLoad() {
        fragment_newspage_four_listview = (ListView) findViewById(R.id.fragment_newspage_four_listview);
        if (mContext == null) mContext = getActivity();

        // Built fresh each time lazyLoad runs; Gson maps the JSON into
        // BeanFragmentNewsPageListViewFour.
        Retrofit retrofit = new Retrofit.Builder().baseUrl("http://api.example").addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build();
        // 创建 网络访问的接口 实例:
        InterfacesRetrofit requestInterfaces = retrofit.create(InterfacesRetrofit.class);
        Call<BeanFragmentNewsPageListViewFour> call = requestInterfaces.getNewsPageListViewFourCall("YOUR_APP_ID");
        // Retrofit delivers this callback on the Android main thread, so the ListView and toasts
        // are updated directly.
        call.enqueue(new Callback<BeanFragmentNewsPageListViewFour>() {
            @Override
            public void onResponse(Call<BeanFragmentNewsPageListViewFour> call, Response<BeanFragmentNewsPageListViewFour> response) {
                // A false success flag or an error status (no body) only shows "异常". Network or
                // parsing failures go to onFailure instead.
                if (response.body() != null && response.body().isSuccess()){
                    AdapterFragmentNewsPageListViewFour adapter = new AdapterFragmentNewsPageListViewFour(
                            mContext, response.body().getData());
                    // A later successful load replaces this adapter and listener with new ones.
                    fragment_newspage_four_listview.setAdapter(adapter);
                    fragment_newspage_four_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The tapped position is ignored, so every row leads to the stored
                            // "StockLink" URL, or to the default when none is stored.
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
            public void onFailure(Call<BeanFragmentNewsPageListViewFour> call, Throwable t) {
                // No adapter is set here, so the list stays as it was.
                Toast.makeText(mContext, "请检查您的网络连接", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onStart() {
        // Only delegates to the superclass; nothing is registered or released here.
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with onPageEnd in onPause under the same page name, so the two strings must match.
        MobclickAgent.onPageStart("重磅数据页面");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("重磅数据页面");
    }
}
