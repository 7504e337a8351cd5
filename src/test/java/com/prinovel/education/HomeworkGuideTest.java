/*
 * Drives the homework guide screens and the wallet account screens under Robolectric against a
 * local stub server, one scenario per test. Each test logs in as a role and starts a screen with
 * the Intent extras the app would pass. It waits for the list or detail to load, then taps views
 * and checks both what the screen shows and the parameters the stub server recorded for each
 * request. The stub server is shared state: dataFiles names the JSON answers it serves, and a test
 * that stops it starts it again on the same port so later tests still find it.
 */
package com.prinovel.education;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.prinovel.education.data.eclass.StudentEntity;
import com.prinovel.education.ui.activity.account.HomeworkAccountIncomeDetailActivity;
import com.prinovel.education.ui.activity.account.RechargeRecordActivity;
import com.prinovel.education.ui.activity.homework.HomeworkGuideActivity;
import com.prinovel.education.ui.activity.homework.HomeworkGuideApplyActivity;
import com.prinovel.education.ui.activity.homework.HomeworkGuideApplyReadActivity;
import com.prinovel.education.ui.activity.homework.HomeworkGuideChargeActivity;
import com.prinovel.education.ui.activity.homework.HomeworkGuideDetialsActivity;
import com.prinovel.education.ui.activity.homework.HomeworkGuideDetialsEditeActivity;
import com.prinovel.education.ui.activity.homework.HomeworkGuidePlanActivity;

import org.junit.Before;
import org.junit.Test;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Jobs 87-91, 67, 68: the homework guide, and the parent's and teacher's homework accounts. */
public class HomeworkGuideTest extends AppTestBase {

    /**
     * Adds the guide answers to the common stub data; the stub server is started with these files,
     * and the failure tests restart it with the same list.
     */
    @Override
    protected String[] dataFiles() {
        return new String[]{"stubs/server/data.json", "src/test/resources/data/guide.json"};
    }

    /** Job 87: a teacher sees a student's guides; a student sees a teacher's guides and opens one. */
    @Test
    public void browsesHomeworkGuidesByRole() {
        // The teacher path: the list is keyed by the student passed under "extra_bundle", so the
        // request below carries that student's userId of 1.
        loginAs(TEACHER3_PHONE);
        StudentEntity student = new Gson().fromJson(
                "{\"userId\": 1, \"userName\": \"测试用户\", \"schoolName\": \"一中\", \"className\": \"三班\"}", StudentEntity.class);
        Intent forTeacher = new Intent().putExtra("extra_bundle", student);
        HomeworkGuideActivity teacherList = start(HomeworkGuideActivity.class, forTeacher);
        RecyclerView rv = teacherList.findViewById(R.id.recycleview);
        // The rows are checked only after the adapter has both items, because the list is filled
        // when the server answer arrives, not when the screen starts.
        waitFor("guide rows", () -> rows(rv) == 2);
        assertEquals("1", waitForRequest("/api/v1/guide/list").params.get("userId").getAsString());
        assertEquals("测试用户", text(teacherList, R.id.name_tv));
        // School and class name are joined with two spaces, so this string must match exactly.
        assertEquals("一中  三班", text(teacherList, R.id.content_tv));
        assertEquals("3年级", text(rv.getChildAt(0), R.id.guide_grade_tv));
        assertEquals("已确认", text(rv.getChildAt(1), R.id.guide_states_tv));
        // Row 0 opens the guide detail and row 1, whose status reads as confirmed, opens the
        // settlement records; in both cases the guide id travels as a string extra.
        rv.getChildAt(0).performClick();
        assertEquals("11", next(teacherList, HomeworkGuideDetialsActivity.class).getIntent().getStringExtra("extra_string"));
        rv.getChildAt(1).performClick();
        assertEquals("12", next(teacherList, HomeworkGuideChargeActivity.class).getIntent().getStringExtra("extra_string"));

        // The student path: the same screen, started with teacherGuides, asks by teacherId 3
        // instead of userId, so the assertions below check that userId is absent.
        loginAs(PHONE);
        HomeworkGuideActivity studentList = start(HomeworkGuideActivity.class, teacherGuides());
        RecyclerView rv2 = studentList.findViewById(R.id.recycleview);
        waitFor("guide rows", () -> rows(rv2) == 2);
        JsonObject sent = server.last("/api/v1/guide/list").params;
        assertEquals("3", sent.get("teacherId").getAsString());
        assertFalse(sent.has("userId"));
        // The title is built from the subject name passed as "extra_string" followed by the guide
        // label.
        assertEquals("数学 作业指导", studentList.getSupportActionBar().getTitle().toString());
        assertEquals("报名", text(studentList, R.id.right_tv));
        // On the student side a row opens the read-only apply view, and the guide id is passed as
        // an int extra (12) instead of a string.
        rv2.getChildAt(1).performClick();
        assertEquals(12, next(studentList, HomeworkGuideApplyReadActivity.class).getIntent().getIntExtra("extra_int", 0));
    }

    /** Job 87 when the list request fails (the server is down): the screen offers a retry. */
    @Test
    public void guideListOffersRetryWhenTheRequestFails() throws Exception {
        loginAs(PHONE);
        // Stopping the server before the screen starts makes the list request fail, which is the
        // case this test needs.
        server.stop();
        HomeworkGuideActivity list = start(HomeworkGuideActivity.class, teacherGuides());
        // The retry text lives in the container view; the list itself must stay empty.
        await("retry", () -> shows(list.findViewById(R.id.container_ll), "加载失败，点击重试"));
        assertEquals(0, rows(list.findViewById(R.id.recycleview)));
        // Restarts the server on the same port with the same data so the following tests have a
        // server again.
        server = StubServer.start(18080, dataFiles());
    }

    /** Job 88: apply for guidance from the list's "报名"; the form's checks come first. */
    @Test
    public void appliesForHomeworkGuidance() {
        loginAs(PHONE);
        HomeworkGuideActivity list = start(HomeworkGuideActivity.class, teacherGuides());
        click(list, R.id.right_tv);
        HomeworkGuideApplyActivity apply = next(list, HomeworkGuideApplyActivity.class);
        // The instruction request fires when the form opens; its answer fills the charge notes, so
        // the test waits for the text as well as the request.
        waitForRequest("/api/v1/guide/instruction");
        waitFor("instruction", () -> "按月结算".equals(text(apply, R.id.charge_notes_tv)));

        // Publishing with nothing chosen is refused by the grade check first, before any other
        // field is looked at.
        click(apply, R.id.edite_publish_tv);
        assertEquals("请选择年级", toast());

        ((Spinner) apply.findViewById(R.id.edit_grade_spinner)).setSelection(3);
        // Choosing a grade triggers the fee query for that grade and the subject id 2 from
        // teacherGuides; the form then shows 3 fee rows.
        RecyclerView fees = apply.findViewById(R.id.fee_recycleview);
        waitFor("fee rows", () -> rows(fees) == 3);
        JsonObject feeQuery = server.last("/api/v1/guide/fees").params;
        assertEquals("3", feeQuery.get("grade").getAsString());
        assertEquals("2", feeQuery.get("subjectId").getAsString());
        // With a grade but no guide content ticked, the next check in order refuses with the
        // minimum-one-item message.
        click(apply, R.id.edite_publish_tv);
        assertEquals("指导内容请最少选择1个", toast());

        check(apply, R.id.common_recycleview, 1);
        check(apply, R.id.ability_recycleview, 0);
        // Clicking fee row 0 selects it, which is why feesId is 1 and fee is 200 in the request
        // below.
        fees.getChildAt(0).performClick();
        check(apply, R.id.habit_recycleview, 0);
        check(apply, R.id.attitude_recycleview, 2);
        check(apply, R.id.quality_recycleview, 1);
        click(apply, R.id.edite_start_time_tv);
        // pickDate's month counts from zero: 8 is sent as month 09 and 11 as month 12 in the
        // formatted begin and end times.
        pickDate(2026, 8, 1);
        click(apply, R.id.edite_end_time_tv);
        pickDate(2026, 11, 31);
        type(apply, R.id.edit_remarks_et, "每周三次");
        click(apply, R.id.edite_publish_tv);

        JsonObject sent = waitForRequest("/api/v1/guide/add").params;
        assertEquals("3", sent.get("teacherId").getAsString());
        assertEquals("3", sent.get("grade").getAsString());
        assertEquals("1", sent.get("feesId").getAsString());
        assertEquals("2026年09月01日", sent.get("beginTime").getAsString());
        assertEquals("2026年12月31日", sent.get("endTime").getAsString());
        assertEquals("200", sent.get("fee").getAsString());
        assertEquals("每周三次", sent.get("remarks").getAsString());
        // Each option group is sent as a JSON array of string ids holding only the ticked boxes,
        // here one per group.
        assertEquals("[\"2\"]", sent.get("guideCommonList").toString());
        assertEquals("[\"3\"]", sent.get("guideAttitudeList").toString());
        waitFor("form closed", apply::isFinishing);
        // The stub server keeps the added guide: the list it serves had 2 entries and now has 3.
        assertEquals(3, server.value("/api/v1/guide/list").getAsJsonObject().getAsJsonArray("list").size());
    }

    /** Job 89: the teacher settles a guide (the amount is required) and confirms the guide. */
    @Test
    public void teacherSettlesAndConfirmsAGuide() {
        loginAs(TEACHER3_PHONE);
        HomeworkGuideDetialsActivity detail = start(HomeworkGuideDetialsActivity.class,
                new Intent().putExtra("extra_string", "11"));
        // The subject name is the last thing the detail answer fills, so its text marks the detail
        // as loaded.
        waitFor("detail", () -> "数学".equals(text(detail, R.id.home_work_detials_subject_name_tv)));
        assertEquals("11", waitForRequest("/api/v1/guide/detail").params.get("guideId").getAsString());
        assertEquals("结算", text(detail, R.id.home_work_detials_waite_check_tv));

        click(detail, R.id.home_work_detials_waite_check_tv);
        View dialog = dialogView();
        // The settlement dialog opens with the guide's fee of 200 already filled in.
        assertEquals("200", text(dialog, R.id.dialog_money_et));
        type(dialog, R.id.dialog_money_et, "");
        click(dialog, R.id.dialog_plan_recharge_sure_tv);
        assertEquals("请输入金额~", toast());
        // An empty amount is refused by a toast and no charge request is sent.
        assertNull(server.last("/api/v1/guide/charge/add"));
        type(dialog, R.id.dialog_money_et, "180");
        click(dialog, R.id.dialog_plan_recharge_sure_tv);
        // The charge request carries the guide id, the typed amount of 180 and the settlement
        // period begin and end times.
        JsonObject charge = waitForRequest("/api/v1/guide/charge/add").params;
        assertEquals("11", charge.get("guideId").getAsString());
        assertEquals("180", charge.get("fee").getAsString());
        assertEquals("2026年09月01日", charge.get("beginTime").getAsString());
        assertEquals("2026年09月30日", charge.get("endTime").getAsString());

        // The confirm button is visible on this teacher detail; it asks in a common dialog before
        // sending the confirm request.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.home_work_guide_detials_click_sure_tv).getVisibility());
        click(detail, R.id.home_work_guide_detials_click_sure_tv);
        click(dialogView(), R.id.dialog_common_sure_btn);
        assertEquals("11", waitForRequest("/api/v1/guide/confirm").params.get("guideId").getAsString());
    }

    /** Job 89: the student confirms a settlement and reads the guide's settlement records. */
    @Test
    public void studentConfirmsSettlementAndReadsRecords() {
        // Changes the stub's detail answer before the screen loads, so the guide comes back with
        // chargeStatus 2, which the screen shows as settled and waiting for the student's
        // confirmation.
        server.value("/api/v1/guide/detail").getAsJsonObject().getAsJsonObject("chargeInfo").addProperty("chargeStatus", 2);
        loginAs(PHONE);
        HomeworkGuideApplyReadActivity read = start(HomeworkGuideApplyReadActivity.class,
                new Intent().putExtra("extra_int", 11));
        waitFor("settled", () -> "已结算，请点击确认".equals(text(read, R.id.home_work_detials_waite_check_tv)));
        RecyclerView attitude = read.findViewById(R.id.attitude_recycleview);
        // The attitude group shows only the selected option, one row named with its dictionary
        // label.
        waitFor("attitude", () -> rows(attitude) == 1);
        assertEquals("主动意识", text(attitude.getChildAt(0), R.id.dictname_tv));
        // Confirming goes through a common dialog; the request is only sent after its sure button.
        click(read, R.id.home_work_detials_waite_check_tv);
        click(dialogView(), R.id.dialog_common_sure_btn);
        assertEquals("11", waitForRequest("/api/v1/guide/charge/confirm").params.get("guideId").getAsString());

        click(read, R.id.home_work_detials_account_record_tv);
        HomeworkGuideChargeActivity records = next(read, HomeworkGuideChargeActivity.class);
        RecyclerView rv = records.findViewById(R.id.recycleview);
        waitFor("charge rows", () -> rows(rv) == 1);
        assertEquals("11", server.last("/api/v1/guide/charge/list").params.get("guideId").getAsString());
        assertEquals("测试用户", text(records, R.id.name_tv));
        assertEquals("备注：九月", text(rv.getChildAt(0), R.id.remarks_tv));
        // From a settlement record the detail screen opens; this only checks that it starts.
        click(records, R.id.look_detials_tv);
        next(records, HomeworkGuideDetialsActivity.class);
    }

    /** Job 90: the teacher edits a guide from its detail and republishes it. */
    @Test
    public void editsAndRepublishesAGuide() {
        loginAs(TEACHER3_PHONE);
        HomeworkGuideDetialsActivity detail = start(HomeworkGuideDetialsActivity.class,
                new Intent().putExtra("extra_string", "11"));
        waitFor("detail", () -> "数学".equals(text(detail, R.id.home_work_detials_subject_name_tv)));
        // The right icon of the detail opens the edit form, which is filled from the guide just
        // loaded.
        click(detail, R.id.home_right_icon);
        HomeworkGuideDetialsEditeActivity edit = next(detail, HomeworkGuideDetialsEditeActivity.class);
        assertEquals("数学", text(edit, R.id.edite_subject_name_tv));
        // Spinner position 3 stands for grade 3, the same mapping the apply form used when
        // setSelection(3) sent grade "3".
        assertEquals(3, ((Spinner) edit.findViewById(R.id.edit_grade_spinner)).getSelectedItemPosition());
        RecyclerView fees = edit.findViewById(R.id.fee_recycleview);
        waitFor("fee rows", () -> rows(fees) == 3);

        // The edit form starts with no guide content ticked, so publishing is refused with its own
        // content message.
        click(edit, R.id.edite_publish_tv);
        assertEquals("请选择指导内容", toast());

        check(edit, R.id.common_recycleview, 0);
        check(edit, R.id.ability_recycleview, 1);
        // Fee row 2 takes a custom amount: it is selected first, then 260 is typed into its own
        // field and sent as fee.
        fees.getChildAt(2).performClick();
        type(fees.getChildAt(2), R.id.custom_money_et, "260");
        check(edit, R.id.habit_recycleview, 1);
        check(edit, R.id.attitude_recycleview, 0);
        check(edit, R.id.quality_recycleview, 0);
        type(edit, R.id.edit_remarks_et, "改为周末");
        click(edit, R.id.edite_publish_tv);

        JsonObject sent = waitForRequest("/api/v1/guide/edit").params;
        assertEquals("11", sent.get("guideId").getAsString());
        assertEquals("3", sent.get("teacherId").getAsString());
        assertEquals("260", sent.get("fee").getAsString());
        // chargeDay and chargeInterval are not touched in this test; the values sent come from the
        // loaded guide data.
        assertEquals("5", sent.get("chargeDay").getAsString());
        assertEquals("30", sent.get("chargeInterval").getAsString());
        assertEquals("改为周末", sent.get("remarks").getAsString());
        waitFor("edit closed", edit::isFinishing);
    }

    /** Job 91: the plan page, started as Android would (nothing in the app starts it). */
    @Test
    public void readsTheGuidePlanPage() {
        // This screen needs only a logged-in app, so it goes through the main screen login and
        // checks just the title.
        loginToMain();
        HomeworkGuidePlanActivity plan = start(HomeworkGuidePlanActivity.class, new Intent());
        assertEquals("作业指导计划", plan.getSupportActionBar().getTitle().toString());
    }

    /** Job 67: a parent's homework account: recharge and consumption records, and an unpaid recharge. */
    @Test
    public void parentViewsRecordsAndRecharges() {
        loginAs(PARENT_PHONE);
        // The int extra 1 selects the homework wallet: both list requests below send walletType 1.
        RechargeRecordActivity account = start(RechargeRecordActivity.class,
                new Intent().putExtra("extra_int", 1).putExtra("extra_string", "0.0"));
        assertEquals("作业账户", account.getSupportActionBar().getTitle().toString());
        ViewPager pager = account.findViewById(R.id.view_pager);
        // The first pager page holds the recharge records; the second page's list is requested
        // after the pager is moved to it.
        RecyclerView recharges = pager.getChildAt(0).findViewById(R.id.recycleview);
        waitFor("recharge rows", () -> rows(recharges) == 1);
        assertEquals("1", server.last("/api/v1/wallet/recharge/list").params.get("walletType").getAsString());
        waitForRequest("/api/v1/wallet/balance");

        pager.setCurrentItem(1);
        // Waits for the consumption request itself because nothing on screen changes until its
        // answer arrives.
        waitFor("consumed request", () -> server.last("/api/v1/wallet/consume/list") != null);
        assertEquals("1", server.last("/api/v1/wallet/consume/list").params.get("walletType").getAsString());

        click(account, R.id.account_recharge_tv);
        View dialog = dialogView();
        click(dialog, R.id.dialog_ali_pay_rb);
        // Recharging with no amount is refused by a toast and no order request is sent.
        click(dialog, R.id.dialog_recharge_tv);
        assertEquals("请输入金额", toast());
        assertNull(server.last("/api/v1/wallet/alipay"));
        type(dialog, R.id.dialog_money_et, "50");
        click(dialog, R.id.dialog_recharge_tv);
        JsonObject order = waitForRequest("/api/v1/wallet/alipay").params;
        assertEquals("1", order.get("walletType").getAsString());
        // The typed amount of 50 is sent as a decimal, "50.0".
        assertEquals("50.0", order.get("fee").getAsString());
        // The order answer hands over to the payment step, which ends here with the cancel toast.
        waitFor("pay answer", () -> "支付取消".equals(toast()));
    }

    /** Job 68: a teacher's homework account income, opening a guide from a row. */
    @Test
    public void teacherViewsIncomeDetail() {
        loginAs(TEACHER3_PHONE);
        // The int extra 1 is the wallet type sent with the income list request.
        HomeworkAccountIncomeDetailActivity income = start(HomeworkAccountIncomeDetailActivity.class,
                new Intent().putExtra("extra_int", 1));
        RecyclerView rv = income.findViewById(R.id.recycleview);
        waitFor("income rows", () -> rows(rv) == 1);
        assertEquals("1", server.last("/api/v1/wallet/income/list").params.get("walletType").getAsString());
        assertEquals("作业账户收入明细", income.getSupportActionBar().getTitle().toString());
        // An income row opens the detail of its guide, passing guide id 11 as a string extra.
        rv.getChildAt(0).performClick();
        assertEquals("11", next(income, HomeworkGuideDetialsActivity.class).getIntent().getStringExtra("extra_string"));
    }

    /** Job 68 when the income list answers with an empty result: no failure is shown. */
    @Test
    public void incomeDetailTakesAnEmptyAnswer() throws Exception {
        // The server is restarted with a third data file that supplies the empty income answer for
        // this test.
        server.stop();
        server = StubServer.start(18080, "stubs/server/data.json", "src/test/resources/data/guide.json",
                "src/test/resources/data/income-empty.json");
        loginAs(TEACHER3_PHONE);
        HomeworkAccountIncomeDetailActivity income = start(HomeworkAccountIncomeDetailActivity.class,
                new Intent().putExtra("extra_int", 1));
        awaitRequest("/api/v1/wallet/income/list");
        // The absence of the retry text is only meaningful after the refresh has finished handling
        // the empty answer.
        waitForRefreshDone(income.getWindow().getDecorView());
        assertFalse(shows(income.getWindow().getDecorView(), "加载失败，点击重试"));
    }

    /** The Intent NotFullTeacherListActivity.toHomeworkGuide builds for teacher 3's guides in 数学. */
    private static Intent teacherGuides() {
        // Subject name 数学, teacher id 3 and subject id 2: the list and fee queries read their
        // teacherId and subjectId from these extras.
        return new Intent().putExtra("extra_string", "数学").putExtra("extra_int", 3).putExtra("extra_subject_int", 2);
    }

    /** Ticks the option box of a row in an option group. */
    private static void check(Activity screen, int listId, int row) {
        // The rows helper is called for its effect before a child is read; its count is not used
        // here.
        RecyclerView rv = screen.findViewById(listId);
        rows(rv);
        CheckBox box = rv.getChildAt(row).findViewById(R.id.checkbox);
        // The assertion makes sure the click actually toggled the box, since a click on an
        // unchecked box is expected to tick it.
        box.performClick();
        assertTrue(box.isChecked());
    }
}
