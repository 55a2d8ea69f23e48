/*
 * Robolectric tests for the app's two web screens. ActivityWebs is built from the Url and Title
 * extras, and TeacherActivity is built from the intent that TeacherActivity.loadUrl starts on a
 * plain host activity. Links are driven by calling the installed WebViewClient through
 * ShadowWebView after tapLink has run the page-load callbacks. Each case then checks the started
 * intent, permission request, toast, dialog or clipboard. assertShowsRetryAfterAnError serves both
 * screens and moves the main looper's clock forward to reach the delayed retry text. StandInServer
 * is started once per class before any screen is built.
 */
package com.selrotec.zxgpcgb.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.selrotec.zxgpcgb.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

import stubs.server.StandInServer;

/** ActivityWebs and TeacherActivity.loadUrl(...): the app's two web pages. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class WebPagesTest {
    private static final String PAGE = "http://app.example/notice/1.html";
    private static final String QQ_GROUP = "https://qm.qq.com/cgi-bin/qm/qr?k=abc123";

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    private static ActivityWebs webs() {
        Intent intent = new Intent().putExtra("Url", PAGE).putExtra("Title", "公告");
        return Robolectric.buildActivity(ActivityWebs.class, intent).setup().get();
    }

    /**
     * Returns the controller rather than the activity so a test can drive pause, stop, restart and
     * resume later. The intent is the first activity that loadUrl starts from the host.
     */
    private static ActivityController<TeacherActivity> teacherScreen() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TeacherActivity.loadUrl(host, PAGE, false, "战队", "我要开户");
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(TeacherActivity.class, intent).setup();
    }

    private static TeacherActivity teacher() {
        return teacherScreen().get();
    }

    /** Lets the shadow web view call the clients as a real one does, then opens the URL as a tapped link. */
    private static void tapLink(WebView web, String url) {
        ShadowWebView shadow = shadowOf(web);
        shadow.performSuccessfulPageLoadClientCallbacks();
        // The return value is ignored: the outcome is judged by what the activity started or
        // showed, and the idle runs anything the client posted to the main thread.
        shadow.getWebViewClient().shouldOverrideUrlLoading(web, url);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Says that QQ is installed: an activity answers the join-group intent. */
    private static void installQq(Context context) {
        // The resolve info answers only an intent equal to this one, so a screen must turn
        // QQ_GROUP into exactly this URI for the package manager to find an activity.
        Intent join = new Intent().setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin"
                + "%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3Dabc123"));
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.tencent.mobileqq";
        info.activityInfo.name = "com.tencent.mobileqq.JumpActivity";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(join, info);
    }

    private static void assertShowsRetryAfterAnError(Activity a, WebView web) {
        // The error must hide the web view at once, and the retry text must appear within eight
        // seconds of looper time. One tap must then swap them back and reload exactly once.
        View retry = a.findViewById(R.id.tv_center_badnet);
        shadowOf(web).getWebViewClient().onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "no host", PAGE);
        assertEquals(View.INVISIBLE, web.getVisibility());
        // idleFor moves the paused main looper's clock forward, so any task the screen posts with
        // a delay of up to eight seconds runs here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertEquals("网络不给力，点击重新加载", ((TextView) retry).getText().toString());
        retry.performClick();
        assertEquals(View.INVISIBLE, retry.getVisibility());
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(1, shadowOf(web).getReloadInvocations());
    }

    @Test
    public void websLoadsTheUrlAndBackWalksTheHistoryFirst() {
        ActivityWebs a = webs();
        WebView web = a.findViewById(R.id.webView);
        // Setup alone loads the Url extra, and the Title extra fills the title bar.
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
        assertEquals("公告", ((TextView) a.findViewById(R.id.title_Activity_Webs)).getText().toString());

        // With two history entries canGoBack reports true, so the first back press steps back
        // inside the page and is consumed. With one entry left, the second press finishes the
        // activity.
        shadowOf(web).pushEntryToHistory(PAGE);
        shadowOf(web).pushEntryToHistory("http://app.example/notice/2.html");
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(a.isFinishing());
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(a.isFinishing());
    }

    @Test
    public void websErrorShowsTheRetryText() {
        ActivityWebs a = webs();
        assertShowsRetryAfterAnError(a, (WebView) a.findViewById(R.id.webView));
    }

    @Test
    public void websTelLinkAsksForThePhonePermissionThenDials() {
        ActivityWebs a = webs();
        WebView web = a.findViewById(R.id.webView);
        tapLink(web, "tel:4008001234");
        // The web view never navigates to the tel link; its last load is still the start page.
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        assertEquals(0, asked.requestCode);
        assertEquals(Manifest.permission.CALL_PHONE, asked.requestedPermissions[0]);
        // Cleared so that the denied case below can show that no dial intent follows.
        shadowOf(a).clearNextStartedActivities();

        a.onRequestPermissionsResult(0, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("如需拨打电话请重新点击拨号按钮", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());

        // Granting after the request dials the number from the earlier tap, so the screen keeps
        // that number from the tap until the permission result.
        a.onRequestPermissionsResult(0, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008001234", dial.getDataString());

        // with the permission already granted, the next tel link dials at once
        shadowOf(a).grantPermissions(Manifest.permission.CALL_PHONE);
        // With the permission already held, the request step is skipped and the new number is
        // dialled straight from the tap.
        tapLink(web, "tel:4008005678");
        dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008005678", dial.getDataString());
    }

    @Test
    public void websWechatLinkCopiesTheIdShowsTheDialogAndCloses() {
        ActivityWebs a = webs();
        // In one tap the clipboard gets the link text after its prefix, a dialog opens and the
        // activity finishes.
        tapLink((WebView) a.findViewById(R.id.webView), "wechatcaijing_kefu");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("caijing_kefu", clip.getText().toString());
        assertTrue(a.isFinishing());
    }

    @Test
    public void websQqGroupLinkJoinsTheGroupAndReloadsTheStartPage() {
        ActivityWebs a = webs();
        installQq(a);
        WebView web = a.findViewById(R.id.webView);
        tapLink(web, QQ_GROUP);
        // The group link is not left as the web view's last load, and the join intent goes to the
        // activity that installQq registered.
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
        Intent join = shadowOf(a).getNextStartedActivity();
        assertTrue(join.getDataString(), join.getDataString().startsWith("mqqopensdkapi://bizAgent/qm/qr?url="));
        assertTrue(join.getDataString().endsWith("%26k%3Dabc123"));
    }

    @Test
    public void teacherLoadUrlShowsThePageTitleAndAccountButton() {
        ArticleScreensTest.settle();
        ActivityController<TeacherActivity> screen = teacherScreen();
        TeacherActivity a = screen.get();
        // These fields of the activity are read directly, so they must stay visible to this
        // package.
        assertEquals(PAGE, shadowOf(a.webView).getLastLoadedUrl());
        assertEquals("战队", a.zhandui_activity_title.getText().toString());
        assertEquals("我要开户", a.button_login_zhandui.getText().toString());

        // The account button opens ActivityWebs with a fixed account URL and title, not with
        // anything passed to loadUrl.
        a.button_login_zhandui.performClick();
        Intent account = shadowOf(a).getNextStartedActivity();
        assertEquals(ActivityWebs.class.getName(), account.getComponent().getClassName());
        assertEquals("http://app.example/Mobile/app/StockAccount?appid=YOUR_APP_ID", account.getStringExtra("Url"));
        assertEquals("开户送好礼", account.getStringExtra("Title"));

        // back from the account page, the paused page runs again
        screen.pause().stop().restart().resume();
        // A full pause-to-resume cycle must pass onResume on to the web view.
        assertTrue(shadowOf(a.webView).wasOnResumeCalled());
    }

    @Test
    public void teacherQqGroupLinkJoinsAndBackWalksTheHistoryThenCloses() {
        TeacherActivity a = teacher();
        installQq(a);
        WebView web = a.webView;
        // The same outcome is expected when the link is handed to loadUrl instead of being passed
        // to the client directly.
        shadowOf(web).performSuccessfulPageLoadClientCallbacks();
        web.loadUrl(QQ_GROUP);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
        assertTrue(shadowOf(a).getNextStartedActivity().getDataString().endsWith("%26k%3Dabc123"));

        shadowOf(web).pushEntryToHistory(PAGE);
        shadowOf(web).pushEntryToHistory("http://app.example/notice/2.html");
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(a.isFinishing());
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Before it finishes, the teacher screen loads about:blank into its web view.
        assertEquals("about:blank", shadowOf(web).getLastLoadedUrl());
        assertTrue(a.isFinishing());
    }

    @Test
    public void teacherErrorShowsTheRetryText() {
        TeacherActivity a = teacher();
        assertShowsRetryAfterAnError(a, a.webView);
    }
}
