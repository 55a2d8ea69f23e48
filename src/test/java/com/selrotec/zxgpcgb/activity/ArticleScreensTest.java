/*
 * Starts the article screens the way the app does, building each activity with the extras it
 * expects, against a local server started once per class. It checks text views, the HTML given to
 * web views, and the intents that buttons start. settle() waits for the settings the application
 * stores in sp_ifuture.sp at start-up, because screens read links and button switches from them.
 * Tests flip those switches with commit() before building a screen. html() reads the HTML from the
 * system web view inside the Tencent web view, and click() returns the next started intent or
 * null.
 */
package com.selrotec.zxgpcgb.activity;

import static com.selrotec.zxgpcgb.StartAppTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selrotec.zxgpcgb.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import stubs.server.StandInServer;

/** ActivityNeiCanData, ActivityAskAQuestion, ActivityLevelUpClick, ActivityNewsContent. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ArticleScreensTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    /**
     * Tests read expected URLs from this preferences file and write switches into it that screens
     * built afterwards read.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("sp_ifuture.sp", Context.MODE_PRIVATE);
    }

    /** Waits for the server settings that CustomApplication stores at the start (StockLink, ADPicTitle, ...). */
    static void settle() {
        // Waits until both keys exist, taken as the sign that the start-up settings have been
        // written.
        idleUntil(() -> prefs().contains("StockLink") && prefs().contains("ADPicTitle"));
        assertTrue(prefs().contains("StockLink") && prefs().contains("ADPicTitle"));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The HTML an X5 web view was given: it runs on the system web view that it holds. */
    private static String html(Activity a, int id) {
        // getView() gives the wrapped system web view, whose Robolectric shadow records the
        // loadDataWithBaseURL call.
        View x5 = ((com.tencent.smtt.sdk.WebView) a.findViewById(id)).getView();
        ShadowWebView.LoadDataWithBaseURL d = shadowOf((android.webkit.WebView) x5).getLastLoadDataWithBaseURL();
        // Null until the screen has loaded its HTML, so tests poll on this value.
        return d == null ? null : d.data;
    }

    private static Intent click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Null when the click started nothing. The shadow's queue is consumed, so each started
        // intent is returned only once.
        return shadowOf(a).getNextStartedActivity();
    }

    private static ActivityNeiCanData neiCan(String docId) {
        // docID selects which document the screen requests.
        Intent intent = new Intent().putExtra("docID", docId);
        return Robolectric.buildActivity(ActivityNeiCanData.class, intent).setup().get();
    }

    @Test
    public void neiCanShowsTheDocumentAndOpensAskAccountAndTeacher() {
        // Settling first matters because the account button's expected URL comes from the stored
        // StockLink.
        settle();
        final ActivityNeiCanData a = neiCan("501");
        idleUntil(() -> html(a, R.id.activity_neican_webview) != null);
        assertEquals("陈明远", text(a, R.id.activity_neican_name));
        assertEquals("2019-09-17 09:20", text(a, R.id.activity_neican_date));
        assertTrue(html(a, R.id.activity_neican_webview).contains("白银回踩支撑"));
        // This document has a picture, so the image view is visible.
        assertEquals(View.VISIBLE, a.findViewById(R.id.activity_neican_image).getVisibility());

        Intent ask = click(a, R.id.activity_neican_kefu);
        assertEquals(ActivityAskAQuestion.class.getName(), ask.getComponent().getClassName());
        assertEquals("A", ask.getStringExtra("ask"));

        // The account button shows because ShowAcctAndroid has not been set to false in this test.
        assertEquals(View.VISIBLE, a.findViewById(R.id.activity_neican_openAccount).getVisibility());
        Intent account = click(a, R.id.activity_neican_openAccount);
        assertEquals(ActivityWebs.class.getName(), account.getComponent().getClassName());
        assertEquals(prefs().getString("StockLink", ""), account.getStringExtra("Url"));

        Intent teacher = click(a, R.id.activity_neican_teacherData);
        assertEquals(ActivityTeamTeacher.class.getName(), teacher.getComponent().getClassName());
        // The teacher button passes the document's instructor id as insID.
        assertEquals("11", teacher.getStringExtra("insID"));
    }

    @Test
    public void neiCanWithoutPictureOrAccountSwitchHidesThem() {
        settle();
        // commit() writes synchronously, so the screen built next already reads false.
        prefs().edit().putString("ShowAcctAndroid", "false").commit();
        final ActivityNeiCanData a = neiCan("502");
        idleUntil(() -> html(a, R.id.activity_neican_webview) != null);
        assertEquals("林晓薇", text(a, R.id.activity_neican_name));
        assertEquals(View.GONE, a.findViewById(R.id.activity_neican_image).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.activity_neican_openAccount).getVisibility());
    }

    @Test
    public void neiCanOutlivesAnErrorAnswerAndALeftScreen() throws Exception {
        // the server answers 500 with no body
        StandInServer server = StandInServer.start();
        // The reference request answers 500 until the finally block passes 0 for the same path.
        server.failPath("/api/Data/GetReference", 500);
        try {
            neiCan("501");
            // Runs the looper for two seconds of wall-clock time so the error answer is delivered.
            // The test only needs the screen to survive it without an exception.
            long end = System.currentTimeMillis() + 2000;
            idleUntil(() -> System.currentTimeMillis() > end);
        } finally {
            // Done in finally so later requests to this path work again even if the screen throws.
            server.failPath("/api/Data/GetReference", 0);
        }
        // the user leaves before the answer arrives, then opens the document again
        Robolectric.buildActivity(ActivityNeiCanData.class, new Intent().putExtra("docID", "501")).create().destroy();
        // A fresh screen for the same document must still load normally afterwards.
        final ActivityNeiCanData a = neiCan("501");
        idleUntil(() -> html(a, R.id.activity_neican_webview) != null);
        assertEquals("陈明远", text(a, R.id.activity_neican_name));
    }

    @Test
    public void neiCanLikeNeedsALogin() {
        ActivityNeiCanData a = neiCan("501");
        // Without ACCOUNT, the like button toasts and starts the login screen.
        Intent login = click(a, R.id.activity_neican_dianzan);
        assertEquals("您需要先登录才能给老师点赞哦~", ShadowToast.getTextOfLatestToast());
        assertEquals(ActivityLoginAccount.class.getName(), login.getComponent().getClassName());

        prefs().edit().putString("ACCOUNT", "13800138000").commit();
        // Once ACCOUNT holds any value, a click starts nothing, so click() returns null, and the
        // toast thanks the user.
        assertNull(click(a, R.id.activity_neican_dianzan));
        assertEquals("感谢您的支持~", ShadowToast.getTextOfLatestToast());
    }

    private static String submit(Activity a, String name, String phone, String qq) {
        ((TextView) a.findViewById(R.id.activity_ask_question_name)).setText(name);
        ((TextView) a.findViewById(R.id.activity_ask_question_phone)).setText(phone);
        ((TextView) a.findViewById(R.id.activity_ask_question_qq)).setText(qq);
        ((TextView) a.findViewById(R.id.activity_ask_question_question)).setText("白银还能持有吗？");
        // Clears the last toast so the wait below cannot end on a message from an earlier submit.
        ShadowToast.reset();
        a.findViewById(R.id.activity_ask_question_submit).performClick();
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // Returns the first toast shown after the click, whether it comes from the screen's own
        // check or from the server's answer.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void askRefusesAnIncompleteForm() {
        // ActivityTeamTeacher's message button opens the board as "B"
        Intent intent = new Intent().putExtra("ask", "B");
        ActivityAskAQuestion a = Robolectric.buildActivity(ActivityAskAQuestion.class, intent).setup().get();
        assertEquals("留言板", text(a, R.id.title));
        assertEquals("提交留言", text(a, R.id.activity_ask_question_submit));
        // Each call leaves one field wrong, in the order name, empty phone, phone format, then QQ.
        // The ten-digit 1380013800 is refused as malformed.
        assertEquals("请填写您的姓名", submit(a, "", "13800138000", "123456"));
        assertEquals("请填写您的手机号码", submit(a, "王先生", "", "123456"));
        assertEquals("请正确输入您的手机号码", submit(a, "王先生", "1380013800", "123456"));
        assertEquals("请填写您的QQ号码", submit(a, "王先生", "13800138000", ""));
    }

    @Test
    public void askPostsTheFormAndToastsTheAnswer() {
        Intent intent = new Intent().putExtra("ask", "A");
        ActivityAskAQuestion a = Robolectric.buildActivity(ActivityAskAQuestion.class, intent).setup().get();
        // With a complete form, the server's answer decides the toast.
        assertEquals("您得留言提交成功", submit(a, "王先生", "13800138000", "123456"));
        // eleven characters pass the screen's check, the server refuses them
        assertEquals("您得留言提交失败", submit(a, "王先生", "1380013800x", "123456"));
    }

    @Test
    public void levelUpArticleShowsTitleAndSizedPicturesAndTheChatButton() {
        settle();
        final ActivityLevelUp list = Robolectric.buildActivity(ActivityLevelUp.class).setup().get();
        final ListView rows = list.findViewById(R.id.activity_LevelUp_left_listView);
        idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 1);
        // Clicks position 1, the second row, so the article intent carries exactly the extras the
        // list screen sends.
        rows.performItemClick(null, 1, 1);
        Intent intent = shadowOf(list).getNextStartedActivity();

        final ActivityLevelUpClick a = Robolectric.buildActivity(ActivityLevelUpClick.class, intent).setup().get();
        idleUntil(() -> html(a, R.id.activity_LevelUp_Click_WebView) != null);
        assertEquals("第二课：K线的基本形态", text(a, R.id.activity_LevelUp_Click_title));
        String html = html(a, R.id.activity_LevelUp_Click_WebView);
        // The HTML given to the web view carries the picture with a 250px height and full width.
        assertTrue(html, html.contains("<img height=\"250px\"; width=\"100%\" src=\"http://img.example/class/202-1.png\">"));

        assertEquals(View.VISIBLE, a.findViewById(R.id.startService).getVisibility());
        Intent chat = click(a, R.id.startService);
        assertEquals(ActivityWebs.class.getName(), chat.getComponent().getClassName());
        // The chat button opens the stored OnlineChatUrl titled 联系客服.
        assertEquals(prefs().getString("OnlineChatUrl", ""), chat.getStringExtra("Url"));
        assertEquals("联系客服", chat.getStringExtra("Title"));

        prefs().edit().putString("ShowOnlineChat", "false").commit();
        // Built with the same intent after ShowOnlineChat is set to false, so only the switch
        // differs.
        ActivityLevelUpClick hidden = Robolectric.buildActivity(ActivityLevelUpClick.class, intent).setup().get();
        assertEquals(View.GONE, hidden.findViewById(R.id.startService).getVisibility());
    }

    @Test
    public void newsContentShowsTheArticle() {
        // newsid selects the article. Its body goes to the web view whose id is
        // item_listView_one_title.
        Intent intent = new Intent().putExtra("newsid", "1001");
        final ActivityNewsContent a = Robolectric.buildActivity(ActivityNewsContent.class, intent).setup().get();
        idleUntil(() -> html(a, R.id.item_listView_one_title) != null);
        assertEquals("市场情绪回暖 成交温和放大", text(a, R.id.activity_title));
        assertEquals("2019-09-17", text(a, R.id.activity_time));
        assertTrue(html(a, R.id.item_listView_one_title).contains("成交温和放大，市场情绪有所回暖"));
    }
}
