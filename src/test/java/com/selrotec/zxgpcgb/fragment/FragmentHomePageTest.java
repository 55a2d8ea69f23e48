/*
 * Robolectric tests for the home tab of ActivityBottomTabView, driven through helpers shared with
 * ActivityBottomTabViewTest and answered by StandInServer. Each test starts the main screen and
 * waits with idleUntil for server data to reach the page. It then taps banners, notices, index
 * cards, entry cards or list rows and checks the next started activity, the login prompt or the
 * web page opened. Login state lives in the shared preferences from prefs(), where writing UserID
 * unlocks the gated cards; LiveUrl, StockLink and ShowAcctAndroid are read from the same store.
 * The last test builds the two list adapters directly from Gson-parsed JSON.
 */
package com.selrotec.zxgpcgb.fragment;

import static com.selrotec.zxgpcgb.StartAppTest.idleUntil;
import static com.selrotec.zxgpcgb.StartAppTest.texts;
import static com.selrotec.zxgpcgb.activity.ActivityBottomTabViewTest.assertLoginAsked;
import static com.selrotec.zxgpcgb.activity.ActivityBottomTabViewTest.assertWebPage;
import static com.selrotec.zxgpcgb.activity.ActivityBottomTabViewTest.layout;
import static com.selrotec.zxgpcgb.activity.ActivityBottomTabViewTest.prefs;
import static com.selrotec.zxgpcgb.activity.ActivityBottomTabViewTest.shownPage;
import static com.selrotec.zxgpcgb.activity.ActivityBottomTabViewTest.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selrotec.zxgpcgb.CustomApplication;
import com.selrotec.zxgpcgb.R;
import com.selrotec.zxgpcgb.activity.ActivityBottomTabView;
import com.selrotec.zxgpcgb.activity.ActivityNeiCanData;
import com.selrotec.zxgpcgb.activity.ActivityStudent;
import com.selrotec.zxgpcgb.activity.ActivityTeamTeacher;
import com.selrotec.zxgpcgb.activity.Gu.ChartActivity;
import com.selrotec.zxgpcgb.activity.Gu.ReviewActivity;
import com.selrotec.zxgpcgb.adapter.AdapterBigStarListView;
import com.selrotec.zxgpcgb.adapter.AdapterFragmentHomeListView;
import com.selrotec.zxgpcgb.retrofit.bean.BeanBigStar;
import com.selrotec.zxgpcgb.retrofit.bean.BeanHomeListData;
import com.selrotec.zxgpcgb.retrofit.bean.EntiyIndexData;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.server.StandInServer;

/** The home tab: banner, notices, the three index cards, the four entry cards and the analysts' list. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class FragmentHomePageTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    /** A cold start: the main screen starts before the start's banners, notices and settings have arrived. */
    private static ActivityBottomTabView start() {
        // These lists are static and outlive a test, so they are emptied first; otherwise a test
        // would find the banners and notices of an earlier one already in place.
        for (List<String> list : Arrays.asList(CustomApplication.bannerImages, CustomApplication.bannerTitles,
                CustomApplication.bannerActionUrlNatives, CustomApplication.bannerContentTitle, CustomApplication.bannerContentActionUrlNative)) {
            list.clear(); // a new process
        }
        return startMain().get();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static void assertStarted(Activity activity, Class<?> screen) {
        // getNextStartedActivity removes the intent it returns, so each call sees only the screen
        // started after the previous check.
        assertEquals(screen.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bannerAndNoticesAreFilledAndOpenTheirLinks() {
        ActivityBottomTabView activity = start();
        layout(activity);
        View page = shownPage(activity).getView();
        ViewGroup banner = (ViewGroup) page.findViewById(R.id.banner);
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        // The pager holds one page per banner image, so its count follows the static list once the
        // start has filled it.
        assertEquals(CustomApplication.bannerImages.size(), pager.getAdapter().getCount());
        List<String> shown = new ArrayList<>();
        texts(banner, shown);
        // Only the first banner's title and the position indicator are visible text; "1/3" means
        // three banners, with the first one shown.
        assertEquals(Arrays.asList(CustomApplication.bannerTitles.get(0), "1/3"), shown);
        pager.getChildAt(0).performClick(); // actionUrlNative "review"
        assertStarted(activity, ReviewActivity.class);

        ViewGroup flipper = (ViewGroup) page.findViewById(R.id.fragmentHome_mineViewFlipper);
        assertEquals(CustomApplication.bannerContentTitle.size(), flipper.getChildCount());
        TextView notice = (TextView) flipper.getChildAt(0).findViewById(R.id.view_flipper_item_text);
        assertEquals("今日公告：系统将于周六凌晨维护", notice.getText().toString());
        notice.performClick();
        assertWebPage(activity, "http://app.example/notice/1.html");
    }

    @Test
    public void indexCardsShowPriceAndChangeColouredBySign() {
        ActivityBottomTabView activity = start();
        final View page = shownPage(activity).getView();
        final CustomApplication app = CustomApplication.getInstance();
        // Waits until card a shows a price instead of the --/-- placeholder and the application
        // holds four index entries, so the loop below compares against final data.
        idleUntil(() -> !"--/--".equals(text(page, R.id.fragmentHome_marketa_DealPricea)) && app.getmApplicationIndexData().size() == 4);
        // Only cards a and b are checked in the loop. Each row lists the card followed by its
        // product, price and change views, and the rows match index entries 0 and 1.
        int[][] cards = {{R.id.FragmentHome_marketa, R.id.fragmentHome_marketa_DealProducta, R.id.fragmentHome_marketa_DealPricea, R.id.fragmentHome_marketa_DealMargina},
                {R.id.FragmentHome_marketb, R.id.fragmentHome_marketb_DealProductb, R.id.fragmentHome_marketb_DealPriceb, R.id.fragmentHome_marketb_DealMarginb}};
        for (int i = 0; i < cards.length; i++) {
            EntiyIndexData.DataBean quote = app.getmApplicationIndexData().get(i);
            boolean down = quote.getChange().startsWith("-");
            int colour = ContextCompat.getColor(activity, down ? R.color.green : R.color.red);
            assertEquals(quote.getName(), text(page, cards[i][1]));
            assertEquals(quote.getClose(), text(page, cards[i][2]));
            // A non-negative change gets a plus sign added, so 0.42% shows as +0.42%, while -0.41%
            // keeps its own minus. The same sign picks red or green for all three texts.
            assertEquals((down ? "" : "+") + quote.getChange(), text(page, cards[i][3]));
            for (int k = 1; k < 4; k++) {
                assertEquals(colour, ((TextView) page.findViewById(cards[i][k])).getCurrentTextColor());
            }
            assertTrue(page.findViewById(cards[i][0]).isEnabled());
        }
        // 创业板指 has not opened today
        assertEquals("创业板指", text(page, R.id.fragmentHome_marketc_DealProductc));
        // The third index has no quote today, so its price and change keep the placeholder and its
        // card is disabled.
        assertEquals("--/--", text(page, R.id.fragmentHome_marketc_DealPricec));
        assertEquals("--/--", text(page, R.id.fragmentHome_marketc_DealMarginc));
        assertFalse(page.findViewById(R.id.FragmentHome_marketc).isEnabled());
    }

    @Test
    public void indexCardOpensTheChartWithItsFiguresBehindLogin() {
        ActivityBottomTabView activity = start();
        final View page = shownPage(activity).getView();
        final CustomApplication app = CustomApplication.getInstance();
        idleUntil(() -> !"--/--".equals(text(page, R.id.fragmentHome_marketb_DealPriceb)) && app.getmApplicationIndexData().size() == 4);
        // With no UserID in the preferences, the tap asks for login instead of opening the chart.
        page.findViewById(R.id.FragmentHome_marketb).performClick();
        assertLoginAsked(activity, "login");

        // commit writes synchronously, so the very next tap sees the user as logged in.
        prefs().edit().putString("UserID", "10001").commit();
        page.findViewById(R.id.FragmentHome_marketb).performClick();
        Intent chart = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChartActivity.class.getName(), chart.getComponent().getClassName());
        EntiyIndexData.DataBean quote = app.getmApplicationIndexData().get(1);
        // mPrice is the point gain, close minus previous close: 3012.46 - 3000.00 gives +12.46.
        // mChange is the card's own change text.
        BigDecimal gain = new BigDecimal(quote.getClose()).subtract(new BigDecimal(quote.getPreClose()));
        // These are exactly the ten extras that ChartActivityTest builds its intent from.
        assertEquals(10, chart.getExtras().size());
        assertEquals("深证成指", chart.getStringExtra("mName"));
        assertEquals("sz399001", chart.getStringExtra("mCode"));
        assertEquals(gain.doubleValue(), Double.parseDouble(chart.getStringExtra("mPrice")), 0.001);
        assertEquals(gain.signum() >= 0, chart.getStringExtra("mPrice").startsWith("+"));
        assertEquals(text(page, R.id.fragmentHome_marketb_DealMarginb), chart.getStringExtra("mChange"));
        String[][] figures = {{"mClose", quote.getClose()}, {"mHigh", quote.getHigh()}, {"mLow", quote.getLow()},
                {"mOpen", quote.getOpen()}, {"mPreClose", quote.getPreClose()}};
        // Compared as numbers with a 0.001 tolerance, so a figure may be reformatted, such as
        // 3000.0 for 3000.00, without failing.
        for (String[] figure : figures) {
            assertEquals(figure[0], Double.parseDouble(figure[1]), Double.parseDouble(chart.getStringExtra(figure[0])), 0.001);
        }
        assertTrue(chart.getStringExtra("mAmount").endsWith("亿"));
    }

    @Test
    public void pageBuiltAgainOrFailedShowsItsDataOnce() throws Exception {
        // start returns the running server, so this test can make one path fail.
        StandInServer server = StandInServer.start();
        ActivityController<ActivityBottomTabView> main;
        server.failPath("/api/Data/GetAdvertPositionList", 500);
        try {
            // The deadline gives the failed list request 1.5 seconds to answer before the empty
            // list is checked.
            final long answered = System.currentTimeMillis() + 1500; // the list's error comes meanwhile
            main = startMain();
            final View first = shownPage(main.get()).getView();
            idleUntil(() -> !"--/--".equals(text(first, R.id.fragmentHome_marketa_DealPricea)) && System.currentTimeMillis() > answered);
            // the analysts' list answered an error: no rows
            assertEquals(null, ((ListView) first.findViewById(R.id.fragment_home_listView)).getAdapter());
        } finally {
            // Set back to 0 in finally, so the 500 answer does not reach the rest of this test or
            // later tests.
            server.failPath("/api/Data/GetAdvertPositionList", 0);
        }
        // the same page's view built again, as a host that detaches its pages does: the notices once
        Fragment home = shownPage(main.get());
        // Detaching and attaching the same fragment destroys and rebuilds its view without
        // creating a new fragment. The notice flipper must then hold one child per notice, not a
        // second set added to the first.
        FragmentManager pages = main.get().getSupportFragmentManager();
        pages.beginTransaction().detach(home).commitNow();
        pages.beginTransaction().attach(home).commitNow();
        assertEquals(CustomApplication.bannerContentTitle.size(), ((ViewGroup) home.getView().findViewById(R.id.fragmentHome_mineViewFlipper)).getChildCount());
        // and gone before its answers come: they are dropped (an error in onNext would end the app)
        List<Throwable> rxErrors = new ArrayList<>();
        // Errors that RxJava cannot deliver come here instead of to the default handler, which
        // would end the process, so the test can assert that none happened.
        RxJavaPlugins.setErrorHandler(rxErrors::add);
        try {
            // The page is detached and a new main screen is started, so the old page's requests
            // answer while it has no view. The wait is on the new page's list and price.
            pages.beginTransaction().detach(home).commitNow();
            final View page = shownPage(startMain().get()).getView();
            idleUntil(() -> ((ListView) page.findViewById(R.id.fragment_home_listView)).getAdapter() != null
                    && !"--/--".equals(text(page, R.id.fragmentHome_marketa_DealPricea)));
            assertEquals(new ArrayList<Throwable>(), rxErrors);
        } finally {
            // Reset so the collecting handler does not stay installed for other tests.
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void entryCardsAskForLoginThenOpenTheirPages() {
        ActivityBottomTabView activity = start();
        View page = shownPage(activity).getView();
        for (int card : new int[]{R.id.theCard1, R.id.theCard2, R.id.theCard3}) {
            page.findViewById(card).performClick();
            assertLoginAsked(activity, "login");
        }
        prefs().edit().putString("UserID", "10001").commit();
        page.findViewById(R.id.theCard1).performClick();
        assertStarted(activity, ActivityStudent.class);
        page.findViewById(R.id.theCard2).performClick();
        // The live card opens a web page at the LiveUrl setting rather than at a fixed address.
        assertWebPage(activity, prefs().getString("LiveUrl", ""));
        page.findViewById(R.id.theCard3).performClick();
        assertStarted(activity, ReviewActivity.class);
        // the open-account card only when the settings allow it (ShowAcctAndroid)
        assertEquals(View.VISIBLE, page.findViewById(R.id.theCard4).getVisibility());
        page.findViewById(R.id.theCard4).performClick();
        assertWebPage(activity, prefs().getString("StockLink", ""));

        // A fresh main screen is started after the flag changes, and its open-account card is
        // gone.
        prefs().edit().putString("ShowAcctAndroid", "false").commit();
        View hidden = shownPage(startMain().get()).getView();
        assertEquals(View.GONE, hidden.findViewById(R.id.theCard4).getVisibility());
    }

    @Test
    public void analystRowOpensTheTeacherAndTheDocument() {
        ActivityBottomTabView activity = start();
        final ListView list = (ListView) shownPage(activity).getView().findViewById(R.id.fragment_home_listView);
        // The list gets an adapter only once the analysts' answer arrives, so a non-null adapter
        // marks the data as loaded.
        idleUntil(() -> list.getAdapter() != null);
        layout(activity);
        View row = list.getChildAt(0); // post 501 by analyst 11
        assertEquals("陈明远", text(row, R.id.item_name));
        // The avatar opens the analyst's screen with the analyst id as insID, and the content
        // opens the post with its id as docID.
        row.findViewById(R.id.item_pic).performClick();
        Intent teacher = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityTeamTeacher.class.getName(), teacher.getComponent().getClassName());
        assertEquals("11", teacher.getStringExtra("insID"));
        row.findViewById(R.id.item_content).performClick();
        Intent document = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityNeiCanData.class.getName(), document.getComponent().getClassName());
        assertEquals("501", document.getStringExtra("docID"));
        row.findViewById(R.id.giveAMark).performClick(); // a like needs a login
        assertLoginAsked(activity, "");
    }

    @Test
    public void listRowsShowTheirOwnPictureAndAnUntypedItemTheAdRow() {
        // A bare activity hosts the adapters, so no server data or login is involved.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ListView parent = new ListView(activity);
        // "R" posts: the content picture shows when the post has one, whatever the avatar
        List<BeanHomeListData.DataBean> posts = new Gson().fromJson("[{\"type\":\"R\",\"image\":\"http://img.example/p.png\"},"
                + "{\"type\":\"R\",\"avatar\":\"http://img.example/a.png\"}]", new TypeToken<List<BeanHomeListData.DataBean>>() {}.getType());
        // The first post has a content image and the second has only an avatar, so only the first
        // row shows item_image.
        AdapterFragmentHomeListView home = new AdapterFragmentHomeListView(activity, posts);
        assertEquals(View.VISIBLE, home.getView(0, null, parent).findViewById(R.id.item_image).getVisibility());
        assertEquals(View.GONE, home.getView(1, null, parent).findViewById(R.id.item_image).getVisibility());
        // an item without a type is drawn in the ad layout
        List<BeanBigStar.DataBean> ads = new Gson().fromJson("[{\"title\":\"开户送好礼\"}]", new TypeToken<List<BeanBigStar.DataBean>>() {}.getType());
        AdapterBigStarListView bigStar = new AdapterBigStarListView(activity, ads);
        // An item with no type field falls into Type_AP, whose layout has an item_level_content
        // text view.
        assertEquals(AdapterBigStarListView.Type_AP, bigStar.getItemViewType(0));
        assertTrue(bigStar.getView(0, null, parent).findViewById(R.id.item_level_content) instanceof TextView);
    }
}
