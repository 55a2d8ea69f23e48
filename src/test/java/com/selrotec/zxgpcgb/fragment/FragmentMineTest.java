/*
 * Robolectric tests for the mine tab of ActivityBottomTabView. A StandInServer is started once for
 * the class and shared by every test. Tests that need a user call logIn first: it registers a new
 * mobile number through the Retrofit API and submits the login screen, so the preferences hold a
 * token before the main screen is built. Checks then wait with idleUntil, because the page's
 * answers arrive asynchronously. Tests steer the server with failPath and expireToken, and the
 * test that sets failures clears them again in a finally block.
 */
package com.selrotec.zxgpcgb.fragment;

import static com.selrotec.zxgpcgb.StartAppTest.idleUntil;
import static com.selrotec.zxgpcgb.activity.ActivityBottomTabViewTest.assertLoginAsked;
import static com.selrotec.zxgpcgb.activity.ActivityBottomTabViewTest.assertWebPage;
import static com.selrotec.zxgpcgb.activity.ActivityBottomTabViewTest.prefs;
import static com.selrotec.zxgpcgb.activity.ActivityBottomTabViewTest.shownPage;
import static com.selrotec.zxgpcgb.activity.ActivityBottomTabViewTest.startMain;
import static com.selrotec.zxgpcgb.activity.ActivityBottomTabViewTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selrotec.zxgpcgb.R;
import com.selrotec.zxgpcgb.activity.ActivityBottomTabView;
import com.selrotec.zxgpcgb.activity.ActivityLoginAccount;
import com.selrotec.zxgpcgb.activity.ActivityRegisterAccount;
import com.selrotec.zxgpcgb.activity.EventBusLoginAccount;
import com.selrotec.zxgpcgb.retrofit.interfaces.InterfacesRetrofit;
import com.selrotec.zxgpcgb.retrofit.interfaces.RetrofitTool;

import org.greenrobot.eventbus.EventBus;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Random;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import stubs.server.StandInServer;

/** The mine tab: logged out and in, user info, token refresh, invalid user, logout, bottom notice, login event. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class FragmentMineTest {
    /**
     * Static so that logIn, which is static, can read SMS codes from it, and so that failures set
     * through it last until they are cleared.
     */
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start();
    }

    /** Registers a new user at the stand-in and logs in on the login screen; returns the mobile. */
    private static String logIn() throws Exception {
        // Builds "139" followed by eight zero-padded random digits, so a draw of 4521 gives
        // 13900004521. A new number is likely on every call, so each test registers its own user.
        String mobile = String.format("139%08d", new Random().nextInt(100000000));
        InterfacesRetrofit api = RetrofitTool.getInstance();
        // Asks the server to send a registration code to the mobile; the server keeps the code,
        // and lastSmsCode on the next line reads it back.
        assertTrue(api.getRegisterActivityCodeCall(mobile, "", "", "", "YOUR_APP_ID").execute().body().isSuccess());
        String account = "{\"mobile\":\"" + mobile + "\",\"password\":\"secret1\",\"smsCode\":\"" + server.lastSmsCode(mobile) + "\"}";
        // The registration answer is not checked here; if registration did not take, the login
        // below never finishes and the assertion after the wait fails.
        api.postRegisterCall(RequestBody.create(MediaType.parse("application/json"), account)).execute();
        final ActivityLoginAccount login = Robolectric.buildActivity(ActivityLoginAccount.class).setup().get();
        ((EditText) login.findViewById(R.id.activity_login_mobile)).setText(mobile);
        ((EditText) login.findViewById(R.id.activity_login_password)).setText("secret1");
        login.findViewById(R.id.activity_login_submit).performClick();
        // The login activity finishes itself once the login answer is handled; the assertion on
        // the next line fails the test if the wait ended for any other reason.
        idleUntil(login::isFinishing);
        assertTrue(login.isFinishing());
        return mobile;
    }

    /** The mine tab's view, opened on the main screen. */
    private static View mine(ActivityBottomTabView activity) {
        // Clicking tab 4 and then idling lets the tab switch run, so shownPage gives the fragment
        // whose view is returned.
        tab(activity, 4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shownPage(activity).getView();
    }

    /**
     * Both views are checked, so a page showing both views, or neither, counts as neither logged
     * in nor logged out.
     */
    private static boolean loggedIn(View page) {
        return page.findViewById(R.id.login_view_yes).getVisibility() == View.VISIBLE
                && page.findViewById(R.id.login_view_no).getVisibility() == View.GONE;
    }

    private static boolean loggedOut(View page) {
        return page.findViewById(R.id.login_view_no).getVisibility() == View.VISIBLE
                && page.findViewById(R.id.login_view_yes).getVisibility() == View.GONE;
    }

    /** ButterKnife takes one click a frame: let the frame pass. */
    private static void click(View page, int id) {
        page.findViewById(id).performClick();
        // Runs whatever the click posted, such as starting an activity or showing a dialog, before
        // the caller checks for it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void loggedOutShowsLoginAndRegister() {
        // No logIn here, so the preferences hold no user and the page starts in its logged-out
        // state.
        ActivityBottomTabView activity = Robolectric.buildActivity(ActivityBottomTabView.class).setup().get();
        View page = mine(activity);
        assertTrue(loggedOut(page));
        // two bound cards that nothing handles: not shown
        assertEquals(View.GONE, page.findViewById(R.id.fragment_mine_register).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.fragment_mine_register2).getVisibility());
        click(page, R.id.login_fragment_mine);
        // The second argument is the login extra that assertLoginAsked expects. The login link
        // sends "", while the newStudent card below sends "login".
        assertLoginAsked(activity, "");
        click(page, R.id.register_fragment_mine);
        Intent register = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityRegisterAccount.class.getName(), register.getComponent().getClassName());
        assertEquals("FragmentMine", register.getStringExtra("origin"));
        click(page, R.id.fragment_mine_newStudent);
        assertLoginAsked(activity, "login");
    }

    @Test
    public void userInfoShowsTheUserWithEachLevelName() throws Exception {
        String mobile = logIn();
        ActivityController<ActivityBottomTabView> controller = Robolectric.buildActivity(ActivityBottomTabView.class).setup();
        final View page = mine(controller.get());
        // The logged-in view appears only after the user info answer arrives, so the test waits
        // for it instead of asserting at once.
        idleUntil(() -> loggedIn(page));
        // The default name is "用户" followed by the mobile from index 7 on, its last four digits:
        // 13900004521 gives 用户4521.
        assertEquals("用户" + mobile.substring(7), text(page, R.id.userName_fragment_mine));
        assertEquals("NORMAL", prefs().getString("JPUSH_TAG", ""));

        String[][] levels = {{"VIP", "VIP会员"}, {"DIAMOND", "钻石会员"}, {"PRIME", "至尊会员"}};
        for (String[] level : levels) {
            // The level label is asserted right after post with no idle in between, so the page
            // must apply each EventBusLoginAccount event during post itself.
            EventBus.getDefault().post(new EventBusLoginAccount("http://img.example/a.png", level[0], "张三"));
            assertEquals(level[1], text(page, R.id.userLV_fragment_mine));
        }
        assertEquals("张三", text(page, R.id.userName_fragment_mine));
        // back on the tab the user info comes again: NORMAL
        controller.pause().resume();
        idleUntil(() -> text(page, R.id.userLV_fragment_mine).equals("普通会员"));
        assertEquals("普通会员", text(page, R.id.userLV_fragment_mine));
        assertEquals("用户" + mobile.substring(7), text(page, R.id.userName_fragment_mine));
    }

    @Test
    public void expiredTokenIsRefreshedAndRetried() throws Exception {
        String mobile = logIn();
        String token = prefs().getString("Token", "");
        // From here the server rejects the stored token. The page must refresh it and retry, which
        // stores a different token; that difference is what the test asserts.
        server.expireToken(token);
        ActivityController<ActivityBottomTabView> controller = Robolectric.buildActivity(ActivityBottomTabView.class).setup();
        final View page = mine(controller.get());
        idleUntil(() -> loggedIn(page));
        assertEquals("用户" + mobile.substring(7), text(page, R.id.userName_fragment_mine));
        final String fresh = prefs().getString("Token", "");
        assertNotEquals(token, fresh);
        // the new token expires too: the new refresh token gets the next one
        server.expireToken(fresh);
        controller.pause().resume();
        // Waits for the stored token to change, which happens only after the second refresh
        // succeeds.
        idleUntil(() -> !prefs().getString("Token", "").equals(fresh));
        assertNotEquals(fresh, prefs().getString("Token", ""));
        assertTrue(loggedIn(page));
    }

    @Test
    public void serverErrorsLeaveThePageAsItWas() throws Exception {
        logIn();
        ActivityController<ActivityBottomTabView> controller = startMain();
        // Index 0 is the user info, index 1 the notice list and index 2 the token refresh; the
        // finally block clears all three.
        String[] paths = {"/api/User/GetUserInfo", "/api/Data/GetNoticeList", "/api/User/RefreshToken"};
        try {
            server.failPath(paths[0], 500);
            server.failPath(paths[1], 500);
            final long answered = System.currentTimeMillis() + 1500; // the user info's error comes meanwhile
            final View page = mine(controller.get());
            // The bottom notice getting a click listener shows that the notice answer was handled.
            // The time condition keeps waiting past the deadline as well, so the user info failure
            // has also been handled before loggedOut is checked.
            idleUntil(() -> page.findViewById(R.id.mine_BottomAD).hasOnClickListeners() && System.currentTimeMillis() > answered);
            // A 500 on the user info leaves the logged-out view in place, even though a token is
            // stored.
            assertTrue(loggedOut(page));
            // Passing 0 clears the failure for this path, so the resume below gets a normal
            // answer.
            server.failPath(paths[0], 0);
            controller.pause().resume();
            idleUntil(() -> loggedIn(page));
            // an expired token whose refresh answers an error
            server.expireToken(prefs().getString("Token", ""));
            server.failPath(paths[2], 500);
            controller.pause().resume();
            // An expired token whose refresh fails shows this toast, and the page keeps the
            // logged-in state it already had.
            idleUntil(() -> "更新用户信息失败，请检查您的网络连接".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("更新用户信息失败，请检查您的网络连接", ShadowToast.getTextOfLatestToast());
            assertTrue(loggedIn(page));
        } finally {
            // The server is static, so a failure left set would break the tests that run after
            // this one.
            for (String path : paths) {
                server.failPath(path, 0);
            }
        }
    }

    @Test
    public void answersComingAfterTheScreenIsGoneAreDropped() throws Exception {
        logIn();
        ActivityController<ActivityBottomTabView> main = startMain();
        mine(main.get());
        // The first activity is destroyed while its requests are still pending. The old page's
        // answers must not disturb the recreated page, which still has to reach the logged-in
        // state and show the notice text.
        main.recreate(); // rotation before the mine page's answers come
        final View page = mine(main.get());
        idleUntil(() -> loggedIn(page) && text(page, R.id.mine_BottomAD).equals("开户即享专属投顾服务"));
        assertTrue(loggedIn(page));
    }

    @Test
    public void invalidUserIsLoggedOutHere() {
        // A user whose token the server does not know. commit writes synchronously, so the page
        // built on the next line reads these values.
        prefs().edit().putString("UserID", "1").putString("Token", "unknown").putString("Avatar", "http://img.example/a.png")
                .putString("Level", "VIP").putString("NickName", "张三").commit();
        final View page = mine(Robolectric.buildActivity(ActivityBottomTabView.class).setup().get());
        // Clearing Avatar is taken as the sign that the page has logged out the invalid user.
        idleUntil(() -> prefs().getString("Avatar", "").isEmpty());
        assertTrue(loggedOut(page));
        // getString returns the "x" default only for a missing key, so "" proves that both keys
        // are still stored, each as an empty string.
        assertEquals("", prefs().getString("Level", "x") + prefs().getString("NickName", "x"));
        assertEquals("尊敬得会员您好，您的账号存在问题，请联系您得专属顾问，或重新申请账号登陆。", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutDialogAsksThenClearsTheUser() throws Exception {
        logIn();
        final View page = mine(Robolectric.buildActivity(ActivityBottomTabView.class).setup().get());
        idleUntil(() -> loggedIn(page));
        // Tapping the avatar of a logged-in user opens the logout confirmation dialog.
        click(page, R.id.userPic_fragment_mine);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button dismisses the dialog without logging out; the check below confirms
        // that the user stays.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(loggedIn(page));

        click(page, R.id.userPic_fragment_mine);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(loggedOut(page));
        assertEquals("您已退出账号", ShadowToast.getTextOfLatestToast());
        // The same "x" defaults prove that ACCOUNT, UserID and Avatar are stored as empty strings,
        // not removed.
        assertEquals("", prefs().getString("ACCOUNT", "x") + prefs().getString("UserID", "x") + prefs().getString("Avatar", "x"));
        assertEquals("GUEST", prefs().getString("JPUSH_TAG", ""));
    }

    @Test
    public void bottomNoticeOpensItsLink() {
        // Waits, before any activity is built, for StockLink to be stored; the web page opened at
        // the end is compared against this same stored value.
        idleUntil(() -> !prefs().getString("StockLink", "").isEmpty());
        ActivityBottomTabView activity = Robolectric.buildActivity(ActivityBottomTabView.class).setup().get();
        final View page = mine(activity);
        idleUntil(() -> text(page, R.id.mine_BottomAD).equals("开户即享专属投顾服务"));
        assertEquals("开户即享专属投顾服务", text(page, R.id.mine_BottomAD));
        click(page, R.id.mine_BottomAD); // actionUrlNative "account"
        assertWebPage(activity, prefs().getString("StockLink", ""));
    }
}
