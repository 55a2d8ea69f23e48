/*
 * Robolectric tests for FragmentOptional, added to a bare AppCompatActivity and run against a
 * StandInServer. The layout helper measures and lays out the window at 1080 by 1920 so that
 * ListView creates its rows, and names reads the rows shown. Two tests hold back the fragment's
 * AsyncTask work by pointing ShadowPausedAsyncTask's executor at a list. answer then runs that
 * held work on a background thread and checks after each task that the list was not changed off
 * the main thread. cacheBoursesAndTwoRows fills the database first, so the fragment can show
 * cached rows before any answer arrives.
 */
package com.selrotec.zxgpcgb.fragment;

import static com.selrotec.zxgpcgb.StartAppTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selrotec.zxgpcgb.R;
import com.selrotec.zxgpcgb.activity.ActivityChart;
import com.selrotec.zxgpcgb.activity.ActivityChartTest;
import com.selrotec.zxgpcgb.chart.entity.BourseVO;
import com.selrotec.zxgpcgb.chart.entity.StockVO;
import com.selrotec.zxgpcgb.retrofit.HTTPRequestHelper;
import com.selrotec.zxgpcgb.retrofit.HTTPResponseParser;
import com.selrotec.zxgpcgb.utils.Constants;
import com.selrotec.zxgpcgb.utils.DatabaseHelper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import stubs.server.StandInServer;

/** The watch list hosted in a plain activity. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class FragmentOptionalTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    /**
     * ListView creates child views only during layout, so getChildCount stays 0 until this runs.
     * Callers repeat it after each change so that new rows appear.
     */
    public static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /**
     * Reads only the rows laid out as children, which may be fewer than the adapter's items.
     */
    private static List<String> names(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.item_optional_name)).getText().toString());
        }
        return out;
    }

    private static AppCompatActivity host(FragmentOptional fragment) {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup so that it applies when onCreate inflates the window's
        // views.
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = controller.setup().get();
        // commitNow runs the transaction at once, so the fragment's views exist when host returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    /** The bourses and the first two rows of 现货, as an earlier visit cached them. */
    private static void cacheBoursesAndTwoRows() {
        Context app = RuntimeEnvironment.getApplication();
        ActivityChartTest.cacheBourses();
        // Only the first two rows of XH are cached, so the tests can tell the cached list (two
        // names) from a fresh answer (three names).
        List<StockVO> rows = HTTPResponseParser.parseGetBatchFutures(HTTPRequestHelper.getBatchFutures("", "XH"), 4);
        DatabaseHelper.insertHome(DatabaseHelper.open(app), rows.subList(0, 2), "XH");
    }

    /**
     * Runs the requests held back from the fragment, each on a background thread, then lets the main
     * thread take the answers. Until it does, the list shown must still hold what it was last told of:
     * ListView throws on the next layout or tap when its adapter changed without a notify.
     */
    private static void answer(List<Runnable> held, ListView list) throws Exception {
        // A single thread runs the held tasks one at a time, in the order they were queued.
        ExecutorService background = Executors.newSingleThreadExecutor();
        // Idling the main looper can queue more tasks, for example when a finished request starts
        // the next one. The outer loop repeats until idling adds nothing new.
        while (!held.isEmpty()) {
            while (!held.isEmpty()) {
                // get waits for the task to finish and rethrows any exception it threw, wrapped in
                // an ExecutionException.
                background.submit(held.remove(0)).get();
                // Passing null skips the check, for callers that have no list left to watch.
                if (list != null) assertEquals("changed off the main thread", list.getCount(), list.getAdapter().getCount());
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        background.shutdown();
    }

    @Test
    public void loadsBoursesIntoTabsStoresThemAndRowsOpenTheChart() {
        final AppCompatActivity activity = host(new FragmentOptional());
        final View root = activity.getWindow().getDecorView();
        final TabLayout tabs = activity.findViewById(R.id.tablayout_optional);
        final ViewPager pager = activity.findViewById(R.id.viewpager_optional);
        // Each round lays the window out again, then waits for three tabs, more than one pager
        // page and five rows on the first page.
        idleUntil(() -> {
            layout(root);
            return tabs.getTabCount() == 3 && pager.getChildCount() > 1 && ((ListView) pager.getChildAt(0)).getChildCount() == 5;
        });

        // tab 0 is the watch list, then one tab per bourse in the server's order
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        assertEquals(Arrays.asList("自选", "现货", "指数"), titles);
        // the bourses and their products are cached for ActivityChart
        List<BourseVO> stored = DatabaseHelper.getBourseList(DatabaseHelper.open(activity));
        // Two bourses are stored, in the same order as the tabs after the watch-list tab.
        assertEquals(2, stored.size());
        assertEquals("XH", stored.get(0).getBourseCode());
        assertEquals("现货铂金", stored.get(0).getStockList().get(2).getStockName());
        assertEquals("ZSYYJG", stored.get(1).getStockList().get(1).getStockId());

        // with no stocks of his own the user sees the default list, prices with four decimals
        ListView home = (ListView) pager.getChildAt(0);
        assertEquals("现货白银", names(home).get(0));
        // The price must be digits, a point, then exactly four digits: "3.1234" matches, while
        // "3.12" or "3" does not.
        assertTrue(((TextView) home.getChildAt(0).findViewById(R.id.item_optional_price)).getText().toString().matches("\\d+\\.\\d{4}"));

        // a bourse tab lists that bourse's products
        tabs.getTabAt(1).select();
        final ListView bourse = (ListView) pager.getChildAt(1);
        idleUntil(() -> {
            layout(root);
            return bourse.getChildCount() == 3;
        });
        assertEquals(Arrays.asList("现货白银", "现货黄金", "现货铂金"), names(bourse));
        assertEquals(3, DatabaseHelper.getHomeItemByBourseCode(DatabaseHelper.open(activity), "XH").size());

        // Row 1 of the XH list opens ActivityChart, with that product's id and name as extras.
        bourse.getChildAt(1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityChart.class.getName(), started.getComponent().getClassName());
        assertEquals("XHAU", started.getStringExtra("stockId"));
        assertEquals("现货黄金", started.getStringExtra("stockName"));
    }

    @Test
    public void answersReachTheShownPageOnTheMainThreadAndThePageRefreshesEveryFewSeconds() throws Exception {
        cacheBoursesAndTwoRows();
        List<Runnable> held = new ArrayList<>();
        // From here on, AsyncTasks are added to held instead of running, until answer runs them.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        StandInServer server = StandInServer.start();
        // Every quote request now fails with 500, while the bourse list still answers.
        server.failPath("/ifuture/getBatchFutures", 500);
        try {
            AppCompatActivity activity = host(new FragmentOptional());
            View root = activity.getWindow().getDecorView();
            layout(root);
            ((TabLayout) activity.findViewById(R.id.tablayout_optional)).getTabAt(1).select();
            layout(root);
            ListView bourse = (ListView) ((ViewPager) activity.findViewById(R.id.viewpager_optional)).getChildAt(1);
            // the cached rows at once; the bourse list answers, the quotes fail: the cached rows stay
            assertEquals(Arrays.asList("现货白银", "现货黄金"), names(bourse));
            // Passing bourse makes answer check that this list's adapter is changed only on the
            // main thread.
            answer(held, bourse);
            layout(root);
            assertEquals(Arrays.asList("现货白银", "现货黄金"), names(bourse));

            // the server is back: the page asks again after REFRESH_DURATION
            server.failPath("/ifuture/getBatchFutures", 0);
            // Moves the main looper's clock forward by REFRESH_DURATION, so the page's delayed
            // refresh runs and queues new requests into held.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Constants.REFRESH_DURATION));
            answer(held, bourse);
            layout(root);
            // The quote answer now replaces the two cached rows with all three products.
            assertEquals(Arrays.asList("现货白银", "现货黄金", "现货铂金"), names(bourse));
        } finally {
            server.failPath("/ifuture/getBatchFutures", 0);
        }
    }

    @Test
    public void leavingBeforeTheAnswersComeCrashesNothing() throws Exception {
        cacheBoursesAndTwoRows();
        List<Runnable> held = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        FragmentOptional fragment = new FragmentOptional();
        AppCompatActivity activity = host(fragment);
        // The fragment is removed before any held request has run, so every answer arrives after
        // its views are gone.
        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        // No list is passed, since the removed fragment has none left to check.
        answer(held, null);
        // the quotes that came after are still cached for the next visit
        assertEquals(5, DatabaseHelper.getHomeItemByBourseCode(DatabaseHelper.open(activity), "0").size());
    }
}
