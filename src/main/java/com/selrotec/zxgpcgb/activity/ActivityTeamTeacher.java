/*
 * Displays one teacher's profile, fetched by the insID extra, and offers buttons that open an
 * account link or start a question or a message. ButterKnife binds the views before any listener
 * or callback touches them. The account link URL, its title and whether the open-account text is
 * visible come from SharedPreferencesUtils, with built-in fallbacks when the keys are absent. The
 * profile request runs asynchronously and fills the text and image views only when the response
 * reports success.
 */
package com.selrotec.zxgpcgb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.selrotec.zxgpcgb.R;
import com.selrotec.zxgpcgb.retrofit.bean.BeanTeamTeacher;
import com.selrotec.zxgpcgb.retrofit.interfaces.InterfacesRetrofit;
import com.selrotec.zxgpcgb.utils.SharedPreferencesUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 老师简介
 */
public class ActivityTeamTeacher extends AppCompatActivity {
    @BindView(R.id.activity_team_teacher_toolbar)
    Toolbar activityTeamTeacherToolbar;
    @BindView(R.id.activity_team_teacher_qun)
    ImageView activityTeamTeacherQun;
    @BindView(R.id.activity_team_teacher_imageView)
    ImageView activityTeamTeacherImageView;
    @BindView(R.id.activity_team_teacher_name)
    TextView activityTeamTeacherName;
    @BindView(R.id.activity_team_teacher_kind)
    TextView activityTeamTeacherKind;
    @BindView(R.id.activity_team_teacher_content)
    TextView activityTeamTeacherContent;
    @BindView(R.id.activity_team_teacher_openAccount)
    TextView activityTeamTeacherOpenAccount;
    @BindView(R.id.activity_team_teacher_title)
    TextView activityTeamTeacherTitle;
    @BindView(R.id.activity_team_kefu)
    LinearLayout activityTeamKefu;
    @BindView(R.id.activity_team_tiwen)
    LinearLayout activityTeamTiwen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_teacher);
        // Must run right after setContentView and before any @BindView field is used; until then
        // those fields are null and setSupportActionBar below would get no toolbar.
        ButterKnife.bind(this);
        setSupportActionBar(activityTeamTeacherToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // One listener is shared by the open-account text and the group image. The URL and title
        // are read from preferences at click time, so later changes to StockLink or ADPicTitle
        // take effect without recreating the screen.
        View.OnClickListener openAccount = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityTeamTeacher.this, ActivityWebs.class);
                Bundle bundle = new Bundle();
                bundle.putString("Url", String.valueOf(SharedPreferencesUtils.getParam(
                        ActivityTeamTeacher.this, "StockLink", "http://account.example/Mobile/app/StockAccount?appid=YOUR_APP_ID")));
                bundle.putString("Title", String.valueOf(SharedPreferencesUtils.getParam(
                        ActivityTeamTeacher.this, "ADPicTitle", "我要领牛股")));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        };
        activityTeamTeacherOpenAccount.setOnClickListener(openAccount);
        activityTeamTeacherQun.setOnClickListener(openAccount);
        // The stored value is compared as text, so only the string "true" shows the button; a
        // stored Boolean true also becomes "true" through String.valueOf.
        if (String.valueOf(SharedPreferencesUtils.getParam(this, "ShowAcctAndroid", "false")).equals("true")) {
            activityTeamTeacherOpenAccount.setVisibility(View.VISIBLE);
        } else {
            // GONE hides only the text; the group image keeps the same listener and stays
            // clickable.
            activityTeamTeacherOpenAccount.setVisibility(View.GONE);
        }

        //提问
        activityTeamTiwen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "A" is passed under the key "ask" for a question, and the message button below
                // passes "B".
                startAsk("A");
            }
        });
        //留言
        activityTeamKefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startAsk("B");
            }
        });

        // The id comes straight from the starting Intent; if the extra is absent, null is passed
        // into the request.
        getTeacherData(getIntent().getStringExtra("insID"));
    }

    private void startAsk(String ask) {
        Intent intent = new Intent(this, ActivityAskAQuestion.class);
        Bundle bundle = new Bundle();
        bundle.putString("ask", ask);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void getTeacherData(String insID) {
        // A new Retrofit instance is built for each call; the RxJava adapter is registered, but
        // the request uses Call.enqueue.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://api.example")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        Call<BeanTeamTeacher> call = retrofit.create(InterfacesRetrofit.class).getTeamTeacherDatatCall(insID);
        call.enqueue(new Callback<BeanTeamTeacher>() {
            @Override
            public void onResponse(Call<BeanTeamTeacher> call, Response<BeanTeamTeacher> response) {
                // Each value is concatenated with "" so that every setText receives a String, and
                // a null value shows as "null".
                if (response.body() != null && response.body().isSuccess()) {
                    BeanTeamTeacher.DataBean data = response.body().getData();
                    activityTeamTeacherName.setText("" + data.getName());
                    activityTeamTeacherKind.setText("" + data.getKind());
                    activityTeamTeacherContent.setText("" + data.getContent());
                    activityTeamTeacherTitle.setText("" + data.getTitle());
                    // The placeholder stays until the picture loads; DiskCacheStrategy.ALL caches
                    // both the original and the resized image.
                    Glide
                            .with(ActivityTeamTeacher.this)
                            .load(data.getPicture())
                            .placeholder(R.drawable.fenxishi)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(activityTeamTeacherImageView);
                }
            }

            // On a network failure, the layout's default texts and image stay as they are.
            @Override
            public void onFailure(Call<BeanTeamTeacher> call, Throwable t) {
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
