/*
 * Exercises the older homework screens and the exam-result screens under Robolectric, starting
 * each screen directly with the extras the app would put in its Intent instead of navigating from
 * the main screen. Logins here go through splash and login only until the login screen asks to
 * start its next activity. State is reset around each test: preferences are cleared before it, and
 * after it the app's dialog singleton is dismissed and the activity controllers kept in started
 * are torn down. The private helpers find shown dialogs and state views, answer file pickers, pass
 * Intents through a Parcel, and wait for list reloads so taps do not land on stale rows.
 */
package com.prinovel.education;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.prinovel.basiclib.update.dialog.AppDialog;
import com.prinovel.education.data.eclass.UnFInishHomeWorkStudentEntity;
import com.prinovel.education.data.homework.HomeWorkEntity;
import com.prinovel.education.data.homework.GradeFeedBackEntity;
import com.prinovel.education.ui.adapter.homework.GradeFeedBackAdapter;
import com.prinovel.education.utils.IntentUtils;
import com.prinovel.education.ui.activity.ImageViewPagerActivity;
import com.prinovel.education.ui.activity.eclass.HomeWorkDetialsActivity;
import com.prinovel.education.ui.activity.eclass.PublishHomeWorkActivity;
import com.prinovel.education.ui.activity.eclass.StudentHomeworkActivity;
import com.prinovel.education.ui.activity.homework.GradeFeedActivity;
import com.prinovel.education.ui.activity.homework.GradeFeedAddEditActivity;
import com.prinovel.education.ui.activity.homework.GradeUpdateRecordActivity;
import com.prinovel.education.ui.activity.homework.HomeWorkUpdateRecordActivity;
import com.prinovel.education.ui.activity.homework.HomeworkCheckActivity;
import com.prinovel.education.ui.activity.homework.HomeworkCheckReadActivity;
import com.prinovel.education.ui.activity.homework.HomeworkFinishStatuesActivity;
import com.prinovel.education.ui.activity.homework.HomeworkFinishStatuesDetialsActivity;
import com.prinovel.education.ui.activity.homework.HomeworkFinishStatuesDetialsReadActivity;
import com.prinovel.education.ui.activity.homework.HomeworkHistoryActivity;
import com.prinovel.education.ui.activity.homework.LikedVisiterListActivity;
import com.prinovel.education.ui.activity.login.LoginActivity;
import com.prinovel.education.ui.fragment.ClassFragment;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 77-86: homework (older feature) and grade feedback, started as Android would start each screen. */
public class HomeworkTest extends AppTestBase {
    @Override
    protected String[] dataFiles() {
        // Adds the homework answers to the common stub data; the failure test restarts the server
        // with this same list.
        return new String[]{"stubs/server/data.json", "src/test/resources/data/homework.json"};
    }

    /** Each test starts as a fresh install: blankj's SPUtils keeps its preferences across tests in one JVM. */
    @Before
    public void freshInstall() {
        // Passing true asks SPUtils to commit the clear at once, so the login state is gone before
        // the test starts.
        SPUtils.getInstance().clear(true);
    }

    /** The app's dialog singleton and EventBus must not carry this test's screens into the next one. */
    @After
    public void closeScreens() {
        // Dismissing first keeps an open dialog from holding a window of a screen that is then
        // destroyed.
        AppDialog.INSTANCE.dismissDialog();
        // Only controllers added to started are torn down here; the class tab test adds its host
        // activity.
        for (org.robolectric.android.controller.ActivityController<?> screen : started) {
            screen.pause().stop().destroy();
        }
        // Idling the main looper runs the callbacks the teardown posted before the next test
        // starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Holds activity controllers built outside the base class's start helper so closeScreens can
     * pause, stop and destroy them.
     */
    private final List<org.robolectric.android.controller.ActivityController<?>> started = new java.util.ArrayList<>();

    /** Logs in through the app's start (Splash, Login) as the given user, without opening the main screen. */
    private void loginWithoutMainScreen(String phone) {
        LoginActivity login = startToLogin();
        login(login, phone, PASSWORD);
        // Waits only until the login screen asks to start its next activity, which is never run,
        // so the main screen and its requests stay out of the test.
        await("login", () -> shadowOf(login).peekNextStartedActivity() != null);
    }

    /** The shown dialog holding the view id. */
    private static View dialogWith(int id) {
        // Searches from the latest shown dialog backwards and returns the decor view of the first
        // showing one that contains the id; an older dialog can still be in the list after it was
        // dismissed, hence the isShowing check.
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog d = dialogs.get(i);
            if (d.isShowing() && d.getWindow().getDecorView().findViewById(id) != null) {
                return d.getWindow().getDecorView();
            }
        }
        // Throwing instead of returning null lets callers use the result directly; the filter test
        // catches this error to poll.
        throw new AssertionError("no dialog with view " + id);
    }

    // Job 77: a student publishes a homework for a subject, with a template, the time and the check type.
    @Test
    public void publishesHomeworkForASubject() {
        loginWithoutMainScreen(PHONE);
        Intent intent = new Intent();
        intent.putExtra("extra_string", "1");
        intent.putExtra("user_subject_name", "语文");
        PublishHomeWorkActivity publish = start(PublishHomeWorkActivity.class, intent);
        // The template link only becomes visible once the templates for subject 1 have loaded.
        await("templates", () -> publish.findViewById(R.id.publish_homework_content_template_tv).getVisibility() == View.VISIBLE);
        assertEquals("1", server.last("/api/v1/system/templates").params.get("subjectId").getAsString());

        type(publish, R.id.publish_homework_content_et, "第一课 ");
        tap(publish, R.id.publish_homework_content_template_tv);
        RecyclerView templates = dialogWith(R.id.child_recycleview).findViewById(R.id.child_recycleview);
        row(templates, 0).performClick();
        // Picking a template appends its text to what was typed, so "第一课 " plus the template gives
        // the full content.
        assertEquals("第一课 背诵课文", text(publish.getWindow().getDecorView(), R.id.publish_homework_content_et));
        dialogWith(R.id.publish_homework_template_close_img).findViewById(R.id.publish_homework_template_close_img).performClick();

        type(publish, R.id.publish_homework_form_et, "口头");
        type(publish, R.id.publish_homework_requrements_et, "流利");
        type(publish, R.id.publish_homework_schedule_time_et, "30");
        // the finish time is required: without it nothing is sent
        tap(publish, R.id.publish_homework_sure_tv);
        assertEquals("请选择完成实际的时分", toast());
        assertNull(server.last("/api/v1/homework/add"));

        tap(publish, R.id.publish_homework_finish_time_tv);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // The picked time shows as 18时:30分 and is sent as the end of finishTime; only the suffix
        // is checked because the date part is not fixed by the test.
        time.updateTime(18, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("18时:30分", text(publish.getWindow().getDecorView(), R.id.publish_homework_finish_time_tv));
        // Choosing the self-check option is what makes checkType 2 in the request; the class
        // teacher test leaves it and sends 1.
        tap(publish, R.id.publish_home_work_myself_check_rb);
        tap(publish, R.id.publish_homework_sure_tv);

        StubServer.Recorded sent = awaitRequest("/api/v1/homework/add");
        assertEquals("1", sent.params.get("subjectId").getAsString());
        assertEquals("第一课 背诵课文", sent.params.get("content").getAsString());
        assertEquals("30", sent.params.get("scheduleTime").getAsString());
        assertTrue(sent.params.get("finishTime").getAsString().endsWith(" 18:30"));
        assertEquals("2", sent.params.get("checkType").getAsString());
        await("publish screen closes", publish::isFinishing);
    }

    /** A teacher opens one student's homework (the screen ClassFragment's student row starts). */
    private StudentHomeworkActivity openStudentHomework() {
        loginWithoutMainScreen(TEACHER3_PHONE);
        // Builds the student entity the class tab would pass; only the user id and create time are
        // set, and user id 5 is what the history request sends as studentId.
        UnFInishHomeWorkStudentEntity student = new UnFInishHomeWorkStudentEntity();
        student.setUserId(5);
        student.setCreateTime(1765872000000L);
        Intent intent = new Intent();
        intent.putExtra("extra_bundle", student);
        StudentHomeworkActivity screen = start(StudentHomeworkActivity.class, intent);
        waitForRows(screen, 2);
        return screen;
    }

    // Job 78: a teacher likes a student's homework and comments on it; job 85: who liked it.
    @Test
    public void teacherLikesAndCommentsOnAStudentsHomework() {
        StudentHomeworkActivity screen = openStudentHomework();
        assertEquals("5", server.last("/api/v1/homework/history").params.get("studentId").getAsString());
        // Row 1 is the homework with id 501 that the like, comment and like-list requests refer
        // to.
        View row = row(list(screen), 1);
        assertEquals("背诵第一课", text(row, R.id.class_item_child_content_tv));
        assertEquals("(2)", text(row, R.id.like_account_tv));

        tap(row, R.id.like_tv);
        StubServer.Recorded like = awaitRequest("/api/v1/homework/like");
        assertEquals("501", like.params.get("homeworkId").getAsString());
        assertEquals("5", like.params.get("studentId").getAsString());
        // After the like answer the count goes from (2) to (3); the row is looked up again because
        // the list redraws after the answer.
        await("like count", () -> "(3)".equals(text(row(list(screen), 1), R.id.like_account_tv)));
        // like and "bad" exclude each other
        tap(row(list(screen), 1), R.id.bad_tv);
        // The like and the mark-as-bad action exclude each other, so the second tap only shows a
        // toast and sends nothing.
        assertEquals("不能同时操作点赞和欠佳", toast());
        assertNull(server.last("/api/v1/homework/bad"));

        tap(row(list(screen), 1), R.id.comment_tv);
        View editor = dialogWith(R.id.comment_content_et);
        type(editor, R.id.comment_content_et, "好");
        tap(editor, R.id.dialog_commont_sure_btn);
        // A one-character comment is below the 2 to 200 character range, so it is refused without
        // a request.
        assertEquals("请输入2-200个字的评论", toast());
        assertNull(server.last("/api/v1/homework/comment/add"));
        type(editor, R.id.comment_content_et, "字写得认真");
        tap(editor, R.id.dialog_commont_sure_btn);
        assertEquals("字写得认真", awaitRequest("/api/v1/homework/comment/add").params.get("content").getAsString());
        RecyclerView comments = row(list(screen), 1).findViewById(R.id.comment_recycleview);
        // The new comment is added to that row's comment list, which then holds 3 entries.
        await("new comment", () -> comments.getAdapter().getItemCount() == 3);

        tap(row(list(screen), 1), R.id.like_account_tv);
        // Tapping the like count opens the list of users who liked this homework.
        LikedVisiterListActivity likes = next(screen, LikedVisiterListActivity.class);
        waitForRows(likes, 2);
        StubServer.Recorded sent = server.last("/api/v1/like/list");
        assertEquals("501", sent.params.get("dataId").getAsString());
        assertEquals("5", sent.params.get("studentId").getAsString());
        assertEquals("3", sent.params.get("type").getAsString());
        // The title carries the number of likers returned by the server, here 2.
        assertEquals("已赞用户(2)", likes.getSupportActionBar().getTitle().toString());
    }

    // Job 79: read a homework's content and attachments from the homework list.
    @Test
    public void readsAHomeworksContentAndAttachments() {
        StudentHomeworkActivity screen = openStudentHomework();
        tap(row(list(screen), 1), R.id.class_home_work_item_look_all_ll);
        // The look-all link of the row opens the homework detail for id 501.
        HomeWorkDetialsActivity detail = next(screen, HomeWorkDetialsActivity.class);
        await("detail", () -> "背诵第一课".equals(text(detail.getWindow().getDecorView(), R.id.home_work_detials_content_tv)));
        assertEquals("501", server.last("/api/v1/homework/detail").params.get("homeworkId").getAsString());
        View root = detail.getWindow().getDecorView();
        assertEquals("30分钟", text(root, R.id.home_work_detials_used_time_tv));
        assertEquals("先读三遍", text(root, R.id.home_work_detials_finish_method_tv));
        // The school plan section is hidden for this homework.
        assertEquals(View.GONE, root.findViewById(R.id.home_work_detials_school_plan_title_ll).getVisibility());
        RecyclerView files = root.findViewById(R.id.home_work_detials_homework_files_recycleview);
        assertEquals("课文.pdf", text(row(files, 0), R.id.file_list_item_name_tv));
        row(files, 0).performClick();
        // The started Intent wraps the view Intent under EXTRA_INTENT, as a chooser does, so the
        // file's view action and address are read from inside it.
        Intent open = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("http://127.0.0.1:18080/files/kewen.pdf", open.getData().toString());
        RecyclerView pics = root.findViewById(R.id.home_work_detials_homework_pic_recycleview);
        // Tapping a picture opens the image pager.
        row(pics, 0).performClick();
        next(detail, ImageViewPagerActivity.class);
    }

    // Job 83: a student browses his homework history with a filter, deletes his comment and a homework.
    @Test
    public void browsesFiltersAndDeletesInHomeworkHistory() {
        loginWithoutMainScreen(PHONE);
        Intent intent = new Intent();
        intent.putExtra("extra_int", 1);
        // user_id 0 is passed with the int extra 1 to open the student's own history.
        intent.putExtra("user_id", 0);
        HomeworkHistoryActivity history = start(HomeworkHistoryActivity.class, intent);
        waitForRows(history, 2);

        tap(history, R.id.home_class_shaixuan_icon);
        // dialogWith throws until the filter dialog is shown, so the error is turned into false to
        // keep polling.
        await("filter", () -> {
            try {
                return dialogWith(R.id.dialog_subject_spinner) != null;
            } catch (AssertionError e) {
                return false;
            }
        });
        View filter = dialogWith(R.id.dialog_subject_spinner);
        ((android.widget.Spinner) filter.findViewById(R.id.dialog_subject_spinner)).setSelection(2);
        ((android.widget.Spinner) filter.findViewById(R.id.pass_rate_spinner)).setSelection(1);
        // Idling lets the spinners' selection callbacks run before the sure button reads them.
        shadowOf(Looper.getMainLooper()).idle();
        // The request count taken here lets the wait below tell the filtered request from the
        // first load.
        int before = server.requests().size();
        tap(filter, R.id.dialog_common_sure_btn);
        // Waiting also for subjectId in the last history request makes sure it is the filtered
        // one, not a late unfiltered load.
        await("filtered list", () -> server.requests().size() > before && server.last("/api/v1/homework/history").params.has("subjectId"));
        StubServer.Recorded sent = server.last("/api/v1/homework/history");
        assertEquals("2", sent.params.get("subjectId").getAsString());
        // Spinner positions become the values sent: subject position 2 sends subjectId 2 and pass
        // rate position 1 sends 1.
        assertEquals("1", sent.params.get("passRate").getAsString());
        assertTrue(sent.params.has("beginTime"));
        waitForRefreshDone(history.getWindow().getDecorView()); // the filtered page has replaced the rows
        waitForRows(history, 2);

        // the student's own comment: delete it
        RecyclerView comments = row(list(history), 1).findViewById(R.id.comment_recycleview);
        // Tapping the student's own comment offers to delete it through the common sure dialog.
        row(comments, 0).performClick();
        tap(dialogWith(R.id.dialog_common_sure_btn), R.id.dialog_common_sure_btn);
        assertEquals("61", awaitRequest("/api/v1/homework/comment/delete").params.get("id").getAsString());
        // The row's comment list drops from 2 entries to 1 once the delete answer arrives.
        await("comment removed", () -> comments.getAdapter().getItemCount() == 1);

        View row = row(list(history), 1);
        // The delete icon is visible on the student's own homework; deleting also asks first.
        assertEquals(View.VISIBLE, row.findViewById(R.id.class_home_work_delete_img).getVisibility());
        tap(row, R.id.class_home_work_delete_img);
        tap(dialogWith(R.id.dialog_common_sure_btn), R.id.dialog_common_sure_btn);
        assertEquals("501", awaitRequest("/api/v1/homework/delete").params.get("homeworkId").getAsString());
    }

    /**
     * A class teacher opens the completion screen of a homework, with the homework row that
     * ClassFragment's HomeWorkAdapter puts under "extra_bundle".
     */
    private HomeworkFinishStatuesActivity openCompletion() {
        loginWithoutMainScreen(TEACHER4_PHONE);
        // Builds the subject header and homework row the class list pairs for this screen;
        // checkType 1 is set on the homework.
        HomeWorkEntity day = new HomeWorkEntity(true, "");
        day.setSubjectId(1);
        day.setSubjectName("语文");
        day.setUserName("王老师");
        HomeWorkEntity.HomeworkListBean homework = new HomeWorkEntity.HomeworkListBean();
        homework.setHomeworkId(501);
        homework.setCheckType(1);
        Intent intent = new Intent();
        // The screen reads the homework id 501 and subject from this combined entity, as the class
        // tab's row passes it.
        intent.putExtra("extra_bundle", new HomeWorkEntity(homework, day));
        HomeworkFinishStatuesActivity screen = start(HomeworkFinishStatuesActivity.class, intent);
        waitForRows(screen, 3);
        waitForRefreshDone(screen.getWindow().getDecorView()); // else the reload that a saved record asks for is dropped
        return screen;
    }

    /** Answers the picker the screen started with one local file. */
    private void pickFile(Activity screen, String name) throws Exception {
        // Answers the file picker the screen started for a result with one real file path under
        // "select_result".
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        java.io.File file = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // The file is written first so the path handed back exists and can be uploaded with the
        // record.
        java.nio.file.Files.write(file.toPath(), "作业".getBytes("UTF-8"));
        Intent data = new Intent();
        data.putStringArrayListExtra("select_result", new java.util.ArrayList<>(java.util.Collections.singletonList(file.getPath())));
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, data);
        // Idling lets the screen handle the result and add the file row before the caller checks
        // it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A saved record makes the completion screen reload its list (an event); a row tapped while
     * that answer lands would be a stale row, so the test waits for the second load to finish.
     */
    private void awaitCompletionReload(HomeworkFinishStatuesActivity screen) {
        com.scwang.smartrefresh.layout.SmartRefreshLayout refresh = screen.findViewById(R.id.refreshLayout);
        // Two completion-list requests mean the first load plus the reload after the save; the
        // refresh state returning to None shows the reload's answer has been applied.
        await("completion list reloaded", () -> server.requests().stream().filter(r -> r.path.endsWith("/api/v1/homework/complete/list")).count() == 2
                && refresh.getState() == com.scwang.smart.refresh.layout.constant.RefreshState.None);
    }

    // Job 80: a teacher tracks who completed a homework, and marks a student's work read or "bad".
    @Test
    public void tracksCompletionOfAHomework() {
        HomeworkFinishStatuesActivity screen = openCompletion();
        assertEquals("501", server.last("/api/v1/homework/complete/list").params.get("homeworkId").getAsString());
        assertEquals("语文", text(screen.getWindow().getDecorView(), R.id.finish_statues_subject_name_tv));
        View waiting = row(list(screen), 0);
        assertEquals("小明", text(waiting, R.id.class_student_name_tv));
        assertEquals("待完成打卡", text(waiting, R.id.class_student_completion_status_tv));
        // A student still waiting to complete has no check status shown.
        assertEquals(View.GONE, waiting.findViewById(R.id.class_student_check_status_tv).getVisibility());
        View done = row(list(screen), 1);
        assertTrue(text(done, R.id.class_student_completion_status_tv).startsWith("按时完成"));
        // Row 1 has completed on time, so it shows its check status.
        assertEquals("订核打卡", text(done, R.id.class_student_check_status_tv));

        tap(done, R.id.user_read_tv);
        StubServer.Recorded read = awaitRequest("/api/v1/homework/read");
        assertEquals("501", read.params.get("homeworkId").getAsString());
        assertEquals("6", read.params.get("studentId").getAsString());
        // Marking the work read sends homework 501 and student 6, and the row's read count becomes
        // (1).
        await("read count", () -> "(1)".equals(text(row(list(screen), 1), R.id.user_read_account_tv)));

        // job 78: marking "bad" asks first
        tap(row(list(screen), 0), R.id.bad_tv);
        // The bad action asks first; no request is sent until the dialog's sure button.
        assertNull(server.last("/api/v1/homework/bad"));
        tap(dialogWith(R.id.dialog_common_sure_btn), R.id.dialog_common_sure_btn);
        assertEquals("5", awaitRequest("/api/v1/homework/bad").params.get("studentId").getAsString());
        await("bad count", () -> "(1)".equals(text(row(list(screen), 0), R.id.bad_account_tv)));
    }

    // Job 81: fill in a student's completion record (with its required fields), and view one.
    @Test
    public void fillsInAndViewsACompletionRecord() throws Exception {
        HomeworkFinishStatuesActivity screen = openCompletion();
        tap(row(list(screen), 0), R.id.class_student_completion_status_tv);
        HomeworkFinishStatuesDetialsActivity fill = next(screen, HomeworkFinishStatuesDetialsActivity.class);
        RecyclerView norms = fill.findViewById(R.id.child_recycleview);
        await("norms", () -> norms.getAdapter() != null && norms.getAdapter().getItemCount() == 2);
        assertEquals("1", server.last("/api/v1/system/norms").params.get("subjectId").getAsString());
        View root = fill.getWindow().getDecorView();

        // The required fields are checked in order: process status first, then the attachment.
        tap(fill, R.id.publish_homework_sure_tv);
        assertEquals("请选择作业过程状态", toast());
        // Spinner positions map to the values sent: process position 2 sends processStatus 2 and
        // pass rate position 1 sends 1.
        select(root, R.id.home_work_detials_process_rate_spinner, 2);
        select(root, R.id.home_work_detials_pass_rate_spinner, 1);
        tap(fill, R.id.publish_homework_sure_tv);
        assertEquals("请添加附件", toast());
        assertNull(server.last("/api/v1/homework/complete/add"));

        row(norms, 1).findViewById(R.id.checkbox).performClick();
        RecyclerView files = fill.findViewById(R.id.file_recyclerview);
        // Tapping the only row opens the picker; after a file is picked the list holds 2 rows.
        row(files, 0).performClick();
        pickFile(fill, "record.txt");
        assertEquals(2, files.getAdapter().getItemCount());
        type(fill, R.id.home_work_detials_habit_content_et, "很专注");
        tap(fill, R.id.publish_homework_sure_tv);
        StubServer.Recorded sent = awaitRequest("/api/v1/homework/complete/add");
        assertEquals("501", sent.params.get("homeworkId").getAsString());
        assertEquals("5", sent.params.get("userId").getAsString());
        assertEquals("2", sent.params.get("processStatus").getAsString());
        assertEquals("1", sent.params.get("passRate").getAsString());
        // The ticked norm row 1 is sent by its id, 82, as defectIds.
        assertEquals("82", sent.params.get("defectIds").getAsString());
        assertEquals("很专注", sent.params.get("habitRemarks").getAsString());
        // The picked file is uploaded with the record under its name.
        assertTrue(sent.files.containsKey("record.txt"));
        await("record screen closes", fill::isFinishing);
        // The saved record triggers a reload of the completion list; the test waits for it before
        // tapping row 1.
        awaitCompletionReload(screen);

        tap(row(list(screen), 1), R.id.class_student_completion_status_tv);
        HomeworkFinishStatuesDetialsReadActivity view = next(screen, HomeworkFinishStatuesDetialsReadActivity.class);
        await("record", () -> "专注".equals(text(view.getWindow().getDecorView(), R.id.home_work_detials_habit_content_et)));
        // Row 1 belongs to student 6, so the detail request sends userId 6 while row 0 sent userId
        // 5.
        assertEquals("6", server.last("/api/v1/homework/complete/detail").params.get("userId").getAsString());
        assertEquals("按时完成", text(view.getWindow().getDecorView(), R.id.completion_status_tv));
        assertEquals("优秀", text(view.getWindow().getDecorView(), R.id.pass_rate_tv));
    }

    // Job 82: correct a student's homework (star result and revisions are required), and view a correction.
    @Test
    public void correctsAHomeworkAndViewsACorrection() throws Exception {
        HomeworkFinishStatuesActivity screen = openCompletion();
        tap(row(list(screen), 1), R.id.class_student_check_status_tv);
        HomeworkCheckActivity check = next(screen, HomeworkCheckActivity.class);
        RecyclerView defects = check.findViewById(R.id.child_recycleview);
        await("defects", () -> defects.getAdapter() != null && defects.getAdapter().getItemCount() == 2);
        View root = check.getWindow().getDecorView();

        // Required fields in order: the star result first, then the revision state.
        tap(check, R.id.check_sure_tv);
        assertEquals("请选择星级评价结果", toast());
        // Star spinner position 5 is sent as resultValue 4.
        select(root, R.id.check_star_level_spinner, 5);
        tap(check, R.id.check_sure_tv);
        assertEquals("请选择订正情况", toast());
        assertNull(server.last("/api/v1/homework/check/add"));

        select(root, R.id.correction_spinner, 1);
        // Defect row 0 is sent by its id, 91.
        row(defects, 0).findViewById(R.id.checkbox).performClick();
        RecyclerView files = check.findViewById(R.id.files_recyclerview);
        row(files, 0).performClick();
        pickFile(check, "check.txt");
        tap(check, R.id.check_sure_tv);
        StubServer.Recorded sent = awaitRequest("/api/v1/homework/check/add");
        assertEquals("501", sent.params.get("homeworkId").getAsString());
        assertEquals("6", sent.params.get("userId").getAsString());
        assertEquals("4", sent.params.get("resultValue").getAsString());
        assertEquals("1", sent.params.get("revisions").getAsString());
        assertEquals("91", sent.params.get("defectIds").getAsString());
        assertTrue(sent.files.containsKey("check.txt"));
        await("check screen closes", check::isFinishing);
        awaitCompletionReload(screen);
        // Each call removes one started activity, so this loop empties the queue and the next call
        // sees only the read screen.
        while (shadowOf(screen).getNextStartedActivity() != null) {
            // the picker's start is not the screen under test
        }

        // Row 2 is student 7, whose correction is shown with its star level and score range.
        tap(row(list(screen), 2), R.id.class_student_check_status_tv);
        HomeworkCheckReadActivity view = next(screen, HomeworkCheckReadActivity.class);
        await("correction", () -> "完成订正".equals(text(view.getWindow().getDecorView(), R.id.revisions_tv)));
        assertEquals("7", server.last("/api/v1/homework/check/detail").params.get("userId").getAsString());
        assertEquals("4星(90-97分)", text(view.getWindow().getDecorView(), R.id.check_read_pass_rate_tv));
    }

    // Job 84: the modification history of a homework and of an exam's grades, as Android starts them.
    @Test
    public void showsModificationHistories() {
        loginWithoutMainScreen(TEACHER3_PHONE);
        Intent intent = new Intent();
        intent.putExtra("extra_int", 501);
        HomeWorkUpdateRecordActivity homework = start(HomeWorkUpdateRecordActivity.class, intent);
        // Two update records come back for homework 501, the second made by the teacher named
        // first in its text.
        waitForRows(homework, 2);
        assertEquals("501", server.last("/api/v1/homework/record/list").params.get("homeworkId").getAsString());
        assertTrue(text(row(list(homework), 1), R.id.home_work_update_teacher_and_time_tv).startsWith("李老师"));

        Intent grades = new Intent();
        grades.putExtra("extra_int", 601);
        GradeUpdateRecordActivity exam = start(GradeUpdateRecordActivity.class, grades);
        // this screen loads on the user's pull-down only
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) exam.findViewById(R.id.refreshLayout)).autoRefresh();
        waitForRows(exam, 3);
        assertEquals("601", server.last("/api/v1/exam/record/list").params.get("examId").getAsString());
    }

    // Job 86: a teacher browses a student's exam results, likes one, and records a new result.
    @Test
    public void browsesAndRecordsExamResults() {
        loginWithoutMainScreen(TEACHER3_PHONE);
        Intent intent = new Intent();
        intent.putExtra("extra_int", 5);
        GradeFeedActivity feed = start(GradeFeedActivity.class, intent);
        waitForRows(feed, 1);
        // The exam list is requested for the student id 5 passed as "extra_int".
        assertEquals("5", server.last("/api/v1/exam/list").params.get("userId").getAsString());
        View row = row(list(feed), 0);
        assertEquals("期中测验", text(row, R.id.grade_feed_list_item_exam_name_tv));
        // the server sends this numeric result as resultValue alone; it shows with its unit
        assertEquals("95分", text(row, R.id.grade_feed_list_item_grade_tv));
        tap(row, R.id.like_tv);
        // Liking the exam sends exam id 601, and the like count becomes (1).
        assertEquals("601", awaitRequest("/api/v1/exam/like").params.get("examId").getAsString());
        await("like count", () -> "(1)".equals(text(row(list(feed), 0), R.id.like_account_tv)));

        tap(feed, R.id.home_right_icon);
        GradeFeedAddEditActivity add = next(feed, GradeFeedAddEditActivity.class);
        View root = add.getWindow().getDecorView();
        RecyclerView defects = add.findViewById(R.id.child_recycleview);
        await("defects of the first subject", () -> defects.getAdapter() != null && defects.getAdapter().getItemCount() == 2);
        // The add form loads the defects of the first subject, id 1, before a subject is chosen.
        assertEquals("1", server.last("/api/v1/system/defects").params.get("subjectId").getAsString());

        // Required fields in order: the category first, then the result value.
        tap(add, R.id.check_sure_tv);
        assertEquals("请选择类别", toast());
        // Category position 2 is sent as type 2, contrast position 1 as contrast 1, and defect row
        // 1 by its id 92.
        select(root, R.id.category_spinner, 2);
        tap(add, R.id.check_sure_tv);
        assertEquals("请输入结果", toast());
        assertNull(server.last("/api/v1/exam/add"));

        type(add, R.id.check_exam_name_et, "单元测验");
        type(add, R.id.check_grade_et, "92");
        select(root, R.id.contrast_spinner, 1);
        row(defects, 1).findViewById(R.id.checkbox).performClick();
        tap(add, R.id.check_sure_tv);
        StubServer.Recorded sent = awaitRequest("/api/v1/exam/add");
        assertEquals("5", sent.params.get("userId").getAsString());
        // subjectId 1 is sent because the first listed subject stays selected.
        assertEquals("1", sent.params.get("subjectId").getAsString());
        assertEquals("92", sent.params.get("resultValue").getAsString());
        assertEquals("2", sent.params.get("type").getAsString());
        assertEquals("1", sent.params.get("contrast").getAsString());
        assertEquals("92", sent.params.get("defectIds").getAsString());
        assertEquals("单元测验", sent.params.get("examName").getAsString());
        await("add screen closes", add::isFinishing);
    }

    /** The Intent as Android hands it to the started screen: written to a parcel and read back. */
    private static Intent parcelled(Intent intent) {
        // Writing and reading back through a Parcel gives the screen copies of the extras, as
        // after a real start.
        android.os.Parcel parcel = android.os.Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            // The position is reset to 0 so the read starts where the write began.
            parcel.setDataPosition(0);
            Intent copy = Intent.CREATOR.createFromParcel(parcel);
            // The class loader is set so the app's entity classes in the extras can be read back.
            copy.setExtrasClassLoader(HomeworkTest.class.getClassLoader());
            return copy;
        } finally {
            // The parcel is recycled in finally so it is returned even when reading fails.
            parcel.recycle();
        }
    }

    // Job 86: a teacher edits an exam result; nothing in the app starts the edit mode, so it is
    // started with the Intent of IntentUtils.toGradeFeedAddEdit for the result the list row holds.
    @Test
    public void editsAnExamResult() {
        loginWithoutMainScreen(TEACHER3_PHONE);
        Intent intent = new Intent();
        intent.putExtra("extra_int", 5);
        GradeFeedActivity feed = start(GradeFeedActivity.class, intent);
        waitForRows(feed, 1);
        // Takes the entity the first list row holds, so the edit form is filled with that same
        // exam result.
        GradeFeedBackEntity result = ((GradeFeedBackAdapter) list(feed).getAdapter()).getItem(0);
        IntentUtils.toGradeFeedAddEdit(feed, 5, result);
        GradeFeedAddEditActivity edit = start(GradeFeedAddEditActivity.class, parcelled(shadowOf(feed).getNextStartedActivity()));
        View root = edit.getWindow().getDecorView();
        android.widget.Spinner subjects = root.findViewById(R.id.subject_spinner);
        // The form is filled once the two subjects have loaded; the other checks wait for this.
        await("subjects", () -> subjects.getAdapter() != null && subjects.getAdapter().getCount() == 2);
        assertEquals("编辑成绩情况", edit.getSupportActionBar().getTitle().toString());
        assertEquals("期中测验", text(root, R.id.check_exam_name_et));
        assertEquals("95", text(root, R.id.check_grade_et));
        assertEquals("2025年12月16日", text(root, R.id.exam_time_tv));
        // The lack spinner is preset at position 2 and is sent unchanged as lack 2.
        assertEquals(2, ((android.widget.Spinner) root.findViewById(R.id.check_lack_spinner)).getSelectedItemPosition());
        View defect = row(edit.findViewById(R.id.child_recycleview), 0);
        assertEquals("计算错误", text(defect, R.id.checkbox));
        // The result's saved defect is shown ticked.
        assertTrue(((android.widget.CheckBox) defect.findViewById(R.id.checkbox)).isChecked());

        type(edit, R.id.check_grade_et, "88");
        select(root, R.id.category_spinner, 2);
        select(root, R.id.contrast_spinner, 1);
        tap(edit, R.id.check_sure_tv);
        StubServer.Recorded sent = awaitRequest("/api/v1/exam/edit");
        assertEquals("601", sent.params.get("examId").getAsString());
        assertEquals("88", sent.params.get("resultValue").getAsString());
        assertEquals("期中测验", sent.params.get("examName").getAsString());
        assertEquals("1", sent.params.get("subjectId").getAsString());
        assertEquals("2", sent.params.get("lack").getAsString());
        assertEquals("91", sent.params.get("defectIds").getAsString());
        // Editing sends only the edit request, never an add.
        assertNull(server.last("/api/v1/exam/add"));
        await("edit screen closes", edit::isFinishing);

        // a result of the second subject listed is saved in that subject
        result.setSubjectName("数学");
        // The changed subject name selects the second listed subject, so the edit sends subjectId
        // 2.
        IntentUtils.toGradeFeedAddEdit(feed, 5, result);
        GradeFeedAddEditActivity math = start(GradeFeedAddEditActivity.class, parcelled(shadowOf(feed).getNextStartedActivity()));
        android.widget.Spinner mathSubjects = math.findViewById(R.id.subject_spinner);
        await("subjects", () -> mathSubjects.getAdapter() != null && mathSubjects.getAdapter().getCount() == 2);
        select(math.getWindow().getDecorView(), R.id.category_spinner, 2);
        select(math.getWindow().getDecorView(), R.id.contrast_spinner, 1);
        // The request count taken before the tap lets awaitNewRequest skip the earlier edit
        // request.
        int before = server.requests().size();
        tap(math, R.id.check_sure_tv);
        assertEquals("2", param(awaitNewRequest("/api/v1/exam/edit", before), "subjectId"));
    }

    // Job 77: a class teacher must choose the classes of a homework.
    @Test
    public void classTeacherPublishesForChosenClasses() {
        loginWithoutMainScreen(TEACHER4_PHONE);
        PublishHomeWorkActivity publish = start(PublishHomeWorkActivity.class, new Intent());
        RecyclerView classes = publish.findViewById(R.id.class_recycleview);
        await("classes", () -> classes.getAdapter() != null && classes.getAdapter().getItemCount() == 1);
        // The class list is asked with classType 0, and templates are asked without a subject
        // because this Intent has no subject extra.
        assertEquals("0", server.last("/api/v1/class/list").params.get("classType").getAsString());
        assertNull(server.last("/api/v1/system/templates").params.get("subjectId"));
        type(publish, R.id.publish_homework_content_et, "预习第二课");
        type(publish, R.id.publish_homework_form_et, "书面");
        type(publish, R.id.publish_homework_requrements_et, "认真");
        type(publish, R.id.publish_homework_schedule_time_et, "20");
        tap(publish, R.id.publish_homework_finish_time_tv);
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        tap(publish, R.id.publish_homework_sure_tv);
        assertEquals("请选择本次班级", toast());
        assertNull(server.last("/api/v1/homework/add"));

        // Ticking the only class row makes classIds 7, and the default check type sends checkType
        // 1.
        row(classes, 0).findViewById(R.id.checkbox).performClick();
        tap(publish, R.id.publish_homework_sure_tv);
        StubServer.Recorded sent = awaitRequest("/api/v1/homework/add");
        assertEquals("7", sent.params.get("classIds").getAsString());
        assertEquals("预习第二课", sent.params.get("content").getAsString());
        assertEquals("1", sent.params.get("checkType").getAsString());
    }

    // Job 77: a student edits a homework he published, from his homework history.
    @Test
    public void editsAPublishedHomework() {
        loginWithoutMainScreen(PHONE);
        Intent intent = new Intent();
        intent.putExtra("extra_int", 1);
        HomeworkHistoryActivity history = start(HomeworkHistoryActivity.class, intent);
        waitForRows(history, 2);
        // The update icon of the own homework opens the publish form in edit mode for homework
        // 501.
        tap(row(list(history), 1), R.id.class_home_work_update_img);
        PublishHomeWorkActivity edit = next(history, PublishHomeWorkActivity.class);
        View root = edit.getWindow().getDecorView();
        await("homework to edit", () -> "背诵第一课".equals(text(root, R.id.publish_homework_content_et)));
        assertEquals("501", server.last("/api/v1/homework/detail").params.get("homeworkId").getAsString());
        assertEquals("30", text(root, R.id.publish_homework_schedule_time_et));
        type(edit, R.id.publish_homework_content_et, "背诵第一、二课");
        tap(edit, R.id.publish_homework_sure_tv);
        StubServer.Recorded sent = awaitRequest("/api/v1/homework/edit");
        assertEquals("501", sent.params.get("homeworkId").getAsString());
        assertEquals("背诵第一、二课", sent.params.get("content").getAsString());
        // The requirements field was not changed, so the loaded value is sent back with the edited
        // content.
        assertEquals("流利", sent.params.get("requirements").getAsString());
        await("edit screen closes", edit::isFinishing);
    }

    /**
     * Depth-first search of the view tree that returns the first StateView found, or null when
     * there is none.
     */
    private static com.prinovel.basiclib.widget.StateView stateView(View root) {
        if (root instanceof com.prinovel.basiclib.widget.StateView) {
            return (com.prinovel.basiclib.widget.StateView) root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                com.prinovel.basiclib.widget.StateView found = stateView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // Job 79: when the homework can't be loaded the screen offers a retry instead of empty text.
    @Test
    public void offersRetryWhenAHomeworkFailsToLoad() throws Exception {
        loginWithoutMainScreen(PHONE);
        // Stopping the server makes the detail request fail, the case this test covers.
        server.stop();
        try {
            Intent intent = new Intent();
            intent.putExtra("extra_int", 501);
            HomeWorkDetialsActivity detail = start(HomeWorkDetialsActivity.class, intent);
            com.prinovel.basiclib.widget.StateView state = stateView(detail.getWindow().getDecorView());
            // The state view's third child holds the retry text; both it and the state view must
            // be visible.
            await("retry offered", () -> state.getVisibility() == View.VISIBLE && state.getChildAt(2).getVisibility() == View.VISIBLE);
            assertEquals("加载失败，点击重试", ((TextView) state.getChildAt(2)).getText().toString());
            // The content field stays empty when the load fails.
            assertEquals("", text(detail.getWindow().getDecorView(), R.id.home_work_detials_content_tv));
        } finally {
            // The server is restarted in finally so later tests have it even when an assertion
            // above fails.
            server = StubServer.start(18080, dataFiles());
        }
    }

    // Job 78: a class teacher browses the class homework in the (unhosted) class tab and opens one's completion.
    @Test
    public void browsesClassHomeworkInTheClassTab() {
        loginWithoutMainScreen(TEACHER4_PHONE);
        // A bare host activity gets the app theme before setup, so the fragment's views inflate
        // with the app's styles.
        org.robolectric.android.controller.ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class);
        host.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = host.setup().get();
        // Adding the controller to started makes closeScreens destroy this host after the test.
        started.add(host);
        ClassFragment classTab = new ClassFragment();
        // commitNow attaches the fragment at once, so its view can be read on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, classTab).commitNow();
        RecyclerView homework = classTab.getView().findViewById(R.id.recycleview);
        await("class homework", () -> homework.getAdapter() != null && homework.getAdapter().getItemCount() == 2);
        // The class homework list is asked with userType 4 for this class teacher.
        assertEquals("4", server.last("/api/v1/homework/list").params.get("userType").getAsString());
        View row = row(homework, 1);
        assertEquals("背诵第一课", text(row, R.id.class_item_child_content_tv));
        assertEquals("准时 2", text(row, R.id.class_item_full_teacher_ontime_tv));
        assertEquals("未批改 1", text(row, R.id.class_item_full_teacher_unchecked_tv));

        // The row's teacher view opens the completion screen for homework 501.
        row.findViewById(R.id.class_item_full_teacher_view).performClick();
        HomeworkFinishStatuesActivity completion = next(activity, HomeworkFinishStatuesActivity.class);
        waitForRows(completion, 3);
        assertEquals("501", server.last("/api/v1/homework/complete/list").params.get("homeworkId").getAsString());
    }
}
