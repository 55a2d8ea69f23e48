/*
 * Registers a new account in two steps driven by two buttons: requesting an SMS code for the typed
 * mobile number, then posting mobile, password, SMS code and app id as JSON. Both paths first run
 * checkMobile, which shows a toast and stops on an empty number or one that is not 11 characters
 * long. The Retrofit service built once in onCreate is shared by both requests. Results arrive
 * asynchronously and are reported only by toasts, and a successful registration closes the screen.
 */
package com.selrotec.zxgpcgb.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.selrotec.zxgpcgb.R;
import com.selrotec.zxgpcgb.retrofit.bean.BeanActivityRegisterCode;
import com.selrotec.zxgpcgb.retrofit.bean.BeanRegitAccount;
import com.selrotec.zxgpcgb.retrofit.interfaces.InterfacesRetrofit;
import com.selrotec.zxgpcgb.utils.UtilsTime;
import com.selrotec.zxgpcgb.utils.UtilsToast;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 注册
 */
public class ActivityRegisterAccount extends AppCompatActivity {

    /**
     * The input fields and the Retrofit service are set in onCreate, and getCode and register read
     * them, so both depend on onCreate having run first.
     */
    private EditText activityRegisterMobile;
    private EditText activityRegisterCode;
    private EditText activityRegisterPassword;
    private InterfacesRetrofit api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_account);
        Toolbar toolbar = (Toolbar) findViewById(R.id.activity_register_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        activityRegisterMobile = (EditText) findViewById(R.id.activity_register_mobile);
        activityRegisterCode = (EditText) findViewById(R.id.activity_register_code);
        activityRegisterPassword = (EditText) findViewById(R.id.activity_register_password);
        // One service instance with Gson conversion serves both requests; the RxJava adapter is
        // registered, but both requests here use Call.enqueue.
        api = new Retrofit.Builder()
                .baseUrl("https://api.app-service.example")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(InterfacesRetrofit.class);

        findViewById(R.id.activity_register_getCode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCode();
            }
        });
        findViewById(R.id.activity_register_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                register();
            }
        });
    }

    /**
     * Checks only emptiness and length, not digits: "12345678901" passes, and a 10-character input
     * fails with the second toast. It shows its own toast before returning false, so callers
     * simply return.
     */
    private boolean checkMobile(String mobile) {
        if (mobile.equals("")) {
            UtilsToast.startToast(this, "请填写您的手机号码", 0, 0);
            return false;
        } else if (mobile.length() != 11) {
            UtilsToast.startToast(this, "请正确输入您的手机号码", 0, 0);
            return false;
        }
        return true;
    }

    //获取验证码
    private void getCode() {
        String mobile = activityRegisterMobile.getText().toString().trim();
        if (!checkMobile(mobile)) {
            return;
        }
        // The timestamp is in seconds and the nonce is a UUID without its four hyphens (32 hex
        // characters). The same pair goes both into getSignature and as separate parameters, so
        // they must stay the same values.
        String timestamp = String.valueOf(UtilsTime.getSecondTimestamp(new Date()));
        String nonce = UUID.randomUUID().toString().replace("-", "");
        api.getRegisterActivityCodeCall(mobile, ActivityLoginAccount.getSignature(timestamp, nonce), timestamp, nonce, ActivityLoginAccount.APP_ID)
                .enqueue(new Callback<BeanActivityRegisterCode>() {
                    @Override
                    public void onResponse(Call<BeanActivityRegisterCode> call, Response<BeanActivityRegisterCode> response) {
                        // A null body, as with an HTTP error status or an unparsable reply, counts
                        // as failure. A body with success false shows the server's message;
                        // concatenating with "" turns a null message into the text "null".
                        BeanActivityRegisterCode body = response.body();
                        if (body != null && body.isSuccess()) {
                            UtilsToast.startToast(ActivityRegisterAccount.this, "验证码已发送", 0, 0);
                        } else {
                            UtilsToast.startToast(ActivityRegisterAccount.this, body != null ? "" + body.getMessage() : "验证码发送失败", 0, 0);
                        }
                    }

                    @Override
                    public void onFailure(Call<BeanActivityRegisterCode> call, Throwable t) {
                        // Reached for transport errors such as no connection or a timeout; HTTP
                        // error statuses arrive in onResponse instead.
                        UtilsToast.startToast(ActivityRegisterAccount.this, "网络连接失败，请稍后再试", 0, 0);
                    }
                });
    }

    /**
     * Validation runs in the order mobile, SMS code, password, and stops at the first failure, so
     * only one toast appears.
     */
    private void register() {
        String mobile = activityRegisterMobile.getText().toString().trim();
        if (!checkMobile(mobile)) {
            return;
        }
        if (activityRegisterCode.getText().toString().trim().equals("")) {
            UtilsToast.startToast(this, "请填写短信验证码", 0, 0);
            return;
        }
        if (activityRegisterPassword.getText().toString().trim().equals("")) {
            UtilsToast.startToast(this, "请设置您的密码", 0, 0);
            return;
        }
        // LinkedHashMap keeps insertion order, so the JSON fields come out as mobile, password,
        // smsCode, appid. The password and code are re-read and trimmed the same way as in the
        // emptiness checks above.
        Map<String, String> account = new LinkedHashMap<>();
        account.put("mobile", mobile);
        account.put("password", activityRegisterPassword.getText().toString().trim());
        account.put("smsCode", activityRegisterCode.getText().toString().trim());
        account.put("appid", ActivityLoginAccount.APP_ID);
        String strJSON = new Gson().toJson(account);
        // The JSON string is sent as the raw request body with an explicit UTF-8 JSON content
        // type, not as form fields.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strJSON);
        api.postRegisterCall(body).enqueue(new Callback<BeanRegitAccount>() {
            @Override
            public void onResponse(Call<BeanRegitAccount> call, Response<BeanRegitAccount> response) {
                BeanRegitAccount body = response.body();
                if (body != null && body.isSuccess()) {
                    UtilsToast.startToast(ActivityRegisterAccount.this, "注册成功，请登录", 0, 0);
                    // The screen closes only on success; on failure the entered values stay for
                    // another try.
                    finish();
                } else {
                    UtilsToast.startToast(ActivityRegisterAccount.this, body != null ? "" + body.getMessage() : "注册失败，请稍后再试", 0, 0);
                }
            }

            @Override
            public void onFailure(Call<BeanRegitAccount> call, Throwable t) {
                UtilsToast.startToast(ActivityRegisterAccount.this, "网络连接失败，请稍后再试", 0, 0);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen, and the event is still passed to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
