/*
 * Logs a user in with a mobile number and password. login checks the inputs, then sends them with
 * a timestamp in seconds, a random nonce and an MD5 signature built from the app id, that
 * timestamp and that nonce. On a successful reply the account fields are stored in shared
 * preferences, an EventBusLoginAccount is posted and the page closes; otherwise a toast shows the
 * server message or a fixed text. A second button opens ActivityRegisterAccount, marking the
 * origin as this page.
 */
package com.selrotec.zxgpcgb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.selrotec.zxgpcgb.R;
import com.selrotec.zxgpcgb.retrofit.bean.BeanLoginAccount;
import com.selrotec.zxgpcgb.retrofit.interfaces.InterfacesRetrofit;
import com.selrotec.zxgpcgb.utils.SharedPreferencesUtils;
import com.selrotec.zxgpcgb.utils.UtilsTime;
import com.selrotec.zxgpcgb.utils.UtilsToast;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Date;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 登录
 */
public class ActivityLoginAccount extends AppCompatActivity {
    /**
     * Used both as a request field and as the first part of the signed text.
     */
    static final String APP_ID = "YOUR_APP_ID";

    private EditText activityLoginMobile;
    private EditText activityLoginPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_account);
        Toolbar toolbar = (Toolbar) findViewById(R.id.activity_login_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        activityLoginMobile = (EditText) findViewById(R.id.activity_login_mobile);
        activityLoginPassword = (EditText) findViewById(R.id.activity_login_password);
        findViewById(R.id.activity_login_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        findViewById(R.id.activity_login_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityLoginAccount.this, ActivityRegisterAccount.class);
                Bundle bundle = new Bundle();
                bundle.putString("origin", "ActivityLoginAccount");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * Inputs are trimmed at both ends only, so inner spaces count: "138 0013 8000" has 13
     * characters and fails the 11-character check.
     */
    private void login() {
        String mobile = activityLoginMobile.getText().toString().trim();
        String password = activityLoginPassword.getText().toString().trim();
        // Each check shows a toast and returns before any network work, so an invalid form never
        // creates a request.
        if (mobile.equals("")) {
            UtilsToast.startToast(this, "请填写您的手机号码", 0, 0);
            return;
        } else if (mobile.length() != 11) {
            UtilsToast.startToast(this, "请正确输入您的手机号码", 0, 0);
            return;
        }
        if (password.equals("")) {
            UtilsToast.startToast(this, "请填写您的密码", 0, 0);
            return;
        }
        // timestamp is in seconds; the nonce is a UUID with its four hyphens removed, which leaves
        // 32 hex characters.
        String timestamp = String.valueOf(UtilsTime.getSecondTimestamp(new Date()));
        String nonce = UUID.randomUUID().toString().replace("-", "");
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.app-service.example")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        // The same timestamp and nonce go into the signature and into the request, so the
        // signature matches the values sent with it.
        Call<BeanLoginAccount> call = retrofit.create(InterfacesRetrofit.class)
                .getLoginCall(mobile, password, getSignature(timestamp, nonce), timestamp, nonce, APP_ID);
        call.enqueue(new Callback<BeanLoginAccount>() {
            @Override
            public void onResponse(Call<BeanLoginAccount> call, Response<BeanLoginAccount> response) {
                BeanLoginAccount body = response.body();
                // The body must be non-null and report success. The mobile number is stored twice,
                // under ACCOUNT and under Mobile.
                if (body != null && body.isSuccess()) {
                    BeanLoginAccount.DataBean data = body.getData();
                    SharedPreferencesUtils.setParam(ActivityLoginAccount.this, "ACCOUNT", data.getMobile());
                    SharedPreferencesUtils.setParam(ActivityLoginAccount.this, "UserID", data.getUserID());
                    SharedPreferencesUtils.setParam(ActivityLoginAccount.this, "Token", data.getToken());
                    SharedPreferencesUtils.setParam(ActivityLoginAccount.this, "RefrenshToken", data.getRefreshToken());
                    SharedPreferencesUtils.setParam(ActivityLoginAccount.this, "Mobile", data.getMobile());
                    SharedPreferencesUtils.setParam(ActivityLoginAccount.this, "Avatar", data.getAvatar());
                    SharedPreferencesUtils.setParam(ActivityLoginAccount.this, "Level", data.getLevel());
                    SharedPreferencesUtils.setParam(ActivityLoginAccount.this, "NickName", data.getNickName());
                    UtilsToast.startToast(ActivityLoginAccount.this, "登录成功", 0, 0);
                    // Listeners get the avatar, level and nickname directly in the event, so they
                    // need not read preferences; finish runs after the post.
                    EventBus.getDefault().post(new EventBusLoginAccount(data.getAvatar(), data.getLevel(), data.getNickName()));
                    finish();
                } else {
                    // Without a body, for example on an HTTP error, the fixed text is shown
                    // instead of a server message.
                    UtilsToast.startToast(ActivityLoginAccount.this, body != null ? "" + body.getMessage() : "登录失败，请稍后再试", 0, 0);
                }
            }

            @Override
            public void onFailure(Call<BeanLoginAccount> call, Throwable t) {
                UtilsToast.startToast(ActivityLoginAccount.this, "网络连接失败，请稍后再试", 0, 0);
            }
        });
    }

    /**
     * 动态签名 md5(appid + timestamp + nonce)
     */
    static String getSignature(String timestamp, String nonce) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest((APP_ID + timestamp + nonce).getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, md5));
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
