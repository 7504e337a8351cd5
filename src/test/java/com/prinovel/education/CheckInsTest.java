/*
 * Robolectric tests that drive the app's check-in, goal plan, schedule and wish screens against a
 * stub HTTP server. They assert both on what the screens show and on the parameters of the
 * requests the server records. Each test logs in to the main screen, moves between screens by
 * tapping views and waits on shared helpers until lists fill or requests arrive. The helpers at
 * the bottom hold the navigation paths that several tests share, so a change to a screen's layout
 * ids usually only needs changing there. Several tests note how many requests the server has
 * recorded before an action, so that a later wait matches only a request that the action caused.
 */
package com.prinovel.education;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.prinovel.education.ui.activity.MainActivity;
import com.prinovel.education.ui.activity.message.FindUserActivity;
import com.prinovel.education.ui.activity.message.RankrollDetailActivity;
import com.prinovel.education.ui.activity.message.RankrollManageActivity;
import com.prinovel.education.ui.activity.message.RelationDetailActivity;
import com.prinovel.education.ui.activity.message.TargetActivity;
import com.prinovel.education.ui.activity.message.TargetHistoryActivity;
import com.prinovel.education.ui.activity.message.UserWishActivity;
import com.prinovel.education.ui.activity.puman.PointsExchangeActivity;
import com.prinovel.education.ui.activity.puman.ScheduleActivity;
import com.prinovel.education.ui.fragment.IntegralFragment;
import com.prinovel.education.ui.fragment.MeFragment;
import com.prinovel.education.ui.fragment.RankrollFragment;
import com.prinovel.education.ui.fragment.RelationFragment;
import com.prinovel.education.ui.fragment.RelationIndexFragment;
import com.prinovel.education.ui.fragment.ScheduleListFragment;
import com.prinovel.education.utils.DateUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 11-17 and 40-44: check-ins, goal plans, the schedule and wishes. */
public class CheckInsTest extends AppTestBase {

    /**
     * Seeds the stub server with the common data plus the check-in data; the restart in
     * aCheckInThatFailsToSendKeepsTheScreen calls this again, so both runs see the same seed.
     */
    @Override
    protected String[] dataFiles() {
        return new String[]{"stubs/server/data.json", "src/test/resources/data/checkins.json"};
    }

    /** Job 11. */
    @Test
    public void browsesSubjectsAndTheirItems() {
        // The counts and strings checked here come from the seeded data: two subjects, and two
        // items under the first.
        RecyclerView subjects = subjectList(loginToMain());
        assertEquals(2, subjects.getAdapter().getItemCount());
        View chinese = row(subjects, 0);
        assertEquals("语文", text(chinese, R.id.message_item_title_tv));
        // Each subject row holds its own nested list of items, found under child_recycleview
        // inside that row.
        RecyclerView items = chinese.findViewById(R.id.child_recycleview);
        assertEquals(2, items.getAdapter().getItemCount());
        assertEquals("作文", text(row(items, 0), R.id.rankroll_subject_sub_item_name_tv));
        assertEquals("每周一篇", text(row(items, 0), R.id.subject_intro_tv));
        // the goal shortcut shows the time only for an item with goals switched on
        assertEquals("20:00", text(row(items, 0), R.id.subject_target));
        // The second item has no goal time, so its goal shortcut is hidden entirely (GONE) rather
        // than left empty.
        assertEquals(View.GONE, row(items, 1).findViewById(R.id.subject_target).getVisibility());
        assertEquals("数学", text(row(subjects, 1), R.id.message_item_title_tv));
    }

    /** Job 12. */
    @Test
    public void recordsACheckInForAnItem() {
        // The detail screen's title joins the subject name and the item name.
        RankrollDetailActivity detail = openCheckIn(loginToMain());
        assertEquals("语文作文", text(detail, R.id.toolbar_title_tv));
        fillCheckIn(detail, 0);
        tap(detail, R.id.rankroll_detail_save_btn);

        // Values are compared as strings through param, which reads fields of the recorded
        // request.
        StubServer.Recorded sent = awaitRequest("/api/v1/points/add");
        assertEquals("1", param(sent, "userId"));
        assertEquals("1", param(sent, "subjectId"));
        assertEquals("1", param(sent, "itemId"));
        assertEquals("作文", param(sent, "itemName"));
        // Rank position 0 of the single rank type is sent as id 11; the rules test picks position
        // 1 and gets 12.
        assertEquals("11", param(sent, "rankIds"));
        assertEquals("1", param(sent, "sourceId"));
        assertEquals("课堂", param(sent, "sourceName"));
        // The page typed in by fillCheckIn is sent as sourcePage.
        assertEquals("12", param(sent, "sourcePage"));
        assertEquals("我的妈妈", param(sent, "pointsName"));
        assertEquals("写了八百字", param(sent, "content"));
        // A successful send closes the detail screen.
        await("the screen to close", detail::isFinishing);
    }

    /** The rules of job 12: each field the item asks for is checked in turn, nothing is sent before. */
    @Test
    public void aCheckInNeedsSourcePageRankNameAndContent() {
        // Each failed save shows a toast naming the first missing field, in the order source,
        // custom name, page, rank, name, content.
        RankrollDetailActivity detail = openCheckIn(loginToMain());
        tap(detail, R.id.rankroll_detail_save_btn);
        assertEquals("请选择来源", toast());

        assertFalse(detail.findViewById(R.id.source_custome_name_et).isShown());
        // Source row 1 is the custom source; choosing it reveals a free-text name field that was
        // hidden before.
        clickSource(detail, 1); // 自定义
        assertTrue(detail.findViewById(R.id.source_custome_name_et).isShown());
        assertEquals("自定义", text(row(detail.findViewById(R.id.rankroll_detail_sources_recycleview), 1), R.id.checkbox));
        tap(detail, R.id.rankroll_detail_save_btn);
        assertEquals("请输入来源自定义名称", toast());

        type(detail, R.id.source_custome_name_et, "课外书");
        tap(detail, R.id.rankroll_detail_save_btn);
        assertEquals("请输入页码", toast());

        type(detail, R.id.rankroll_detail_pagenumber_et, "3");
        tap(detail, R.id.rankroll_detail_save_btn);
        assertEquals("完成度：请选择该项打分项!", toast());

        clickRank(detail, 1);
        tap(detail, R.id.rankroll_detail_save_btn);
        assertEquals("请输入名称", toast());

        type(detail, R.id.rankroll_detail_name_et, "读后感");
        tap(detail, R.id.rankroll_detail_save_btn);
        assertEquals("请输入内容", toast());
        // Up to this point every save attempt failed validation, so no add request may have
        // reached the server.
        assertNull(server.last("/api/v1/points/add"));

        type(detail, R.id.rankroll_detail_content_et, "读完一章");
        tap(detail, R.id.rankroll_detail_save_btn);
        StubServer.Recorded sent = awaitRequest("/api/v1/points/add");
        // A custom source is sent as sourceId 0 with the typed name in place of a listed source
        // name.
        assertEquals("0", param(sent, "sourceId"));
        assertEquals("课外书", param(sent, "sourceName"));
        assertEquals("12", param(sent, "rankIds"));
    }

    /** Job 12 when the backend can't be reached: the screen stays with what was entered. */
    @Test
    public void aCheckInThatFailsToSendKeepsTheScreen() throws Exception {
        RankrollDetailActivity detail = openCheckIn(loginToMain());
        fillCheckIn(detail, 0);
        server.stop();
        try {
            // Clears toasts shown earlier so that the wait below can only end on the error toast
            // from this send.
            ShadowToast.reset();
            tap(detail, R.id.rankroll_detail_save_btn);
            await("an error toast", () -> toast() != null);
            // The screen stays open and keeps the typed content so the user can retry.
            assertFalse(detail.isFinishing());
            assertEquals("写了八百字", text(detail, R.id.rankroll_detail_content_et));
        } finally {
            // Runs in finally so that the server field again holds a running server on the same
            // port and seed, even when an assertion above fails.
            server = StubServer.start(18080, dataFiles());
        }
    }

    /** Job 13. */
    @Test
    public void recordsACheckInOnBehalfOfARelatedUser() {
        RankrollDetailActivity detail = openCheckIn(loginToMain());
        // Tapping the user label opens the user picker; pickRelatedUser then hands the picked user
        // back to this screen.
        tap(detail, R.id.rankroll_subject_detail_userid_tv);
        pickRelatedUser(detail);
        assertEquals("李四", text(detail, R.id.rankroll_subject_detail_userid_tv));

        fillCheckIn(detail, 0);
        tap(detail, R.id.rankroll_detail_save_btn);
        // The check-in is sent for the picked user, id 2, instead of the logged-in user, id 1.
        assertEquals("2", param(awaitRequest("/api/v1/points/add"), "userId"));
    }

    /** Job 14. */
    @Test
    public void choosesWhichItemsAreShown() {
        MainActivity main = loginToMain();
        // Waits for the check-in tab to load before tapping its plus icon.
        subjectList(main);
        tap(fragment(main, RankrollFragment.class).getView(), R.id.rankroll_plus_icon);
        RankrollManageActivity manage = next(main, RankrollManageActivity.class);
        assertEquals("打卡管理", text(manage, R.id.toolbar_title_tv));
        RecyclerView subjects = manage.findViewById(R.id.recycleview);
        // The management list loads on its own, so the test waits until its single subject
        // appears.
        await("the subjects to manage", () -> subjects.getAdapter().getItemCount() == 1);
        RecyclerView items = row(subjects, 0).findViewById(R.id.child_recycleview);
        assertEquals(View.VISIBLE, row(items, 0).findViewById(R.id.subject_delete_or_add).getVisibility());

        tap(row(items, 0), R.id.subject_delete_or_add); // 作文: hide
        tap(row(items, 1), R.id.subject_delete_or_add); // 阅读: show
        // Notes the request count so that the wait at the end matches the reload that comes after
        // saving, not the first load of the tab.
        int before = server.requests().size();
        tap(manage, R.id.right_tv);

        // The body is a JSON array with one entry per item: the first is itemId 1 (作文), now hidden
        // with isShow 0; the second, 阅读, is shown with isShow 1.
        JsonArray sent = JsonParser.parseString(awaitRequest("/api/v1/rank/subjects/custom").body).getAsJsonArray();
        assertEquals(2, sent.size());
        assertEquals(1, sent.get(0).getAsJsonObject().get("itemId").getAsInt());
        assertEquals(0, sent.get(0).getAsJsonObject().get("isShow").getAsInt());
        assertEquals(1, sent.get(1).getAsJsonObject().get("isShow").getAsInt());
        await("the screen to close", manage::isFinishing);
        // the check-in tab reloads its subjects
        awaitNewRequest("/api/v1/rank/subjects/show", before);
    }

    /** Job 15, with its rules: week days and challenge points are required. */
    @Test
    public void createsAndModifiesAGoalPlan() {
        TargetActivity target = openGoal(loginToMain());
        assertEquals("语文-作文时间安排", text(target, R.id.toolbar_title_tv));
        // Opening the goal screen asks the server for the item's current goal.
        StubServer.Recorded detail = awaitRequest("/api/v1/rank/goal/detail");
        assertEquals("1", param(detail, "itemId"));
        // no goal yet: the form opens for a new one, over the next 30 days
        await("the new goal form", () -> target.findViewById(R.id.target_save_btn).getVisibility() == View.VISIBLE);
        // The new form defaults to a 30-day period ending 30 days from today.
        assertEquals("30", text(target, R.id.punch_cycle_ev));
        assertEquals(DateUtils.getPlusDays(30), text(target, R.id.end_time));

        tap(target, R.id.target_save_btn);
        assertEquals("请选择每周打卡天数", toast());
        tap(target, R.id.monday_btn);
        tap(target, R.id.wednesday_btn);
        // The goal day count is derived from the chosen week days over the period. Thirty days are
        // four full weeks plus two days, so each week day falls 4 or 5 times, and two chosen days
        // give between 8 and 10.
        String goalDays = text(target, R.id.target_goal_count);
        assertTrue(Integer.parseInt(goalDays) >= 8);
        type(target, R.id.target, "写完十篇");
        RecyclerView contents = target.findViewById(R.id.subject_recycleview);
        type(row(contents, 0), R.id.target_subject_content, "每天一段");
        tap(target, R.id.target_save_btn);
        // The week days, goal name and content are now filled in, so the challenge points are the
        // next field that validation asks for.
        assertEquals("请输入挑战金积分", toast());
        assertNull(server.last("/api/v1/rank/goal/add"));

        type(target, R.id.target_challenge_integral, "20");
        tap(target, R.id.target_save_btn);
        StubServer.Recorded add = awaitRequest("/api/v1/rank/goal/add");
        assertEquals(20, add.params.get("challengeMoney").getAsInt());
        // Monday and Wednesday are sent as the digits 1 and 3 joined together.
        assertEquals("13", param(add, "dayWeek"));
        assertEquals(30, add.params.get("period").getAsInt());
        // The day count sent matches the one the form showed before saving.
        assertEquals(Integer.parseInt(goalDays), add.params.get("goalDays").getAsInt());
        assertEquals("写完十篇", param(add, "goalName"));
        assertEquals(1, add.params.get("itemId").getAsInt());
        assertEquals("每天一段", add.params.getAsJsonArray("details").get(0).getAsJsonObject().get("content").getAsString());
        // the saved goal shows its progress and can now be modified
        await("the progress", () -> text(target, R.id.top_tv).equals("您已打卡0天,再打卡21天就完成目标了，加油！"));
        assertEquals(View.GONE, target.findViewById(R.id.target_save_btn).getVisibility());
        assertFalse(target.findViewById(R.id.target_challenge_integral).isEnabled());

        tap(target, R.id.target_update_btn);
        // Changing a saved goal first asks for confirmation, stating how many changes remain.
        assertEquals("打卡目标最多2次修改机会，如本次修改成功后您还剩余1次修改机会，确认修改？",
                text(dialogView(), R.id.dialog_common_content_tv));
        tap(dialogView(), R.id.dialog_common_sure_btn);
        // Confirming unlocks the fields; a second tap on the update button then sends the edit.
        assertTrue(target.findViewById(R.id.target_challenge_integral).isEnabled());
        type(target, R.id.target_challenge_integral, "30");
        tap(target, R.id.target_update_btn);
        StubServer.Recorded edit = awaitRequest("/api/v1/rank/goal/edit");
        // The edit names the saved goal by its id, 7, and carries the new challenge points.
        assertEquals(7, edit.params.get("goalId").getAsInt());
        assertEquals(30, edit.params.get("challengeMoney").getAsInt());
        await("the new progress", () -> text(target, R.id.top_tv).equals("您已打卡3天,再打卡18天就完成目标了，加油！"));
    }

    /** Job 16. */
    @Test
    public void viewsTheGoalHistoryOfAnItem() {
        TargetActivity target = openGoal(loginToMain());
        // The view with id relation_detail_remove is the history button on this screen.
        tap(target, R.id.relation_detail_remove); // "历史"
        TargetHistoryActivity history = next(target, TargetHistoryActivity.class);
        StubServer.Recorded sent = awaitRequest("/api/v1/rank/goal/history");
        assertEquals("1", param(sent, "subjectId"));
        assertEquals("1", param(sent, "itemId"));
        // The history starts at page 1.
        assertEquals("1", param(sent, "pageNum"));

        RecyclerView goals = history.findViewById(R.id.recycleview);
        await("the history", () -> goals.getAdapter().getItemCount() == 2);
        View first = row(goals, 0);
        assertEquals("目标：写完五篇", text(first, R.id.target_goal_name_tv));
        assertEquals("开始：2026-10-01", text(first, R.id.target_history_begintime));
        assertEquals("打卡日：周一、三、五", text(first, R.id.target_day_week_tv));
        assertEquals("挑战积分：10", text(first, R.id.target_challenge_integral_tv));
        // Only the first goal in the history shows its nested detail list; the second hides it.
        assertEquals(View.VISIBLE, first.findViewById(R.id.child_recycleview).getVisibility());
        assertEquals(View.GONE, row(goals, 1).findViewById(R.id.child_recycleview).getVisibility());
    }

    /** Job 17, with its rule: at most 30 days are asked for. */
    @Test
    public void viewsMyScheduleDayByDay() {
        MainActivity main = loginToMain();
        subjectList(main);
        tap(fragment(main, RankrollFragment.class).getView(), R.id.left_tv); // "日程表"
        ScheduleActivity schedule = next(main, ScheduleActivity.class);
        StubServer.Recorded sent = awaitRequest("/api/v1/rank/goal/calendar");
        assertEquals("1", param(sent, "userId"));
        // The first calendar request ends at today's date, formatted by DateUtils.getYmd.
        assertEquals(DateUtils.getYmd(System.currentTimeMillis()), param(sent, "endTime"));

        TabLayout tabs = schedule.findViewById(R.id.tab_layout);
        // The schedule shows one tab per day returned, here two.
        await("one tab a day", () -> tabs.getTabCount() == 2);
        assertEquals("12-15", tabs.getTabAt(0).getText().toString());
        assertEquals("12-16", tabs.getTabAt(1).getText().toString());
        // The selected tab ends on the last day, today, after the tabs are filled.
        await("today's tab", () -> tabs.getSelectedTabPosition() == 1);
        // Finds the day page whose list has two rows and checks that page's second row.
        RecyclerView today = dayList(schedule, 2);
        assertEquals("口算", text(row(today, 1), R.id.schedule_item_name));
        assertEquals("未打卡", text(row(today, 1), R.id.schedule_result));

        Calendar end = Calendar.getInstance();
        Calendar tooEarly = (Calendar) end.clone();
        // A start 40 days back is over the 30-day limit, so it is rejected with a toast.
        tooEarly.add(Calendar.DAY_OF_MONTH, -40);
        // The count is taken before both picks; since the rejected pick causes no calendar
        // request, the next new one comes from the accepted 10-day pick.
        int before = server.requests().size();
        pickDate(schedule.findViewById(R.id.points_begin_time), tooEarly);
        assertEquals("最多只能查询30天", toast());
        Calendar begin = (Calendar) end.clone();
        begin.add(Calendar.DAY_OF_MONTH, -10);
        pickDate(schedule.findViewById(R.id.points_begin_time), begin);
        StubServer.Recorded again = awaitNewRequest("/api/v1/rank/goal/calendar", before);
        // The accepted start date is sent as beginTime in the same format as endTime.
        assertEquals(DateUtils.getYmd(begin.getTimeInMillis()), param(again, "beginTime"));
    }

    /** Job 17: the day pages keep their rows after Android recreates the schedule. */
    @Test
    public void scheduleKeepsItsDaysWhenRecreated() {
        MainActivity main = loginToMain();
        subjectList(main);
        tap(fragment(main, RankrollFragment.class).getView(), R.id.left_tv); // "日程表"
        // Builds the schedule from the intent that MainActivity started, through an
        // ActivityController, so that recreate() can run the full destroy-and-rebuild cycle.
        ActivityController<ScheduleActivity> schedule = Robolectric.buildActivity(ScheduleActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        dayList(schedule.get(), 2);
        schedule.recreate();
        // After recreation the day pages must rebuild their lists from saved state, with the same
        // second row as before.
        assertEquals("口算", text(row(dayList(schedule.get(), 2), 1), R.id.schedule_item_name));
    }

    /** Job 43. */
    @Test
    public void browsesPointsExchanges() {
        PointsExchangeActivity exchange = openPointsExchange(loginToMain());
        assertEquals("积分往来", text(exchange, R.id.toolbar_title_tv));
        StubServer.Recorded sent = awaitRequest("/api/v1/wish/list");
        // The wish list is asked for from page 1.
        assertEquals("1", param(sent, "pageNum"));
        RecyclerView wishes = wishList(exchange, 2);
        View reached = row(wishes, 0);
        assertEquals("心愿：买一本字典", text(reached, R.id.wish_name_tv));
        assertEquals("时间：2026-12-01~2026-12-31", text(reached, R.id.wish_begin_end_time_tv));
        // A wish that reached its goal shows the exchange button.
        assertEquals(View.VISIBLE, reached.findViewById(R.id.me_wish_finish_reduce_btn).getVisibility());
        View running = row(wishes, 1);
        // A running wish shows its progress as a percentage, hides the exchange button and offers
        // cancel instead.
        assertEquals("20%", text(running, R.id.progress_count_tv));
        assertEquals(View.GONE, running.findViewById(R.id.me_wish_finish_reduce_btn).getVisibility());
        assertEquals(View.VISIBLE, running.findViewById(R.id.wish_cancel_tv).getVisibility());
    }

    /** Job 40. */
    @Test
    public void addsAWish() {
        PointsExchangeActivity exchange = openPointsExchange(loginToMain());
        RecyclerView wishes = wishList(exchange, 2);
        tap(exchange, R.id.right_tv); // "新增"
        View dialog = dialogView();
        type(dialog, R.id.dialog_wish_name_et, "买一辆自行车");
        // The Calendar month is zero-based, so month 0 is January and month 1 is February, sent as
        // 2027-01-01 and 2027-02-28.
        pickDate(dialog.findViewById(R.id.dialog_wish_begin_time), date(2027, 0, 1));
        pickDate(dialog.findViewById(R.id.dialog_wish_end_time), date(2027, 1, 28));
        // The implementer field cannot take focus, so it can only be set through the user picker.
        assertFalse("the implementer is picked, not typed", dialog.findViewById(R.id.implementer_name).isFocusable());
        tap(dialog, R.id.implementer_name);
        pickRelatedUser(exchange);
        assertEquals("李四", text(dialog, R.id.implementer_name));
        type(dialog, R.id.dialog_wish_goal_et, "500");
        // Notes the request count so that the wait below matches the list reload after adding.
        int before = server.requests().size();
        tap(dialog, R.id.wish_add_btn);

        StubServer.Recorded add = awaitRequest("/api/v1/wish/add");
        assertEquals("买一辆自行车", param(add, "wish"));
        assertEquals("2027-01-01", param(add, "beginTime"));
        assertEquals("2027-02-28", param(add, "endTime"));
        assertEquals(500, add.params.get("goal").getAsInt());
        assertEquals(2, add.params.get("implementerId").getAsInt());
        assertEquals("李四", param(add, "implementerName"));
        awaitNewRequest("/api/v1/wish/list", before);
        // The reloaded list holds the two seeded wishes plus the new one at position 2.
        await("the new wish in the list", () -> wishes.getAdapter().getItemCount() == 3);
        assertEquals("心愿：买一辆自行车", text(row(wishes, 2), R.id.wish_name_tv));
    }

    /** The rules of job 40: name, dates, implementer and goal points are required. */
    @Test
    public void aWishNeedsANameDatesAnImplementerAndGoalPoints() {
        PointsExchangeActivity exchange = openPointsExchange(loginToMain());
        wishList(exchange, 2);
        tap(exchange, R.id.right_tv);
        View dialog = dialogView();
        // Each tap on the add button fails on the first missing field, in the order name, start
        // date, end date, implementer, goal points.
        tap(dialog, R.id.wish_add_btn);
        assertEquals("请输入心愿名称", toast());
        type(dialog, R.id.dialog_wish_name_et, "买一辆自行车");
        tap(dialog, R.id.wish_add_btn);
        assertEquals("请选择心愿开始时间", toast());
        pickDate(dialog.findViewById(R.id.dialog_wish_begin_time), date(2027, 0, 1));
        tap(dialog, R.id.wish_add_btn);
        assertEquals("请选择心愿结束时间", toast());
        pickDate(dialog.findViewById(R.id.dialog_wish_end_time), date(2027, 1, 28));
        tap(dialog, R.id.wish_add_btn);
        assertEquals("请输入实施人", toast());
        tap(dialog, R.id.implementer_name);
        pickRelatedUser(exchange);
        tap(dialog, R.id.wish_add_btn);
        assertEquals("请输入目标积分", toast());
        // No add request may be sent while any required field is missing.
        assertNull(server.last("/api/v1/wish/add"));
    }

    /** Job 41, on the Me tab. */
    @Test
    public void exchangesAWishThatReachedItsGoal() {
        MainActivity main = loginToMain();
        // Bottom bar child 4 is the Me tab.
        main.getBottomBarLayout().getChildAt(4).performClick();
        await("the Me tab", () -> fragment(main, MeFragment.class) != null && fragment(main, MeFragment.class).getView() != null);
        RecyclerView wishes = fragment(main, MeFragment.class).getView().findViewById(R.id.recycleview);
        await("my wishes", () -> wishes.getAdapter().getItemCount() == 2);
        // Waits for the refresh to finish before tapping, so the row being tapped is the loaded
        // one.
        waitForRefreshDone(fragment(main, MeFragment.class).getView());
        int before = server.requests().size();
        tap(row(wishes, 0), R.id.me_wish_finish_reduce_btn);
        assertEquals("确定要进行兑换吗？", text(dialogView(), R.id.dialog_common_content_tv));
        tap(dialogView(), R.id.dialog_common_sure_btn);

        StubServer.Recorded finish = awaitRequest("/api/v1/wish/finish");
        // The first row is wish 21 with a goal of 100 points, and both are sent with the exchange.
        assertEquals(21, finish.params.get("wishId").getAsInt());
        assertEquals(100, finish.params.get("goal").getAsInt());
        // After exchanging, the wish list is requested again.
        awaitNewRequest("/api/v1/wish/list", before);
    }

    /** Job 42, on the points exchange screen: the chosen wish, not another of the same implementer. */
    @Test
    public void cancelsAWish() {
        PointsExchangeActivity exchange = openPointsExchange(loginToMain());
        RecyclerView wishes = wishList(exchange, 2);
        // Row 1 is the running wish; cancel must send its own id, 22.
        tap(row(wishes, 1), R.id.wish_cancel_tv);
        assertEquals("确定要取消支出吗？", text(dialogView(), R.id.dialog_common_content_tv));
        tap(dialogView(), R.id.dialog_common_sure_btn);

        assertEquals(22, awaitRequest("/api/v1/wish/cancel").params.get("wishId").getAsInt());
        // The cancelled wish is removed, leaving only 买一本字典.
        await("the list without it", () -> wishes.getAdapter().getItemCount() == 1);
        assertEquals("心愿：买一本字典", text(row(wishes, 0), R.id.wish_name_tv));
    }

    /** Job 44. */
    @Test
    public void viewsARelatedUsersWishes() {
        MainActivity main = loginToMain();
        // Bottom bar child 3 is the relations tab.
        main.getBottomBarLayout().getChildAt(3).performClick();
        await("the relations", () -> relationList(main) != null && relationList(main).getAdapter().getItemCount() == 1);
        row(relationList(main), 0).performClick();
        RelationDetailActivity relation = next(main, RelationDetailActivity.class);
        tap(relation, R.id.relation_detail_wish_tv);
        UserWishActivity userWishes = next(relation, UserWishActivity.class);

        // The related user's latest wishes are asked for by that user's id, 2.
        assertEquals("2", param(awaitRequest("/api/v1/wish/latest"), "userId"));
        RecyclerView wishes = userWishes.findViewById(R.id.recycleview);
        await("the wishes", () -> wishes.getAdapter().getItemCount() == 1);
        assertEquals("心愿：新书包", text(row(wishes, 0), R.id.wish_name_tv));
        assertEquals("25%", text(row(wishes, 0), R.id.progress_count_tv));
    }


    // ---- helpers ----

    private RecyclerView subjectList(MainActivity main) {
        // Polls until the check-in fragment exists, has a view and its subject list holds at least
        // one row, then returns that list.
        await("the check-in subjects", () -> fragment(main, RankrollFragment.class) != null
                && fragment(main, RankrollFragment.class).getView() != null
                && ((RecyclerView) fragment(main, RankrollFragment.class).getView().findViewById(R.id.recycleview))
                .getAdapter().getItemCount() > 0);
        return fragment(main, RankrollFragment.class).getView().findViewById(R.id.recycleview);
    }

    /** Taps 语文 / 作文 on the check-in tab and waits for its rank types. */
    private RankrollDetailActivity openCheckIn(MainActivity main) {
        // Row 0 is 语文 and its item 0 is 作文.
        RecyclerView items = row(subjectList(main), 0).findViewById(R.id.child_recycleview);
        row(items, 0).performClick();
        RankrollDetailActivity detail = next(main, RankrollDetailActivity.class);
        RecyclerView types = detail.findViewById(R.id.child_recycleview);
        // The screen is ready once the single rank type has loaded; until then the adapter may
        // still be null.
        await("the rank types", () -> types.getAdapter() != null && types.getAdapter().getItemCount() == 1);
        return detail;
    }

    /** Source, page, rank, name and content, as a user enters them. */
    private void fillCheckIn(RankrollDetailActivity detail, int source) {
        // The source position is passed in; the check-in test uses 0, a listed source.
        clickSource(detail, source);
        type(detail, R.id.rankroll_detail_pagenumber_et, "12");
        clickRank(detail, 0);
        type(detail, R.id.rankroll_detail_name_et, "我的妈妈");
        type(detail, R.id.rankroll_detail_content_et, "写了八百字");
    }

    private void clickSource(RankrollDetailActivity detail, int position) {
        tap(row(detail.findViewById(R.id.rankroll_detail_sources_recycleview), position), R.id.checkbox);
    }

    private void clickRank(RankrollDetailActivity detail, int position) {
        // Ranks sit two lists deep: inside the first rank type row is its own list of ranks.
        RecyclerView ranks = row(detail.findViewById(R.id.child_recycleview), 0).findViewById(R.id.child_recycleview);
        tap(row(ranks, position), R.id.checkbox);
    }

    /** Opens the user picker from the given screen, picks 李四 and hands the result back. */
    private void pickRelatedUser(Activity caller) {
        // Expects the picker to be the next screen started by caller.
        FindUserActivity finder = next(caller, FindUserActivity.class);
        RecyclerView users = finder.findViewById(R.id.recycleview);
        await("the related users", () -> users.getAdapter().getItemCount() == 1);
        assertEquals("身份：学生", text(row(users, 0), R.id.find_user_type));
        row(users, 0).performClick();
        assertTrue(finder.isFinishing());
        // Robolectric hands the picker's result back only through this call. The request intent
        // names FindUserActivity so the shadow can match it to the caller's start-for-result call,
        // and the idle that follows runs the work the caller posts in response.
        shadowOf(caller).receiveResult(new Intent(caller, FindUserActivity.class),
                shadowOf(finder).getResultCode(), shadowOf(finder).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps 作文's goal shortcut on the check-in tab. */
    private TargetActivity openGoal(MainActivity main) {
        RecyclerView items = row(subjectList(main), 0).findViewById(R.id.child_recycleview);
        // Taps the goal time shortcut of 作文, the first item of 语文.
        tap(row(items, 0), R.id.subject_target);
        return next(main, TargetActivity.class);
    }

    /** The schedule page that lists the given number of rows. */
    private RecyclerView dayList(ScheduleActivity schedule, int rows) {
        // A one-element array lets the lambda store the list it finds.
        RecyclerView[] found = new RecyclerView[1];
        await("the day's schedule", () -> {
            // Measures and lays out the window on each poll so that pager pages and their rows are
            // created and bound.
            layout(schedule.getWindow().getDecorView());
            for (Fragment f : schedule.getSupportFragmentManager().getFragments()) {
                if (f instanceof ScheduleListFragment && f.getView() != null) {
                    RecyclerView rv = f.getView().findViewById(R.id.recycleview);
                    // Only a page whose list has exactly the requested number of rows is taken; if
                    // several match, the last one found is returned.
                    if (rv.getAdapter().getItemCount() == rows) {
                        found[0] = rv;
                    }
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Growth archive tab → 积分往来. */
    private PointsExchangeActivity openPointsExchange(MainActivity main) {
        // Bottom bar child 1 is the growth archive tab.
        main.getBottomBarLayout().getChildAt(1).performClick();
        await("the growth archive tab", () -> fragment(main, IntegralFragment.class) != null
                && fragment(main, IntegralFragment.class).getView() != null);
        tap(fragment(main, IntegralFragment.class).getView(), R.id.growth_points_record);
        return next(main, PointsExchangeActivity.class);
    }

    private RecyclerView wishList(PointsExchangeActivity exchange, int count) {
        RecyclerView wishes = exchange.findViewById(R.id.recycleview);
        await("the wishes", () -> wishes.getAdapter().getItemCount() == count);
        // Waits for the refresh indicator to settle as well as for the row count, so a later tap
        // does not race a reload.
        waitForRefreshDone(exchange.getWindow().getDecorView());
        return wishes;
    }

    /**
     * Returns null until the relations index and one of its child RelationFragment pages have
     * views, so callers poll it rather than calling it once.
     */
    private static RecyclerView relationList(MainActivity main) {
        Fragment index = fragment(main, RelationIndexFragment.class);
        if (index == null) {
            return null;
        }
        // The relation list lives in a child fragment of the index, not in the activity's own
        // fragment manager.
        for (Fragment f : index.getChildFragmentManager().getFragments()) {
            if (f instanceof RelationFragment && f.getView() != null) {
                return f.getView().findViewById(R.id.recycleview);
            }
        }
        return null;
    }

    private static Calendar date(int year, int month, int day) {
        // Only year, month and day are set; the time of day stays at the current time, and month
        // is zero-based.
        Calendar c = Calendar.getInstance();
        c.set(year, month, day);
        return c;
    }

    private static void layout(View view) {
        // Lays the view out at a fixed 1080 by 1920 with exact sizes, so the result does not
        // depend on the emulated screen.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }
}
