/*
 * Lazily loads a remote list. It first asks users with no stored UserID to log in or register.
 * lazyLoad shows the setDialog prompt when UserID is empty or missing, then fetches and shows the
 * list either way. setDialog starts the register or login activity from the fragment. onResume and
 * onPause bracket MobclickAgent page timing, and no row-click handling is attached.
 */
package com.selrotec.zxgpcgb.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.Toast;

import com.selrotec.zxgpcgb.R;
import com.selrotec.zxgpcgb.activity.ActivityLoginAccount;
import com.selrotec.zxgpcgb.activity.ActivityRegisterAccount;
import com.selrotec.zxgpcgb.adapter.AdapterFragmentNewsPageListViewSix;
import com.selrotec.zxgpcgb.retrofit.bean.BeanFragmentNewsPageListViewSix;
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
 * 类说明:当前持单页面
 */
@SuppressLint({"NewApi", "ValidFragment"})
public class FragmentNewsPageSix extends PreStrainFragment {

    // Bound in lazyLoad before the request; the success callback sets its adapter.
    private ListView fragment_newspage_six_listview;
    // Set by the one-argument constructor, or by lazyLoad from getActivity() when still null.
    private Context mContext = null;

    // Constructor the system uses to recreate the fragment; lazyLoad then takes the activity as
    // mContext.
    public FragmentNewsPageSix() {
    }

    public FragmentNewsPageSix(Context context) {
        mContext = context;
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_newspage_listview_six;
    }

    @Override
    protected void lazyLoad() {
        // This check uses getActivity() because mContext may still be null here. getParam returns
        // the stored UserID or the "" default, and the dialog does not stop the request below.
        if ("".equals(SharedPreferencesUtils.getParam(getActivity(), "UserID", ""))) {
            setDialog();
        }

        fragment_newspage_six_listview = (ListView) findViewById(R.id.fragment_newspage_six_listview);
        if (mContext == null) mContext = getActivity();

        Retrofit retrofit = new Retrofit.Builder().baseUrl("http://api.example").addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build();
        // 创建 网络访问的接口 实例:
        InterfacesRetrofit requestInterfaces = retrofit.create(InterfacesRetrofit.class);
        // The app id is the only argument sent with the request.
        Call<BeanFragmentNewsPageListViewSix> call = requestInterfaces.getNewsPageListViewSixCall("YOUR_APP_ID");
        call.enqueue(new Callback<BeanFragmentNewsPageListViewSix>() {
            @Override
            public void onResponse(Call<BeanFragmentNewsPageListViewSix> call,
                                   Response<BeanFragmentNewsPageListViewSix> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    // Replaces any earlier adapter with this response's data; no row-click
                    // listener is attached by this fragment.
                    AdapterFragmentNewsPageListViewSix adapter = new AdapterFragmentNewsPageListViewSix(
                            mContext, response.body().getData());
                    fragment_newspage_six_listview.setAdapter(adapter);
                } else {
                    // A false success flag or an error status (no body) shows "异常", and the list
                    // stays without an adapter.
                    Toast.makeText(mContext, "异常", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<BeanFragmentNewsPageListViewSix> call, Throwable t) {
                // The list is left unchanged when the request fails.
                Toast.makeText(mContext, "请检查您的网络连接", Toast.LENGTH_SHORT).show();
            }
        });
    }

    // Builds and shows the login-required dialog. Either button closes it, as AlertDialog buttons
    // do, then starts the chosen activity. Dismissing it any other way leaves the user on this
    // page.
    private void setDialog() {
        new AlertDialog.Builder(getActivity())
                .setIcon(R.mipmap.ic_launcher)
                .setTitle("温馨提示 ：")
                .setMessage("您需要登录之后才能查看当前持单哦")
                .setNegativeButton("注册", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // "注册" sits in the negative slot and opens ActivityRegisterAccount with an
                        // empty "origin" extra.
                        Intent intent = new Intent(getActivity(), ActivityRegisterAccount.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("origin", "");
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                })
                .setPositiveButton("登录", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // "登录" sits in the positive slot and opens ActivityLoginAccount with an
                        // empty "login" extra.
                        Intent intent = new Intent(getActivity(), ActivityLoginAccount.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("login", "");
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                })
                .create()
                .show();
    }

    @Override
    public void onStart() {
        // Only delegates to the superclass.
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with onPageEnd in onPause under the same page name.
        MobclickAgent.onPageStart("当前持单页面");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("当前持单页面");
    }
}
