/*
 * Shows a web page whose URL, title and button text arrive as extras, normally packed by the
 * static loadUrl. Load progress drives a custom top bar: below 80 it follows the page, and from 80
 * it animates to 100 once, then fades out. Load errors hide the page, animate the bar and show a
 * message that reloads on tap. A finished page whose URL contains the group-join marker has the
 * code after its first '=' passed to UtilsTencent.joinQQGroup, and the starting URL is loaded
 * again. Pause and resume go to the WebView and to page-level analytics, and onDestroy detaches
 * and destroys the WebView.
 */
package com.selrotec.zxgpcgb.activity;

import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrotec.zxgpcgb.R;
import com.selrotec.zxgpcgb.utils.CommonUtils;
import com.selrotec.zxgpcgb.utils.UtilsTencent;
import com.selrotec.zxgpcgb.utils.SharedPreferencesUtils;
import com.selrotec.zxgpcgb.view.HProgressBarLoading;
import com.umeng.analytics.MobclickAgent;

public class TeacherActivity extends AppCompatActivity {
    private String login;
    private String title;
    /**
     * Replaced by the "mUrl" extra in getIntentData; it is also the page reloaded after a
     * group-join link.
     */
    public String LoadURL = "";
    /**
     * True while the bar's closing run to 100 is in progress, so progress reports of 80 or more in
     * the meantime do not start it again.
     */
    private boolean isContinue = false;
    WebView webView;
    HProgressBarLoading mTopProgress;
    TextView mTvCenterBadnet;
    RelativeLayout mActivityBasicWeb;
    public TextView zhandui_activity_title;//标题
    public Button button_login_zhandui;
    private Toolbar toolbar_activity_brower;//工具栏
    private Context mContext = this;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read before the views and WebView are set up because initWebSetting loads
        // LoadURL and initData shows the title and button text.
        getIntentData();//获取传递过来的参数
        setContentView(R.layout.activity_teacher);
        findView();
        initWebSetting();
        initData();
    }

    private void initData() {
        zhandui_activity_title.setText(title);//设置标题
        button_login_zhandui.setText(login);
        button_login_zhandui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(TeacherActivity.this,ActivityWebs.class);
                Bundle bundle=new Bundle();
                bundle.putString("Url",String.valueOf(SharedPreferencesUtils.getParam(TeacherActivity.this,"StockLink",
                        "http://portal.example/Mobile/app/StockAccount?appid=YOUR_APP_ID")));
                bundle.putString("Title",String.valueOf(SharedPreferencesUtils.getParam(TeacherActivity.this,"ADPicTitle",
                        "我要领牛股")));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

    }


    private void initWebSetting() {
        //设置WebChromeClient
        WebSettings settings=webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(false);
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                //判断网络
                if(!CommonUtils.howNetworkAvailable(TeacherActivity.this)){
                    return;
                }
                // The bar is made visible again for each new load after hideProgressWithAnim hid it.
                if(View.INVISIBLE==mTopProgress.getVisibility()){//隐藏时,可见
                    mTopProgress.setVisibility(View.VISIBLE);
                }
                //当前进度大于80%且未调节过
                if(newProgress>=80){
                    if(isContinue){
                        return;
                    }
                    // For example, a report of 85 starts this run and sets the flag; later reports
                    // of 90 and 100 return early, and onEnd shows the page as loaded, fades the
                    // bar and clears the flag.
                    mTopProgress.setCurProgress(100, 3000, new HProgressBarLoading.OnEndListener() {
                        @Override public void onEnd() {
                            finishOperation(true);
                            isContinue = false;
                        }
                    });
                    isContinue = true;
                }else{
                    mTopProgress.setNormalProgress(newProgress);
                }
            }
        });

        //设置WebViewClient
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load instead of proceeding.
                handler.cancel();//证书错误时取消加载
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                errorOperation();
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (url.contains("cgi-bin/qm/qr?k=")) {//扫码后返回的地址中截取编码,传入QQ加群方法
                    // Takes everything after the first '=' in the URL: "…/qr?k=XYZ" gives "XYZ",
                    // and "…/qr?k=XYZ&a=1" gives "XYZ&a=1".
                    String qrcode = url.substring(url.indexOf("=") + 1);
                    UtilsTencent.joinQQGroup(qrcode, TeacherActivity.this);
                    webView.loadUrl(LoadURL);//重新加载原页面
                }
            }
        });
        //加载Url
        webView.loadUrl(LoadURL);
    }

    //错误时进度条的显示部分
    private void errorOperation() {
        // The page is hidden and the bar runs to 80 and then to 100 in two timed steps before the
        // message appears.
        webView.setVisibility(View.INVISIBLE);
        if (View.INVISIBLE == mTopProgress.getVisibility()) {
            mTopProgress.setVisibility(View.VISIBLE);
        }
        mTopProgress.setCurProgress(80, 3500, new HProgressBarLoading.OnEndListener() {
            @Override public void onEnd() {
                mTopProgress.setCurProgress(100, 3500, new HProgressBarLoading.OnEndListener() {
                    @Override public void onEnd() {
                        finishOperation(false);
                    }
                });
            }
        });
    }

    //完成状态显示，false时显示网络错误提示
    private void finishOperation(boolean loadComplete) {
        mTopProgress.setNormalProgress(100);
        // Also called for a successful load, with true, which keeps the error message hidden.
        mTvCenterBadnet.setVisibility(loadComplete ? View.INVISIBLE : View.VISIBLE);
        // A tap hides the message, shows the page again and reloads the current URL.
        mTvCenterBadnet.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                mTvCenterBadnet.setVisibility(View.INVISIBLE);
                webView.setVisibility(View.VISIBLE);
                webView.reload();
            }
        });
        hideProgressWithAnim();
    }

    //隐藏进度条动画
    private void hideProgressWithAnim() {
        Animation animation = getDismissAnim(this);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) {
            }
            @Override public void onAnimationEnd(Animation animation) {
                mTopProgress.setVisibility(View.INVISIBLE);
            }
            @Override public void onAnimationRepeat(Animation animation) {
            }
        });
        mTopProgress.startAnimation(animation);
    }

    //获得隐藏ProgressBar动画
    private AnimationSet getDismissAnim(Context context) {
        AnimationSet set = new AnimationSet(context, null);
        // Fades from fully opaque to transparent over 1000 ms; the listener then marks the bar
        // INVISIBLE.
        AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
        alpha.setDuration(1000);
        set.addAnimation(alpha);
        return set;
    }


    //控件绑定
    private void findView() {
        webView = (WebView) findViewById(R.id.webView);
        mTopProgress = (HProgressBarLoading) findViewById(R.id.top_progress);
        mTvCenterBadnet = (TextView) findViewById(R.id.tv_center_badnet);
        mActivityBasicWeb = (RelativeLayout) findViewById(R.id.activity_basic_web);
        zhandui_activity_title = (TextView) findViewById(R.id.zhandui_activity_title);
        button_login_zhandui = (Button) findViewById(R.id.button_login_zhandui);
        toolbar_activity_brower = (Toolbar) findViewById(R.id.toolbar_activity_brower);
        // The toolbar becomes the action bar so the home arrow reaches onOptionsItemSelected.
        setSupportActionBar(toolbar_activity_brower);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);//设置返回键可用
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    // 获取Intent传来的地址
    private void getIntentData() {
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            // The keys "mUrl", "title" and "login" are the ones the static loadUrl writes.
            LoadURL = bundle.getString("mUrl");//获取传来的Url地址
            title = bundle.getString("title");//获取传来的参数标题
            login = bundle.getString("login");//获取传来的按钮文字
        }
    }

    //标题栏返回键监听
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId()==android.R.id.home){
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }

    //当点击返回键时
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back moves through the WebView's history first and consumes the key; with no history
            // the page is blanked and the screen finishes. Other keys are reported as unhandled.
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            }else {
                webView.loadUrl("about:blank");
                this.finish();
                return false;
            }
        }
        return false;
    }

    //当前Activity销毁时回调
    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.finish();
        if (webView != null) {
            // The WebView is taken out of its parent and cleared before destroy(), and the field
            // is nulled afterwards.
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.removeAllViews();
            webView.loadUrl("about:blank");
            webView.stopLoading();
            webView.setWebChromeClient(null);
            webView.destroy();
            webView = null;
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
        // The page end is reported before the session pause, mirroring onResume, which starts the
        // page after the session resumes.
        MobclickAgent.onPageEnd("战队详情页面");
        MobclickAgent.onPause(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("战队详情页面");
        MobclickAgent.onResume(this);
        webView.onResume();
    }
    //启动此页面
    public static void loadUrl(Context context, String mUrl, boolean mIsMovie, String title, String login) {
        // Packs the arguments under the keys that getIntentData reads and starts the screen from
        // the given context.
        Intent intent = new Intent(context, TeacherActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("mUrl", mUrl);
        bundle.putBoolean("mIsMovie", mIsMovie);
        bundle.putString("title", title);
        bundle.putString("login", login);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
