/*
 * Robolectric tests for ChartActivity. Each test builds it from an intent with the same ten string
 * extras, and only the price and change vary between builds. The header test reads the views' text
 * and text colours straight after setup. The tab test waits on the private dataList of two chart
 * views, which are filled from answers of the StandInServer that startServer starts before any
 * activity is built. FLineView holds tab 0's minute line and KLineView holds the candles of tabs 1
 * to 7, and only one of them is visible at a time.
 */
package com.selrotec.zxgpcgb.activity.Gu;

import static com.selrotec.zxgpcgb.StartAppTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import com.selrotec.zxgpcgb.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import stubs.server.StandInServer;

/** The index chart screen, started with the ten extras that FQRVAdapter and FragmentHomePage put. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ChartActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    /**
     * Builds the activity through its full setup lifecycle. Price and change are the only inputs
     * that vary, and their sign decides the header colour.
     */
    private static ChartActivity start(String price, String change) {
        Intent intent = new Intent().putExtra("mName", "上证指数").putExtra("mCode", "sh000001")
                .putExtra("mClose", "3012.46").putExtra("mPrice", price).putExtra("mChange", change)
                .putExtra("mHigh", "3020.00").putExtra("mLow", "2995.10").putExtra("mOpen", "3001.00")
                .putExtra("mAmount", "2345亿").putExtra("mPreClose", "3000.00");
        return Robolectric.buildActivity(ChartActivity.class, intent).setup().get();
    }

    private static String text(ChartActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int colour(ChartActivity a, int id) {
        return ((TextView) a.findViewById(id)).getCurrentTextColor();
    }

    /**
     * Reads the chart's private dataList by reflection, so renaming that field in either chart
     * view breaks these tests at run time rather than at compile time.
     */
    private static List<?> data(View chart) {
        return ReflectionHelpers.getField(chart, "dataList");
    }

    @Test
    public void headerShowsTheExtrasRedOnARiseGreenOnAFall() {
        ChartActivity a = start("+12.46", "+0.42%");
        assertEquals("上证指数 (sh000001)", text(a, R.id.activityChart_Title));
        assertEquals("3012.46", text(a, R.id.layoutChart_Close));
        assertEquals("+12.46 (+0.42%)", text(a, R.id.layoutChart_PriceAChange));
        assertEquals("3020.00", text(a, R.id.layoutChart_High));
        assertEquals("2995.10", text(a, R.id.layoutChart_Low));
        assertEquals("3001.00", text(a, R.id.layoutChart_Open));
        assertEquals("2345亿", text(a, R.id.layoutChart_Amount));
        int red = a.getResources().getColor(R.color.red);
        assertEquals(red, colour(a, R.id.layoutChart_Close));
        assertEquals(red, colour(a, R.id.layoutChart_PriceAChange));

        // A negative price and change turn both the close and the price views green while every
        // other extra stays the same.
        ChartActivity fall = start("-12.46", "-0.41%");
        int green = fall.getResources().getColor(R.color.green);
        assertEquals(green, colour(fall, R.id.layoutChart_Close));
        assertEquals(green, colour(fall, R.id.layoutChart_PriceAChange));
    }

    @Test
    public void eachTabAsksForItsScaleAndFillsItsChart() {
        ChartActivity a = start("+12.46", "+0.42%");
        final View fLine = a.findViewById(R.id.activityChart_FLIneView);
        final View kLine = a.findViewById(R.id.activityChart_KLineView);
        TabLayout tabs = a.findViewById(R.id.activityChart_Tablayout);
        // Eight tabs: the minute line first, then the seven candle scales.
        assertEquals(8, tabs.getTabCount());

        // 分时: today's 240 minute bars, 09:31 to 15:00, in FLineView
        idleUntil(() -> data(fLine).size() == 240);
        assertEquals(240, data(fLine).size());
        assertEquals(View.VISIBLE, fLine.getVisibility());
        assertEquals(View.GONE, kLine.getVisibility());
        SimpleDateFormat hm = new SimpleDateFormat("HH:mm");
        // Each bar's time field is epoch milliseconds, which the formatter renders in the JVM's
        // default time zone, so the 09:31 and 15:00 checks rely on that zone.
        long first = ReflectionHelpers.getField(data(fLine).get(0), "time");
        long last = ReflectionHelpers.getField(data(fLine).get(239), "time");
        assertEquals("09:31", hm.format(new Date(first)));
        assertEquals("15:00", hm.format(new Date(last)));

        // tabs 1-7 ask for scales 2-8: 5, 15, 30, 60 minutes, day, week, month candles in KLineView
        int[] counts = new int[8];
        for (int i = 1; i < 8; i++) {
            // Tabs 1 to 7 all share KLineView, so the wait ends only once its list size differs
            // from the previous tab's; the ratios checked below give each scale a different size.
            final int before = data(kLine).size();
            tabs.getTabAt(i).select();
            assertEquals(View.VISIBLE, kLine.getVisibility());
            assertEquals(View.GONE, fLine.getVisibility());
            idleUntil(() -> data(kLine).size() != before);
            counts[i] = data(kLine).size();
        }
        int fiveMinutes = counts[1];
        // A 240-minute day holds 48 five-minute bars, so the five-minute count is a whole number
        // of days. For example, 480 bars (ten days) must give 160 fifteen-minute, 80
        // thirty-minute, 40 hourly and 10 daily candles.
        assertEquals(0, fiveMinutes % 48);
        assertEquals(fiveMinutes / 3, counts[2]);
        assertEquals(fiveMinutes / 6, counts[3]);
        assertEquals(fiveMinutes / 12, counts[4]);
        assertEquals(fiveMinutes / 48, counts[5]);
        // Weekly and monthly candles only need to shrink in turn and stay non-empty, since no
        // fixed ratio links them to days.
        assertTrue(counts[6] < counts[5] && counts[7] < counts[6] && counts[7] > 0);

        tabs.getTabAt(0).select();
        assertEquals(View.VISIBLE, fLine.getVisibility());
        assertEquals(View.GONE, kLine.getVisibility());
    }
}
