/*
 * Robolectric tests for the main tab screen, with the server started once for the class. Shared
 * static helpers lay the window out at phone size, find the one visible tab page, start the screen
 * and wait for its first page, pick bottom-bar children by index, and check the next started
 * intent for the login or web screens; StartAppTest uses layout and shownPage too. Each test first
 * waits through idleUntil for the data it needs in CustomApplication or SharedPreferences. It then
 * clicks real views and checks the page shown, the intent started, the dialog or the toast.
 */
package com.selrotec.zxgpcgb.activity;

import static com.selrotec.zxgpcgb.StartAppTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selrotec.zxgpcgb.CustomApplication;
import com.selrotec.zxgpcgb.R;
import com.selrotec.zxgpcgb.activity.Gu.ChartActivity;
import com.selrotec.zxgpcgb.activity.Gu.ReviewActivity;
import com.selrotec.zxgpcgb.adapter.FQRVAdapter;
import com.selrotec.zxgpcgb.fragment.FragmentHomePage;
import com.selrotec.zxgpcgb.fragment.FragmentMine;
import com.selrotec.zxgpcgb.fragment.InformationFragment;
import com.selrotec.zxgpcgb.fragment.QuotationFragment;
import com.selrotec.zxgpcgb.view.AdDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;

import stubs.server.StandInServer;

/** The main screen: tabs, centre live button, the news and quotes rows, the ad pop-up, network toasts. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActivityBottomTabViewTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once before the class's tests, so start-up requests are answered.
        StandInServer.start();
    }

    /**
     * Tests wait on values the app stores in this file and write UserID to it to act as a
     * logged-in user.
     */
    public static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("sp_ifuture.sp", Context.MODE_PRIVATE);
    }

    /** Lays the window out on a phone-sized screen, so lists and pagers make their rows. */
    public static void layout(Activity activity) {
        // Exact 1080x1920 specs force a full measure and layout without a real display; without
        // them lists and pagers may have no child rows to click or read.
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** The one page the tabs show now. */
    public static Fragment shownPage(ActivityBottomTabView activity) {
        // Keeps fragments in the tab container that are not hidden; the assert fails the test if
        // two show at once, and null comes back while none has been added.
        Fragment shown = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.bottom_tab_content && !f.isHidden()) {
                assertEquals(null, shown);
                shown = f;
            }
        }
        return shown;
    }

    /** The main screen as the launcher starts it: the home page comes once the start's answers are in. */
    public static ActivityController<ActivityBottomTabView> startMain() {
        // idleUntil gives up quietly after its time limit, so callers still check what is shown.
        final ActivityController<ActivityBottomTabView> main = Robolectric.buildActivity(ActivityBottomTabView.class).setup();
        idleUntil(() -> shownPage(main.get()) != null);
        return main;
    }

    /** The bottom bar's children: 首页, 新闻, centre button, 自选, 我的. */
    public static View tab(ActivityBottomTabView activity, int child) {
        // No bounds check: an index past the last child gives null, and the caller's performClick
        // then throws.
        return ((ViewGroup) activity.findViewById(R.id.bottomTabView)).getChildAt(child);
    }

    public static void assertLoginAsked(Activity activity, String login) {
        // Fails with a NullPointerException if nothing was started; otherwise the login extra must
        // equal the given value.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityLoginAccount.class.getName(), intent.getComponent().getClassName());
        assertEquals(login, intent.getStringExtra("login"));
    }

    public static void assertWebPage(Activity activity, String url) {
        // The extra key is Url with a capital U, and its value must match exactly.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityWebs.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("Url"));
    }

    @Test
    public void eachTabShowsItsPage() {
        ActivityBottomTabView activity = startMain().get();
        assertTrue(shownPage(activity) instanceof FragmentHomePage);
        Class<?>[] pages = {InformationFragment.class, QuotationFragment.class, FragmentMine.class, FragmentHomePage.class};
        // pages[i] is expected after clicking child tabs[i]: 1, 3, 4 and back to 0, skipping the
        // centre button at 2.
        int[] tabs = {1, 3, 4, 0};
        for (int i = 0; i < tabs.length; i++) {
            tab(activity, tabs[i]).performClick();
            // Idles so the fragment transaction that switches pages runs before the check.
            shadowOf(Looper.getMainLooper()).idle();
            // assertSame on the class, so a subclass page would fail too.
            assertSame(pages[i], shownPage(activity).getClass());
            assertTrue(tab(activity, tabs[i]).isSelected());
        }
        // After going back to child 0, the last tab clicked before must have been deselected.
        assertFalse(tab(activity, 4).isSelected());
    }

    @Test
    public void recreationShowsTheHomePageAgainWithoutTheAd() {
        ActivityController<ActivityBottomTabView> main = startMain();
        final View page = shownPage(main.get()).getView();
        // Waits until the home list has an adapter and the quote no longer shows the --/--
        // placeholder, so start-up data is in before recreating.
        idleUntil(() -> ((ListView) page.findViewById(R.id.fragment_home_listView)).getAdapter() != null
                && !"--/--".equals(((TextView) page.findViewById(R.id.fragmentHome_marketa_DealPricea)).getText().toString()));
        Dialog ad = ShadowDialog.getLatestDialog(); // a cold start shows the start's ad picture
        assertTrue(ad instanceof AdDialog);
        // rotation: the pages are built anew, not restored by the fragment manager
        main.recreate();
        // Idles so work posted by the recreated activity runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shownPage(main.get()) instanceof FragmentHomePage);
        // Every fragment in the tab container must be the one shown page; fragments elsewhere are
        // ignored, so a leftover restored page would fail here.
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            assertTrue(f == shownPage(main.get()) || f.getId() != R.id.bottom_tab_content);
        }
        // The latest dialog is still the first one, so the recreated screen showed no new ad.
        assertSame(ad, ShadowDialog.getLatestDialog());
    }

    @Test
    public void centreButtonAsksForLoginThenOpensTheLiveRoom() {
        // The live room address arrives with start-up data, so it is awaited before the screen is
        // built.
        idleUntil(() -> !prefs().getString("LiveUrl", "").isEmpty());
        ActivityBottomTabView activity = Robolectric.buildActivity(ActivityBottomTabView.class).setup().get();
        tab(activity, 2).performClick();
        // Without UserID the centre button opens login with login extra "login" and shows a toast.
        assertLoginAsked(activity, "login");
        assertEquals("需要先登陆才可以进入直播间", ShadowToast.getTextOfLatestToast());

        // Any UserID in preferences counts as logged in for this button.
        prefs().edit().putString("UserID", "10001").commit();
        tab(activity, 2).performClick();
        assertWebPage(activity, "http://live.example/");
    }

    @Test
    public void newsRowOpensItsArticle() {
        ActivityBottomTabView activity = Robolectric.buildActivity(ActivityBottomTabView.class).setup().get();
        final CustomApplication app = CustomApplication.getInstance();
        // News rows come from CustomApplication's list, so the test waits for it to fill before
        // opening the tab.
        idleUntil(() -> !app.getmApplicationMineZhongA().isEmpty());
        tab(activity, 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        layout(activity);
        // Relies on the first child of information_viewpager being the RecyclerView of its first
        // page.
        RecyclerView list = (RecyclerView) ((ViewGroup) shownPage(activity).getView().findViewById(R.id.information_viewpager)).getChildAt(0);
        View row = list.getChildAt(0);
        // Row 0 shows item 0's headline, and clicking it opens that item's article link in the web
        // screen.
        assertEquals(app.getmApplicationMineZhongA().get(0).getHeadline(),
                ((TextView) row.findViewById(R.id.minZhongA_Headline)).getText().toString());
        row.performClick();
        assertWebPage(activity, app.getmApplicationMineZhongA().get(0).getArticleLink());
    }

    @Test
    public void quotesRowOpensTheChartBehindLogin() {
        ActivityBottomTabView activity = Robolectric.buildActivity(ActivityBottomTabView.class).setup().get();
        final CustomApplication app = CustomApplication.getInstance();
        // Waits for all four index entries before opening the quotes tab.
        idleUntil(() -> app.getmApplicationIndexData().size() == 4);
        tab(activity, 3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        layout(activity);
        RecyclerView list = (RecyclerView) shownPage(activity).getView().findViewById(R.id.quotation_recyclerView);
        View row = list.getChildAt(0);
        assertEquals("上证指数", ((TextView) row.findViewById(R.id.layoutQuotation_Name)).getText().toString());
        // The close text must equal the stored close value exactly, with no reformatting.
        assertEquals(app.getmApplicationIndexData().get(0).getClose(),
                ((TextView) row.findViewById(R.id.layoutQuotation_Close)).getText().toString());
        row.findViewById(R.id.layoutQuotation_CardView).performClick();
        // Without a login the card asks for one and opens no chart.
        assertLoginAsked(activity, "login");

        prefs().edit().putString("UserID", "10001").commit();
        row.findViewById(R.id.layoutQuotation_CardView).performClick();
        // Once logged in, the chart receives the index code and name as the mCode and mName
        // extras.
        Intent chart = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChartActivity.class.getName(), chart.getComponent().getClassName());
        assertEquals("sh000001", chart.getStringExtra("mCode"));
        assertEquals("上证指数", chart.getStringExtra("mName"));

        // 创业板指 has not opened today: no figures, no click
        View halted = list.getChildAt(2);
        assertEquals("创业板指", ((TextView) halted.findViewById(R.id.layoutQuotation_Name)).getText().toString());
        assertEquals("--/--", ((TextView) halted.findViewById(R.id.layoutQuotation_Close)).getText().toString());
        // The halted row shows the placeholder and its card is disabled, so it takes no click.
        assertFalse(halted.findViewById(R.id.layoutQuotation_CardView).isEnabled());
    }

    @Test
    public void aReusedQuotesRowShowsTheHaltedIndexOwnCode() {
        final CustomApplication app = CustomApplication.getInstance();
        idleUntil(() -> app.getmApplicationIndexData().size() == 4);
        // A plain activity hosts the adapter, so this check does not depend on the tab screen.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        FQRVAdapter adapter = new FQRVAdapter(activity);
        // View type 1 is passed directly, so the adapter's getItemViewType is not consulted.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 1);
        adapter.bindViewHolder(holder, 0); // 上证指数, then the row is reused for 创业板指 (not opened today)
        adapter.bindViewHolder(holder, 2);
        assertEquals("创业板指", ((TextView) holder.itemView.findViewById(R.id.layoutQuotation_Name)).getText().toString());
        // Binding position 2 after position 0 on one holder shows that the halted branch writes
        // its own code instead of leaving index 0's.
        assertEquals(app.getmApplicationIndexData().get(2).getCode(),
                ((TextView) holder.itemView.findViewById(R.id.layoutQuotation_Code)).getText().toString());
    }

    @Test
    public void adDialogShowsTheStoredPictureAndFollowsItsLink() throws Exception {
        // Waits for both the stored picture address and the link the picture leads to.
        idleUntil(() -> !prefs().getString("ADPicCover", "").isEmpty() && !prefs().getString("StockLink", "").isEmpty());
        ActivityBottomTabView activity = startMain().get();
        final Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AdDialog && dialog.isShowing());
        final ImageView image = (ImageView) dialog.findViewById(R.id.adDialog_image);
        // The picture loads asynchronously, so the test waits for a drawable.
        idleUntil(() -> image.getDrawable() != null);
        Bitmap served;
        // Downloads the same address directly and decodes it, to compare with what the dialog
        // shows.
        try (InputStream in = new URL(prefs().getString("ADPicCover", "")).openStream()) {
            served = BitmapFactory.decodeStream(in);
        }
        // Comparing the pixel at (2,2) checks that the drawable came from the served picture.
        assertEquals(served.getPixel(2, 2), ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(2, 2));

        image.performClick(); // ADPicActionUrl "account": the open-account page
        assertWebPage(activity, prefs().getString("StockLink", ""));
        // The view with id cancle closes the dialog, which must then no longer be showing.
        dialog.findViewById(R.id.cancle).performClick();
        assertFalse(dialog.isShowing());

        // With ADPicCover removed, a new launch shows no ad: the latest dialog is still the
        // earlier one.
        prefs().edit().remove("ADPicCover").commit();
        Robolectric.buildActivity(ActivityBottomTabView.class).setup();
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void networkChangesAreToasted() { // the receiver that CustomApplication registers
        // ReviewActivity is only launched so the app is running; the receiver checked is not this
        // screen's.
        Robolectric.buildActivity(ReviewActivity.class).setup();
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // null stands for no active network; the other two are connected mobile and connected
        // Wi-Fi.
        NetworkInfo[] states = {null,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED),
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)};
        // Expected toasts, in the same order as the states.
        String[] toasts = {"当前为无网络", "当前为移动网络", "当前为无线网络"};
        for (int i = 0; i < states.length; i++) {
            shadowOf(manager).setActiveNetworkInfo(states[i]);
            // The broadcast goes out after the active network is changed, so the receiver reads
            // the new state; idling lets it run and show its toast.
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
    }
}
