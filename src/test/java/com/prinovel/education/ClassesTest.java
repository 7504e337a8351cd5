/*
 * Drives the class screens through Robolectric against a stub HTTP server. Each test logs in as a
 * student or a teacher, then starts a screen directly or by clicking the control that opens it. It
 * checks both the rendered rows and the parameters of the requests the screen sent. The stub
 * server answers from the shared data file plus the class data file that dataFiles lists.
 * ClassFragment is attached by hand to MainActivity's content view and kept in hostedTab so the
 * after-hook can remove it; that hook also dismisses the app dialog and drains the main looper so
 * nothing carries over to the next test.
 */
package com.prinovel.education;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.prinovel.basiclib.update.dialog.AppDialog;
import com.prinovel.education.ui.activity.ImageViewPagerActivity;
import com.prinovel.education.ui.activity.MainActivity;
import com.prinovel.education.ui.activity.eclass.ClassListActivity;
import com.prinovel.education.ui.activity.eclass.ClassMessageActivity;
import com.prinovel.education.ui.activity.eclass.ClassStudentListActivity;
import com.prinovel.education.ui.activity.eclass.NotFullTeacherListActivity;
import com.prinovel.education.ui.activity.homework.HomeworkClassListActivity;
import com.prinovel.education.ui.activity.me.StarItemListActivity;
import com.prinovel.education.ui.activity.me.StarListActivity;
import com.prinovel.education.ui.activity.me.TeacherIntroduceActivity;
import com.prinovel.education.ui.activity.me.TeacherIntroduceReadActivity;
import com.prinovel.education.ui.activity.me.TeachterRankActivity;
import com.prinovel.education.ui.activity.message.MessageVisiterListActivity;
import com.prinovel.education.ui.activity.message.PublishMessageActivity;
import com.prinovel.education.ui.fragment.ClassFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 69-76: e-class, class messages, teachers and stars (older screens, started as their callers start them). */
public class ClassesTest extends AppTestBase {
    /** ClassFragment has no host in MainActivity's tabs; a test adds it to MainActivity, as a FragmentActivity would. */
    private ClassFragment hostedTab;

    /**
     * Lists the stub data files: the shared one and the class one. A test that restarts the server
     * passes the same array again, so the restarted server answers as the first one did.
     */
    @Override
    protected String[] dataFiles() {
        return new String[]{"stubs/server/data.json", "src/test/resources/data/classes.json"};
    }


    /** The app's dialog singleton must not carry a dialog of this test into the next one. */
    @After
    public void closeDialog() {
        // JUnit builds a fresh instance for each test, so hostedTab is null unless this test
        // attached a tab. A tab that is no longer added is skipped. commitNowAllowingStateLoss
        // removes the tab at once, even if the activity has already saved its state.
        if (hostedTab != null && hostedTab.isAdded()) {
            // its onDestroy unregisters it from the app-wide EventBus
            hostedTab.getParentFragmentManager().beginTransaction().remove(hostedTab).commitNowAllowingStateLoss();
        }
        // Goes through the singleton, so any dialog a screen in this test opened is closed,
        // whichever screen opened it.
        AppDialog.INSTANCE.dismissDialog();
        // Runs the dismissal and any callbacks it queued on the main thread before the next test
        // starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Job 69: a student joins a school class from the class tab and a homework class from the homework class list. */
    @Test
    public void joinsSchoolClassAndHomeworkClassByNumber() {
        // The logged-in MainActivity becomes the host for the class tab.
        MainActivity main = loginToMain();
        // Assigning hostedTab in the same statement lets the after-hook remove the tab even if an
        // assertion below fails.
        ClassFragment classTab = hostedTab = new ClassFragment();
        // commitNow attaches the fragment synchronously, so the fragment's view is ready on the
        // next line.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, classTab).commitNow();
        View page = classTab.getView();
        // The header text arrives from the stub server, so the test polls until it is bound
        // instead of reading it at once.
        await("class header", () -> "启航培训学校".equals(text(page, R.id.student_class_name_no_tv)));
        assertEquals("还未加入学校班级", text(page, R.id.student_school_class_name_no_tv));

        // Tapping the school class area opens the join dialog, and dialogView hands back its
        // content for the title check.
        click(page, R.id.school_class_view);
        View dialog = dialogView();
        assertEquals("请输入您要加入学校班级编号", text(dialog, R.id.title_tv));
        type(dialog, R.id.dialog_join_class_no_et, "2001");
        click(dialog, R.id.dialog_join_class_submit_tv);
        // The number typed in the dialog must reach the join endpoint unchanged as classId.
        assertEquals("2001", awaitRequest("/api/v1/class/join").params.get("classId").getAsString());

        click(page, R.id.homework_class_ll);
        // next returns the activity that MainActivity started in answer to the click.
        HomeworkClassListActivity homeworkClasses = next(main, HomeworkClassListActivity.class);
        RecyclerView rv = list(homeworkClasses);
        // The stub data holds one homework class, so the list settles at a single row.
        await("homework classes", () -> rv.getAdapter().getItemCount() == 1);
        assertEquals("数学作业班", text(row(rv, 0), R.id.class_item_class_name_tv));

        // The toolbar's right icon on the homework class list opens the same join dialog.
        click(homeworkClasses, R.id.home_right_icon);
        dialog = dialogView();
        // An empty number is refused with a toast before any request is built.
        click(dialog, R.id.dialog_join_class_submit_tv);
        assertEquals("请输入班级编号", toast());
        // The count is taken after the empty submit and before the valid one, so awaitNewRequest
        // skips the school class join already sent to the same path and matches only the request
        // for 3001.
        int before = server.requests().size();
        type(dialog, R.id.dialog_join_class_no_et, "3001");
        click(dialog, R.id.dialog_join_class_submit_tv);
        assertEquals("3001", awaitNewRequest("/api/v1/class/join", before).params.get("classId").getAsString());
    }

    /** Job 70: from the class tab's header a teacher lists the classes and invites a member by phone; an empty phone is refused. */
    @Test
    public void teacherListsClassesAndInvitesMember() {
        // A teacher login gives the class tab its teacher header, with a class count in place of
        // the student's class names.
        MainActivity main = loginAs(TEACHER4_PHONE);
        ClassFragment classTab = hostedTab = new ClassFragment();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, classTab).commitNow();
        View page = classTab.getView();
        // Polls until the stub's two classes are counted in the header.
        await("class counts", () -> "班级：2 个".equals(text(page, R.id.class_count_tv)));
        assertEquals(View.VISIBLE, page.findViewById(R.id.full_teacher_red_circle).getVisibility());
        // The class count area opens the teacher's class list.
        click(page, R.id.class_count_ll);
        ClassListActivity classes = next(main, ClassListActivity.class);
        RecyclerView rv = list(classes);
        await("classes", () -> rv.getAdapter().getItemCount() == 2);
        assertEquals("三年级一班", text(row(rv, 0), R.id.class_item_class_name_tv));
        // Each row shows the class name and its number, and the number is the id that later invite
        // and remove requests carry.
        assertEquals("班级号：101", text(row(rv, 0), R.id.class_item_class_number_tv));

        // The invite icon sits inside the row, so it is clicked directly; clicking the row itself
        // would not open the invite dialog.
        row(rv, 0).findViewById(R.id.class_list_invite_img).performClick();
        View dialog = dialogView();
        // Confirming with no phone must only toast; server.last returning null shows that no
        // invite request went out.
        click(dialog, R.id.dialog_common_sure_btn);
        assertEquals("请输入邀请号码", toast());
        assertNull(server.last("/api/v1/class/member/invite"));

        type(dialog, R.id.dialog_invite_account_et, "13900000009");
        click(dialog, R.id.dialog_common_sure_btn);
        // The invite carries the classId of the first row together with the typed phone.
        StubServer.Recorded invite = awaitRequest("/api/v1/class/member/invite");
        assertEquals("101", invite.params.get("classId").getAsString());
        assertEquals("13900000009", invite.params.get("phone").getAsString());
    }

    /** Job 70 (failure): when the class list can't be loaded the screen offers a retry, and retrying asks again. */
    @Test
    public void classListOffersRetryWhenLoadingFails() throws Exception {
        // The server is needed only for the login, and stopping it afterwards makes the class
        // list's first load fail.
        loginAs(TEACHER4_PHONE);
        server.stop();
        // A null intent starts the screen with no extras.
        ClassListActivity classes = start(ClassListActivity.class, null);
        // The retry view is found by its text. It is already in the view tree before the failure,
        // so the lookup succeeds, but it is shown only once loading fails.
        TextView retry = textView(classes.getWindow().getDecorView(), "加载失败，点击重试");
        await("retry offered", () -> retry.isShown());
        // A failed load leaves the adapter empty.
        assertEquals(0, list(classes).getAdapter().getItemCount());

        // Reassigning the field makes every later server call in this test, including the request
        // lookups, use the restarted instance.
        server = StubServer.start(18080, dataFiles());
        retry.performClick();
        // The retry repeats the class list request with the same classType the screen sends on its
        // first load.
        assertEquals("1", awaitRequest("/api/v1/class/list").params.get("classType").getAsString());
    }

    /** Job 71: a teacher opens the class members from the class list and removes a student. */
    @Test
    public void teacherRemovesStudentFromClass() {
        loginAs(TEACHER4_PHONE);
        ClassListActivity classes = start(ClassListActivity.class, null);
        RecyclerView classList = list(classes);
        await("classes", () -> classList.getAdapter().getItemCount() == 2);
        // The members cell of the first row opens that class's member list.
        row(classList, 0).findViewById(R.id.class_list_special_menber_fl).performClick();
        ClassStudentListActivity members = next(classes, ClassStudentListActivity.class);
        RecyclerView rv = list(members);
        await("members", () -> rv.getAdapter().getItemCount() == 2);
        // The member screen's title is read from the support action bar.
        assertEquals("班级成员", toolbarTitle(members));
        assertEquals("张小明", text(row(rv, 0), R.id.class_student_name_tv));
        // Lets the list's refresh finish before the delete, so the later row count reflects the
        // removal.
        waitForRefreshDone(members.getWindow().getDecorView());

        // Deleting asks for confirmation first. The request then names the class and the first
        // member's user id.
        row(rv, 0).findViewById(R.id.class_student_delete_img).performClick();
        click(dialogView(), R.id.dialog_common_sure_btn);
        StubServer.Recorded remove = awaitRequest("/api/v1/class/member/remove");
        assertEquals("101", remove.params.get("classId").getAsString());
        assertEquals("11", remove.params.get("userId").getAsString());
        // Once the server accepts the removal, the row leaves the list and the second member moves
        // to the top.
        await("one member left", () -> rv.getAdapter().getItemCount() == 1);
        assertEquals("李小红", text(row(rv, 0), R.id.class_student_name_tv));
    }

    /** Job 71 (student side): leaving the school class and the homework class asks first, then closes the screen. */
    @Test
    public void studentLeavesSchoolAndHomeworkClass() {
        loginToMain();
        // The class id travels in the extra_string extra. For a student, the toolbar's right text
        // is the quit action.
        ClassStudentListActivity members = start(ClassStudentListActivity.class, new Intent().putExtra("extra_string", "201"));
        assertEquals("退出班级", text(members.getWindow().getDecorView(), R.id.right_tv));
        click(members, R.id.right_tv);
        click(dialogView(), R.id.dialog_common_sure_btn);
        assertEquals("201", awaitRequest("/api/v1/class/quit").params.get("classId").getAsString());
        // isFinishing turning true shows the screen closed itself after the quit request.
        await("members closed", members::isFinishing);

        NotFullTeacherListActivity teachers = start(NotFullTeacherListActivity.class, new Intent().putExtra("extra_string", "301"));
        // As in the join test, counting first keeps the school class quit from matching this
        // homework class quit on the same path.
        int before = server.requests().size();
        click(teachers, R.id.right_tv);
        click(dialogView(), R.id.dialog_common_sure_btn);
        assertEquals("301", awaitNewRequest("/api/v1/class/quit", before).params.get("classId").getAsString());
        await("teachers closed", teachers::isFinishing);
    }

    /** Job 72: from a homework class a student opens its teachers and reads a teacher's introduction. */
    @Test
    public void readsTeacherIntroduction() {
        loginToMain();
        HomeworkClassListActivity homeworkClasses = start(HomeworkClassListActivity.class, null);
        RecyclerView classList = list(homeworkClasses);
        await("homework classes", () -> classList.getAdapter().getItemCount() == 1);
        // Tapping the whole row, not a child view, opens the teachers of that homework class.
        row(classList, 0).performClick();
        NotFullTeacherListActivity teachers = next(homeworkClasses, NotFullTeacherListActivity.class);
        // The teacher list is requested for the homework class shown in the row.
        assertEquals("301", awaitRequest("/api/v1/class/teacher/list").params.get("classId").getAsString());
        RecyclerView rv = list(teachers);
        await("teachers", () -> rv.getAdapter().getItemCount() == 1);
        assertEquals("李老师", text(row(rv, 0), R.id.teacher_name_tv));

        // The teacher row opens the read-only introduction, which is fetched by that teacher's
        // userId.
        row(rv, 0).performClick();
        TeacherIntroduceReadActivity intro = next(teachers, TeacherIntroduceReadActivity.class);
        assertEquals("21", awaitRequest("/api/v1/teacher/introduction").params.get("userId").getAsString());
        View root = intro.getWindow().getDecorView();
        await("introduction", () -> "十年教龄，擅长小学奥数".equals(text(root, R.id.teacher_introduce_tv)));
        // Name and subject are joined by two spaces, and the rating is shown with one decimal
        // place.
        assertEquals("李老师  数学", text(root, R.id.teacher_and_subject_tv));
        assertEquals("评级：4.0", text(root, R.id.teacher_rank_tv));
        // The introduction screen's list holds the two entries from the stub response.
        assertEquals(2, list(intro).getAdapter().getItemCount());
    }

    /** Job 73: class messages are listed; opening an unread one marks it read; the readers list opens. */
    @Test
    public void readsClassMessagesAndSeesReaders() {
        loginAs(TEACHER4_PHONE);
        ClassMessageActivity messages = start(ClassMessageActivity.class, new Intent().putExtra("extra_string", "101"));
        // The message list is requested for the class passed in the extra.
        assertEquals("101", awaitRequest("/api/v1/message/list").params.get("classId").getAsString());
        RecyclerView rv = list(messages);
        await("messages", () -> rv.getAdapter().getItemCount() == 1);
        View item = row(rv, 0);
        assertEquals("家长会通知", text(item, R.id.message_item_title_tv));
        assertEquals("已读 1", text(item, R.id.message_item_viewer_num_tv));
        // The row of a message not yet opened shows the look label that the next click uses.
        assertEquals("查看", text(item, R.id.message_item_look_and_visiter_tv));

        // Tapping look records a visit for message 501.
        item.findViewById(R.id.message_item_look_and_visiter_tv).performClick();
        assertEquals("501", awaitRequest("/api/v1/message/visit").params.get("messageId").getAsString());

        // The row is looked up again after the visit rather than reusing item, so the click
        // reaches the row currently bound. Its read count opens the readers list for the same
        // message.
        row(rv, 0).findViewById(R.id.message_item_viewer_num_tv).performClick();
        MessageVisiterListActivity readers = next(messages, MessageVisiterListActivity.class);
        assertEquals("501", awaitRequest("/api/v1/message/visitor/list").params.get("messageId").getAsString());
        RecyclerView readerList = list(readers);
        await("readers", () -> readerList.getAdapter().getItemCount() == 1);
        assertEquals("张小明家长", text(row(readerList, 0), R.id.message_item_name_tv));
    }

    /** Job 74: a teacher publishes a message to a chosen class; title and classes are required. */
    @Test
    public void publishesMessageToChosenClasses() {
        loginAs(TEACHER4_PHONE);
        ClassMessageActivity messages = start(ClassMessageActivity.class, new Intent().putExtra("extra_string", "101"));
        RecyclerView messageList = list(messages);
        await("messages", () -> messageList.getAdapter().getItemCount() == 1);
        // Waiting for the message list's refresh to finish means the later growth to two rows can
        // only come from the published message.
        waitForRefreshDone(messages.getWindow().getDecorView());
        click(messages, R.id.home_right_icon);
        PublishMessageActivity publish = next(messages, PublishMessageActivity.class);
        RecyclerView classes = list(publish);
        // The publish screen sets its adapter only after its class list loads, so the null check
        // keeps the wait from failing early.
        await("classes to choose", () -> classes.getAdapter() != null && classes.getAdapter().getItemCount() == 2);

        // The first publish has no title and is refused. The second has a title and content but no
        // class and is refused too; server.last still being null shows that neither reached the
        // add endpoint.
        tap(publish, R.id.message_sure_publish_btn);
        assertEquals("标题不能为空", toast());
        type(publish, R.id.message_publish_title_tv, "运动会");
        type(publish, R.id.message_publish_content_et, "下周三举行秋季运动会");
        tap(publish, R.id.message_sure_publish_btn);
        assertEquals("请选择能查看的班级", toast());
        assertNull(server.last("/api/v1/message/add"));

        // The second class row's checkbox carries the class name as its text, and checking it
        // makes that class's id the one sent in classIds.
        AppCompatCheckBox second = row(classes, 1).findViewById(R.id.checkbox);
        assertEquals("三年级二班", second.getText().toString());
        second.performClick();
        // Camera and image-read permissions are granted up front, so the add-image tap can start
        // the picker without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        tap(publish, R.id.message_publish_add_ll);
        // Answers the picker the tap started with one generated image.
        pickImage(publish, "poster.png");
        // The image area shows once a picked path has been delivered.
        assertEquals(View.VISIBLE, publish.findViewById(R.id.message_publish_img).getVisibility());
        tap(publish, R.id.message_sure_publish_btn);
        StubServer.Recorded sent = awaitRequest("/api/v1/message/add");
        assertEquals("运动会", sent.params.get("title").getAsString());
        assertEquals("下周三举行秋季运动会", sent.params.get("content").getAsString());
        // Only the checked second class is sent, so classIds holds that one id, and the picked
        // image goes up as the request's single file.
        assertEquals("102", sent.params.get("classIds").getAsString());
        assertEquals(1, sent.files.size());
        await("publish closed", publish::isFinishing);
        // Back on the message list, the new message is appended after the existing one.
        await("new message listed", () -> messageList.getAdapter().getItemCount() == 2);
        assertEquals("运动会", text(row(messageList, 1), R.id.message_item_title_tv));
    }

    /** Job 75: a teacher opens a student's monthly stars from the class members and then one month's details. */
    @Test
    public void viewsStudentMonthlyStarsAndDetails() {
        loginAs(TEACHER4_PHONE);
        ClassStudentListActivity members = start(ClassStudentListActivity.class, new Intent().putExtra("extra_string", "101"));
        RecyclerView memberList = list(members);
        await("members", () -> memberList.getAdapter().getItemCount() == 2);
        // The first member's star label carries the student's star count.
        assertEquals("学生星级：3", text(row(memberList, 0), R.id.class_student_star_name_tv));
        // Tapping the star label of the first member opens that student's monthly stars.
        row(memberList, 0).findViewById(R.id.class_student_star_name_tv).performClick();

        StarListActivity stars = next(members, StarListActivity.class);
        StubServer.Recorded starRequest = awaitRequest("/api/v1/star/list");
        // The star list request carries subjectId 1 and the member's userId.
        assertEquals("1", starRequest.params.get("subjectId").getAsString());
        assertEquals("11", starRequest.params.get("userId").getAsString());
        RecyclerView rv = list(stars);
        await("months", () -> rv.getAdapter().getItemCount() == 1);
        assertEquals("3星", text(row(rv, 0), R.id.me_star_label_tv));

        // A month row opens its details. The request names that month as dataMonth and keeps the
        // same student.
        row(rv, 0).performClick();
        StarItemListActivity details = next(stars, StarItemListActivity.class);
        StubServer.Recorded itemRequest = awaitRequest("/api/v1/star/items");
        assertEquals("2026-11", itemRequest.params.get("dataMonth").getAsString());
        assertEquals("11", itemRequest.params.get("userId").getAsString());
        RecyclerView items = list(details);
        await("details", () -> items.getAdapter().getItemCount() == 2);
        // The record count line agrees with the two detail rows.
        assertEquals("共 2 条记录", text(details.getWindow().getDecorView(), R.id.star_item_detials_record_tv));
        assertEquals("2", text(row(items, 1), R.id.star_item_star_tv));
    }

    /** Job 76: a teacher edits the introduction (removing one image in the viewer) and views the rating records. */
    @Test
    public void editsIntroductionAndViewsRatingRecords() {
        loginAs(TEACHER4_PHONE);
        // The editing screen starts with a null intent and loads the teacher's own introduction.
        TeacherIntroduceActivity intro = start(TeacherIntroduceActivity.class, null);
        awaitRequest("/api/v1/teacher/introduction");
        RecyclerView images = list(intro);
        // Three cells: the two stub images plus the trailing add cell.
        await("images and add cell", () -> images.getAdapter().getItemCount() == 3);
        assertEquals("十年教龄，擅长小学奥数", text(intro.getWindow().getDecorView(), R.id.me_user_info_teacher_introduce_et));

        // Tapping the second image opens the viewer on page two of two.
        row(images, 1).performClick();
        ImageViewPagerActivity viewer = next(intro, ImageViewPagerActivity.class);
        assertEquals("2/2", text(viewer.getWindow().getDecorView(), R.id.toolbar_title_tv));
        // The viewer's right action deletes the shown image after confirmation, which leaves a
        // single page.
        click(viewer, R.id.right_tv);
        click(dialogView(), R.id.dialog_common_sure_btn);
        assertEquals("1/1", text(viewer.getWindow().getDecorView(), R.id.toolbar_title_tv));
        // Idling delivers the deletion back to the editing screen, whose list drops to one image
        // plus the add cell.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, images.getAdapter().getItemCount());

        // Clearing the text and saving must only toast, and no modify request is sent.
        type(intro, R.id.me_user_info_teacher_introduce_et, "");
        tap(intro, R.id.me_user_info_teacher_introduce_sure_btn);
        assertEquals("请在此输入正文信息", toast());
        assertNull(server.last("/api/v1/user/modify"));
        type(intro, R.id.me_user_info_teacher_introduce_et, "二十年教龄");
        tap(intro, R.id.me_user_info_teacher_introduce_sure_btn);
        StubServer.Recorded modify = awaitRequest("/api/v1/user/modify");
        assertEquals("二十年教龄", modify.params.get("introduce").getAsString());
        // The save carries the new text and, as deletedFileIds, the id of the image removed in the
        // viewer.
        assertEquals("32", modify.params.get("deletedFileIds").getAsString());
        await("introduction closed", intro::isFinishing);

        // The rating records screen also starts with a null intent.
        TeachterRankActivity ranks = start(TeachterRankActivity.class, null);
        awaitRequest("/api/v1/teacher/rank/list");
        RecyclerView rv = list(ranks);
        // At least one row is enough, because only the first record's total rating is checked.
        await("rating records", () -> rv.getAdapter().getItemCount() >= 1);
        assertEquals("评级：4.5", text(row(rv, 0), R.id.rank_item0_total_rank_tv));
    }

    // ---- helpers ----

    /** Answers the photo picker the screen started with one image file of our own. */
    private static void pickImage(Activity screen, String name) {
        // The screen must already have started the picker for a result. Its intent is what
        // receiveResult matches the answer against.
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        // A real PNG is written into the app cache, so the screen gets a readable file at the
        // returned path.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 40 by 30 bitmap is compressed as PNG; PNG is lossless, so the quality value of 100
            // has no effect.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // An I/O failure fails the test and keeps the cause.
            throw new RuntimeException(e);
        }
        // The single path goes back in a string list under select_result, the key the answer is
        // delivered under.
        Intent data = new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Collections.singletonList(file.getPath())));
        // receiveResult hands RESULT_OK and the data to the activity, and idling then runs
        // whatever the result handling posted.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, data);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view in root showing exactly this text, or null. */
    private static TextView textView(View root, String text) {
        // A depth-first search in child order; the first match wins, so when texts repeat, the one
        // earliest in the tree is returned.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        // Only ViewGroups have children to search. Any other non-matching view ends its branch.
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = textView(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when no view in the subtree shows exactly that text.
        return null;
    }

    /**
     * String.valueOf turns a null title into the text null instead of throwing, so a missing title
     * shows up as an assertion mismatch.
     */
    private static String toolbarTitle(androidx.appcompat.app.AppCompatActivity activity) {
        return String.valueOf(activity.getSupportActionBar().getTitle());
    }
}
