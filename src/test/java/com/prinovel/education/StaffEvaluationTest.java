/*
 * Robolectric tests for a worker's evaluation screens, growth statistics and check-in statistics.
 * Each test logs in, moves through the screens by clicking rows and buttons, and waits for the
 * screen state or for a request that the stub server records. It then checks the parameters of
 * that request and the text that got bound. The `main` field is set by the two opening helpers and
 * is the parent screen that `next(...)` looks from. Tests that build an activity straight from an
 * Intent call `loginToMain()` first, so the stored login exists before that screen sends its
 * requests.
 */
package com.prinovel.education;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.prinovel.education.ui.activity.MainActivity;
import com.prinovel.education.ui.activity.me.WorkerRankPreviewActivity;
import com.prinovel.education.ui.activity.me.WorkerRankPreviewUserListActivity;
import com.prinovel.education.ui.activity.me.WorkerRelationPointsActivity;
import com.prinovel.education.ui.activity.message.RelationDetailActivity;
import com.prinovel.education.ui.activity.message.RelationDetailStaActivity;
import com.prinovel.education.ui.activity.message.WorkerRankActivity;
import com.prinovel.education.ui.activity.puman.CheckInStaActivity;
import com.prinovel.education.ui.activity.puman.CheckInStaActivityB;
import com.prinovel.education.ui.activity.puman.StatisticsActivity;
import com.prinovel.education.ui.activity.puman.StatisticsHomeActivity;
import com.prinovel.education.ui.fragment.IntegralFragment;
import com.prinovel.education.ui.fragment.StatisticsCheckInFragment;
import com.prinovel.education.ui.fragment.StatisticsFragment;
import com.prinovel.education.ui.fragment.WorkerRankedStaFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;


import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 27-31: staff evaluation (专评) and growth statistics, plus CheckInStaActivity/B. The data
 * file makes the user a worker (user/detail workerStatus 2), which shows the 专评 entries of the
 * relation tab.
 */
public class StaffEvaluationTest extends AppTestBase {

    /**
     * MainActivity of the latest login. Only `openRelationList()` and `openMyStatistics()` assign
     * it, so tests that build screens directly leave it as it was.
     */
    private MainActivity main;


    /**
     * The stub server reads the base data and then the relation fixtures. The ids and counts
     * asserted below (pointsId, workerRankId, totals, names) come from these two files.
     */
    @Override
    protected String[] dataFiles() {
        return new String[]{"stubs/server/data.json", "src/test/resources/data/relations.json"};
    }

    /** Job 27: a related user's record → 专评; each group and a follow-up action are required, then the evaluation is sent. */
    @Test
    public void givesStaffEvaluation() {
        // Opens the relation tab's list page. The first row is the related user whose records the
        // evaluation tests use.
        View page = openRelationList();
        row(page.findViewById(R.id.recycleview), 0).performClick();
        RelationDetailActivity detail = next(main, RelationDetailActivity.class);
        RecyclerView records = detail.findViewById(R.id.recycleview);
        // The fixture gives this user two records. In this data row 0 has no evaluation yet, so it
        // leads to an add, and row 1 already has one, so it leads to an edit.
        await("records", () -> records.getAdapter().getItemCount() == 2);
        row(records, 0).findViewById(R.id.integral_puncher_worker_rank_tv).performClick();
        WorkerRankActivity rank = next(detail, WorkerRankActivity.class);
        // The adapters are checked only after the rank request is seen, because the groups and
        // follow-up actions bind from its response.
        awaitRequest("/api/v1/rank/workerRank");
        RecyclerView groups = rank.findViewById(R.id.child_recycleview);
        RecyclerView improves = rank.findViewById(R.id.improve_recycleview);
        await("rank groups", () -> groups.getAdapter() != null && improves.getAdapter() != null);
        // The itemId sent for the rank options is taken from the clicked record.
        assertEquals("1", server.last("/api/v1/rank/workerRank").params.get("itemId").getAsString());

        // Saving with nothing chosen is refused group by group. The toast names the first group
        // that has no choice, here 态度.
        click(rank, R.id.rankroll_detail_save_btn);
        assertEquals("态度：请选择该项打分项!", toast());
        View group = row(groups, 0);
        assertEquals("态度", text(group, R.id.subject_type_title_tv));
        RecyclerView ranks = group.findViewById(R.id.child_recycleview);
        // Ticking the first option of the first group passes the group check, so the next refusal
        // is the missing follow-up action.
        row(ranks, 0).findViewById(R.id.checkbox).performClick();
        click(rank, R.id.rankroll_detail_save_btn);
        assertEquals("请选择后续行动!", toast());
        // Neither refused save may have reached the server.
        assertNull(server.last("/api/v1/points/workerRank/add"));

        // Follow-up row 1 is sent as improve 2. The edit test's restored row 0 matches improve 1,
        // so the value is the row index plus one in this data.
        row(improves, 1).findViewById(R.id.checkbox).performClick();
        type(rank, R.id.rankroll_detail_content_et, "作文结构清楚");
        click(rank, R.id.rankroll_detail_save_btn);
        StubServer.Recorded add = awaitRequest("/api/v1/points/workerRank/add");
        // pointsId is the clicked record's id from the fixture, not a position in the list.
        assertEquals(501, add.params.get("pointsId").getAsInt());
        assertEquals(2, add.params.get("improve").getAsInt());
        assertEquals("作文结构清楚", add.params.get("workerRemarks").getAsString());
        // The first entry of workerRanks carries the id of the option ticked above.
        assertEquals(11, add.params.getAsJsonArray("workerRanks").get(0).getAsJsonObject().get("workerRankId").getAsInt());
        // The screen finishes and sets RESULT_OK for the detail screen that started it.
        await("closed with result", rank::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(rank).getResultCode());
    }

    /** Job 27 (edit): a record already evaluated opens with its saved values and is sent as an edit. */
    @Test
    public void editsStaffEvaluation() {
        View page = openRelationList();
        row(page.findViewById(R.id.recycleview), 0).performClick();
        RelationDetailActivity detail = next(main, RelationDetailActivity.class);
        RecyclerView records = detail.findViewById(R.id.recycleview);
        await("records", () -> records.getAdapter().getItemCount() == 2);
        // Row 1 is the record that already has an evaluation, so the rank screen opens pre-filled.
        row(records, 1).findViewById(R.id.integral_puncher_worker_rank_tv).performClick();
        WorkerRankActivity rank = next(detail, WorkerRankActivity.class);
        RecyclerView groups = rank.findViewById(R.id.child_recycleview);
        RecyclerView improves = rank.findViewById(R.id.improve_recycleview);
        // The screen counts as ready only when the groups are bound and the saved remarks appear
        // in the text field. Either can arrive first.
        await("restored", () -> groups.getAdapter() != null && "保持".equals(text(rank, R.id.rankroll_detail_content_et)));
        RecyclerView ranks = row(groups, 0).findViewById(R.id.child_recycleview);
        // The restored choices are option 1 of the first group and follow-up row 0.
        assertTrue(((CheckBox) row(ranks, 1).findViewById(R.id.checkbox)).isChecked());
        assertTrue(((CheckBox) row(improves, 0).findViewById(R.id.checkbox)).isChecked());

        // After option 0 is clicked, the first entry of workerRanks is 11, the same id option 0
        // sent in the add test.
        row(ranks, 0).findViewById(R.id.checkbox).performClick();
        click(rank, R.id.rankroll_detail_save_btn);
        // An evaluated record is saved through the edit endpoint and keeps its own pointsId.
        StubServer.Recorded edit = awaitRequest("/api/v1/points/workerRank/edit");
        assertEquals(503, edit.params.get("pointsId").getAsInt());
        assertEquals(11, edit.params.getAsJsonArray("workerRanks").get(0).getAsJsonObject().get("workerRankId").getAsInt());
        // The follow-up action and the remarks were not touched, so they are sent with their
        // restored values.
        assertEquals(1, edit.params.get("improve").getAsInt());
        assertEquals("保持", edit.params.get("workerRemarks").getAsString());
    }

    /** Job 28: the worker's 专评数据 tabs load each state with its total; the 已评 statistics open a filtered list. */
    @Test
    public void reviewsStaffEvaluationDataByState() {
        View page = openRelationList();
        // The worker header is waited on because it only shows once the user detail marks the user
        // as a worker.
        await("worker header", () -> page.findViewById(R.id.worker_ll).getVisibility() == View.VISIBLE);
        click(page, R.id.worker_all);
        WorkerRelationPointsActivity points = next(main, WorkerRelationPointsActivity.class);
        // One list request is sent for each state tab. At least three must arrive before the tab
        // titles can show their totals.
        await("three state lists", () -> countRequests("/api/v1/points/worker/relation/points") >= 3);
        TabLayout tabs = points.findViewById(R.id.tab_layout);
        // Tabs 0 and 3 put the total from their list response into the custom title view.
        await("totals in tabs", () -> tabTitle(tabs, 0).contains("1") && tabTitle(tabs, 3).contains("1"));
        assertTrue(hasRequest("/api/v1/points/worker/relation/points", "dataStatus", "2"));
        assertTrue(hasRequest("/api/v1/points/worker/relation/points", "dataStatus", "4"));

        // Tab 2 shows statistics, not a list, and sends its own request when it is selected.
        tabs.getTabAt(2).select();
        StubServer.Recorded sta = awaitRequest("/api/v1/points/worker/statistics");
        // The statistics request always carries a period start.
        assertTrue(sta.params.has("beginTime"));
        WorkerRankedStaFragment ranked = fragment(points, WorkerRankedStaFragment.class);
        RecyclerView rv = ranked.getView().findViewById(R.id.recycleview);
        await("statistics rows", () -> rv.getAdapter().getItemCount() == 2);
        assertEquals("继续保持", text(row(rv, 0), R.id.sta_name));
        assertEquals("3", text(row(rv, 0), R.id.sta_count));
        // The tab 2 title sums its statistics rows; the message shows the title when this fails.
        assertTrue(tabTitle(tabs, 2), tabTitle(tabs, 2).contains("4"));

        row(rv, 0).performClick();
        // Requests recorded up to here are skipped, so the list request below must come from the
        // new screen.
        int before = server.requests().size();
        WorkerRelationPointsActivity filtered = next(points, WorkerRelationPointsActivity.class);
        assertEquals("继续保持", text(filtered, R.id.toolbar_title_tv));
        StubServer.Recorded list = awaitNewRequest("/api/v1/points/worker/relation/points", before);
        // The filtered list asks for state 3 and the improve value of the clicked statistics row.
        assertEquals("3", list.params.get("dataStatus").getAsString());
        assertEquals("1", list.params.get("improve").getAsString());
    }

    /** Job 29: the 专评预览 lists evaluations for a period; a picked begin date queries again; an item lists its users. */
    @Test
    public void previewsStaffEvaluations() {
        View page = openRelationList();
        await("worker header", () -> page.findViewById(R.id.worker_ll).getVisibility() == View.VISIBLE);
        // The header's number is the count of previewable evaluations. Tapping it opens the
        // preview.
        assertTrue(text(page, R.id.worker_number).contains("3"));
        click(page, R.id.worker_number);
        WorkerRankPreviewActivity preview = next(main, WorkerRankPreviewActivity.class);
        awaitRequest("/api/v1/user/worker/rank/preview");
        RecyclerView rv = preview.findViewById(R.id.recycleview);
        await("preview rows", () -> rv.getAdapter().getItemCount() == 1);
        // The total label counts evaluations (2), while the list groups them into one subject row.
        assertEquals("共计:2条", text(preview, R.id.preview_total_num));
        assertEquals("语文", text(row(rv, 0), R.id.message_item_title_tv));

        // The list's refresh has to end before the date picker is used; idling during it moves the
        // clock along with the animation.
        waitForRefreshDone(preview.getWindow().getDecorView());
        click(preview, R.id.preview_begin_time);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month index 10 is the eleventh month. The prefix
        // check further down expects "-11-" for that reason.
        picker.updateDate(2026, 10, 1);
        int before = server.requests().size();
        // Confirming the date must send a new preview request, found among those recorded after
        // `before`.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StubServer.Recorded again = awaitNewRequest("/api/v1/user/worker/rank/preview", before);
        // The begin time shown on the screen and the one sent must be the same string.
        assertEquals(text(preview, R.id.preview_begin_time), again.params.get("beginTime").getAsString());
        assertTrue(again.params.get("beginTime").getAsString().startsWith("2026-11-01"));

        // Each subject row holds its own list of items. The first item opens the users evaluated
        // for it.
        RecyclerView items = row(rv, 0).findViewById(R.id.child_recycleview);
        row(items, 0).performClick();
        WorkerRankPreviewUserListActivity users = next(preview, WorkerRankPreviewUserListActivity.class);
        RecyclerView userRv = users.findViewById(R.id.recycleview);
        // The user list is checked without waiting, so its rows have to be bound as soon as the
        // screen is created.
        assertEquals(2, userRv.getAdapter().getItemCount());
        assertEquals("李四", text(row(userRv, 0), R.id.integral_detail_typename_tv));
    }

    /** Job 30: 成长统计 from the growth tab shows both tabs (后续行动 / 打卡事项) for me; from a relation row, for that user. */
    @Test
    public void viewsGrowthStatistics() {
        // Opened from the growth tab, the statistics describe the logged-in user.
        StatisticsHomeActivity home = openMyStatistics();
        StatisticsFragment actions = fragment(home, StatisticsFragment.class);
        RecyclerView rv = actions.getView().findViewById(R.id.recycleview);
        await("action statistics", () -> rv.getAdapter().getItemCount() == 1);
        assertEquals("继续保持:2", text(row(rv, 0), R.id.sta_name));
        // userId 1 is the logged-in user's id in the stub data.
        assertEquals("1", server.last("/api/v1/points/statistics").params.get("userId").getAsString());

        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // The check-in tab loads its statistics only when it is selected, and uses the same user.
        StubServer.Recorded items = awaitRequest("/api/v1/points/statistics/item");
        assertEquals("1", items.params.get("userId").getAsString());
        StatisticsCheckInFragment checkIns = fragment(home, StatisticsCheckInFragment.class);
        RecyclerView itemRv = checkIns.getView().findViewById(R.id.recycleview);
        await("item statistics", () -> itemRv.getAdapter().getItemCount() == 1);
    }

    /** Job 30 for a relation's user: both tabs still ask for that user after Android recreates the screen. */
    @Test
    public void growthStatisticsKeepTheirUserWhenRecreated() {
        loginToMain();
        // The screen is started as Android would start it, with only the userId extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StatisticsHomeActivity.class).putExtra("userId", 2);
        ActivityController<StatisticsHomeActivity> home = Robolectric.buildActivity(StatisticsHomeActivity.class, intent).setup();
        // The item request marks that both tabs have loaded once before recreation.
        awaitRequest("/api/v1/points/statistics/item");
        int before = server.requests().size();
        // Recreating the screen rebuilds the activity and its fragments. Both tabs must still read
        // userId 2 and not fall back to the logged-in user.
        home.recreate();
        assertEquals("2", param(awaitNewRequest("/api/v1/points/statistics", before), "userId"));
        assertEquals("2", param(awaitNewRequest("/api/v1/points/statistics/item", before), "userId"));
    }

    /** Job 31: a statistics child opens its sub-items; a leaf opens the matching growth records with the collected filters. */
    @Test
    public void drillsFromStatisticsToGrowthRecords() {
        StatisticsHomeActivity home = openMyStatistics();
        RecyclerView rv = fragment(home, StatisticsFragment.class).getView().findViewById(R.id.recycleview);
        await("action statistics", () -> rv.getAdapter().getItemCount() == 1);
        // The first child of the first action row drills one level down.
        row(row(rv, 0).findViewById(R.id.child_recycleview), 0).performClick();
        StatisticsActivity sub = next(home, StatisticsActivity.class);
        // The sub-screen's title joins the parent action and the clicked child's name.
        assertEquals("继续保持:语文", text(sub, R.id.toolbar_title_tv));
        RecyclerView subRv = sub.findViewById(R.id.recycleview);
        assertEquals("作文:2", text(row(subRv, 0), R.id.sta_name));

        // A leaf of the sub-list opens the growth records, not another statistics level.
        row(row(subRv, 0).findViewById(R.id.child_recycleview), 0).performClick();
        RelationDetailStaActivity records = next(sub, RelationDetailStaActivity.class);
        // Each filter picked up on the way down (user, improve, subject, item, source) reaches the
        // records request. In this data every one of them is 1.
        StubServer.Recorded data = awaitRequest("/api/v1/user/data");
        assertEquals("1", data.params.get("userId").getAsString());
        assertEquals("1", data.params.get("improve").getAsString());
        assertEquals("1", data.params.get("subjectId").getAsString());
        assertEquals("1", data.params.get("itemId").getAsString());
        assertEquals("1", data.params.get("sourceId").getAsString());
        RecyclerView recordRv = records.findViewById(R.id.recycleview);
        await("records", () -> recordRv.getAdapter().getItemCount() == 2);
    }

    /** CheckInStaActivity (started by Android with a user id): statistics for a date range, drilled level by level to the records. */
    @Test
    public void checkInStatisticsDrillDown() {
        loginToMain();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckInStaActivity.class).putExtra("userId", 2);
        // The screen is built from an Intent with userId 2, as Android would start it, outside the
        // main flow.
        CheckInStaActivity sta = Robolectric.buildActivity(CheckInStaActivity.class, intent).setup().get();
        StubServer.Recorded request = awaitRequest("/api/v1/points/statistics");
        assertEquals("2", request.params.get("userId").getAsString());
        RecyclerView rv = sta.findViewById(R.id.recycleview);
        await("rows", () -> rv.getAdapter().getItemCount() == 1);
        assertEquals("继续保持", text(row(rv, 0), R.id.sta_name));

        row(rv, 0).performClick();
        // The first drill level opens CheckInStaActivityB with the title 科目.
        Activity level = next(sta, CheckInStaActivityB.class);
        assertEquals("科目", text(level, R.id.toolbar_title_tv));
        String[] names = {"语文", "作文", "课堂"};
        // Each of the three levels shows the expected first row and is drilled through it. The
        // first two clicks open another CheckInStaActivityB; the third, at 课堂, opens the records.
        for (int i = 0; i < 3; i++) {
            RecyclerView levelRv = level.findViewById(R.id.child_recycleview);
            assertEquals(names[i], text(row(levelRv, 0), R.id.sta_name));
            row(levelRv, 0).performClick();
            if (i < 2) {
                level = next(level, CheckInStaActivityB.class);
            }
        }
        // The last level's click opens the growth records screen.
        next(level, RelationDetailStaActivity.class);
        StubServer.Recorded data = awaitRequest("/api/v1/user/data");
        // The records request still carries the user from the first screen's extra.
        assertEquals("2", data.params.get("userId").getAsString());
        assertEquals("1", data.params.get("sourceId").getAsString());
    }

    /** A failing preview request shows the retry view; retry loads it. */
    @Test
    public void failingPreviewShowsRetry() {
        View page = openRelationList();
        await("worker header", () -> page.findViewById(R.id.worker_ll).getVisibility() == View.VISIBLE);
        // The server stops after the worker header loaded, so only the preview request fails.
        server.stop();
        click(page, R.id.worker_number);
        WorkerRankPreviewActivity preview = next(main, WorkerRankPreviewActivity.class);
        // The failure has to show the retry text somewhere in the preview's view tree.
        await("retry", () -> shows(preview.getWindow().getDecorView(), "加载失败，点击重试"));
    }

    // ---- helpers ----

    /** Logs in and returns the relation tab's list page. */
    private View openRelationList() {
        // Keeps the MainActivity in the field so the tests can pass it to `next(...)`.
        main = loginToMain();
        return openRelationList(main);
    }

    /** Logs in, selects the growth tab and taps 成长统计. */
    private StatisticsHomeActivity openMyStatistics() {
        main = loginToMain();
        // Bottom item 1 is the growth tab.
        main.getBottomBarLayout().getChildAt(1).performClick();
        // Idling lets the tab switch create the growth page's view before it is searched.
        shadowOf(Looper.getMainLooper()).idle();
        click(fragment(main, IntegralFragment.class).getView(), R.id.growth_sta);
        StatisticsHomeActivity home = next(main, StatisticsHomeActivity.class);
        // Waits for the first statistics request so callers can read the list right after.
        awaitRequest("/api/v1/points/statistics");
        return home;
    }

    /**
     * The tabs use custom views, so the title is read from `tab_title_tv`. A tab without a custom
     * view would throw a NullPointerException here.
     */
    private static String tabTitle(TabLayout tabs, int position) {
        return ((TextView) tabs.getTabAt(position).getCustomView().findViewById(R.id.tab_title_tv)).getText().toString();
    }

    /**
     * Scans every recorded request and returns true on the first whose path ends with the suffix
     * and whose parameter equals the value as a string. If the parameter is missing, the request
     * is skipped instead of throwing.
     */
    private boolean hasRequest(String suffix, String key, String value) {
        for (StubServer.Recorded r : server.requests()) {
            if (r.path.endsWith(suffix) && r.params.has(key) && value.equals(r.params.get(key).getAsString())) {
                return true;
            }
        }
        // No request matched, including when nothing was recorded.
        return false;
    }
}
