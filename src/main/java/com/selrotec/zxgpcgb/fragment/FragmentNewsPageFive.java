/*
 * Loads one list from a remote service and, on success, shows it in a ListView whose rows all open
 * the same web page in ActivityWebs. The class overrides the setContentView and lazyLoad hooks of
 * PreStrainFragment: the first supplies the layout, and the second finds the list, resolves a
 * context and enqueues the request. onResume and onPause report page start and end to Umeng
 * analytics under one page name.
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
 * A fragment recreated by the system goes through the no-arg constructor. mContext is then taken
 * from the activity in lazyLoad.
 */
@SuppressLint({"NewApi", "ValidFragment"})
public class FragmentNewsPageFive extends PreStrainFragment {

    private ListView fragment_newspage_five_listview;
    // The context used by every callback and Toast below; it stays null until the one-argument
    // constructor or lazyLoad fills it.
    private Context mContext = null;

    public FragmentNewsPageFive() {
    }

    public FragmentNewsPageFive(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    protected void lazyLoad() {
        fragment_newspage_five_listview = (ListView) findViewById(R.id.fragment_newspage_five_listview);
        // Resolved before the request is enqueued, because both callbacks and the click listener
        // read mContext.
        if (mContext == null) mContext = getActivity();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://api.stocks.example")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        InterfacesRetrofit interfaces = retrofit.create(InterfacesRetrofit.class);
        Call<BeanFragmentNewsPageListViewFive> call = interfaces.getNewsPageListViewFiveCall("YOUR_APP_ID");
        call.enqueue(new Callback<BeanFragmentNewsPageListViewFive>() {
            @Override
            public void onResponse(Call<BeanFragmentNewsPageListViewFive> call, Response<BeanFragmentNewsPageListViewFive> response) {
                // Retrofit returns a null body for non-2xx responses, so this one test shows the
                // toast both for HTTP errors and for a body whose isSuccess is false.
                if (response.body() != null && response.body().isSuccess()) {
                    AdapterFragmentNewsPageListViewFive adapter = new AdapterFragmentNewsPageListViewFive(mContext, response.body().getData());
                    fragment_newspage_five_listview.setAdapter(adapter);
                    fragment_newspage_five_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // position is not used: Url and Title come from the SharedPreferences
                            // keys StockLink and ADPicTitle, with the given defaults when a key is
                            // absent, so every row opens the same page; String.valueOf turns the
                            // stored value into the string extra.
                            Intent intent = new Intent(mContext, ActivityWebs.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("Url", String.valueOf(SharedPreferencesUtils.getParam(mContext, "StockLink", "http://web.stocks.example/Mobile/app/StockAccount?appid=YOUR_APP_ID")));
                            bundle.putString("Title", String.valueOf(SharedPreferencesUtils.getParam(mContext, "ADPicTitle", "我要领牛股")));
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                        }
                    });
                } else {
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
    protected int setContentView() {
        return R.layout.fragment_newspage_listview_five;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart and onPageEnd take the same page name; change both together or the start and
        // end no longer pair up.
        MobclickAgent.onPageStart("战绩回顾页面");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("战绩回顾页面");
    }


}
