/*
 * Shows a remote list, plus a prompt text and a login button for users with no stored account.
 * initView binds the views, wires the button to ActivityLoginAccount, and shows or hides the
 * prompt based on the "ACCOUNT" preference. While the fragment is started, an EventBus login event
 * can hide the prompt too. initData and onResume enqueue the same list request: initData attaches
 * the adapter and a row-click listener, while onResume only swaps the adapter. Registration in
 * onStart must stay paired with unregistration in onStop.
 */
package com.selrotec.zxgpcgb.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selrotec.zxgpcgb.R;
import com.selrotec.zxgpcgb.activity.ActivityLoginAccount;
import com.selrotec.zxgpcgb.activity.ActivityWebs;
import com.selrotec.zxgpcgb.activity.EventBusLoginAccount;
import com.selrotec.zxgpcgb.adapter.AdapterFragmentNewsPageListViewFour;
import com.selrotec.zxgpcgb.base.BaseFragment;
import com.selrotec.zxgpcgb.retrofit.bean.BeanFragmentNewsPageListViewFour;
import com.selrotec.zxgpcgb.retrofit.interfaces.InterfacesRetrofit;
import com.selrotec.zxgpcgb.utils.SharedPreferencesUtils;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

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
public class FragmentNewsPageFourBack extends BaseFragment  {

    // Both callbacks use this view, so it has to be bound before either response arrives.
    private ListView fragment_newspage_four_listview;
    // Prompt text, shown only while no account is stored; onEventMainThread can also hide it.
    private TextView image_fragment_four;
    // Button paired with the prompt text; the two are always shown or hidden together.
    private Button register_fragment_four;
    private Context mContext = null;

    // The system recreates the fragment through this one; initView then takes the activity as
    // mContext.
    public FragmentNewsPageFourBack() {
    }

    public FragmentNewsPageFourBack(Context context) {
        mContext = context;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_newspage_listview_four;
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onStart() {
        // Registering in onStart and unregistering in onStop limits delivery to the started
        // period. EventBus throws if the same object registers twice without an unregister in
        // between.
        EventBus.getDefault().register(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        // Login events posted after this point are not delivered to this fragment.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void initView(View view) {
        fragment_newspage_four_listview = (ListView) view.findViewById(R.id.fragment_newspage_four_listview);
        // Must run before the SharedPreferences lookup below, which calls a method on mContext.
        if (mContext == null) mContext = getActivity();
        image_fragment_four = (TextView) view.findViewById(R.id.image_fragment_four);
        register_fragment_four = (Button) view.findViewById(R.id.register_fragment_four);
        register_fragment_four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the login screen with an empty "login" extra, the same extra
                // FragmentNewsPageSix passes.
                Intent intent = new Intent(mContext, ActivityLoginAccount.class);
                Bundle bundle = new Bundle();
                bundle.putString("login", "");
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
        // Reads the private "sp_ifuture.sp" file. A missing ACCOUNT reads as the "" default, so an
        // account that was never stored shows the prompt.
        SharedPreferences sp = mContext.getSharedPreferences("sp_ifuture.sp", Context.MODE_PRIVATE);
        if (sp.getString("ACCOUNT", "").equals("")) {
            image_fragment_four.setVisibility(View.VISIBLE);
            register_fragment_four.setVisibility(View.VISIBLE);
        } else {
            image_fragment_four.setVisibility(View.GONE);
            register_fragment_four.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        // A new client is built for each call; Gson maps the JSON into
        // BeanFragmentNewsPageListViewFour.
        Retrofit retrofit = new Retrofit.Builder().baseUrl("http://api.example").addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build();
        // 创建 网络访问的接口 实例:
        InterfacesRetrofit requestInterfaces = retrofit.create(InterfacesRetrofit.class);
        Call<BeanFragmentNewsPageListViewFour> call = requestInterfaces.getNewsPageListViewFourCall("YOUR_APP_ID");
        call.enqueue(new Callback<BeanFragmentNewsPageListViewFour>() {
            @Override
            public void onResponse(Call<BeanFragmentNewsPageListViewFour> call, Response<BeanFragmentNewsPageListViewFour> response) {
                // A null body or a false success flag leads to the toast instead of a list update.
                if (response.body() != null && response.body().isSuccess()) {
                    AdapterFragmentNewsPageListViewFour adapter = new AdapterFragmentNewsPageListViewFour(
                            mContext, response.body().getData());
                    fragment_newspage_four_listview.setAdapter(adapter);
                    // Installed only here; the onResume path swaps the adapter but not this
                    // listener.
                    fragment_newspage_four_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // position is not read, so every row opens the same stored "StockLink"
                            // page.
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
                } else {
                    Toast.makeText(mContext, "异常", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<BeanFragmentNewsPageListViewFour> call, Throwable t) {
                // No view changes on failure; the prompt and any existing list stay as they are.
                Toast.makeText(mContext, "请检查您的网络连接", Toast.LENGTH_SHORT).show();
            }
        });
    }

    // ThreadMode.MAIN delivers the event on the main thread, so the views are changed directly.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusLoginAccount event) {
        // Any level other than the literal "XXX" hides both prompt views. Nothing in this method
        // shows them again.
        if (!event.getLevel().equals("XXX")) {
            image_fragment_four.setVisibility(View.GONE);
            register_fragment_four.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("重磅数据页面");
        // Repeats initData's request on every resume.
        Retrofit retrofit = new Retrofit.Builder().baseUrl("http://api.example").addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build();
        // 创建 网络访问的接口 实例:
        InterfacesRetrofit requestInterfaces = retrofit.create(InterfacesRetrofit.class);
        Call<BeanFragmentNewsPageListViewFour> call = requestInterfaces.getNewsPageListViewFourCall("YOUR_APP_ID");
        call.enqueue(new Callback<BeanFragmentNewsPageListViewFour>() {
            @Override
            public void onResponse(Call<BeanFragmentNewsPageListViewFour> call, Response<BeanFragmentNewsPageListViewFour> response) {
                // A false success flag or an error status shows "异常" and keeps the previous adapter,
                // if there is one.
                if (response.body() != null && response.body().isSuccess()) {
                    AdapterFragmentNewsPageListViewFour adapter = new AdapterFragmentNewsPageListViewFour(
                            mContext, response.body().getData());
                    // Only the adapter is replaced, so the click listener set by initData stays
                    // attached to the ListView.
                    fragment_newspage_four_listview.setAdapter(adapter);
                } else {
                    Toast.makeText(mContext, "异常", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<BeanFragmentNewsPageListViewFour> call, Throwable t) {
                Toast.makeText(mContext, "请检查您的网络连接", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the page timer opened in onResume under the same name.
        MobclickAgent.onPageEnd("重磅数据页面");
    }
}
