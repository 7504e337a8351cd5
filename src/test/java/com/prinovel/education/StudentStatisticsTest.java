/*
 * Robolectric tests that log a teacher in against the stub server, open the first class member's
 * statistics menu and drive each analysis screen, checking the parameters of the requests it sends
 * and the totals it shows. Each statistics test starts with openMenu(), clicks one menu entry,
 * then gets the started activity with next() and reads requests the server recorded. Replies
 * arrive asynchronously, so texts are polled with await before being compared. Counting
 * server.requests() before an action and passing that count to awaitNewRequest keeps an older
 * request to the same path from matching. The image viewer test builds its activity directly from
 * intent extras.
 */
package com.prinovel.education;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.prinovel.basiclib.update.dialog.AppDialog;
import com.google.android.material.tabs.TabLayout;
import com.prinovel.education.data.FilesEntity;
import com.prinovel.education.ui.activity.ImageViewPagerActivity;
import com.prinovel.education.ui.activity.MainActivity;
import com.prinovel.education.ui.activity.eclass.ClassStudentListActivity;
import com.prinovel.education.ui.activity.login.LoginActivity;
import com.prinovel.education.ui.activity.statics.BasicAbilityAnalyseActivity;
import com.prinovel.education.ui.activity.statics.BasicQualityAnalyseActivity;
import com.prinovel.education.ui.activity.statics.GradeAnalyseActivity;
import com.prinovel.education.ui.activity.statics.HomeworkAnalyseActivity;
import com.prinovel.education.ui.activity.statics.SpecialAnalyseActivity;
import com.prinovel.education.ui.activity.statics.StaticsAnalysisActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 102-105: a student's statistics (older screens, opened by a teacher from the class members); the image viewer. */
public class StudentStatisticsTest extends AppTestBase {
    /**
     * Loads the shared stub data and the statistics data into the server, so the names, ids and
     * totals asserted below depend on both files.
     */
    @Override
    protected String[] dataFiles() {
        return new String[]{"stubs/server/data.json", "src/test/resources/data/statistics.json"};
    }


    /** The app's dialog singleton must not carry a dialog of this test into the next one. */
    @After
    public void closeDialog() {
        // Dismissing alone is not enough; idling the main looper then runs any work the dismissal
        // posted before the next test starts.
        AppDialog.INSTANCE.dismissDialog();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Job 102: the teacher opens a student's statistics menu from the class members. */
    @Test
    public void opensStudentStatisticsMenu() {
        StaticsAnalysisActivity menu = openMenu();
        View root = menu.getWindow().getDecorView();
        // The title comes from the menu's action bar, while name and school line come from the
        // menu's own views.
        assertEquals("统计分析", String.valueOf(menu.getSupportActionBar().getTitle()));
        assertEquals("张小明", text(root, R.id.name_tv));
        // The expected text has exactly two spaces between school and class.
        assertEquals("实验小学  三年级一班", text(root, R.id.content_tv));
    }

    /** Job 103: basic quality and basic ability analysis per subject tab and per picked month. */
    @Test
    public void viewsBasicQualityAndAbilityBySubjectAndMonth() {
        StaticsAnalysisActivity menu = openMenu();
        click(menu, R.id.statics_basic_quality_nanlyse_view);
        BasicQualityAnalyseActivity quality = next(menu, BasicQualityAnalyseActivity.class);
        // The screen's first load uses the first subject tab (id 1), this student's user id and
        // the current month.
        StubServer.Recorded first = awaitRequest("/api/v1/statistics/quality");
        assertEquals("1", first.params.get("subjectId").getAsString());
        assertEquals("11", first.params.get("userId").getAsString());
        assertEquals(thisMonth(), first.params.get("month").getAsString());
        assertEquals(2, tabs(quality).getTabCount());
        assertEquals("语文", tabs(quality).getTabAt(0).getText().toString());
        // Polls until the reply is shown; the second total is then read without waiting again.
        await("quality totals", () -> "合计：5".equals(textIn(quality, R.id.perfect_quality_total_tv)));
        assertEquals("合计：6", textIn(quality, R.id.quality_total_total_tv));

        // Selecting the second tab sends a new request, so the most recent one recorded must carry
        // subject id 2.
        tabs(quality).getTabAt(1).select();
        await("maths quality", () -> "2".equals(server.last("/api/v1/statistics/quality").params.get("subjectId").getAsString()));

        // Without this count, the earlier quality requests would satisfy the wait below.
        int before = server.requests().size();
        // The month is 0-based, so 9 is October and the expected month text is "2026-10".
        pickMonth(quality, R.id.basic_ability_analyse_time_tv, 2026, 9);
        StubServer.Recorded october = awaitNewRequest("/api/v1/statistics/quality", before);
        assertEquals("2026-10", october.params.get("month").getAsString());
        // Changing the month keeps the subject of the selected second tab.
        assertEquals("2", october.params.get("subjectId").getAsString());
        assertEquals("2026-10", textIn(quality, R.id.basic_ability_analyse_time_tv));

        // The menu activity is still open, so its next entry is clicked directly and the new
        // screen is looked up from the menu.
        click(menu, R.id.statics_basic_ability_nanlyse_view);
        BasicAbilityAnalyseActivity ability = next(menu, BasicAbilityAnalyseActivity.class);
        StubServer.Recorded abilityRequest = awaitRequest("/api/v1/statistics/ability");
        assertEquals("1", abilityRequest.params.get("subjectId").getAsString());
        assertEquals("11", abilityRequest.params.get("userId").getAsString());
        await("ability totals", () -> "合计：7".equals(textIn(ability, R.id.perfect_method_total_tv)));
        assertEquals("合计：5", textIn(ability, R.id.tool_total_total_tv));
    }

    /** Job 104: homework analysis for a picked date range and grade analysis, by subject. */
    @Test
    public void viewsHomeworkAndGradeAnalysisBySubject() {
        StaticsAnalysisActivity menu = openMenu();
        click(menu, R.id.statics_homework_nanlyse_view);
        HomeworkAnalyseActivity homework = next(menu, HomeworkAnalyseActivity.class);
        StubServer.Recorded first = awaitRequest("/api/v1/statistics/homework");
        assertEquals("1", first.params.get("subjectId").getAsString());
        assertEquals("11", first.params.get("userId").getAsString());
        await("homework totals", () -> "合计：12".equals(textIn(homework, R.id.completion_status_total_tv)));
        assertEquals("合计：3", textIn(homework, R.id.check_rank_tv));

        // This opens a range dialog whose content view is read with dialogView(); its start date
        // field opens a DatePickerDialog.
        click(homework, R.id.basic_ability_analyse_choice_month_layout);
        View range = dialogView();
        click(range, R.id.dialog_start_time_tv);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month 9 with day 1 picks 1 October 2026.
        picker.updateDate(2026, 9, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the picker's callback so the start field is updated before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2026年10月01日", text(range, R.id.dialog_start_time_tv));
        int before = server.requests().size();
        click(range, R.id.dialog_common_sure_btn);
        StubServer.Recorded ranged = awaitNewRequest("/api/v1/statistics/homework", before);
        // The begin time is sent in the same 年月日 format the field shows, not as yyyy-MM.
        assertEquals("2026年10月01日", ranged.params.get("beginTime").getAsString());

        click(menu, R.id.statics_grade_nanlyse_view);
        GradeAnalyseActivity grade = next(menu, GradeAnalyseActivity.class);
        // Grade analysis loads from the exam path with subject id 1 and the current month, like
        // the quality screen.
        StubServer.Recorded exam = awaitRequest("/api/v1/statistics/exam");
        assertEquals("1", exam.params.get("subjectId").getAsString());
        assertEquals("11", exam.params.get("userId").getAsString());
        assertEquals(thisMonth(), exam.params.get("month").getAsString());
        await("grade totals", () -> "合计：2".equals(textIn(grade, R.id.grade_score_total_tv)));
        assertEquals("合计：1", textIn(grade, R.id.grade_defects_total_tv));
        tabs(grade).getTabAt(1).select();
        await("maths grades", () -> "2".equals(server.last("/api/v1/statistics/exam").params.get("subjectId").getAsString()));
    }

    /** Job 105: special-class analysis with one tab per class and a picked month. */
    @Test
    public void viewsSpecialClassAnalysisByClassAndMonth() {
        StaticsAnalysisActivity menu = openMenu();
        click(menu, R.id.statics_special_nanlyse_view);
        SpecialAnalyseActivity special = next(menu, SpecialAnalyseActivity.class);
        // The class list is requested first; the courses request then uses class id 601 from that
        // reply.
        assertEquals("11", awaitRequest("/api/v1/statistics/classes").params.get("userId").getAsString());
        StubServer.Recorded courses = awaitRequest("/api/v1/statistics/courses");
        assertEquals("601", courses.params.get("classId").getAsString());
        assertEquals("11", courses.params.get("userId").getAsString());
        assertEquals(thisMonth(), courses.params.get("month").getAsString());
        assertEquals("奥数特训班", tabs(special).getTabAt(0).getText().toString());
        await("special totals", () -> "合计：4".equals(textIn(special, R.id.attendance_total_tv)));

        int before = server.requests().size();
        // Month 8 is September; here the picker is opened from the choice layout rather than the
        // time text.
        pickMonth(special, R.id.basic_ability_analyse_choice_month_layout, 2026, 8);
        assertEquals("2026-09", awaitNewRequest("/api/v1/statistics/courses", before).params.get("month").getAsString());
    }

    /** Job 105 (failure): when the student's special classes can't be loaded the user is told, no tab is built and a month can still be picked. */
    @Test
    public void specialAnalysisTellsWhenClassesCannotBeLoaded() {
        StaticsAnalysisActivity menu = openMenu();
        // Stopping the server after login makes the class list request fail.
        server.stop();
        // Clearing earlier toasts ensures the await below only matches a toast raised by this
        // failure.
        ShadowToast.reset();
        click(menu, R.id.statics_special_nanlyse_view);
        SpecialAnalyseActivity special = next(menu, SpecialAnalyseActivity.class);
        await("an error toast", () -> ShadowToast.getLatestToast() != null);
        assertEquals(0, tabs(special).getTabCount());
        // Null means no courses request was ever recorded, since no class id was available.
        assertNull(server.last("/api/v1/statistics/courses"));
        // a month picked while no class tab could be built is still shown
        pickMonth(special, R.id.basic_ability_analyse_choice_month_layout, 2026, 8);
        // The picked month is still shown even though no class tab exists.
        assertEquals("2026-09", textIn(special, R.id.basic_ability_analyse_time_tv));
    }

    /** ImageViewPagerActivity: read-only images open at the given position and swipe on; no delete. */
    @Test
    public void swipesThroughImagesFromGivenPosition() {
        loginToMain();
        ArrayList<FilesEntity> images = new ArrayList<>();
        // Three entries are enough to check first, middle and last positions; only their URLs are
        // set.
        for (String name : new String[]{"a.jpg", "b.jpg", "c.jpg"}) {
            FilesEntity file = new FilesEntity();
            file.setFileUrl("http://127.0.0.1:18080/bucket/" + name);
            images.add(file);
        }
        // The viewer opens at index 1, and with these extras it must hide right_tv.
        Intent intent = new Intent().putExtra("mImageUrls", images).putExtra("position", 1)
                .putExtra("extra_big_image_only_read", 1100);
        intent.setClassName("com.prinovel.education", ImageViewPagerActivity.class.getName());
        ImageViewPagerActivity viewer = Robolectric.buildActivity(ImageViewPagerActivity.class, intent).setup().get();
        View root = viewer.getWindow().getDecorView();
        ViewPager pager = viewer.findViewById(R.id.view_pager);
        assertEquals(1, pager.getCurrentItem());
        // The title shows the 1-based position over the count: index 1 of 3 gives "2/3".
        assertEquals("2/3", text(root, R.id.toolbar_title_tv));
        assertEquals(View.GONE, root.findViewById(R.id.right_tv).getVisibility());

        // The title is checked right after each page change with no looper idle, so it must be
        // updated during setCurrentItem.
        pager.setCurrentItem(2);
        assertEquals("3/3", text(root, R.id.toolbar_title_tv));
        pager.setCurrentItem(0);
        assertEquals("1/3", text(root, R.id.toolbar_title_tv));
    }

    // ---- helpers ----

    /** Logs the teacher in and opens the first class member's statistics menu, as the member list does. */
    private StaticsAnalysisActivity openMenu() {
        // Logs in as the teacher and waits until MainActivity has started.
        LoginActivity login = startToLogin();
        login(login, TEACHER4_PHONE, PASSWORD);
        waitForNext(login, MainActivity.class);
        // The member list is built directly with this extra instead of being reached by clicking
        // through MainActivity.
        Intent intent = new Intent().putExtra("extra_string", "101");
        intent.setClassName("com.prinovel.education", ClassStudentListActivity.class.getName());
        ClassStudentListActivity members = Robolectric.buildActivity(ClassStudentListActivity.class, intent).setup().get();
        RecyclerView rv = members.findViewById(R.id.recycleview);
        // Waits until the list's reply arrives and shows exactly one member.
        await("members", () -> rv.getAdapter().getItemCount() == 1);
        // Clicking the row's statistics link starts the menu, which next() then returns.
        row(rv, 0).findViewById(R.id.class_student_statistic_analysis_tv).performClick();
        return next(members, StaticsAnalysisActivity.class);
    }

    /** Opens the month picker through the given view and picks the month (0-based). */
    private void pickMonth(Activity activity, int id, int year, int month) {
        // Idling after the click lets the picker dialog show, so it becomes the latest dialog.
        click(activity, id);
        shadowOf(Looper.getMainLooper()).idle();
        // The cast fails if the click opened some other kind of dialog.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Only year and month matter to callers; the day is fixed at 1.
        picker.updateDate(year, month, 1);
        // Confirming then idling runs the date callback, which updates the shown month and sends
        // any new request.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static TabLayout tabs(Activity activity) {
        // Every analysis screen shown here uses the same tab_layout id; this returns null on a
        // screen without one.
        return activity.findViewById(R.id.tab_layout);
    }

    private static String thisMonth() {
        // Uses the default time zone and the test machine's clock, in the same yyyy-MM format as
        // the month parameter.
        return new SimpleDateFormat("yyyy-MM").format(new Date());
    }

    private static String textIn(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        // Returns null instead of throwing when the view is missing, so await conditions keep
        // polling until the screen has the view.
        return view == null ? null : view.getText().toString();
    }
}
