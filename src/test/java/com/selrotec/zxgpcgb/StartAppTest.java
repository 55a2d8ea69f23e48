/*
 * Robolectric test that starts the server once for the class, launches ActivityBottomTabView as a
 * launch would, and polls the main looper until the home page has four index entries and its
 * banner and post pictures have loaded. It then collects every visible text on screen, checks the
 * tab labels, the banner texts and a page-start analytics entry, and draws the window into a
 * 1080x1920 PNG. layout and shownPage come from ActivityBottomTabViewTest, while idleUntil and
 * texts here are public statics that other test classes call.
 */
package com.selrotec.zxgpcgb;

import static com.selrotec.zxgpcgb.activity.ActivityBottomTabViewTest.layout;
import static com.selrotec.zxgpcgb.activity.ActivityBottomTabViewTest.shownPage;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selrotec.zxgpcgb.activity.ActivityBottomTabView;
import com.umeng.analytics.MobclickAgent;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/**
 * The start command of the README: the stand-in server, then the main screen as the launcher starts it.
 * Prints the texts the screen shows and saves target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {

    /**
     * Runs once before the class's tests, so requests made at launch have a server to answer them.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    public static void idleUntil(BooleanSupplier condition) {
        // The wait is capped at 15 seconds; on timeout it returns without failing, so the caller's
        // later asserts show what did not arrive.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // Each pass runs the queued main-thread work, including callbacks posted from
            // background threads, then sleeps 20 ms to give those threads time.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // One last drain after the loop, so work posted as the condition turned true or just
        // before the deadline still runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void texts(View view, List<String> out) {
        // Skips invisible and gone views together with all their children, so hidden pages add no
        // texts.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and edit fields are TextViews too, so their text is collected; empty texts are
        // dropped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        // Depth-first in child order, so the list follows the order of the view tree.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The banner's pictures and the analysts' post pictures have come (laid out first, so that rows exist). */
    private static boolean picturesShown(ActivityBottomTabView activity, View page) {
        // Lays out on every poll, since the pager and ListView create child rows only in a layout
        // pass and newly arrived data needs new rows.
        layout(activity);
        // Takes the banner's child 0 as the page container; the casts below expect every page to
        // be an ImageView, and any other view throws at once rather than timing out.
        ViewGroup pager = (ViewGroup) ((ViewGroup) page.findViewById(R.id.banner)).getChildAt(0);
        ListView posts = (ListView) page.findViewById(R.id.fragment_home_listView);
        List<ImageView> pictures = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) pictures.add((ImageView) pager.getChildAt(i));
        // Rows without an item_image give null here, which the check below skips.
        for (int i = 0; i < posts.getChildCount(); i++) pictures.add((ImageView) posts.getChildAt(i).findViewById(R.id.item_image));
        for (ImageView picture : pictures) {
            // A visible picture with no drawable means its image has not arrived yet, so the poll
            // goes on.
            if (picture != null && picture.getVisibility() == View.VISIBLE && picture.getDrawable() == null) return false;
        }
        // Empty containers count as not ready, because with no children the loop above proves
        // nothing.
        return pager.getChildCount() > 0 && posts.getChildCount() > 0;
    }

    @Test
    public void startsWithFourTabsAndTheHomePageFilled() throws Exception {
        // setup() runs create, start, resume and makes the window visible.
        ActivityBottomTabView activity = Robolectric.buildActivity(ActivityBottomTabView.class).setup().get();
        final CustomApplication app = CustomApplication.getInstance();
        // Polls for three things: a tab page is showing, the application holds four index entries,
        // and every visible picture has a drawable; shownPage also fails the test if two pages
        // show at once.
        idleUntil(() -> shownPage(activity) != null && app.getmApplicationIndexData().size() == 4
                && picturesShown(activity, shownPage(activity).getView()));
        View root = activity.getWindow().getDecorView();
        List<String> shown = new ArrayList<>();
        texts(root, shown);
        System.out.println("Screen texts: " + shown);
        // containsAll ignores order and extra texts; the five strings are the four tab labels and
        // the first index name.
        assertTrue(shown.containsAll(java.util.Arrays.asList("首页", "新闻", "自选", "我的", "上证指数")));
        // Also expects the text 1/3 plus the first banner title and first content title from
        // CustomApplication's static lists.
        assertTrue(shown.containsAll(java.util.Arrays.asList(CustomApplication.bannerTitles.get(0), "1/3", CustomApplication.bannerContentTitle.get(0))));
        // MobclickAgent.calls must include the page-start entry for the main page.
        assertTrue(MobclickAgent.calls.contains("onPageStart 主页面"));

        // Lays out again right before drawing, so the bitmap shows the final state at the same
        // 1080x1920 size.
        layout(activity);
        // With the native graphics mode set on the class, draw fills this ARGB_8888 bitmap with
        // real pixels.
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must already exist under the working directory; try-with-resources
        // closes the file even if compress throws.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
