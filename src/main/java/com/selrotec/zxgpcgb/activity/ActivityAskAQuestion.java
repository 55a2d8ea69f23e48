/*
 * Shows a form for name, phone, QQ number and a question, checks the first three fields, and posts
 * them as JSON to a remote endpoint. onCreate reads the "ask" extra to set the title and submit
 * label for a question board ("A") or a message board ("B"). It also binds the views and wires
 * three click listeners. Two listeners open ActivityWebs with the same "Url" and "Title" extras.
 * The submit button runs submitApplyAccountData, which validates, sends the request and reports
 * the outcome in a toast. Back and the toolbar's up arrow both close the screen.
 */
package com.selrotec.zxgpcgb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.selrotec.zxgpcgb.R;
import com.selrotec.zxgpcgb.retrofit.bean.BeanAskAQuestion;
import com.selrotec.zxgpcgb.retrofit.bean.BeanAskAQuestionCallBack;
import com.selrotec.zxgpcgb.retrofit.interfaces.InterfacesRetrofit;
import com.selrotec.zxgpcgb.utils.SharedPreferencesUtils;
import com.selrotec.zxgpcgb.utils.UtilsToast;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 提问板
 */
public class ActivityAskAQuestion extends AppCompatActivity {
    /**
     * Each field is filled by ButterKnife.bind in onCreate from its layout id, and is null before
     * that call.
     */
    @BindView(R.id.activity_ask_question_toolbar)
    Toolbar activityTeamTeacherToolbar;
    @BindView(R.id.activity_ask_question_qun)
    ImageView activityAskQuestionQun;
    @BindView(R.id.activity_ask_question_name)
    EditText activityAskQuestionName;
    @BindView(R.id.activity_ask_question_phone)
    EditText activityAskQuestionPhone;
    @BindView(R.id.activity_ask_question_qq)
    EditText activityAskQuestionQq;
    @BindView(R.id.activity_ask_question_question)
    EditText activityAskQuestionQuestion;
    @BindView(R.id.activity_ask_question_submit)
    TextView activityAskQuestionSubmit;
    @BindView(R.id.activity_ask_question_call)
    TextView activityAskQuestionCall;
    @BindView(R.id.title)
    TextView title;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_question);
        // This must follow setContentView, because binding looks the ids up in the inflated
        // layout.
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        // Expects the launching intent's extras to hold an "ask" string. Any value other than "A"
        // or "B" leaves the title and button texts as the layout sets them.
        if (bundle.getString("ask").equals("A")) {
            title.setText("提问板");
            activityAskQuestionSubmit.setText("提交问题");
        } else if (bundle.getString("ask").equals("B")) {
            title.setText("留言板");
            activityAskQuestionSubmit.setText("提交留言");
        }
        //解决返回键
        setSupportActionBar(activityTeamTeacherToolbar);
        // The action bar is the toolbar installed just above. The up arrow it shows is handled in
        // onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Opens the in-app web page. URL and title are getParam results for "StockLink" and
        // "ADPicTitle", with the given strings as default arguments, converted by String.valueOf.
        activityAskQuestionCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityAskAQuestion.this, ActivityWebs.class);
                Bundle bundle = new Bundle();
                bundle.putString("Url", String.valueOf(SharedPreferencesUtils.getParam(ActivityAskAQuestion.this, "StockLink", "http://yjy.brokerapp.example/Mobile/app/StockAccount?appid=YOUR_APP_ID")));
                bundle.putString("Title", String.valueOf(SharedPreferencesUtils.getParam(ActivityAskAQuestion.this, "ADPicTitle", "我要领牛股")));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        //提交申请资料
        activityAskQuestionSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitApplyAccountData();
            }
        });

        // This uses the same target and the same extras as the call button, so both views lead to
        // the same page.
        activityAskQuestionQun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    Intent intent = new Intent(ActivityAskAQuestion.this, ActivityWebs.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("Url", String.valueOf(SharedPreferencesUtils.getParam(ActivityAskAQuestion.this, "StockLink", "http://yjy.brokerapp.example/Mobile/app/StockAccount?appid=YOUR_APP_ID")));
                    bundle.putString("Title", String.valueOf(SharedPreferencesUtils.getParam(ActivityAskAQuestion.this, "ADPicTitle", "我要领牛股")));
                    intent.putExtras(bundle);
                    startActivity(intent);

            }
        });
    }

    /**
     * 提交提问资料
     */
    private void submitApplyAccountData() {
        //        提交客户端数据 姓名/电话/qq/question/pf=android/v
        if (activityAskQuestionName.getText().toString().equals("")) {
            UtilsToast.startToast(this, "请填写您的姓名", 0, 0);
            return;
        }
        // Checks run in order (name, phone, QQ) and return at the first failure, so at most one
        // toast shows. The phone text must be exactly 11 characters, so a 10-digit entry gets the
        // second phone message. The question field is not checked.
        if (activityAskQuestionPhone.getText().toString().equals("")) {
            UtilsToast.startToast(this, "请填写您的手机号码", 0, 0);
            return;
        } else if (activityAskQuestionPhone.getText().toString().length() != 11) {
            UtilsToast.startToast(this, "请正确输入您的手机号码", 0, 0);
            return;
        }
        if (activityAskQuestionQq.getText().toString().equals("")) {
            UtilsToast.startToast(this, "请填写您的QQ号码", 0, 0);
            return;
        }
        // pf and v are fixed strings. The other four values are the trimmed form texts.
        BeanAskAQuestion askAQuestion = new BeanAskAQuestion();
        askAQuestion.setN(activityAskQuestionName.getText().toString().trim());
        askAQuestion.setM(activityAskQuestionPhone.getText().toString().trim());
        askAQuestion.setQ(activityAskQuestionQq.getText().toString().trim());
        askAQuestion.setP(activityAskQuestionQuestion.getText().toString().trim());
        askAQuestion.setPf("android");
        askAQuestion.setV("YOUR_APP_ID");
        // Gson turns the bean into a JSON string, which is sent as the raw request body with a
        // JSON media type.
        String strJSON = new Gson().toJson(askAQuestion);
        Retrofit retrofit;
        // A new Retrofit client is built on every submit. Its Gson converter decodes the reply
        // into BeanAskAQuestionCallBack.
        retrofit = new Retrofit.Builder()
                .baseUrl("https://api.brokerapp.example")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strJSON);
        InterfacesRetrofit api = retrofit.create(InterfacesRetrofit.class);
        Call<BeanAskAQuestionCallBack> call = api.postAskAQuestionCall(body);
        // enqueue sends the request off the main thread. On Android, Retrofit delivers both
        // callbacks on the main thread, so the toasts can be shown directly.
        call.enqueue(new Callback<BeanAskAQuestionCallBack>() {
            @Override
            public void onResponse(Call<BeanAskAQuestionCallBack> call, Response<BeanAskAQuestionCallBack> response) {
                // body() is null for a non-2xx status. An HTTP error and a reply whose isSuccess
                // is false therefore both end in the failure toast.
                BeanAskAQuestionCallBack dataCallBack = response.body();
                if (dataCallBack != null && dataCallBack.isSuccess()) {
                    UtilsToast.startToast(ActivityAskAQuestion.this, "您得留言提交成功", 0, 0);
                } else {
                    UtilsToast.startToast(ActivityAskAQuestion.this, "您得留言提交失败", 0, 0);
                }
            }

            @Override
            public void onFailure(Call<BeanAskAQuestionCallBack> call, Throwable t) {
                // Runs on a network error or a reply that cannot be converted, and shows the same
                // message as a rejected submission.
                UtilsToast.startToast(ActivityAskAQuestion.this, "您得留言提交失败", 0, 0);
            }
        });
    }


    /**
     * 返回键
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the up arrow is handled. The superclass result is still returned for every item.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen before the event is passed on. Other keys go straight to the
        // superclass.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
