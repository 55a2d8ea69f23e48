/*
 * Drives the sign-up and sign-in screens through their real buttons against the server that
 * StandInServer.start() runs. The mine page opens login, login opens register, a random mobile
 * number is registered with the SMS code the server recorded, and logging in then fills
 * SharedPreferences and switches the mine page to its signed-in view. Server answers arrive off
 * the main thread, so most results are awaited as toasts through idleUntil. A second test checks
 * that an empty or short mobile number is refused with a toast at once, without any looper idling.
 */
package com.selrotec.zxgpcgb.activity;

import static com.selrotec.zxgpcgb.StartAppTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selrotec.zxgpcgb.R;
import com.selrotec.zxgpcgb.fragment.FragmentMine;
import com.selrotec.zxgpcgb.retrofit.interfaces.InterfacesRetrofit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Random;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import stubs.server.StandInServer;

/** 注册、登录两个页面，经由“我的”页面打开，登录后“我的”页面收到 EventBusLoginAccount。 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AccountScreensTest {
    /**
     * Kept so the test can read the SMS code the server recorded for a mobile number.
     */
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once before the class's tests, so register and login requests are answered.
        server = StandInServer.start();
    }

    /**
     * Replaces the field's whole text; passing an empty string is how a field is cleared.
     */
    private static void type(AppCompatActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Waits for the newest toast to equal expected, then asserts, so a timeout fails while showing
     * the toast that actually appeared.
     */
    private static void toast(String expected) {
        idleUntil(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
    }

    /**
     * One long flow, because each step needs what the last one left: the started intents, the
     * registered number and the stored login.
     */
    @Test
    public void registerThenLoginFillsPreferencesAndTheMinePage() {
        // “我的”页面，如 ActivityBottomTabView 一样以 Context 构造
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup(), since it must be in place when the activity creates its
        // views.
        host.get().setTheme(R.style.AppTheme);
        host.setup();
        FragmentMine mine = new FragmentMine(host.get());
        // commitNow runs the transaction at once, so mine.getView() is already non-null on the
        // next line.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        View page = mine.getView();
        // Before any login the signed-out view is visible.
        assertEquals(View.VISIBLE, page.findViewById(R.id.login_view_no).getVisibility());

        page.findViewById(R.id.login_fragment_mine).performClick();
        // getNextStartedActivity removes the intent from the shadow's queue, so each started
        // activity is read once; building the next screen from that intent keeps its extras.
        Intent toLogin = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(ActivityLoginAccount.class.getName(), toLogin.getComponent().getClassName());
        ActivityLoginAccount login = Robolectric.buildActivity(ActivityLoginAccount.class, toLogin).setup().get();

        login.findViewById(R.id.activity_login_register).performClick();
        Intent toRegister = shadowOf(login).getNextStartedActivity();
        // The register screen is told through the origin extra which screen opened it.
        assertEquals("ActivityLoginAccount", toRegister.getStringExtra("origin"));
        ActivityRegisterAccount register = Robolectric.buildActivity(ActivityRegisterAccount.class, toRegister).setup().get();

        // An 11-digit number: 139 plus eight random digits, zero-padded, so each run is unlikely
        // to reuse a number registered before.
        String mobile = "139" + String.format("%08d", new Random().nextInt(100000000));
        type(register, R.id.activity_register_mobile, mobile);
        // Only the mobile is filled at this point; the toast confirms that a code was sent.
        register.findViewById(R.id.activity_register_getCode).performClick();
        toast("验证码已发送");
        // lastSmsCode gives the code the server issued for this number, so the test never has to
        // guess it.
        String code = server.lastSmsCode(mobile);
        assertNotNull(code);
        type(register, R.id.activity_register_password, "secret1");
        // 错误的验证码由服务器拒绝，消息原样显示
        type(register, R.id.activity_register_code, code.equals("000000") ? "111111" : "000000");
        // The code typed above always differs from the real one: 000000, or 111111 when 000000
        // happens to be the real code.
        register.findViewById(R.id.activity_register_submit).performClick();
        toast("验证码错误");
        // A refused registration leaves the screen open for another try.
        assertFalse(register.isFinishing());
        type(register, R.id.activity_register_code, code);
        register.findViewById(R.id.activity_register_submit).performClick();
        toast("注册成功，请登录");
        // A successful registration finishes the register screen.
        assertTrue(register.isFinishing());

        // The same preferences file the app writes its login results to.
        SharedPreferences sp = login.getSharedPreferences("sp_ifuture.sp", Context.MODE_PRIVATE);
        type(login, R.id.activity_login_mobile, mobile);
        // 空密码不发请求，错误密码由服务器拒绝
        type(login, R.id.activity_login_password, "");
        // With an empty password the toast is set synchronously, so it is read without idling.
        login.findViewById(R.id.activity_login_submit).performClick();
        assertEquals("请填写您的密码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.activity_login_password, "wrong12");
        login.findViewById(R.id.activity_login_submit).performClick();
        toast("手机号或密码错误");
        assertFalse(login.isFinishing());
        // A refused login leaves UserID unset, seen here through the empty default.
        assertEquals("", sp.getString("UserID", ""));

        // 手机号和密码放在请求体中，不进 URL
        okhttp3.HttpUrl url = new Retrofit.Builder().baseUrl("https://api.app-service.example").addConverterFactory(GsonConverterFactory.create())
                .build().create(InterfacesRetrofit.class).getLoginCall(mobile, "secret1", "", "", "", "").request().url();
        // Retrofit builds the login request from the real interface without sending it;
        // request().url() shows that neither mobile nor password is a query parameter.
        assertNull(url.queryParameter("password"));
        assertNull(url.queryParameter("mobile"));
        type(login, R.id.activity_login_password, "secret1");
        login.findViewById(R.id.activity_login_submit).performClick();
        // Success is detected by the login screen finishing, which happens only after the answer
        // is handled.
        idleUntil(login::isFinishing);
        assertTrue(login.isFinishing());
        // ACCOUNT and Mobile both hold the typed number, while UserID, Token and RefrenshToken
        // come from the server and are checked only as non-empty.
        assertEquals(mobile, sp.getString("ACCOUNT", ""));
        assertEquals(mobile, sp.getString("Mobile", ""));
        assertFalse(sp.getString("UserID", "").isEmpty());
        assertFalse(sp.getString("Token", "").isEmpty());
        assertFalse(sp.getString("RefrenshToken", "").isEmpty());
        // The avatar address and the level come back from the server for this number and are
        // stored as received.
        assertEquals("http://img.example/avatar/" + mobile + ".png", sp.getString("Avatar", ""));
        assertEquals("NORMAL", sp.getString("Level", ""));

        // 事件到达“我的”页面：切到已登录视图，显示昵称和等级
        assertEquals(View.GONE, page.findViewById(R.id.login_view_no).getVisibility());
        // The mine page has switched to its signed-in view by the time the login screen has
        // finished.
        assertEquals(View.VISIBLE, page.findViewById(R.id.login_view_yes).getVisibility());
        // substring(7) of the 11-digit number keeps its last four digits, so 13912345678 shows as
        // the name prefix plus 5678; level NORMAL is shown as its member label.
        assertEquals("用户" + mobile.substring(7), ((TextView) page.findViewById(R.id.userName_fragment_mine)).getText().toString());
        assertEquals("普通会员", ((TextView) page.findViewById(R.id.userLV_fragment_mine)).getText().toString());
        host.pause().stop().destroy(); // 注销 EventBus，不留给别的测试
    }

    @Test
    public void loginRefusesAnEmptyOrShortMobileWithoutARequest() {
        ActivityLoginAccount login = Robolectric.buildActivity(ActivityLoginAccount.class).setup().get();
        type(login, R.id.activity_login_password, "secret1");
        // The empty mobile is reported even though a password is filled in.
        login.findViewById(R.id.activity_login_submit).performClick();
        assertEquals("请填写您的手机号码", ShadowToast.getTextOfLatestToast());
        // Seven digits is too short, and the toast differs from the empty case, so the two checks
        // are told apart.
        type(login, R.id.activity_login_mobile, "1390000");
        login.findViewById(R.id.activity_login_submit).performClick();
        assertEquals("请正确输入您的手机号码", ShadowToast.getTextOfLatestToast());
        // Neither refusal finishes the login screen.
        assertFalse(login.isFinishing());
    }
}
