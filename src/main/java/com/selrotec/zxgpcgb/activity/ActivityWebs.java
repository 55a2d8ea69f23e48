/*
 * Shows one web page in a WebView under a toolbar, taking the start URL and title from the "Url"
 * and "Title" intent extras. The chrome client drives a top progress bar: below 80 it follows the
 * page, and from 80 it animates to 100 over 3000 ms and then calls finishOperation, with
 * isContinue keeping the final animation from being started twice. On a load error, errorOperation
 * hides the page and animates the bar before finishOperation(false) shows a tap-to-retry text.
 * onPageFinished handles certain URL patterns, and tel URLs are saved in SharedPreferences so
 * doNext can dial them after the permission request. onResume and onPause pair the analytics page
 * calls with the WebView's own resume and pause.
 */
package com.selrotec.zxgpcgb.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.selrotec.zxgpcgb.R;
import com.selrotec.zxgpcgb.utils.CommonUtils;
import com.selrotec.zxgpcgb.utils.SharedPreferencesUtils;
import com.selrotec.zxgpcgb.utils.UtilsTencent;
import com.selrotec.zxgpcgb.utils.UtilsWhereAreWeGoing;
import com.selrotec.zxgpcgb.view.HProgressBarLoading;
import com.umeng.analytics.MobclickAgent;

public class ActivityWebs extends AppCompatActivity {
    /**
     * The activity itself, kept in a field so the anonymous callbacks below can pass it where a
     * Context is needed.
     */
    private Context mContext = this;
    private boolean isContinue = false;//下载完成状态时，避免多次重复执行loadFinish
    /**
     * The start page. onPageFinished reloads it to leave the tel and cgi-bin/qm/qr URLs; onDestroy
     * resets it to "".
     */
    private String LoadURL = "";
    private String title = "";

    @BindView(R.id.activity_basic_web)
    LinearLayout activityBasicWeb;
    @BindView(R.id.toolbar_activity_neicandocument)
    Toolbar toolbarActivityNeicandocument;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.title_Activity_Webs)
    TextView titleActivityWebs;
    @BindView(R.id.top_progress)
    HProgressBarLoading mTopProgress;
    @BindView(R.id.tv_center_badnet)
    TextView mTvCenterBadnet;
    @BindView(R.id.activity_neican_qun)
    ImageView titleActivityQun;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webs);
        ButterKnife.bind(this);
        // The starting intent must carry extras, since bundle is used without a check; getString
        // gives null for a key that is absent.
        Bundle bundle = getIntent().getExtras();
        LoadURL = bundle.getString("Url");
        title = bundle.getString("Title");

        // Runs before the toolbar setup, so the first load is already started when onCreate
        // returns.
        initWebSetting();

        setSupportActionBar(toolbarActivityNeicandocument);
        // Turns on the home arrow; its tap arrives in onOptionsItemSelected as android.R.id.home
        // and finishes the activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        titleActivityWebs.setText(title);

        titleActivityQun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

    }

    private void initWebSetting() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(false);//是否存储会话
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setUseWideViewPort(true);//自适应手机分辨率
        settings.setLoadWithOverviewMode(true);
        settings.setSavePassword(true);
        settings.setSaveFormData(true);
        settings.setGeolocationEnabled(true);//设置是否启用地理定位
        settings.setDomStorageEnabled(true);//启用或禁用DOM缓存

        webView.requestFocus();

        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        //如果不设置WebChromeClient，则页面的alert和confirm事件就不会执行。
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // When CommonUtils.howNetworkAvailable returns false, the callback returns before
                // touching the bar, so only the error path moves it.
                if (!CommonUtils.howNetworkAvailable(mContext)) {
                    return;
                }
                if (View.INVISIBLE == mTopProgress.getVisibility()) {
                    mTopProgress.setVisibility(View.VISIBLE);
                }
                // Example: newProgress 30 sets the bar to 30. The first value of 80 or more, say
                // 85, starts the 3000 ms run to 100 and sets isContinue. Later values such as 90
                // and 100 return early until onEnd clears the flag.
                if (newProgress >= 80) {
                    if (isContinue) {
                        return;
                    }
                    /*剩余的20%在3000毫秒完成*/
                    mTopProgress.setCurProgress(100, 3000, new HProgressBarLoading.OnEndListener() {
                        @Override
                        public void onEnd() {
                            finishOperation(true);
                            // Cleared in onEnd so the next page load can start its own final
                            // animation.
                            isContinue = false;
                        }
                    });
                    isContinue = true;
                } else {
                    mTopProgress.setNormalProgress(newProgress);
                }
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            // Counts the OnlineChat reloads below for this client; it is never reset, so there are
            // at most two reloads for the whole activity.
            int position = 0;

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();// 证书无效时不继续加载
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation is loaded in this same WebView, and returning true stops the
                // system from handing the URL to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {//WebView请求错误时回调
                // This four-argument overload gets the error code, description and failing URL,
                // but all of them are ignored; any error runs the same error sequence.
                errorOperation();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Example: "wechatabc" gives wxcode "abc", which is passed to
                // UtilsWhereAreWeGoing.tryToDo before the activity finishes.
                if (url.startsWith("wechat")) {//判断是否是wechat协议开头的
                    String wxcode = url.substring(6);//去掉"wechat"前缀
                    UtilsWhereAreWeGoing.tryToDo(mContext, wxcode, "");
                    finish();
                }
                if (url.startsWith("tel")) {
                    // Reloads the start page to leave the tel url. The url is saved so doNext can
                    // dial it once the permission result arrives; with the permission already
                    // granted it is dialled at once.
                    webView.loadUrl(LoadURL);
                    SharedPreferencesUtils.setParam(ActivityWebs.this, "tel", url);
                    int hasCallPhonePermission = ContextCompat.checkSelfPermission(ActivityWebs.this, Manifest.permission.CALL_PHONE);
                    if (hasCallPhonePermission != PackageManager.PERMISSION_GRANTED) {    //没有权限。
                        // 申请一个（或多个）权限，并提供用于回调返回的获取码（用户定义）
                        ActivityCompat.requestPermissions(ActivityWebs.this, new String[]{Manifest.permission.CALL_PHONE}, 0);
                    } else {
                        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
                    }
                }
                //当加载完毕,进行一些页面的处理
                super.onPageFinished(view, url);
                // Example: position 0 reloads the page and becomes 1; position 1 reloads and
                // becomes 2; from then on a finished OnlineChat page is left as it is.
                if (position < 2 && url.contains("OnlineChat")){
                    webView.loadUrl(url);
                    position++;
                }
                if (url.contains("cgi-bin/qm/qr?k=")){
                    webView.loadUrl(LoadURL);
                    // The key is everything after the first '='. For example,
                    // ".../cgi-bin/qm/qr?k=abc" gives "abc", which goes to
                    // UtilsTencent.joinQQGroup after the start page has been reloaded.
                    String keyString = url.substring(url.indexOf("=") + 1);
                    UtilsTencent.joinQQGroup(keyString, ActivityWebs.this);
                }
            }
        });
        if (LoadURL == "") {
            webView.loadUrl("");
        } else {
            webView.loadUrl(LoadURL);
        }
    }


    /**
     * 错误操作
     */
    private void errorOperation(){
        webView.setVisibility(View.INVISIBLE);//隐藏这个webview(避免出现ERR_CACHE_MISS这个错误)
        if (View.INVISIBLE == mTopProgress.getVisibility()) {
            mTopProgress.setVisibility(View.VISIBLE);
        }
        // Two chained animations, 80 over 3500 ms and then 100 over another 3500 ms, so about 7
        // seconds pass before finishOperation(false) shows the retry text.
        mTopProgress.setCurProgress(80, 3500,new HProgressBarLoading.OnEndListener() {
            @Override
            public void onEnd() {
                mTopProgress.setCurProgress(100, 3500, new HProgressBarLoading.OnEndListener() {
                    @Override
                    public void onEnd() {
                        finishOperation(false);
                    }
                });
            }
        });
    }

    /**
     * 结束操作
     *
     * @param loadComplete ：是否正常完成加载
     */
    private void finishOperation(boolean loadComplete) {
        // Sets the bar to full at once, whichever sequence led here, before the fade hides it.
        mTopProgress.setNormalProgress(100);
        // true, from the normal load, hides the text; false, from the error sequence, shows it so
        // the user can tap to retry.
        mTvCenterBadnet.setVisibility(loadComplete ? View.INVISIBLE : View.VISIBLE);
        // Set again on every call. Tapping hides the text, shows the page again and reloads it, which
        // runs the progress sequence again.
        mTvCenterBadnet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTvCenterBadnet.setVisibility(View.INVISIBLE);//隐藏
                webView.setVisibility(View.VISIBLE);//错误时隐藏了, 重新显示
                webView.reload();//重新加载
            }
        });
        //进度条渐显渐消动画
        hideProgressWithAnim();
    }

    /*隐藏ProgressBar*/
    private void hideProgressWithAnim() {
        // A one-second fade of the bar from full opacity to fully transparent.
        AnimationSet dismissAnim = getDismissAnim(mContext);
        dismissAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mTopProgress.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // An alpha animation does not change visibility, so onAnimationEnd hides the bar; the next
        // load's progress shows it again.
        mTopProgress.startAnimation(dismissAnim);
    }

    /**
     * @return 隐藏进度条的动画
     */
    private AnimationSet getDismissAnim(Context context) {
        // Uses the two-argument constructor with no attributes; the set holds only the alpha
        // animation added below.
        AnimationSet outAnim = new AnimationSet(context, null);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0f);
        alphaAnimation.setDuration(1000);
        outAnim.addAnimation(alphaAnimation);
        return outAnim;
    }

    /**
     * 权限申请结果
     * @param requestCode 数值
     * @param permissions 权限
     * @param grantResults 结果
     */
    @Override
    public void
    onRequestPermissionsResult(int requestCode, String[] permissions,
                               int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The decision is made in doNext, which reads the result for request code 0.
        doNext(requestCode, grantResults);
    }
    private void doNext(int requestCode, int[] grantResults) {
        // Code 0 matches the request made in the tel branch of onPageFinished; other codes are
        // ignored.
        if (requestCode == 0) {
            // An empty grantResults array, which comes with a cancelled request, takes the else
            // branch the same way a denial does.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // Reads the URL saved under "tel" by onPageFinished, with "" as the default when
                // nothing is stored.
                Uri data = Uri.parse(String.valueOf(SharedPreferencesUtils.getParam(this, "tel", "")));
                intent.setData(data);
                startActivity(intent);
            } else {
                // No dial happens here, so the user has to tap the dial link again to get a new
                // request.
                Toast.makeText(mContext, "如需拨打电话请重新点击拨号按钮", Toast.LENGTH_SHORT).show();
            }
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // super still runs after finish, so the item is also passed on to the default handling.
        return super.onOptionsItemSelected(item);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With WebView history, back steps back a page, and from SDK 16 the key is consumed so the
        // activity stays open. Without history the activity finishes, and super still handles the
        // key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//把返回键下面的作用改变
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
                if (Integer.parseInt(Build.VERSION.SDK) >= 16) {//防止退出到桌面
                    return true;
                }
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the two strings that were read from the extras when the activity is destroyed.
        LoadURL = "";
        title = "";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The same "Web页面" page name is used in onPause, so the start and end calls of each
        // analytics library pair up.
        JAnalyticsInterface.onPageStart(this, "Web页面");
        MobclickAgent.onPageStart("Web页面");
        MobclickAgent.onResume(this);
        // Resumes the WebView together with the activity; onPause pauses it again.
        webView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        JAnalyticsInterface.onPageEnd(this, "Web页面");
        MobclickAgent.onPageEnd("Web页面");
        MobclickAgent.onPause(this);
        webView.onPause();
    }
}
