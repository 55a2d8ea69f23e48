/*
 * Shows one document, identified by the "docID" extra. onCreate binds the views, wires the click
 * handlers that open other screens, attaches the WebView progress handling and then starts an
 * asynchronous Retrofit request. A successful response fills in the author name, date, avatar,
 * HTML body and optional picture, and only then makes the author row clickable. The pending call
 * is kept in a field so that onDestroy can cancel it, and the failure callback stays silent for a
 * cancelled call.
 */
package com.selrotec.zxgpcgb.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.selrotec.zxgpcgb.R;
import com.selrotec.zxgpcgb.retrofit.bean.BeanActivityNeiCanDocument;
import com.selrotec.zxgpcgb.retrofit.interfaces.InterfacesRetrofit;
import com.selrotec.zxgpcgb.utils.SharedPreferencesUtils;
import com.selrotec.zxgpcgb.utils.UtilsToast;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ActivityNeiCanData extends AppCompatActivity {

    @BindView(R.id.activity_neican_title)
    TextView activityNeicanTitle;
    @BindView(R.id.activity_neican_qun)
    ImageView activityNeicanQun;
    @BindView(R.id.activity_team_teacher_toolbar)
    Toolbar activityTeamTeacherToolbar;
    @BindView(R.id.activity_neican_head)
    ImageView activityNeicanHead;
    @BindView(R.id.activity_neican_name)
    TextView activityNeicanName;
    @BindView(R.id.activity_neican_date)
    TextView activityNeicanDate;
    @BindView(R.id.activity_neican_kefu)
    TextView activityNeicanKefu;
    @BindView(R.id.activity_neican_dianzan)
    TextView activityNeicanDianZan;
    @BindView(R.id.activity_neican_webview)
    WebView activityNeicanWebView;

    /**
     * Document id read from the launching intent. It is reset to an empty string in onDestroy and
     * on the back-key and up-arrow exits.
     */
    private String docID;
    /**
     * Holds the in-flight request so that onDestroy can cancel it. It is assigned only in
     * getNeiCanData, which onCreate calls.
     */
    private Call<BeanActivityNeiCanDocument> call;
    @BindView(R.id.activity_neican_image)
    ImageView activityNeicanImage;
    @BindView(R.id.activity_neican_openAccount)
    TextView activityNeicanOpenAccount;
    @BindView(R.id.activity_neican_teacherData)
    LinearLayout activityNeicanTeacherData;
    @BindView(R.id.activity_neican_progressBar)
    ProgressBar activityNeicanProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nei_can_data);
        ButterKnife.bind(this);

        // The toolbar becomes the action bar, so tapping the up arrow reaches
        // onOptionsItemSelected as android.R.id.home. The built-in title is hidden.
        setSupportActionBar(activityTeamTeacherToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        activityNeicanOpenAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the URL and title from preferences under "StockLink" and "ADPicTitle",
                // falling back to fixed defaults when those keys are absent. String.valueOf turns
                // the stored Object into the Strings placed under "Url" and "Title".
                Intent intent = new Intent(ActivityNeiCanData.this, ActivityWebs.class);
                Bundle bundle = new Bundle();
                bundle.putString("Url", String.valueOf(SharedPreferencesUtils.getParam(
                        ActivityNeiCanData.this, "StockLink", "http://account.example/Mobile/app/StockAccount?appid=YOUR_APP_ID")));
                bundle.putString("Title", String.valueOf(SharedPreferencesUtils.getParam(
                        ActivityNeiCanData.this, "ADPicTitle", "我要领牛股")));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        activityNeicanKefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the question screen with the extra "ask" set to "A".
                Intent intent = new Intent(ActivityNeiCanData.this, ActivityAskAQuestion.class);
                Bundle bundle = new Bundle();
                bundle.putString("ask", "A");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        // The open-account button is shown only when the stored "ShowAcctAndroid" value
        // stringifies to exactly "true". A missing key falls back to "false" and hides it, and so
        // does any other value, such as "TRUE".
        if(String.valueOf(SharedPreferencesUtils.getParam(this, "ShowAcctAndroid", "false")).equals("true")){
            activityNeicanOpenAccount.setVisibility(View.VISIBLE);
        }else{
            activityNeicanOpenAccount.setVisibility(View.GONE);
        }
        activityNeicanDianZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login state is judged by a non-empty "ACCOUNT" string in the "sp_ifuture.sp"
                // preferences file. If it is empty or missing, the user is sent to the login
                // screen with a "login" extra of "". Otherwise the click only shows a toast.
                SharedPreferences sp = getSharedPreferences("sp_ifuture.sp", MODE_PRIVATE);
                if (sp.getString("ACCOUNT", "").equals("")) {
                    UtilsToast.startToast(ActivityNeiCanData.this, "您需要先登录才能给老师点赞哦~", 0, 0);
                    Intent intent = new Intent(ActivityNeiCanData.this, ActivityLoginAccount.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("login", "");
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    UtilsToast.startToast(ActivityNeiCanData.this, "感谢您的支持~", 0, 0);
                }
            }
        });

        // Uses the same destination and extras as the open-account button, so the two handlers
        // must be edited together to stay consistent.
        activityNeicanQun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityNeiCanData.this, ActivityWebs.class);
                Bundle bundle = new Bundle();
                bundle.putString("Url", String.valueOf(SharedPreferencesUtils.getParam(
                        ActivityNeiCanData.this, "StockLink", "http://account.example/Mobile/app/StockAccount?appid=YOUR_APP_ID")));
                bundle.putString("Title", String.valueOf(SharedPreferencesUtils.getParam(
                        ActivityNeiCanData.this, "ADPicTitle", "我要领牛股")));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        // The WebView clients are attached before the request starts, so the HTML load from the
        // callback already drives the progress bar.
        setProgressBarPlan();
        // getExtras() is dereferenced directly, so the activity must be launched with a bundle
        // holding "docID".
        docID = getIntent().getExtras().getString("docID");
        getNeiCanData(docID);
    }

    /**
     * Builds a Retrofit client for the document API and enqueues the request; the second argument
     * passed is the literal string "false". With Retrofit's default Android executor, the
     * callbacks run on the main thread, which is why they touch views directly.
     */
    private void getNeiCanData(String docId) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://api.example")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        InterfacesRetrofit interfacesRetrofit = retrofit.create(InterfacesRetrofit.class);
        call = interfacesRetrofit.getActivityNeiCanDocumentCall(docId, "false");
        call.enqueue(new Callback<BeanActivityNeiCanDocument>() {
            @Override
            public void onResponse(Call<BeanActivityNeiCanDocument> call, final Response<BeanActivityNeiCanDocument> response) {
                // Both a non-null body and the bean's own success flag are required. An HTTP
                // error, an empty body or a false flag leaves the layout defaults in place and
                // shows no message.
                if (response.body() != null && response.body().isSuccess()) {
                    // Prefixing "" makes a null name or date display as the text "null" instead of
                    // being passed to setText as null.
                    activityNeicanName.setText("" + response.body().getData().getTeacherName());
                    activityNeicanDate.setText("" + response.body().getData().getReleaseDate());
                    Glide
                            .with(ActivityNeiCanData.this)
                            .load(response.body().getData().getAvatar())
                            .placeholder(R.drawable.fenxishi)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(activityNeicanHead);
                    // The HTML string is rendered with a null base URL and a null history URL.
                    activityNeicanWebView.loadDataWithBaseURL(null, "" + response.body().getData().getContent(), "text/html", "UTF-8", null);
                    String image = response.body().getData().getImage();
                    // The picture is shown only for values starting with "http", which also covers
                    // "https". Any other value, including an empty string, hides the picture view.
                    if (image.startsWith("http")) {
                        activityNeicanImage.setVisibility(View.VISIBLE);
                        Glide
                                .with(ActivityNeiCanData.this)
                                .load(response.body().getData().getImage())
                                .into(activityNeicanImage);
                    } else {
                        activityNeicanImage.setVisibility(View.GONE);
                    }
                    // The author row becomes clickable only after a successful response. At click
                    // time it reads the captured final response again and passes the teacher id as
                    // a string in "insID".
                    activityNeicanTeacherData.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(ActivityNeiCanData.this, ActivityTeamTeacher.class);
                            intent.putExtra("insID", "" + response.body().getData().getTeacherID());
                            startActivity(intent);
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<BeanActivityNeiCanDocument> call, Throwable t) {
                // Cancelling in onDestroy also routes the call to onFailure, and this check keeps
                // a closed screen from showing the network-error toast.
                if (!call.isCanceled()) {
                    UtilsToast.startToast(ActivityNeiCanData.this, "请检查您的网络连接", 0, 0);
                }
            }
        });

    }

    /**
     * Links the progress bar to WebView loading. Each page start makes the bar visible again, and
     * the chrome client hides it once progress reaches 100, so a reload shows it anew.
     */
    private void setProgressBarPlan() {
        activityNeicanWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                activityNeicanProgressBar.setProgress(newProgress);
                if (newProgress == 100) {
                    activityNeicanProgressBar.setVisibility(View.GONE);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        activityNeicanWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                activityNeicanProgressBar.setVisibility(View.VISIBLE);
                super.onPageStarted(webView, s, bitmap);
            }
        });
    }

    /**
     * Cancelling the pending request stops its success branch from filling views after the screen
     * is gone; the failure branch then sees isCanceled() and stays silent.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        call.cancel();
        docID = "";
    }

    /**
     * The up arrow closes the screen the same way the back key does, then still forwards the item
     * to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            docID = "";
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The back key finishes the activity directly and clears docID, and the event is still
     * forwarded to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            docID = "";
        }
        return super.onKeyDown(keyCode, event);
    }
}
