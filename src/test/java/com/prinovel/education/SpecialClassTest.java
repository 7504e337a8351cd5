/*
 * Tests the special-class feature end to end against the request server: class lists and members,
 * course plans and phase plans, course links with their reactions and feedback, attendance, and
 * the special-class account. Most tests log in as a teacher and then, in the same test, as a
 * student or parent, and assert the parameters each request carried, the toasts that refuse
 * incomplete input, and the rows the lists show. Screens are started directly with Intents that
 * mirror the IntentUtils builders, whose extras carry a ClassEntity or StudentEntity made from
 * JSON. The class tab fragment is added into MainActivity by host, since nothing else places it
 * there.
 */
package com.prinovel.education;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.prinovel.education.data.eclass.ClassEntity;
import com.prinovel.education.data.eclass.StudentEntity;
import com.prinovel.education.data.special.SpecialBuddle;
import com.prinovel.education.ui.activity.MainActivity;
import com.prinovel.education.ui.activity.account.HomeworkAccountIncomeDetailActivity;
import com.prinovel.education.ui.activity.special.SpecialClassCheckFeedRecordActivity;
import com.prinovel.education.ui.activity.special.SpecialClassConsumedRecordActivity;
import com.prinovel.education.ui.activity.special.SpecialClassCourseLinkFeedActivity;
import com.prinovel.education.ui.activity.special.SpecialClassCourseLinkFeedBackActivity;
import com.prinovel.education.ui.activity.special.SpecialClassCourseLinkFeedReadActivity;
import com.prinovel.education.ui.activity.special.SpecialClassCourseLinksActivity;
import com.prinovel.education.ui.activity.special.SpecialClassCreateCourseActivity;
import com.prinovel.education.ui.activity.special.SpecialClassHistoryCourseActivity;
import com.prinovel.education.ui.activity.special.SpecialClassMajorFeedBackRecordActivity;
import com.prinovel.education.ui.activity.special.SpecialClassPhasePlanActivity;
import com.prinovel.education.ui.activity.special.SpecialClassPhasePlanAddEditActivity;
import com.prinovel.education.ui.activity.special.SpecialClassPhasePlanDetialsActivity;
import com.prinovel.education.ui.activity.special.SpecialClassPublishCourseLinksActivity;
import com.prinovel.education.ui.activity.special.SpecialClassSettleMentActivity;
import com.prinovel.education.ui.activity.special.SpecialClassStudentListActivity;
import com.prinovel.education.ui.fragment.SpecialTrainingFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Jobs 92-101: special classes, course plans, phase plans, course links and their feedback.
 * SpecialTrainingFragment has no host in the app; it is hosted here in the MainActivity it casts
 * its activity to.
 */
public class SpecialClassTest extends AppTestBase {

    @Override
    protected String[] dataFiles() {
        // The special fixtures supply class 7, plan 41, phase item 51, course 61 and link 71,
        // which the tests expect in requests.
        return new String[]{"stubs/server/data.json", "src/test/resources/data/special.json"};
    }

    /** Job 92: a teacher sees the classes, opens the income detail and invites a member; a student joins a class. */
    @Test
    public void seesClassesByRoleJoinsAndInvites() {
        MainActivity main = loginAs(TEACHER3_PHONE);
        SpecialTrainingFragment training = host(main);
        RecyclerView rv = training.getView().findViewById(R.id.recycleview);
        waitFor("class rows", () -> rows(rv) == 1);
        // For a teacher the class list is queried with classType "2".
        assertEquals("2", server.last("/api/v1/class/list").params.get("classType").getAsString());
        assertEquals("钢琴特训班", text(rv.getChildAt(0), R.id.class_item_class_name_tv));
        View incomeLink = training.getView().findViewById(R.id.special_class_income_tv);
        waitFor("the income bar", incomeLink::isShown);
        assertEquals("收入明细", ((TextView) incomeLink).getText().toString());
        incomeLink.performClick();
        // The income detail screen is opened with extra_int 2.
        assertEquals(2, next(main, HomeworkAccountIncomeDetailActivity.class).getIntent().getIntExtra("extra_int", 0));

        click(row(rv, 0), R.id.class_list_invite_img);
        click(dialogView(), R.id.dialog_common_sure_btn);
        // An empty invite number is refused with a toast, and the null check proves no invite
        // request went out.
        assertEquals("请输入邀请号码", toast());
        assertNull(server.last("/api/v1/class/member/invite"));
        type(dialogView(), R.id.dialog_invite_account_et, "13800000009");
        click(dialogView(), R.id.dialog_common_sure_btn);
        JsonObject invite = waitForRequest("/api/v1/class/member/invite").params;
        // The invite carries the class id of the tapped row, 7.
        assertEquals("7", invite.get("classId").getAsString());
        assertEquals("13800000009", invite.get("phone").getAsString());

        row(rv, 0).performClick();
        SpecialClassCourseLinksActivity links = next(main, SpecialClassCourseLinksActivity.class);
        // Opening a class row as the teacher starts the course links with extra_int 0.
        assertEquals(0, links.getIntent().getIntExtra("extra_int", -1));

        // Logging in again as the student gives a second MainActivity; the class tab hosted in it
        // lists the student's classes through the user list endpoint instead.
        MainActivity studentMain = loginAs(PHONE);
        SpecialTrainingFragment mine = host(studentMain);
        RecyclerView rv2 = mine.getView().findViewById(R.id.recycleview);
        waitFor("student class rows", () -> rows(rv2) == 1);
        assertEquals("2", server.last("/api/v1/class/user/list").params.get("classType").getAsString());
        waitFor("balance", () -> "0.0元".equals(text(mine.getView(), R.id.special_class_student_special_balance_tv)));
        // The right icon opens the join dialog; an empty class number is refused before the typed
        // one is sent as classId.
        click(mine.getView(), R.id.home_right_icon);
        click(dialogView(), R.id.dialog_common_sure_btn);
        assertEquals("请输入班级编号", toast());
        type(dialogView(), R.id.dialog_invite_account_et, "8");
        click(dialogView(), R.id.dialog_common_sure_btn);
        assertEquals("8", waitForRequest("/api/v1/class/join").params.get("classId").getAsString());
    }

    /** Job 93: the teacher removes a member and opens a student's tools; a student leaves the class. */
    @Test
    public void managesMembers() {
        loginAs(TEACHER3_PHONE);
        // memberList supplies class 7 both as extra_int and inside the ClassEntity extra.
        SpecialClassStudentListActivity members = start(SpecialClassStudentListActivity.class, memberList());
        RecyclerView rv = members.findViewById(R.id.recycleview);
        waitFor("member rows", () -> rows(rv) == 1);
        assertEquals("7", server.last("/api/v1/class/member/list").params.get("classId").getAsString());
        assertEquals("测试用户", text(rv.getChildAt(0), R.id.class_student_name_tv));

        click(row(rv, 0), R.id.special_class_student_create_course_tv);
        Intent create = next(members, SpecialClassCreateCourseActivity.class).getIntent();
        // The create screen gets the class id as a string and the member's userId 1 as extra_int.
        assertEquals("7", create.getStringExtra("extra_string"));
        assertEquals(1, create.getIntExtra("extra_int", 0));
        click(row(rv, 0), R.id.special_class_student_check_feed_look_tv);
        next(members, SpecialClassCheckFeedRecordActivity.class);

        // Removal sends only after the confirm dialog and carries class 7 and userId 1.
        click(row(rv, 0), R.id.class_student_delete_img);
        click(dialogView(), R.id.dialog_common_sure_btn);
        JsonObject removed = waitForRequest("/api/v1/class/member/remove").params;
        assertEquals("7", removed.get("classId").getAsString());
        assertEquals("1", removed.get("userId").getAsString());

        loginAs(PHONE);
        SpecialClassStudentListActivity mine = start(SpecialClassStudentListActivity.class, memberList());
        // For the student the same screen shows a leave action in right_tv; it quits class 7 and
        // the screen finishes after the response.
        assertEquals("退出班级", text(mine, R.id.right_tv));
        click(mine, R.id.right_tv);
        click(dialogView(), R.id.dialog_common_sure_btn);
        assertEquals("7", waitForRequest("/api/v1/class/quit").params.get("classId").getAsString());
        waitFor("left", mine::isFinishing);
    }

    /** Job 93 when the member list request fails (the server is down): the screen offers a retry. */
    @Test
    public void memberListOffersRetryWhenTheRequestFails() throws Exception {
        loginAs(TEACHER3_PHONE);
        // The server is stopped before the screen starts, so its first member request fails and
        // the retry view replaces the list.
        server.stop();
        SpecialClassStudentListActivity members = start(SpecialClassStudentListActivity.class, memberList());
        await("retry", () -> shows(members.findViewById(R.id.container_ll), "加载失败，点击重试"));
        assertEquals(0, rows(members.findViewById(R.id.recycleview)));
        // Starts the server again on the same port and reassigns the field, so the shared server
        // reference again points to a running server.
        server = StubServer.start(18080, dataFiles());
    }

    /** Job 94: the teacher creates a plan (title required), views and deletes it; the student confirms one. */
    @Test
    public void createsViewsConfirmsAndDeletesACoursePlan() {
        loginAs(TEACHER3_PHONE);
        // historyPlans carries class 7, the subject name and the student, which the plan list and
        // the create screen both read.
        SpecialClassHistoryCourseActivity history = start(SpecialClassHistoryCourseActivity.class, historyPlans());
        RecyclerView rv = history.findViewById(R.id.recycleview);
        waitFor("plan rows", () -> rows(rv) == 1);
        JsonObject query = server.last("/api/v1/special/plan/list").params;
        assertEquals("7", query.get("classId").getAsString());
        assertEquals("钢琴提高计划", text(rv.getChildAt(0), R.id.history_course_plan_title_tv));

        click(history, R.id.fab);
        SpecialClassCreateCourseActivity create = next(history, SpecialClassCreateCourseActivity.class);
        // Submitting with no title is refused with a toast before any other field is checked.
        click(create, R.id.create_course_add_sure_tv);
        assertEquals("请输入标题", toast());
        type(create, R.id.create_course_name_et, "钢琴进阶计划");
        type(create, R.id.create_course_fee_et, "3600");
        type(create, R.id.create_course_mintime_et, "3");
        type(create, R.id.create_course_maxtime_et, "6");
        type(create, R.id.create_course_amount_et, "24");
        click(create, R.id.create_course_add_sure_tv);
        JsonObject plan = waitForRequest("/api/v1/special/plan/add").params;
        assertEquals("7", plan.get("classId").getAsString());
        // studentId "1" comes from the StudentEntity extra, not from anything typed.
        assertEquals("1", plan.get("studentId").getAsString());
        assertEquals("钢琴进阶计划", plan.get("planTitle").getAsString());
        assertEquals("3600", plan.get("fee").getAsString());
        waitFor("created", create::isFinishing);

        // The history screen stays underneath the create screen, so its first row can still be
        // used after the create screen finishes.
        click(row(rv, 0), R.id.phase_plan_detials_ll);
        SpecialClassPhasePlanDetialsActivity detail = next(history, SpecialClassPhasePlanDetialsActivity.class);
        waitFor("plan detail", () -> "钢琴提高计划".equals(text(detail, R.id.plan_detials_title_tv)));
        // Tapping the row's detail area loads plan 41 by planId.
        assertEquals("41", server.last("/api/v1/special/plan/detail").params.get("planId").getAsString());
        assertEquals("24次课", text(detail, R.id.plan_detials_amount_tv));
        // Deleting asks for confirmation first, and the detail screen finishes once the delete
        // returns.
        click(detail, R.id.plan_Detials_delete_img);
        click(dialogView(), R.id.dialog_common_sure_btn);
        assertEquals("41", waitForRequest("/api/v1/special/plan/delete").params.get("planId").getAsString());
        waitFor("deleted", detail::isFinishing);

        loginAs(PHONE);
        SpecialClassPhasePlanDetialsActivity read = start(SpecialClassPhasePlanDetialsActivity.class,
                new Intent().putExtra("extra_string", "41"));
        waitFor("plan detail", () -> "钢琴提高计划".equals(text(read, R.id.plan_detials_title_tv)));
        // For the student the confirm section is visible; choosing the satisfy radio sends
        // confirmLevel "2" with the typed remark.
        assertEquals(View.VISIBLE, read.findViewById(R.id.confirm_level_no_ll).getVisibility());
        click(read, R.id.plan_detials_satisfy_rb);
        type(read, R.id.plan_detials_confirm_remarks_et, "计划清楚");
        click(read, R.id.plan_detials_sure_tv);
        JsonObject confirm = waitForRequest("/api/v1/special/plan/confirm").params;
        assertEquals("41", confirm.get("planId").getAsString());
        assertEquals("2", confirm.get("confirmLevel").getAsString());
        assertEquals("计划清楚", confirm.get("confirmRemarks").getAsString());
    }

    /** Job 95: the teacher adds a phase item (every time slot needs a day); the student confirms it; records. */
    @Test
    public void addsConfirmsAndSettlesAPhasePlan() {
        loginAs(TEACHER3_PHONE);
        SpecialClassHistoryCourseActivity history = start(SpecialClassHistoryCourseActivity.class, historyPlans());
        RecyclerView rv = history.findViewById(R.id.recycleview);
        waitFor("plan rows", () -> rows(rv) == 1);
        click(row(rv, 0), R.id.history_course_add_phase_img);
        SpecialClassPhasePlanAddEditActivity add = next(history, SpecialClassPhasePlanAddEditActivity.class);
        // The subject name shown comes from the user_subject_name extra.
        assertEquals("钢琴", text(add, R.id.phase_plan_subject_name_tv));
        // The phase spinner has three entries; selecting position 1 is sent as phase "2".
        assertEquals(3, ((Spinner) add.findViewById(R.id.phase_plan_phase_spinner)).getCount());
        type(add, R.id.phase_plan_item_name_et, "琶音练习");
        type(add, R.id.phase_plan_takes_et, "45");
        type(add, R.id.phase_plan_charge_et, "200");
        ((Spinner) add.findViewById(R.id.phase_plan_phase_spinner)).setSelection(1);
        RecyclerView times = add.findViewById(R.id.child_recycleview);
        // The times list already has one row, so adding a time makes two; the new row has no day,
        // so submit is refused with a toast and no request.
        click(add, R.id.phase_plan_add_course_time_item_tv);
        assertEquals(2, rows(times));
        click(add, R.id.phase_plan_add_edit_sure_tv);
        assertEquals("请补充完整课程时间", toast());
        assertNull(server.last("/api/v1/special/plan/item/add"));
        // Deleting the incomplete row takes a confirmation, then one complete row remains and the
        // item is sent with a courseList of one.
        click(times.getChildAt(1), R.id.phase_plan_item_delete_img);
        click(dialogView(), R.id.dialog_common_sure_btn);
        assertEquals(1, rows(times));
        click(add, R.id.phase_plan_add_edit_sure_tv);
        JsonObject item = waitForRequest("/api/v1/special/plan/item/add").params;
        assertEquals("41", item.get("planId").getAsString());
        assertEquals("2", item.get("phase").getAsString());
        assertEquals("琶音练习", item.get("itemName").getAsString());
        assertEquals(1, item.getAsJsonArray("courseList").size());
        waitFor("added", add::isFinishing);

        loginAs(PHONE);
        // The student opens phase item 51 directly, with subject name and extra_int 3 as extras.
        SpecialClassPhasePlanActivity phase = start(SpecialClassPhasePlanActivity.class, new Intent()
                .putExtra("extra_string", "51").putExtra("user_subject_name", "钢琴").putExtra("extra_int", 3));
        waitFor("phase item", () -> "音阶练习".equals(text(phase, R.id.special_class_pase_plan_item_name_tv)));
        assertEquals("51", server.last("/api/v1/special/plan/item/detail").params.get("planItemId").getAsString());
        assertEquals(View.VISIBLE, phase.findViewById(R.id.confirm_no_ll).getVisibility());
        // The general radio is sent as confirmLevel "1".
        click(phase, R.id.plan_detials_general_rb);
        click(phase, R.id.plan_detials_sure_tv);
        JsonObject confirm = waitForRequest("/api/v1/special/plan/item/confirm").params;
        assertEquals("51", confirm.get("planItemId").getAsString());
        assertEquals("1", confirm.get("confirmLevel").getAsString());

        // The record action opens the charge list for the same item, queried by planItemId 51.
        click(phase, R.id.phase_plan_record_tv);
        SpecialClassSettleMentActivity records = next(phase, SpecialClassSettleMentActivity.class);
        RecyclerView rv2 = records.findViewById(R.id.recycleview);
        waitFor("charge rows", () -> rows(rv2) == 1);
        assertEquals("51", server.last("/api/v1/special/charge/list").params.get("planItemId").getAsString());
    }

    /** Job 96: the teacher browses a student's course links and publishes one (times required). */
    @Test
    public void browsesAndPublishesCourseLinks() {
        loginAs(TEACHER3_PHONE);
        // teacherLinks passes no student, yet the query carries studentId "1", taken from the
        // first student tab the screen builds.
        SpecialClassCourseLinksActivity links = start(SpecialClassCourseLinksActivity.class, teacherLinks());
        RecyclerView rv = linkList(links);
        JsonObject query = server.last("/api/v1/special/link/list").params;
        assertEquals("7", query.get("classId").getAsString());
        assertEquals("1", query.get("studentId").getAsString());
        assertEquals("钢琴特训班", text(links, R.id.name_tv));
        // Each link row holds a nested list of its sub-items.
        RecyclerView children = rv.getChildAt(0).findViewById(R.id.child_recycleview);
        assertEquals("C大调音阶", text(children.getChildAt(0), R.id.course_links_subitem_content_tv));

        // The right action first asks for the student's unconfirmed plans, then shows their course
        // times in a dialog whose list may fill after the dialog appears.
        click(links, R.id.right_tv);
        assertEquals("1", waitForRequest("/api/v1/special/plan/unconfirmed").params.get("studentId").getAsString());
        waitFor("course times", () -> dialogView().findViewById(R.id.child_recycleview) != null);
        RecyclerView courses = dialogView().findViewById(R.id.child_recycleview);
        waitFor("course rows", () -> rows(courses) == 1);
        courses.getChildAt(0).performClick();
        SpecialClassPublishCourseLinksActivity publish = next(links, SpecialClassPublishCourseLinksActivity.class);
        // Publishing with no teaching begin time is refused with a toast, and no add request is
        // sent.
        click(publish, R.id.publish_course_links_sure_tv);
        assertEquals("请选择教学开始时间", toast());
        assertNull(server.last("/api/v1/special/link/add"));
        // The four time fields are filled in order: teaching begin and end, then learning begin
        // and end, each through the time picker opened by its click.
        click(publish, R.id.publish_course_links_teaching_begin_time_tv);
        pickTime(9, 0);
        click(publish, R.id.publish_course_links_teaching_end_time_tv);
        pickTime(10, 0);
        click(publish, R.id.publish_course_links_learning_begin_time_tv);
        pickTime(19, 0);
        click(publish, R.id.publish_course_links_learning_end_time_tv);
        pickTime(20, 0);
        type(publish, R.id.publish_course_links_content_et, "G大调音阶");
        type(publish, R.id.publish_course_links_schedule_time_et, "40");
        click(publish, R.id.publish_course_links_sure_tv);
        JsonObject sent = waitForRequest("/api/v1/special/link/add").params;
        // courseId 61 is the course row picked in the dialog.
        assertEquals("61", sent.get("courseId").getAsString());
        assertEquals("G大调音阶", sent.get("content").getAsString());
        waitFor("published", publish::isFinishing);
    }

    /** Job 97: the teacher gives attendance feedback; reactions on a link (like, read, bad, comment). */
    @Test
    public void givesAttendanceAndReactsToLinks() {
        loginAs(TEACHER3_PHONE);
        SpecialClassCourseLinksActivity links = start(SpecialClassCourseLinksActivity.class, teacherLinks());
        RecyclerView rv = linkList(links);
        RecyclerView children = rv.getChildAt(0).findViewById(R.id.child_recycleview);
        click(row(children, 0), R.id.user_read_tv);
        assertEquals("71", waitForRequest("/api/v1/special/link/read").params.get("linkId").getAsString());
        // Marking read raises the read count on the sub-item to "(1)" once the response returns.
        waitFor("read", () -> "(1)".equals(text(row(children, 0), R.id.user_read_account_tv)));
        click(row(children, 0), R.id.like_tv);
        assertEquals("71", waitForRequest("/api/v1/special/link/like").params.get("linkId").getAsString());
        waitFor("liked", () -> "(1)".equals(text(row(children, 0), R.id.like_account_tv)));
        // A sub-item already liked refuses a bad mark with a toast and sends nothing.
        click(row(children, 0), R.id.bad_tv);
        assertEquals("不能同时操作点赞和欠佳", toast());
        assertNull(server.last("/api/v1/special/link/bad"));

        click(row(children, 0), R.id.comment_tv);
        // A one-character comment is refused by the 2-200 character rule; a four-character one is
        // sent and closes the dialog.
        type(dialogView(), R.id.comment_content_et, "好");
        click(dialogView(), R.id.dialog_commont_sure_btn);
        assertEquals("请输入2-200个字的评论", toast());
        type(dialogView(), R.id.comment_content_et, "节奏很稳");
        click(dialogView(), R.id.dialog_commont_sure_btn);
        JsonObject comment = waitForRequest("/api/v1/special/link/comment/add").params;
        assertEquals("71", comment.get("linkId").getAsString());
        assertEquals("节奏很稳", comment.get("content").getAsString());
        waitFor("comment dialog closed", () -> !ShadowDialog.getLatestDialog().isShowing());

        click(row(rv, 0), R.id.course_links_item_check_feed_tv);
        // The attendance dialog's submit needs a second confirmation; with no choice made, result
        // is sent as "0" for course 61.
        click(dialogView(), R.id.publish_homework_sure_tv);
        click(dialogView(), R.id.dialog_common_sure_btn);
        JsonObject attendance = waitForRequest("/api/v1/special/attendance/add").params;
        assertEquals("61", attendance.get("courseId").getAsString());
        assertEquals("0", attendance.get("result").getAsString());
    }

    /** Job 98: the teacher fills in a link's feedback (pass rate required, the tapped preparation) and reads it back to edit. */
    @Test
    public void fillsInAndReadsLinkFeedback() {
        loginAs(TEACHER3_PHONE);
        SpecialClassCourseLinksActivity links = start(SpecialClassCourseLinksActivity.class, teacherLinks());
        RecyclerView children = linkList(links).getChildAt(0).findViewById(R.id.child_recycleview);
        click(children.getChildAt(0), R.id.course_links_subitem_feed_back_tv);
        SpecialClassCourseLinkFeedActivity feed = next(links, SpecialClassCourseLinkFeedActivity.class);
        // The feedback screen shows the sub-item's schedule time, "30".
        assertEquals("30", text(feed, R.id.course_links_feedback_schedule_time_tv));
        // Submitting with no pass rate chosen is refused; the pass rate spinner at position 2 is
        // then sent as result "2".
        click(feed, R.id.course_links_feedback_sure_tv);
        assertEquals("请选择合格率", toast());
        ((Spinner) feed.findViewById(R.id.course_links_feedback_pass_rate_spinner)).setSelection(2);
        type(feed, R.id.course_links_feedback_complete_time_et, "35");
        click(feed, R.id.course_links_feedback_preparation_bad_rb);
        // The preparation radios are exclusive, so tapping good after bad leaves bad unchecked;
        // good is sent as preparation "1".
        click(feed, R.id.course_links_feedback_preparation_good_rb);
        assertFalse(((RadioButton) feed.findViewById(R.id.course_links_feedback_preparation_bad_rb)).isChecked());
        click(feed, R.id.course_links_feedback_sure_tv);
        JsonObject sent = waitForRequest("/api/v1/special/feedback/add").params;
        assertEquals("71", sent.get("linkId").getAsString());
        assertEquals("2", sent.get("result").getAsString());
        assertEquals("1", sent.get("preparation").getAsString());
        assertEquals("35", sent.get("completeTime").getAsString());
        waitFor("saved", feed::isFinishing);

        // The read screen needs a SpecialBuddle extra with times, weekday and sequence; only the
        // fields set here are given.
        SpecialBuddle buddle = new SpecialBuddle();
        buddle.setBeginTime(1788253200000L);
        buddle.setEndTime(1788255900000L);
        buddle.setWeekday("周二");
        buddle.setSequence(1);
        SpecialClassCourseLinkFeedReadActivity read = start(SpecialClassCourseLinkFeedReadActivity.class, new Intent()
                .putExtra("extra_string", "71").putExtra(Constant.EXTRA_SPECIAL_SCHEDULE_TIME, 30).putExtra("extra_bundle", buddle));
        waitFor("feedback", () -> "35".equals(text(read, R.id.complete_time_tv)));
        assertEquals("71", server.last("/api/v1/special/feedback/detail").params.get("linkId").getAsString());
        click(read, R.id.home_right_icon);
        // The edit action reopens the feedback screen with extra_boolean true and the saved values
        // filled in; choosing bad then sends preparation "2" through the edit endpoint.
        SpecialClassCourseLinkFeedActivity edit = next(read, SpecialClassCourseLinkFeedActivity.class);
        assertTrue(edit.getIntent().getBooleanExtra("extra_boolean", false));
        assertEquals("35", text(edit, R.id.course_links_feedback_complete_time_et));
        click(edit, R.id.course_links_feedback_preparation_bad_rb);
        click(edit, R.id.course_links_feedback_sure_tv);
        assertEquals("2", waitForRequest("/api/v1/special/feedback/edit").params.get("preparation").getAsString());
    }

    /** Job 99: the change history of a link's feedback, started as Android would (nothing in the app starts it). */
    @Test
    public void tracesFeedbackChanges() {
        loginAs(TEACHER3_PHONE);
        SpecialClassCourseLinkFeedBackActivity changes = start(SpecialClassCourseLinkFeedBackActivity.class,
                new Intent().putExtra("extra_string", "71"));
        RecyclerView rv = changes.findViewById(R.id.recycleview);
        waitFor("change rows", () -> rows(rv) == 1);
        assertEquals("71", server.last("/api/v1/special/feedback/record/list").params.get("linkId").getAsString());
        // The change row is checked through all of its texts, since the teacher's name may sit in
        // any child view.
        assertTrue(textIn(rv.getChildAt(0)).contains("李老师"));
    }

    /** Job 100: a student's attendance and major feedback records. */
    @Test
    public void viewsAttendanceAndMajorFeedbackRecords() {
        loginAs(TEACHER3_PHONE);
        // The same class id and StudentEntity serve both record screens; the attendance screen
        // shows the student's name from the extra.
        Intent forStudent = new Intent().putExtra("extra_string", "7").putExtra("extra_bundle", student());
        SpecialClassCheckFeedRecordActivity attendance = start(SpecialClassCheckFeedRecordActivity.class, forStudent);
        RecyclerView rv = attendance.findViewById(R.id.recycleview);
        waitFor("attendance rows", () -> rows(rv) == 1);
        JsonObject query = server.last("/api/v1/special/attendance/list").params;
        assertEquals("7", query.get("classId").getAsString());
        assertEquals("1", query.get("studentId").getAsString());
        assertEquals("测试用户", text(attendance, R.id.name_tv));

        SpecialClassMajorFeedBackRecordActivity major = start(SpecialClassMajorFeedBackRecordActivity.class,
                new Intent().putExtra("extra_string", "7").putExtra("extra_bundle", student()));
        RecyclerView rv2 = major.findViewById(R.id.recycleview);
        waitFor("feedback rows", () -> rows(rv2) == 1);
        assertEquals("1", server.last("/api/v1/special/feedback/list").params.get("studentId").getAsString());
    }

    /** Job 101: the parent opens the special-class account's consumption from the class tab. */
    @Test
    public void parentViewsConsumption() {
        MainActivity main = loginAs(PHONE);
        SpecialTrainingFragment training = host(main);
        // The parent's class tab loads the balance first; the consumption list it opens queries
        // walletType "2".
        waitFor("balance", () -> "0.0元".equals(text(training.getView(), R.id.special_class_student_special_balance_tv)));
        click(training.getView(), R.id.special_class_student_used_recorde_tv);
        SpecialClassConsumedRecordActivity used = next(main, SpecialClassConsumedRecordActivity.class);
        RecyclerView rv = used.findViewById(R.id.recycleview);
        waitFor("consumed rows", () -> rows(rv) == 1);
        assertEquals("2", server.last("/api/v1/wallet/consume/list").params.get("walletType").getAsString());
    }

    /** Hosts the class tab in the main screen, as a FragmentManager transaction of the test. */
    private static SpecialTrainingFragment host(MainActivity main) {
        SpecialTrainingFragment fragment = new SpecialTrainingFragment();
        // commitNow adds the fragment synchronously, so its view exists when host returns.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private static StudentEntity student() {
        // Gson sets only the listed fields and leaves every other field at its default.
        return new Gson().fromJson("{\"userId\": 1, \"userName\": \"测试用户\", \"schoolName\": \"一中\", \"className\": \"钢琴特训班\"}",
                StudentEntity.class);
    }

    private static ClassEntity specialClass() {
        return new Gson().fromJson("{\"classId\": 7, \"className\": \"钢琴特训班\", \"userName\": \"李老师\", \"subjectId\": 5, \"subjectName\": \"钢琴\"}",
                ClassEntity.class);
    }

    /** The Intent IntentUtils.toSpecialClassStudentList builds. */
    private static Intent memberList() {
        // extra_int holds the class id as a number while the ClassEntity extra holds it as well.
        return new Intent().putExtra("extra_int", 7).putExtra("extra_bundle", specialClass());
    }

    /** The Intent IntentUtils.toSpecialClassHistoryCoursePlan builds from the member list. */
    private static Intent historyPlans() {
        return new Intent().putExtra("extra_string", "7").putExtra("user_subject_name", "钢琴").putExtra("extra_bundle", student());
    }

    /** The Intent the teacher's class tab builds (IntentUtils.toSpecialClassCourseLinks(.., null, 0)). */
    private static Intent teacherLinks() {
        return new Intent().putExtra("extra_bundle", specialClass()).putExtra("extra_int", 0);
    }

    /** The course-link list of the first student tab, once it shows its row. */
    private RecyclerView linkList(SpecialClassCourseLinksActivity links) {
        // Waits for the pager to create the first student tab, then for that tab's list to show
        // its single link row.
        ViewPager pager = links.findViewById(R.id.vp_content);
        waitFor("student tab", () -> pager.getChildCount() > 0);
        RecyclerView rv = pager.getChildAt(0).findViewById(R.id.recycleview);
        waitFor("link rows", () -> rows(rv) == 1);
        return rv;
    }

    /** All texts shown in a view, joined. */
    private static String textIn(View view) {
        // A TextView, including its subclasses, returns its own text and is not searched further.
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder texts = new StringBuilder();
        // Group children are joined depth-first with no separator, so a row with texts "A" and "B"
        // gives "AB"; other views add nothing.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.append(textIn(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts.toString();
    }
}
