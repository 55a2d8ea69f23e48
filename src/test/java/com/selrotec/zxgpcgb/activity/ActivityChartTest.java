/*
 * Drives ActivityChart under Robolectric against a local HTTP server started once per class. It
 * checks what the chart views hold against candles fetched from the same server. start() caches
 * the bourses and products in the database, empties FragmentOptional.bourseVOlist, and opens the
 * activity for XHAU. tab() clicks an action-bar child and drains the main looper, and shown()
 * reads a chart view's private dataList by reflection. idleUntil waits for each asynchronous load
 * before asserting. The tests cover switching tabs, periods and products, rotating on the alert
 * tab, and saving, reading back and clearing an alert, both logged in and logged out.
 */
package com.selrotec.zxgpcgb.activity;

import static com.selrotec.zxgpcgb.StartAppTest.idleUntil;
import static com.selrotec.zxgpcgb.StartAppTest.texts;
import static com.selrotec.zxgpcgb.fragment.FragmentOptionalTest.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.selrotec.zxgpcgb.R;
import com.selrotec.zxgpcgb.chart.entity.BourseVO;
import com.selrotec.zxgpcgb.chart.entity.MyStockVO;
import com.selrotec.zxgpcgb.fragment.FragmentFutureQuota;
import com.selrotec.zxgpcgb.fragment.FragmentOptional;
import com.selrotec.zxgpcgb.retrofit.HTTPRequestHelper;
import com.selrotec.zxgpcgb.retrofit.HTTPResponseParser;
import com.selrotec.zxgpcgb.retrofit.bean.EntiyMinsData;
import com.selrotec.zxgpcgb.retrofit.interfaces.RetrofitTool;
import com.selrotec.zxgpcgb.utils.DatabaseHelper;
import com.selrotec.zxgpcgb.utils.SharedPreferencesUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import stubs.server.StandInServer;

/** The futures chart, its three tabs, periods, product list and the alert tab. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ActivityChartTest {

    /**
     * Runs once before any test, so requests from the activity and from opens() reach the same
     * running server.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    /** The bourses and their products cached as FragmentOptional caches them. */
    public static void cacheBourses() {
        Context app = RuntimeEnvironment.getApplication();
        // Fetches and parses the bourse list synchronously with the app's own helpers, so the
        // cached rows match what the server returns.
        List<BourseVO> bourses = HTTPResponseParser.parseGetBourseList(HTTPRequestHelper.getBourseList(app));
        List<MyStockVO> products = new ArrayList<>();
        // Flattens each bourse's stock list into one product list, keeping the bourse order.
        for (BourseVO b : bourses) products.addAll(b.getStockList());
        // Bourses and products are written through separate DatabaseHelper.open calls, and the
        // bourses go first.
        DatabaseHelper.insertBourseList(DatabaseHelper.open(app), bourses);
        DatabaseHelper.insertProduct(DatabaseHelper.open(app), products);
    }

    /** The bourses cached, then XHAU opened as a watch-list row opens it. */
    private static ActivityController<ActivityChart> start() {
        Context app = RuntimeEnvironment.getApplication();
        cacheBourses();
        // The static list outlives each test in the same JVM, so it is emptied before the activity
        // starts, leaving no bourses from an earlier test in it.
        FragmentOptional.bourseVOlist.clear();
        // The extras carry the stock id and display name that a watch-list row passes.
        Intent intent = new Intent(app, ActivityChart.class).putExtra("stockId", "XHAU").putExtra("stockName", "现货黄金");
        // setup() runs create, start, post-create, resume and visible, so the views exist when the
        // tests look them up.
        return Robolectric.buildActivity(ActivityChart.class, intent).setup();
    }

    /**
     * In the tests below, index 1 leads to the K-line and index 2 to the alert page. Draining the
     * main looper lets the tab switch finish before the caller asserts.
     */
    private static void tab(ActivityChart chart, int i) {
        ((ViewGroup) chart.findViewById(R.id.activityChart_actionBar)).getChildAt(i).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** A field of every point the chart view holds (FData.price, KData.open ...). */
    private static List<Double> shown(View chart, String field) {
        List<Double> out = new ArrayList<>();
        try {
            // getDeclaredField looks only at the view's own class and not at its superclasses.
            Field list = chart.getClass().getDeclaredField("dataList");
            list.setAccessible(true);
            for (Object o : (List<?>) list.get(chart)) {
                // The field is looked up on each point's runtime class, so one name works for
                // trend points (price) and candles (open). getDouble widens any primitive numeric
                // field to double.
                Field f = o.getClass().getDeclaredField(field);
                f.setAccessible(true);
                out.add(f.getDouble(o));
            }
        } catch (ReflectiveOperationException e) {
            // Reflection failures become AssertionError, so they fail the test without a throws
            // clause on every caller.
            throw new AssertionError(e);
        }
        return out;
    }

    /** The opens the server gives for a scale, asked directly. */
    private static List<Double> opens(String scale, String stockId) {
        List<Double> out = new ArrayList<>();
        // Asks the server directly through the app's Retrofit client and blocks for the first
        // emission, which gives expected values that don't depend on the activity.
        EntiyMinsData data = RetrofitTool.getInstance().getMinsData(scale, stockId).blockingFirst();
        // Opens arrive as strings and keep the server's order, so comparing with shown() checks
        // both the values and their order.
        for (EntiyMinsData.DataBean.CandleBean c : data.getData().getCandle()) out.add(Double.parseDouble(c.getO()));
        return out;
    }

    private static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void tabsShowTrendCandlesOfEachPeriodAndTheAlertPageForTheChosenProduct() {
        ActivityController<ActivityChart> controller = start();
        final ActivityChart chart = controller.get();
        final View fLine = chart.findViewById(R.id.activityChart_fline), kLine = chart.findViewById(R.id.activityChart_kline);
        // The tests expect scale 1 opens to equal both the trend prices and the first candles the
        // K-line shows.
        final List<Double> trend = opens("1", "XHAU");
        // Polls until the asynchronous load has put exactly these prices into the trend view. The
        // assertion after it gives the failure message if they never match.
        idleUntil(() -> trend.equals(shown(fLine, "price")));
        assertEquals(trend, shown(fLine, "price"));
        assertEquals(View.GONE, kLine.getVisibility());

        // Tab 1 swaps the views: the K-line becomes visible, the trend line goes away, and its
        // candles are still the scale 1 data.
        tab(chart, 1);
        idleUntil(() -> !shown(kLine, "open").isEmpty());
        assertEquals(View.VISIBLE, kLine.getVisibility());
        assertEquals(View.GONE, fLine.getVisibility());
        assertEquals(trend, shown(kLine, "open"));

        // the period pager: 日K asks for daily candles
        layout(chart.getWindow().getDecorView());
        // The decor view is laid out just before this so the period pager's labels exist as views.
        // The 日K label is then found by its exact text.
        withText(chart.findViewById(R.id.activityChart_cycle), "日K").performClick();
        // In this test the 日K period is expected to load scale 6.
        final List<Double> days = opens("6", "XHAU");
        idleUntil(() -> days.equals(shown(kLine, "open")));
        assertEquals(days, shown(kLine, "open"));
        // Different lengths show that the view really swapped its data and did not end up with an
        // equal list by chance.
        assertNotEquals(trend.size(), days.size());

        // another product of the bourse: the chart reloads for it, in the same period
        ListView products = chart.findViewById(R.id.activityChart_products);
        // The cached bourse of XHAU lists three products. Row 0 is built straight from the
        // adapter, without laying out the list.
        assertEquals(3, products.getAdapter().getCount());
        View row = products.getAdapter().getView(0, null, products);
        assertEquals("现货白银", ((TextView) row.findViewById(R.id.stock_name)).getText().toString());
        row.findViewById(R.id.layout).performClick();
        // Expected silver candles are asked at scale 6, so the reload must keep the daily period
        // chosen before.
        final List<Double> silver = opens("6", "XHAG");
        idleUntil(() -> silver.equals(shown(kLine, "open")));
        assertEquals(silver, shown(kLine, "open"));
        assertEquals("现货白银", ((TextView) chart.findViewById(R.id.activityChart_title)).getText().toString());

        // Tab 2 puts FragmentFutureQuota into activityChart_fragment and hides
        // activityChart_chart. The page names the product chosen last, not the XHAU the activity
        // opened with.
        tab(chart, 2);
        assertTrue(chart.getFragmentManager().findFragmentById(R.id.activityChart_fragment) instanceof FragmentFutureQuota);
        assertEquals(View.GONE, chart.findViewById(R.id.activityChart_chart).getVisibility());
        assertEquals("现货白银", ((TextView) chart.findViewById(R.id.stocknametxt)).getText().toString());
        final TextView sell = chart.findViewById(R.id.selltxt);
        // The sell price arrives asynchronously and must be digits, a point, then digits.
        idleUntil(() -> sell.getText().length() > 0);
        assertTrue(sell.getText().toString().matches("\\d+\\.\\d+"));

        // a rotation on 预警 shows 预警 again, its page built anew
        controller.recreate();
        // recreate() destroys and rebuilds the activity, and draining the looper lets the restored
        // fragment attach before the lookups.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // controller.get() now returns the new instance, so the chart reference held from before
        // is not used here.
        assertTrue(controller.get().getFragmentManager().findFragmentById(R.id.activityChart_fragment) instanceof FragmentFutureQuota);
        assertEquals(View.GONE, controller.get().findViewById(R.id.activityChart_chart).getVisibility());
    }

    @Test
    public void loggedInUserSetsReadsBackAndClearsAnAlert() {
        Context app = RuntimeEnvironment.getApplication();
        // Login here is only these preference values. The same mobile is used at the end to ask
        // the server directly.
        String mobile = "13800000701";
        SharedPreferencesUtils.setParam(app, "ACCOUNT", mobile);
        SharedPreferencesUtils.setParam(app, "UserID", "10701");
        SharedPreferencesUtils.setParam(app, "Token", "t701");
        SharedPreferencesUtils.setParam(app, "Mobile", mobile);
        ActivityChart chart = start().get();
        tab(chart, 2);
        final EditText max = chart.findViewById(R.id.maxTxt), min = chart.findViewById(R.id.minTxt);
        // Saves an upper and a lower bound with the 48-hour expiry chosen.
        max.setText("460");
        min.setText("440");
        ((RadioButton) chart.findViewById(R.id.expired48)).setChecked(true);
        chart.findViewById(R.id.btnsave).performClick();
        idleUntil(() -> "预警设置成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("预警设置成功", ShadowToast.getTextOfLatestToast());
        // after saving the chart goes back to the K-line
        assertEquals(View.VISIBLE, chart.findViewById(R.id.activityChart_kline).getVisibility());

        // read back from the server when the tab opens again
        tab(chart, 2);
        // Looked up again after the tab reopens. The fields fill only once the saved alert has
        // been read back from the server.
        final EditText max2 = chart.findViewById(R.id.maxTxt), min2 = chart.findViewById(R.id.minTxt);
        idleUntil(() -> max2.getText().length() > 0);
        assertEquals("460", max2.getText().toString());
        assertEquals("440", min2.getText().toString());
        assertTrue(((RadioButton) chart.findViewById(R.id.expired48)).isChecked());

        // Clearing should empty the fields, reset the expiry to 24 hours, and leave an empty data
        // array on the server for this stock and mobile.
        chart.findViewById(R.id.btnclear).performClick();
        idleUntil(() -> "清除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", max2.getText().toString());
        assertTrue(((RadioButton) chart.findViewById(R.id.expired24)).isChecked());
        // Checked with a direct synchronous request to the server, not only on screen.
        assertTrue(HTTPRequestHelper.getQuota("XHAU", mobile).contains("\"data\":[]"));
    }

    @Test
    public void loggedOutUserGetsTheLoginDialog() {
        // No account preferences are set in this test, so the alert tab treats the user as logged
        // out.
        ActivityChart chart = start().get();
        tab(chart, 2);
        // Opening the alert tab shows the login dialog at once.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        List<String> shown = new ArrayList<>();
        texts(dialog.getWindow().getDecorView(), shown);
        assertTrue(shown.toString(), shown.contains("您需要登录之后才能设置预警哦"));
        // saving without login only asks again, nothing is sent
        dialog.dismiss();
        // With the first dialog dismissed, saving only brings up a dialog again.
        chart.findViewById(R.id.btnsave).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Draining the looper lets the positive button's start of ActivityLoginAccount be recorded
        // before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(ActivityLoginAccount.class.getName(), shadowOf(chart).getNextStartedActivity().getComponent().getClassName());
    }
}
