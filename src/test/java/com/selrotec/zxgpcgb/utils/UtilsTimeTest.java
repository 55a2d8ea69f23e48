/*
 * Exercises time conversion, click throttling, number and dip formatting, tab margins and three
 * custom views under Robolectric. The conversion checks pin the default zone to GMT+8 so the epoch
 * values stay fixed. Tests that change a global setting (zone or decimal count) put it back in
 * finally, because other tests read the same static. The view checks build a real activity to get
 * a context.
 */
package com.selrotec.zxgpcgb.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.selrotec.zxgpcgb.view.CenterViewPager;
import com.selrotec.zxgpcgb.view.CenterViewPagerAdapter;
import com.selrotec.zxgpcgb.view.CustomView;
import com.selrotec.zxgpcgb.view.CustomWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/** UtilsTime, UIUtil and the small views. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class UtilsTimeTest {

    @Test
    public void stampsAndDatesConvertBothWays() throws Exception {
        // The default zone is global to the JVM, so it is saved and restored afterwards. At GMT+8,
        // 2019-09-17 10:02:03 is 1568685723 seconds after the epoch (02:02:03 UTC).
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
        try {
            assertEquals("1568685723000", UtilsTime.dateToStamp("2019-09-17 10:02:03"));
            assertEquals(Long.valueOf(1568685723000L), UtilsTime.dateToStampB("20190917100203"));
            // 10 位按秒, 13 位按毫秒, 其余位数按毫秒
            assertEquals("2019-09-17 10:02:03", UtilsTime.stampToDate("1568685723"));
            // Thirteen digits are read as milliseconds, so the 999 ms are dropped from the time
            // shown.
            assertEquals("2019-09-17 10:02:03", UtilsTime.stampToDate("1568685723999"));
            // Nine digits fall to the milliseconds case. 999999999 ms is 11 days 13:46:39 after
            // the epoch in UTC, which is 21:46:39 on 12 January in GMT+8.
            assertEquals("1970-01-12 21:46:39", UtilsTime.stampToDate("999999999"));
        } finally {
            TimeZone.setDefault(zone);
        }
        // This runs after the zone is restored and only checks the shape: eight digits starting
        // with 20.
        assertTrue(UtilsTime.getNowDate().matches("20\\d{6}"));
    }

    @Test
    public void secondTimestampDropsMilliseconds() {
        // Whole seconds are kept by cutting off the milliseconds: 1568685723999 ms gives
        // 1568685723 and 999 ms gives 0. A null date also gives 0.
        assertEquals(1568685723, UtilsTime.getSecondTimestamp(new Date(1568685723999L)));
        assertEquals(1, UtilsTime.getSecondTimestamp(new Date(1000)));
        assertEquals(0, UtilsTime.getSecondTimestamp(new Date(999)));
        assertEquals(0, UtilsTime.getSecondTimestamp(null));
    }

    @Test
    public void fastClickNeedsAHundredMillisecondsSinceTheLastCall() throws Exception {
        // Each 110 ms sleep clears the 100 ms window left by any earlier call, which may come from
        // another test. After it the first call passes and a call straight after is rejected.
        Thread.sleep(110);
        assertTrue(UtilsTime.isFastClick());
        assertFalse(UtilsTime.isFastClick());
        Thread.sleep(110);
        assertTrue(UtilsTime.isFastClick());
    }

    @Test
    public void formatNumberUsesTheDecimalSetting() {
        // Two decimals by default: 1234567 is padded to 1234567.00 with no grouping separators,
        // and -0.5 keeps its sign.
        assertEquals("3.14", UIUtil.formatNumber(3.14159));
        assertEquals("1234567.00", UIUtil.formatNumber(1234567));
        assertEquals("-0.50", UIUtil.formatNumber(-0.5));
        // decimal_format is a mutable static that formatNumber reads, so it is reset to 2 in
        // finally for the other tests.
        Constants.decimal_format = 4;
        try {
            assertEquals("3.1416", UIUtil.formatNumber(3.14159));
        } finally {
            Constants.decimal_format = 2;
        }
    }

    @Test
    @Config(qualifiers = "hdpi")
    public void dip2pxRoundsHalfUp() {
        // hdpi has density 1.5. 3 dp is 4.5 px, which rounds up to 5, and 10 dp is exactly 15.
        assertEquals(5, UIUtil.dip2px(RuntimeEnvironment.getApplication(), 3));
        assertEquals(15, UIUtil.dip2px(RuntimeEnvironment.getApplication(), 10));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // 文字边界需要真实的 Paint
    public void customViewMeasuresToItsTextUnderAtMost() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomView view = new CustomView(activity, Robolectric.buildAttributeSet().build());
        // With an EXACTLY width and an UNSPECIFIED height, the view is expected to take the 300 px
        // width and zero height. Under AT_MOST it must size to its text, strictly between 0 and
        // the 5000 px limit.
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(300, view.getMeasuredWidth());
        assertEquals(0, view.getMeasuredHeight());
        view.measure(View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        String size = view.getMeasuredWidth() + "x" + view.getMeasuredHeight();
        assertTrue(size, view.getMeasuredWidth() > 0 && view.getMeasuredWidth() < 5000);
        assertTrue(size, view.getMeasuredHeight() > 0 && view.getMeasuredHeight() < 5000);
    }

    @Test
    public void setIndicatorSetsTheMarginsOfEveryTab() {
        TabLayout tabs = new TabLayout(Robolectric.buildActivity(AppCompatActivity.class).setup().get());
        tabs.addTab(tabs.newTab().setText("分时"));
        tabs.addTab(tabs.newTab().setText("日K"));
        UtilsTablayout.setIndicator(tabs, 4, 6);
        // The first child of a TabLayout is the tab strip, whose children are the tab views. Each
        // of the two tabs must get left margin 4 and right margin 6.
        LinearLayout strip = (LinearLayout) tabs.getChildAt(0);
        for (int i = 0; i < 2; i++) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) strip.getChildAt(i).getLayoutParams();
            assertEquals(4, params.leftMargin);
            assertEquals(6, params.rightMargin);
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void customViewBuiltInCodeMeasuresAsTheInflatedOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Both code-built constructors must measure exactly like the attribute-set one under the
        // same AT_MOST spec, whichever path they take.
        int spec = View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST);
        CustomView inflated = new CustomView(activity, Robolectric.buildAttributeSet().build());
        inflated.measure(spec, spec);
        for (CustomView view : new CustomView[]{new CustomView(activity), new CustomView(activity, null, 0)}) {
            view.measure(spec, spec);
            assertEquals(inflated.getMeasuredWidth(), view.getMeasuredWidth());
            assertEquals(inflated.getMeasuredHeight(), view.getMeasuredHeight());
        }
    }

    @Test
    public void customWebViewSwallowsTouches() {
        CustomWebView web = new CustomWebView(Robolectric.buildActivity(Activity.class).setup().get());
        final boolean[] touched = {false};
        // The one-element array lets the lambda set a flag. The flag staying false shows that
        // dispatchTouchEvent stops ACTION_DOWN before any touch listener runs.
        web.setOnTouchListener((v, e) -> touched[0] = true);
        long now = SystemClock.uptimeMillis();
        web.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertFalse(touched[0]);
    }

    @Test
    public void centerPagerAdapterKeepsTheCurrentPageAfterChanges() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<View> pages = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            pages.add(new View(activity));
        }
        View first = pages.get(0), third = pages.get(2), last = pages.get(3);
        CenterViewPager pager = new CenterViewPager(activity);
        // The adapter edits the very list passed in, as the later check on pages shows. Start:
        // A,B,C,D on index 0. Removing index 1 leaves A,C,D on C. Removing D leaves A,C, still on
        // index 1, which is now the last page.
        CenterViewPagerAdapter<View> adapter = new CenterViewPagerAdapter<>(activity, pages);
        pager.setAdapter(adapter);
        adapter.removeView(1, pager); // 中间页: 停在原下标, 即下一页
        assertEquals(1, pager.getCurrentItem());
        assertEquals(3, adapter.getCount());
        adapter.removeView(last, pager); // 最后一页: 到末页
        assertEquals(Arrays.asList(first, third), pages);
        assertEquals(1, pager.getCurrentItem());
        adapter.removeView(new View(activity), pager); // 不在列表中: 不删除
        assertEquals(2, adapter.getCount());
        assertEquals(0, pager.getCurrentItem());
        // Adding appends D as the third page, index 2, and the pager is expected to move to it.
        adapter.addView(last, pager);
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void centerPagerTakesARemovedPageOffTheScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<View> pages = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            pages.add(new View(activity));
        }
        View second = pages.get(1), third = pages.get(2);
        CenterViewPager pager = new CenterViewPager(activity);
        // The pager is attached and laid out at 1080x1920 so its pages are really added as child
        // views. Only then can a removal be seen taking a view off the screen.
        activity.setContentView(pager);
        CenterViewPagerAdapter<View> adapter = new CenterViewPagerAdapter<>(activity, pages);
        pager.setAdapter(adapter);
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 1920);
        // After layout the test expects the second page to be a child already, next to the current
        // first page.
        assertSame(pager, second.getParent());
        adapter.removeView(1, pager); // the page on show next to the first
        // The removed view must be detached, while the old third page, now at index 1, is attached
        // in its place.
        assertNull(second.getParent());
        assertSame(pager, third.getParent());
    }
}
