/*
 * Shows one article. onCreate reads "articleId" from the launching intent, sets up the WebView,
 * and sends an asynchronous Retrofit request. The response fills the title TextView and loads the
 * article HTML into the WebView. Two image buttons open ActivityWebs with a URL and title read
 * through SharedPreferencesUtils, with built-in defaults when nothing is stored. The chat button
 * appears only when the stored "ShowOnlineChat" value reads "true". ButterKnife fills the view
 * fields, so they stay null until bind runs after setContentView.
 */
package com.selrotec.zxgpcgb.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selrotec.zxgpcgb.R;
import com.selrotec.zxgpcgb.retrofit.bean.BeanLevelUpClick;
import com.selrotec.zxgpcgb.retrofit.interfaces.InterfacesRetrofit;
import com.selrotec.zxgpcgb.utils.SharedPreferencesUtils;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ActivityLevelUpClick extends AppCompatActivity{
    /**
     * The view fields are package-visible so ActivityLevelUpClick_ViewBinding can assign them by
     * id, and each must exist in activity_level_up_click or binding fails.
     */
    @BindView(R.id.activity_LevelUp_Click_title)
    TextView activityLevelUpClickTitle;
    @BindView(R.id.activity_LevelUp_Click_qun)
    ImageView activityLevelUpClickQun;
    @BindView(R.id.activity_LevelUp_Click_toolbar)
    Toolbar activityLevelUpClickToolbar;
    @BindView(R.id.activity_LevelUp_Click_WebView)
    WebView activityLevelUpClickWebView;
    @BindView(R.id.activity_LevelUp_Click_progressBar)
    ProgressBar activityLevelUpClickProgressBar;
    @BindView(R.id.startService)
    ImageView startService;

    /**
     * Kept from the intent extras and passed as the second argument of getLevelUpClickCall.
     */
    private String articleId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level_up_click);
        // Binding must follow setContentView, because the binding looks views up in the window's
        // decor view, which only holds them once the layout is set.
        ButterKnife.bind(this);
        // getSupportActionBar is only non-null after this call. The up arrow enabled next reaches
        // onOptionsItemSelected as android.R.id.home, and the built-in title is hidden so the
        // bound title TextView shows the article title instead.
        setSupportActionBar(activityLevelUpClickToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        activityLevelUpClickQun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ActivityLevelUpClick.this, ActivityWebs.class);
                Bundle bundle = new Bundle();
                // String.valueOf turns the stored object into text, and the default link is used
                // when the key is absent.
                bundle.putString("Url", String.valueOf(SharedPreferencesUtils.getParam(ActivityLevelUpClick.this, "StockLink", "http://stock.example/Mobile/app/StockAccount?appid=YOUR_APP_ID")));
                bundle.putString("Title", String.valueOf(SharedPreferencesUtils.getParam(ActivityLevelUpClick.this, "ADPicTitle", "我要领牛股")));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        // The check compares text forms, so only a stored value whose String.valueOf is exactly
        // "true" shows the button; a missing key uses the default "false" and hides it.
        if(String.valueOf(SharedPreferencesUtils.getParam(ActivityLevelUpClick.this, "ShowOnlineChat", "false")).equals("true")){
            startService.setVisibility(View.VISIBLE);
        }else{
            startService.setVisibility(View.GONE);
        }
        startService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ActivityLevelUpClick.this, ActivityWebs.class);
                Bundle bundle = new Bundle();
                // Concatenating with "" gives the same text as String.valueOf, so the stored value
                // or the default link goes into the bundle as a String.
                bundle.putString("Url", "" + SharedPreferencesUtils.getParam(ActivityLevelUpClick.this, "OnlineChatUrl", "http://chat.example/Mobile/app/OnlineChat?appid=YOUR_APP_ID"));
                bundle.putString("Title", "联系客服");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        // The caller must put the article id in the extras under the key "articleId".
        articleId = getIntent().getExtras().getString("articleId");
        // The settings and the progress and page clients are set before the request, so the HTML
        // loaded from the response already uses them and reports progress.
        initWebSetting();
        setProgressBarPlan();
        getLevelUpContent(articleId);
    }

    /**
     * 实例化 WebSettings 属性
     */
    private void  initWebSetting(){
        WebSettings mWebSettings = activityLevelUpClickWebView.getSettings();
        /** 设置适应屏幕，内容将自动缩放 */
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        /** 支持JavaScript脚本 */
        mWebSettings.setJavaScriptEnabled(true);
        /** 支持缩放 */
        mWebSettings.setBuiltInZoomControls(true);

        // This works together with setBuiltInZoomControls above, so the user can zoom the loaded
        // article.
        mWebSettings.setSupportZoom(true);
    }

    /**
     * A new Retrofit client is built on each call, with Gson turning the JSON body into a
     * BeanLevelUpClick. enqueue returns at once, and Retrofit delivers the callback later on the
     * Android main thread, which lets it touch the views directly.
     */
    private void getLevelUpContent(String articleId){
        String baseUrl = "https://api.example";
        InterfacesRetrofit interfacesRetrofit;
        /**
         * 创建Retrofit对象
         */
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())                 //解析方法
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())           //支持RxJava平台
                .build();
        /**
         * 创建接口对象
         */
        interfacesRetrofit = retrofit.create(InterfacesRetrofit.class);
        /**
         * 得到Call对象
         */
        Call<BeanLevelUpClick> call = interfacesRetrofit.getLevelUpClickCall("1522916840697", articleId);
        // The first argument in the request above is a fixed literal sent unchanged with every
        // request; only articleId varies.
        call.enqueue(new Callback<BeanLevelUpClick>() {
            @Override
            public void onResponse(Call<BeanLevelUpClick> call, Response<BeanLevelUpClick> response) {
                // isSuccessful means an HTTP 2xx status, and the body is then read as having data
                // with a title and content.
                if (response.isSuccessful()) {
                    activityLevelUpClickTitle.setText("" + response.body().getData().getTitle());
                    String content = "" + response.body().getData().getContent();
                    // The attributes go right after each "<img" tag name, so every image fills the
                    // view width at a fixed height. For example, <img src="a.png"> becomes <img
                    // height="250px"; width="100%" src="a.png">.
                    content = content.replace("<img", "<img height=\"250px\"; width=\"100%\"");
                    // With a null base URL the HTML is loaded as a string with no page origin,
                    // decoded as UTF-8.
                    activityLevelUpClickWebView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
                } else {
                    // Non-2xx statuses reach here and only show a toast, so the title and page
                    // stay empty.
                    Toast.makeText(ActivityLevelUpClick.this, "暂无数据,请联系您的客服哦", Toast.LENGTH_SHORT).show();
                }

            }

            // A network or parsing failure leaves the page blank and says so.
            @Override
            public void onFailure(Call<BeanLevelUpClick> call, Throwable t) {
                Toast.makeText(ActivityLevelUpClick.this, "请检查您的网络连接", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setProgressBarPlan() {
        // The chrome client drives the bar from load progress and hides it at 100. onPageStarted
        // below shows it again, so each new load brings the bar back.
        activityLevelUpClickWebView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                activityLevelUpClickProgressBar.setProgress(newProgress);  //设置进度值
                if(newProgress == 100){
                    activityLevelUpClickProgressBar.setVisibility(View.GONE);
                }
                super.onProgressChanged(webView, newProgress);
            }
        });

        activityLevelUpClickWebView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // Returning the default result leaves link clicks to the WebView's own handling.
                return super.shouldOverrideUrlLoading(webView, s);
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                activityLevelUpClickProgressBar.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home id is the up arrow enabled in onCreate, which closes this screen the same way
        // as the back key.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity directly instead of stepping back through pages opened inside
        // the WebView.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            finish();
        return super.onKeyDown(keyCode, event);
    }

}
