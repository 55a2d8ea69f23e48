/*
 * Shows the same date-keyed list as FragmentNewsPageTwo, but through BaseFragment's hooks, where
 * two paths send the same request. initView binds the ListView and settles mContext, and both must
 * be set before initData or onResume send a request, because the callbacks use them. On success,
 * initData installs the adapter and a row listener that opens ActivityWebs with a link and a title
 * read from preferences. onResume sends the request again on every resume and swaps in a new
 * adapter without touching the listener. initListener's listener does nothing and is replaced once
 * initData succeeds.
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
import com.selrotec.zxgpcgb.adapter.AdapterFragmentNewsPageListViewTwo;
import com.selrotec.zxgpcgb.base.BaseFragment;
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
public class FragmentNewsPageTwoBack extends BaseFragment {
    // Set by the one-argument constructor; after the no-argument one, initView takes the activity.
    private Context mContext = null;
    private ListView fragment_newspage_listviewTwo;

    @Override
    protected int getLayout() {
        return R.layout.fragment_newspage_listview_two;
    }
    public FragmentNewsPageTwoBack() {
    }

    public FragmentNewsPageTwoBack(Context context){
        mContext = context;
    }

    @Override
    protected void initListener() {
        // A ListView keeps only one item listener, so this empty one holds only until initData's
        // success handler sets the one that opens ActivityWebs.
        fragment_newspage_listviewTwo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    // 统计页面
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("财经日历页面");
        // Because this runs on every resume, coming back from ActivityWebs or from elsewhere
        // reloads the list with whatever date "CURRENT_DATA" holds at that moment.
        Retrofit retrofit = new Retrofit.Builder()
                //设置网络请求的Url地址
                .baseUrl("http://appapi.kxt.com")
                //设置数据解析器
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        //设置网络交互接口
        InterfacesRetrofit service = retrofit.create(InterfacesRetrofit.class);

        Call<BeanFragmentNewsPageListViewTwo> call = service.getNewsPageListViewTwoCall("" +
                SharedPreferencesUtils.getParam(mContext, "CURRENT_DATA", "2017-08-01"));

        call.enqueue(new Callback<BeanFragmentNewsPageListViewTwo>() {
            @Override
            public void onResponse(Call<BeanFragmentNewsPageListViewTwo> call, Response<BeanFragmentNewsPageListViewTwo> response) {
                // Only HTTP 200 replaces the adapter. Other statuses show the toast, and failures
                // leave the list as it was; only initData's request shows a toast for them.
                if (response.code() == 200) {
                    // The new adapter replaces the one set by initData. The row listener stays in
                    // place, so rows still open ActivityWebs if initData's request succeeded.
                    AdapterFragmentNewsPageListViewTwo adapter = new AdapterFragmentNewsPageListViewTwo(mContext, response.body().getData());
                    fragment_newspage_listviewTwo.setAdapter(adapter);
                } else {
                    Toast.makeText(mContext, "请检查您得网络链接", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<BeanFragmentNewsPageListViewTwo> call, Throwable t) {
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page timing that onResume started, using the same name so the pair matches.
        MobclickAgent.onPageEnd("财经日历页面");
    }

    @Override
    public void initView(View view) {
        fragment_newspage_listviewTwo=(ListView) view.findViewById(R.id.fragment_newspage_two_listview);
        if (mContext == null) mContext = getActivity();
    }

    @Override
    public void initData() {
        // Same client settings and date lookup as onResume, but only this path attaches the row
        // listener.
        Retrofit retrofit = new Retrofit.Builder()
                //设置网络请求的Url地址
                .baseUrl("http://appapi.kxt.com")
                //设置数据解析器
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        //设置网络交互接口
        InterfacesRetrofit service = retrofit.create(InterfacesRetrofit.class);
        Call<BeanFragmentNewsPageListViewTwo> call = service.getNewsPageListViewTwoCall(""+
                SharedPreferencesUtils.getParam(mContext, "CURRENT_DATA", "2017-08-01"));
        call.enqueue(new Callback<BeanFragmentNewsPageListViewTwo>() {
            @Override
            public void onResponse(Call<BeanFragmentNewsPageListViewTwo> call, Response<BeanFragmentNewsPageListViewTwo> response) {
                if (response.code()==200){
                    AdapterFragmentNewsPageListViewTwo adapter=new AdapterFragmentNewsPageListViewTwo(mContext,response.body().getData());
                    fragment_newspage_listviewTwo.setAdapter(adapter);
                    // The listener ignores position and id, so every row opens the same page with
                    // the same title.
                    fragment_newspage_listviewTwo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent(mContext, ActivityWebs.class);
                            Bundle bundle = new Bundle();

                            // String.valueOf turns the stored values into text. When "StockLink"
                            // or "ADPicTitle" is missing, the link and title given here are used.
                            bundle.putString("Url", String.valueOf(SharedPreferencesUtils.getParam(mContext, "StockLink", "http://stocks.example/Mobile/app/StockAccount?appid=APP_ID_PLACEHOLDER")));
                            bundle.putString("Title", String.valueOf(SharedPreferencesUtils.getParam(mContext, "ADPicTitle", "我要领牛股")));
                            intent.putExtras(bundle);
                            // The activity is started through mContext, which is either the
                            // constructor's context or the host activity that initView assigned.
                            mContext.startActivity(intent);
                        }
                    });
                }else {
                    Toast.makeText(mContext,"请检查您得网络链接",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<BeanFragmentNewsPageListViewTwo> call, Throwable t) {
                Toast.makeText(mContext,"请检查您得网络链接",Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View view) {

    }
}
