/*
 * Robolectric tests for the news fragments, paged by AdapterFragmentNewsPage inside a ViewPager.
 * Each test gets a fresh bare AppCompatActivity that is torn down after it. host lays the pager
 * out at 1080 by 1920 and keeps every page alive, so each fragment's view and list exist. loaded
 * waits until the lists have adapters built from the server's answers. row renders one adapter row
 * and collects its texts, and click performs an item click and returns the intent it started.
 * opensStockLink checks the lists whose rows open ActivityWebs with the stored StockLink and ad
 * title.
 */
package com.selrotec.zxgpcgb.fragment;

import static com.selrotec.zxgpcgb.StartAppTest.idleUntil;
import static com.selrotec.zxgpcgb.StartAppTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selrotec.zxgpcgb.R;
import com.selrotec.zxgpcgb.activity.ActivityLoginAccount;
import com.selrotec.zxgpcgb.activity.ActivityNewsContent;
import com.selrotec.zxgpcgb.activity.ActivityWebs;
import com.selrotec.zxgpcgb.activity.EventBusLoginAccount;
import com.selrotec.zxgpcgb.adapter.AdapterFragmentNewsPage;
import com.selrotec.zxgpcgb.adapter.AdapterFragmentNewsPageListViewSix;
import com.selrotec.zxgpcgb.retrofit.bean.BeanFragmentNewsPageListViewSix;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubs.server.StandInServer;

/** The news fragments in a ViewPager through AdapterFragmentNewsPage, lists from the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class NewsFragmentsTest {
    /**
     * The Url extra that opensStockLink expects; it must match the StockLink value the app stores.
     */
    private static final String STOCK_LINK = "http://app.example/Mobile/app/StockAccount?appid=YOUR_APP_ID";
    private ActivityController<AppCompatActivity> controller;
    private AppCompatActivity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @Before
    public void setUp() {
        // setup takes the activity through resume, so fragments added later run through their
        // whole lifecycle at once.
        controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        // Ends the activity's lifecycle, so its fragments are destroyed before the next test
        // builds a new activity.
        controller.pause().stop().destroy();
    }

    private ViewPager host(Fragment... pages) {
        ViewPager pager = new ViewPager(activity);
        // Fragment transactions need a container id to add their views into, and a view built in
        // code has none until this line sets one.
        pager.setId(View.generateViewId());
        activity.setContentView(pager);
        // A limit of pages minus one keeps every page created: two pages give 1 and eight pages
        // give 7. Math.max keeps it at least 1 when there is only one page.
        pager.setOffscreenPageLimit(Math.max(1, pages.length - 1));
        pager.setAdapter(new AdapterFragmentNewsPage(activity.getSupportFragmentManager(), pages));
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 1920);
        // Idling runs the adapter's pending fragment transactions, so each page's getView is
        // non-null when host returns.
        shadowOf(Looper.getMainLooper()).idle();
        return pager;
    }

    private static ListView list(Fragment page, int id) {
        return (ListView) page.getView().findViewById(id);
    }

    /** Waits until every list has an adapter. */
    private static void loaded(final ListView... lists) {
        idleUntil(() -> {
            for (ListView l : lists) {
                if (l.getAdapter() == null) return false;
            }
            return true;
        });
    }

    private static List<String> row(ListView l, int position) {
        List<String> out = new ArrayList<>();
        // With no view to reuse, getView builds a new row, and texts adds that row's texts to out.
        texts(l.getAdapter().getView(position, null, l), out);
        return out;
    }

    /** Clicks a row; returns the started intent. */
    private Intent click(ListView l, int position) {
        // A null view with the position doubling as the id is enough to call the list's item click
        // listener.
        l.performItemClick(null, position, position);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** A row of the StockLink-opening lists: ActivityWebs with the stored link and ad title. */
    private void opensStockLink(ListView l) {
        // Both keys are stored from an answer after the page loads, so the test waits for them
        // before the row is clicked.
        idleUntil(() -> activity.getSharedPreferences("sp_ifuture.sp", 0).contains("ADPicTitle")
                && activity.getSharedPreferences("sp_ifuture.sp", 0).contains("StockLink"));
        Intent web = click(l, 0);
        assertEquals(ActivityWebs.class.getName(), web.getComponent().getClassName());
        assertEquals(STOCK_LINK, web.getStringExtra("Url"));
        assertEquals("开户送好礼", web.getStringExtra("Title"));
    }

    @Test
    public void newsPageTabsAndRowOpensArticle() {
        FragmentNewsPage page = new FragmentNewsPage();
        host(page);
        ListView left = list(page, R.id.activity_LevelUp_left_listView);
        ListView right = list(page, R.id.activity_LevelUp_right_listView);
        loaded(left, right);
        assertEquals(3, left.getAdapter().getCount());
        assertTrue(row(left, 1).contains("贵金属冲高回落 短线宜观望"));
        assertEquals(5, right.getAdapter().getCount());

        // Tapping the right header swaps the two lists, showing the right one and hiding the left
        // one.
        page.getView().findViewById(R.id.activity_LevelUp_right_LinearLayout).performClick();
        assertEquals(View.VISIBLE, right.getVisibility());
        assertEquals(View.GONE, left.getVisibility());

        Intent article = click(left, 1);
        assertEquals(ActivityNewsContent.class.getName(), article.getComponent().getClassName());
        // Row 1 of the left list opens ActivityNewsContent with that article's newsid.
        assertEquals("1002", article.getStringExtra("newsid"));
    }

    @Test
    public void calendarShowsTheStoredDay() {
        FragmentNewsPageTwo two = new FragmentNewsPageTwo(activity);
        FragmentNewsPageTwoBack twoBack = new FragmentNewsPageTwoBack(activity);
        host(two, twoBack);
        ListView a = list(two, R.id.fragment_newspage_two_listview);
        ListView b = list(twoBack, R.id.fragment_newspage_two_listview);
        loaded(a, b);
        // CURRENT_DATA 未设置时为 2017-08-01, 星期二
        for (ListView l : new ListView[]{a, b}) {
            assertEquals(1, l.getAdapter().getCount());
            assertTrue(row(l, 0).toString(), row(l, 0).contains("英国8月CPI年率"));
        }
        opensStockLink(b);
    }

    @Test
    public void superDataAndTheLoginPromptOfFourBack() {
        FragmentNewsPageFour four = new FragmentNewsPageFour(activity);
        FragmentNewsPageFourBack fourBack = new FragmentNewsPageFourBack(activity);
        host(four, fourBack);
        ListView a = list(four, R.id.fragment_newspage_four_listview);
        ListView b = list(fourBack, R.id.fragment_newspage_four_listview);
        loaded(a, b);
        assertEquals(2, a.getAdapter().getCount());
        assertTrue(row(b, 0).contains("现货白银"));
        assertTrue(row(b, 1).contains("无")); // remark null
        opensStockLink(a);

        View prompt = fourBack.getView().findViewById(R.id.image_fragment_four);
        View login = fourBack.getView().findViewById(R.id.register_fragment_four);
        // The login prompt is shown only in FourBack; in Four, the register button is gone from
        // the start.
        assertEquals(View.VISIBLE, prompt.getVisibility());
        assertEquals(View.GONE, four.getView().findViewById(R.id.register_fragment_four).getVisibility());
        login.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityLoginAccount.class.getName(), intent.getComponent().getClassName());
        assertEquals("", intent.getStringExtra("login"));

        // Posting a login event hides the prompt and the login button at once, with no idle needed
        // first.
        EventBus.getDefault().post(new EventBusLoginAccount("", "NORMAL", "用户"));
        assertEquals(View.GONE, prompt.getVisibility());
        assertEquals(View.GONE, login.getVisibility());
    }

    @Test
    public void reviewListsOfFiveAndFiveBack() {
        FragmentNewsPageFive five = new FragmentNewsPageFive(activity);
        FragmentNewsPageFiveBack fiveBack = new FragmentNewsPageFiveBack(activity);
        host(five, fiveBack);
        ListView a = list(five, R.id.fragment_newspage_five_listview);
        ListView b = list(fiveBack, R.id.fragment_newspage_five_listview);
        loaded(a, b);
        assertEquals(a.getAdapter().getCount(), b.getAdapter().getCount());
        assertTrue(row(a, 2).contains("原油价格"));
        assertTrue(row(b, 0).contains("现货白银"));
        opensStockLink(b);
    }

    @Test
    public void holdingsAskForLoginAndMaskRows() {
        FragmentNewsPageSix six = new FragmentNewsPageSix(activity);
        FragmentBigStar bigStar = new FragmentBigStar(activity);
        ViewPager pager = host(six, bigStar);
        ListView l = list(six, R.id.fragment_newspage_six_listview);
        loaded(l);
        assertEquals(2, l.getAdapter().getCount());
        assertTrue(row(l, 0).contains("****")); // 美元指数

        // The dialog appears on its own while page six loads; nothing was tapped to open it.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityLoginAccount.class.getName(), intent.getComponent().getClassName());

        // FragmentBigStar 在成为当前页时才加载
        assertNull(ReflectionHelpers.getField(bigStar, "fragmentBigstarListView"));
        // Making bigStar the current page is what starts its loading; the field read just above is
        // still null before this.
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        ListView stars = list(bigStar, R.id.fragment_bigstar_listView);
        loaded(stars);
        assertEquals(5, stars.getAdapter().getCount());
        assertTrue(row(stars, 0).contains("陈明远"));
    }

    @Test
    public void aHoldingWithMissingFieldsIsMaskedWithoutALogin() {
        // Gson's default parsing accepts unquoted names and single quotes. Only dealProduct and
        // percent are set, so every other field of the row is null.
        List<BeanFragmentNewsPageListViewSix.DataBean> rows = new Gson().fromJson("[{dealProduct:'美元指数',percent:'35'}]",
                new TypeToken<List<BeanFragmentNewsPageListViewSix.DataBean>>() {}.getType());
        View row = new AdapterFragmentNewsPageListViewSix(activity, rows).getView(0, null, new ListView(activity));
        assertEquals("****", ((TextView) row.findViewById(R.id.DealProduct_listView_six)).getText().toString());
        assertEquals("***", ((TextView) row.findViewById(R.id.Percent_listView_six)).getText().toString());
        // The missing deal type gives an empty text, while the two fields that are set are masked
        // with asterisks.
        assertEquals("", ((TextView) row.findViewById(R.id.DealType_listView_six)).getText().toString());
    }

    @Test
    public void listsLoadAgainWhenTheSystemRecreatesThePages() {
        host(new FragmentNewsPageTwo(activity), new FragmentNewsPageTwoBack(activity),
                new FragmentNewsPageFour(activity), new FragmentNewsPageFourBack(activity),
                new FragmentNewsPageFive(activity), new FragmentNewsPageFiveBack(activity),
                new FragmentNewsPageSix(activity), new FragmentBigStar(activity));
        controller.recreate(); // 系统经无参构造函数重建各页
        // recreate replaces the activity, so the field is updated to make click read the new
        // activity's started intents.
        activity = controller.get();
        List<ListView> lists = new ArrayList<>();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getView() == null) continue; // Glide 的 SupportRequestManagerFragment
            f.setUserVisibleHint(true); // 页面成为当前页
            ViewGroup root = (ViewGroup) f.getView();
            // Each page's list is taken as the last child of its root view.
            lists.add((ListView) root.getChildAt(root.getChildCount() - 1));
        }
        // Eight lists, one per page hosted above; fragments without a view were skipped.
        assertEquals(8, lists.size());
        loaded(lists.toArray(new ListView[0]));
        for (ListView l : lists) assertFalse(row(l, 0).isEmpty());
        // Indexes 1 to 5 assume that getFragments returns the pages in the order they were hosted.
        for (int i = 1; i <= 5; i++) opensStockLink(lists.get(i)); // TwoBack, Four, FourBack, Five, FiveBack
    }

    @Test
    public void anErrorStatusShowsTheErrorToast() throws Exception {
        StandInServer server = StandInServer.start();
        String[] paths = {"/api/Data/GetSuperData", "/api/Data/GetReview", "/api/Data/GetHold", "/api/Data/GetAdvertPositionList"};
        // Every listed path now answers 500 until the finally block clears it.
        for (String path : paths) server.failPath(path, 500);
        try {
            FragmentBigStar bigStar = new FragmentBigStar(activity);
            ViewPager pager = host(new FragmentNewsPageFour(activity), new FragmentNewsPageFourBack(activity),
                    new FragmentNewsPageFiveBack(activity), new FragmentNewsPageSix(activity), bigStar);
            // Waits for five toasts from the pages that load at once. Making page 3 current must
            // then add a sixth, with the text asserted below.
            idleUntil(() -> ShadowToast.shownToastCount() == 5);
            pager.setCurrentItem(3);
            idleUntil(() -> ShadowToast.shownToastCount() == 6);
            assertEquals("异常", ShadowToast.getTextOfLatestToast());
            pager.setCurrentItem(4);
            shadowOf(Looper.getMainLooper()).idle();
            // After the first idle, this waits until the looper has new work queued, the answer to
            // FragmentBigStar's request; the list then still has no adapter.
            idleUntil(() -> !shadowOf(Looper.getMainLooper()).isIdle()); // FragmentBigStar 的回调
            assertNull(list(bigStar, R.id.fragment_bigstar_listView).getAdapter());
        } finally {
            // Clears every failure, so tests that run later get normal answers.
            for (String path : paths) server.failPath(path, 0);
        }
    }
}
