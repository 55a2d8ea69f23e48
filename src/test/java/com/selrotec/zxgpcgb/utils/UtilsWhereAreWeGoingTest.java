/*
 * Checks how tryToDo routes a string. Empty values, keywords, web links, long keys and short codes
 * each lead to a different started screen, a clipboard copy or a dialog. setUp stores the links
 * and the code that the routing reads from preferences. The go helper reads the next started
 * intent from the Robolectric shadow, which is null when nothing was started.
 */
package com.selrotec.zxgpcgb.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.selrotec.zxgpcgb.activity.ActivityRegisterAccount;
import com.selrotec.zxgpcgb.activity.ActivityWebs;
import com.selrotec.zxgpcgb.activity.Gu.ReviewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** URL dispatch of tryToDo, UtilsRandomSelect and the WeChat dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class UtilsWhereAreWeGoingTest {
    /**
     * Stored as StockLink in setUp. It is expected back as the Url of the web screen for empty
     * input and for account.
     */
    private static final String LINK = "http://stock.example/open";
    private AppCompatActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SharedPreferencesUtils.setParam(activity, "StockLink", LINK);
        SharedPreferencesUtils.setParam(activity, "LiveUrl", "http://live.example/room");
        SharedPreferencesUtils.setParam(activity, "WeChat", "kefu_wx");
    }

    private Intent go(String url, String title) {
        UtilsWhereAreWeGoing.tryToDo(activity, url, title);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertWeb(Intent intent, String url, String title) {
        assertEquals(ActivityWebs.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("Url"));
        assertEquals(title, intent.getStringExtra("Title"));
    }

    private String clipboard() {
        // Reads the primary clip as text. getText is null when nothing was copied, so call this
        // only after an action that copies.
        return ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString();
    }

    @Test
    public void emptyOrNullOpensTheStockLink() {
        // The four-letter text null counts as empty too. Every case opens the stock link under a
        // fixed title, whatever title was passed.
        for (String url : new String[]{"", "null", null}) {
            assertWeb(go(url, "标题"), LINK, "牛股来了");
        }
    }

    @Test
    public void keywordsStartTheirScreens() {
        assertEquals(ReviewActivity.class.getName(), go("review", "").getComponent().getClassName());
        Intent register = go("register", "");
        assertEquals(ActivityRegisterAccount.class.getName(), register.getComponent().getClassName());
        assertEquals("WhereGoing", register.getStringExtra("origin"));
        // account: 再次分派保存的开户链接和广告标题
        SharedPreferencesUtils.setParam(activity, "ADPicTitle", "开户有礼");
        assertWeb(go("account", ""), LINK, "开户有礼");
        assertWeb(go("live", ""), "http://live.example/room", "直播课堂");
    }

    @Test
    public void httpLinksKeepShortTitlesOnly() {
        // A five-character title is kept and a six-character one is replaced by a default, so the
        // limit is five characters.
        assertWeb(go("http://a.example/x", "五个字标题"), "http://a.example/x", "五个字标题");
        assertWeb(go("https://a.example/y", "六个字的标题"), "https://a.example/y", "今日牛股");
    }

    @Test
    public void longKeysJoinTheQQGroupWhenQQIsInstalled() {
        // A 26-letter key is taken as a group key. While no installed app resolves the join URI,
        // nothing is started.
        String key = "abcdefghijklmnopqrstuvwxyz";
        assertNull(go(key, ""));
        // Robolectric resolves no intents by default, so a resolve entry is registered for this
        // exact URI, with the key inside the URL-encoded link. The started intent must carry the
        // same data.
        Intent qq = new Intent().setData(Uri.parse(
                "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.tencent.mobileqq";
        info.activityInfo.name = "com.tencent.mobileqq.JumpActivity";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(qq, info);
        assertEquals(qq.getData(), go(key, "").getData());
    }

    @Test
    public void weChatCodesAreCopiedAndTheDialogOpensWeChat() {
        // A short code with an underscore is copied as is and starts nothing. wechat instead
        // copies the value stored under WeChat in setUp.
        assertNull(go("kxt_8888", ""));
        assertEquals("kxt_8888", clipboard());
        assertNull(go("wechat", ""));
        assertEquals("kefu_wx", clipboard());

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().contains("微信"));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // AlertDialog delivers button clicks through a handler message, so the main looper is
        // idled before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent weChat = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mm/.ui.LauncherUI", weChat.getComponent().flattenToShortString());
        assertEquals(Intent.ACTION_MAIN, weChat.getAction());
    }

    @Test
    public void randomSelectOpensAnEntryOfAShortList() {
        List<String> urls = Arrays.asList("http://a.example/0", "http://a.example/1", "http://a.example/2");
        Set<String> seen = new HashSet<>();
        // Forty draws from three entries make missing any one very unlikely, about 3·(2/3)^40.
        // Each started screen must pair a URL with the title at the same index.
        for (int i = 0; i < 40; i++) {
            UtilsRandomSelect.startString(activity, urls, Arrays.asList("零", "一", "二"));
            Intent web = shadowOf(activity).getNextStartedActivity();
            String url = web.getStringExtra("Url");
            assertEquals(urls.indexOf(url), Arrays.asList("零", "一", "二").indexOf(web.getStringExtra("Title")));
            seen.add(url);
        }
        assertEquals(3, seen.size());
    }

    @Test
    public void randomSelectReachesTheFirstEntryOfALongListAndSkipsAnEmptyOne() {
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < 11; i++) {
            urls.add("http://a.example/" + i);
        }
        Set<String> seen = new HashSet<>();
        // With 11 entries, 200 draws miss the first one with odds near (10/11)^200, so seeing it
        // shows index 0 can be drawn. An empty list must start nothing.
        for (int i = 0; i < 200; i++) {
            UtilsRandomSelect.startString(activity, urls, urls);
            seen.add(shadowOf(activity).getNextStartedActivity().getStringExtra("Url"));
        }
        assertTrue(seen.contains(urls.get(0)));
        UtilsRandomSelect.startString(activity, new ArrayList<String>(), new ArrayList<String>());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
