/*
 * Opens the teacher profile, advanced class, beginner course and review screens as the app opens
 * them, against a local server started once per class. It checks their rows and the intents their
 * taps start. layoutAll() lays a list out at 1080 by 20000 pixels so rows are bound before texts()
 * collects every TextView's text. started() takes the next started intent and asserts its target
 * class. The review data lives on CustomApplication, so that test waits on the application object,
 * not on the screen.
 */
package com.selrotec.zxgpcgb.activity;

import static com.selrotec.zxgpcgb.StartAppTest.idleUntil;
import static com.selrotec.zxgpcgb.StartAppTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selrotec.zxgpcgb.CustomApplication;
import com.selrotec.zxgpcgb.R;
import com.selrotec.zxgpcgb.activity.Gu.ReviewActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.server.StandInServer;

/** 老师简介、进阶课堂、新手课程、战绩回顾四个页面，按 app 打开它们的方式启动。 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ContentScreensTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static List<String> shown(View v) {
        List<String> out = new ArrayList<>();
        // Keeps the order in which texts() visits the views, so list comparisons also check row
        // order.
        texts(v, out);
        return out;
    }

    /** Lays a list out tall enough for every row to be bound. */
    private static void layoutAll(View v) {
        // 20000 pixels is taken as tall enough for every row in these lists. A shorter height
        // could leave later rows unbound and missing from shown().
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 20000);
    }

    private static Intent started(Activity a, Class<?> expected) {
        // The intent is consumed from the shadow, so successive calls check successive starts.
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void teacherProfileShowsTheInstructorAndOpensAskAndMessageBoards() {
        // insID selects which teacher the profile loads.
        Intent intent = new Intent().putExtra("insID", "12");
        ActivityTeamTeacher teacher = Robolectric.buildActivity(ActivityTeamTeacher.class, intent).setup().get();
        idleUntil(() -> text(teacher, R.id.activity_team_teacher_name).equals("林晓薇"));
        assertEquals("林晓薇", text(teacher, R.id.activity_team_teacher_name));
        assertEquals("资深分析师", text(teacher, R.id.activity_team_teacher_kind));
        assertEquals("宏观与外汇研究", text(teacher, R.id.activity_team_teacher_title));
        assertEquals("关注宏观数据与美元走势，短线把握精准。", text(teacher, R.id.activity_team_teacher_content));

        teacher.findViewById(R.id.activity_team_tiwen).performClick();
        // The question button opens the board as A, and the message button as B.
        assertEquals("A", started(teacher, ActivityAskAQuestion.class).getStringExtra("ask"));
        teacher.findViewById(R.id.activity_team_kefu).performClick();
        assertEquals("B", started(teacher, ActivityAskAQuestion.class).getStringExtra("ask"));
    }

    @Test
    public void levelUpListsBothTabsAndARowOpensItsArticle() {
        ActivityLevelUp levelUp = Robolectric.buildActivity(ActivityLevelUp.class).setup().get();
        ListView left = levelUp.findViewById(R.id.activity_LevelUp_left_listView);
        ListView right = levelUp.findViewById(R.id.activity_LevelUp_right_listView);
        idleUntil(() -> left.getAdapter() != null && right.getAdapter() != null);
        layoutAll(left);
        // Only the left tab's three titles show, and the right list stays gone until its header is
        // clicked.
        assertEquals(Arrays.asList("第一课：认识行情软件", "第二课：K线的基本形态", "第三课：成交量怎么看"), shown(left));
        assertEquals(View.GONE, right.getVisibility());

        // Clicking the right header hides the left list.
        levelUp.findViewById(R.id.activity_LevelUp_right_LinearLayout).performClick();
        assertEquals(View.GONE, left.getVisibility());
        layoutAll(right);
        assertEquals(Arrays.asList("周末复盘：震荡格局未改", "贵金属周评：等待突破"), shown(right));

        // Position 1 is the second right-hand article, expected to open with articleId 302.
        right.performItemClick(right.getChildAt(1), 1, 1);
        Intent article = started(levelUp, ActivityLevelUpClick.class);
        assertEquals("302", article.getStringExtra("articleId"));
    }

    @Test
    public void studentListsTwelveCoursesAndATapOpensTheVideo() {
        ActivityStudent student = Robolectric.buildActivity(ActivityStudent.class).setup().get();
        RecyclerView list = student.findViewById(R.id.activity_student_recyclerView);
        layoutAll(list);
        // Twelve bound rows giving 24 texts means two texts per row.
        assertEquals(12, list.getChildCount());
        List<String> rows = shown(list);
        assertTrue(rows.containsAll(Arrays.asList("股市入门：认识K线", "新手课程 第1课")));
        assertEquals(24, rows.size());

        // The first row opens its video URL in ActivityWebs titled 教学视频.
        list.getChildAt(0).performClick();
        Intent web = started(student, ActivityWebs.class);
        assertEquals("http://video.example/course/01.mp4", web.getStringExtra("Url"));
        assertEquals("教学视频", web.getStringExtra("Title"));
    }

    @Test
    public void reviewListsTheReviewsAndAsksForLoginWhenLoggedOut() {
        ActivityController<ReviewActivity> controller = Robolectric.buildActivity(ReviewActivity.class).setup();
        ReviewActivity review = controller.get();
        RecyclerView list = review.findViewById(R.id.activity_review_recyclerView);
        // UtilsNet 在 app 启动时取回数据，再通过 EventBus 刷新页面
        idleUntil(() -> !CustomApplication.getInstance().getmApplicationReview().isEmpty());
        layoutAll(list);
        // Three reviews are bound, and their texts include stock names, a code, and at least one
        // yyyy-MM-dd date.
        assertEquals(3, list.getChildCount());
        List<String> rows = shown(list);
        assertTrue(rows.containsAll(Arrays.asList("华岭科技", "600917", "东川能源", "云帆医药")));
        assertTrue(rows.stream().anyMatch(s -> s.matches("\\d{4}-\\d{2}-\\d{2}")));

        list.getChildAt(0).performClick();
        // While logged out, a tap toasts and starts the login screen with the extra login set to
        // login.
        assertEquals("需要先登陆才可以查看计划", ShadowToast.getTextOfLatestToast());
        assertEquals("login", started(review, ActivityLoginAccount.class).getStringExtra("login"));
        // Tears the activity down through pause, stop and destroy so it does not stay running
        // after the test.
        controller.pause().stop().destroy();
    }
}
