/*
 * Tests the relation tab of the main screen and the screens it opens: the relation list, its
 * search and type filter, creating a relation, the relation detail, the pending-request screen,
 * the related user's records, schedule, statistics and points ledger, and the monthly ranking.
 * Each test logs in through openRelationList, which stores the resulting MainActivity in the main
 * field; later next(main, ...) calls depend on that field. Assertions check the parameters the
 * server recorded for each request, the toasts shown, and the rows the adapters hold.
 */
package com.prinovel.education;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.prinovel.education.ui.activity.MainActivity;
import com.prinovel.education.ui.activity.message.RelationDealActivity;
import com.prinovel.education.ui.activity.message.RelationDetailActivity;
import com.prinovel.education.ui.activity.puman.IntegralDetailActivity;
import com.prinovel.education.ui.activity.puman.ScheduleActivity;
import com.prinovel.education.ui.activity.puman.StatisticsHomeActivity;
import com.prinovel.education.ui.fragment.RelationIndexFragment;
import com.prinovel.education.ui.fragment.RelationRankingFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;


import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 32-39: relations (tab 4 of MainActivity: relation list and relation ranking). */
public class RelationsTest extends AppTestBase {

    /**
     * Set by openRelationList on every call, so each test must open the list before any helper
     * that passes main to next or fragment.
     */
    private MainActivity main;

    @Override
    protected String[] dataFiles() {
        // The server is started with the shared data plus the relation fixtures, which supply the
        // two relations and two pending requests these tests count.
        return new String[]{"stubs/server/data.json", "src/test/resources/data/relations.json"};
    }

    /** Job 32: the relation tab lists my relations; search by phone and the type filter query again. */
    @Test
    public void listsSearchesAndFiltersRelations() {
        View page = openRelationList();
        RecyclerView rv = page.findViewById(R.id.recycleview);
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("李四", text(row(rv, 0), R.id.relation_name));
        assertEquals("13900000002", text(row(rv, 0), R.id.relation_phone));
        assertEquals("父母", text(row(rv, 0), R.id.user_type_tv));

        // The phone typed here becomes the keyword of the search request, and it must still be
        // sent after the type filter changes.
        type(page, R.id.relation_phone_et, "13900000003");
        // The request count is taken before the click so awaitNewRequest only accepts a list
        // request made after it, not the one that first filled the list.
        int before = server.requests().size();
        click(page, R.id.tv_search);
        assertEquals("13900000003", awaitNewRequest("/api/v1/relation/list", before).params.get("keyword").getAsString());

        // Lets the search reload end before a new request count is taken, so the request matched
        // next is the one the spinner change causes.
        waitForRefreshDone(page);
        Spinner spinner = page.findViewById(R.id.relation_spinner);
        // Spinner position 2 holds the teacher type, and selecting it sends relationId "2"; here
        // position and id coincide.
        assertEquals("老师", spinner.getAdapter().getItem(2).toString());
        before = server.requests().size();
        select(spinner, 2);
        StubServer.Recorded filtered = awaitNewRequest("/api/v1/relation/list", before);
        assertEquals("2", filtered.params.get("relationId").getAsString());
        // The filter request keeps the earlier search keyword, so filter and search combine rather
        // than replace each other.
        assertEquals("13900000003", filtered.params.get("keyword").getAsString());
    }

    /** Job 33: "+" opens the create dialog; an empty account is refused, then a relation is created. */
    @Test
    public void createsRelation() {
        openRelationList();
        click(relationIndex().getView(), R.id.rankroll_plus_icon);
        View dialog = dialogView();
        // Submitting with an empty account must show the prompt toast and send nothing, which the
        // null check on the add endpoint confirms.
        click(dialog, R.id.dialog_common_sure_btn);
        assertEquals("账号或手机号", toast());
        assertNull(server.last("/api/v1/relation/add"));

        type(dialog, R.id.phone_et, "13900000009");
        ((Spinner) dialog.findViewById(R.id.create_relation_spinner)).setSelection(1);
        click(dialog, R.id.dialog_common_sure_btn);
        StubServer.Recorded add = awaitRequest("/api/v1/relation/add");
        assertEquals("13900000009", add.params.get("phone").getAsString());
        assertEquals(2, add.params.get("relationId").getAsInt());
        await("created toast", () -> "创建关系成功".equals(toast()));
    }

    /** Job 34: the relation detail changes the relation type through the type dialog. */
    @Test
    public void changesRelationType() {
        RelationDetailActivity detail = openRelationDetail();
        assertEquals("父母", text(detail, R.id.relation_detail_type_tv));
        // Tapping the type label opens a dialog listing the two relation types; tapping its second
        // row sends the edit at once.
        click(detail, R.id.relation_detail_type_tv);
        RecyclerView types = dialogView().findViewById(R.id.child_recycleview);
        assertEquals(2, types.getAdapter().getItemCount());
        row(types, 1).performClick();
        StubServer.Recorded edit = awaitRequest("/api/v1/relation/edit");
        // userId 2 is the user of the first relation row that openRelationDetail opened.
        assertEquals(2, edit.params.get("userId").getAsInt());
        assertEquals(2, edit.params.get("relationId").getAsInt());
        // Waits until the label shows the new type, so the screen updates after the edit response
        // rather than before the request.
        await("type shown", () -> "老师".equals(text(detail, R.id.relation_detail_type_tv)));
        assertEquals("更改关系成功", toast());
    }

    /** Job 35: removing a relation asks for confirmation, sends the removal and closes the detail. */
    @Test
    public void removesRelation() {
        RelationDetailActivity detail = openRelationDetail();
        click(detail, R.id.relation_detail_remove);
        View confirm = dialogView();
        // The confirmation dialog must appear first; no removal request is sent until its confirm
        // button is pressed.
        assertEquals("确认解除与该用户的关系？", text(confirm, R.id.dialog_common_content_tv));
        click(confirm, R.id.dialog_common_sure_btn);
        StubServer.Recorded remove = awaitRequest("/api/v1/relation/remove");
        assertEquals(2, remove.params.get("userId").getAsInt());
        // The detail screen finishes itself after a successful removal.
        await("detail closed", detail::isFinishing);
        assertEquals("解除关系成功", toast());
    }

    /** Job 36: the request screen lists pending requests; accepting and rejecting send the status and drop the row. */
    @Test
    public void acceptsAndRejectsRelationRequests() {
        View page = openRelationList();
        // The badge over the request entry is visible and shows "1".
        assertEquals(View.VISIBLE, page.findViewById(R.id.relation_tips_tv).getVisibility());
        assertEquals("1", text(page, R.id.relation_tips_tv));
        click(page, R.id.relation_deal_ll);
        RelationDealActivity deal = next(main, RelationDealActivity.class);
        RecyclerView rv = deal.findViewById(R.id.recycleview);
        await("requests", () -> rv.getAdapter().getItemCount() == 2);

        row(rv, 0).findViewById(R.id.relation_deal_agree).performClick();
        StubServer.Recorded agree = awaitRequest("/api/v1/relation/deal");
        // Accepting the first request sends status 1 for userId 4; the row is then dropped,
        // leaving one.
        assertEquals(4, agree.params.get("userId").getAsInt());
        assertEquals(1, agree.params.get("status").getAsInt());
        await("row removed", () -> rv.getAdapter().getItemCount() == 1);

        assertEquals("钱七", text(row(rv, 0), R.id.relation_deal_name));
        row(rv, 0).findViewById(R.id.relation_deal_phone).performClick();
        // Tapping the phone starts an ACTION_DIAL intent with a tel: URI; Robolectric records it
        // rather than opening a dialer.
        android.content.Intent dial = shadowOf(deal).getNextStartedActivity();
        assertEquals(android.content.Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000005", dial.getDataString());

        // Counting first keeps the accept request made earlier from matching the reject check.
        int before = server.requests().size();
        row(rv, 0).findViewById(R.id.relation_deal_no).performClick();
        StubServer.Recorded reject = awaitNewRequest("/api/v1/relation/deal", before);
        assertEquals(5, reject.params.get("userId").getAsInt());
        // Rejecting sends status 2 for userId 5, and once that row is removed the list is empty.
        assertEquals(2, reject.params.get("status").getAsInt());
        await("list empty", () -> rv.getAdapter().getItemCount() == 0);
    }

    /** Job 37: the related user's growth archive lists the records and filters by subject/item/source. */
    @Test
    public void viewsRelatedArchiveWithFilters() {
        RelationDetailActivity detail = openRelationDetail();
        RecyclerView rv = detail.findViewById(R.id.recycleview);
        await("records", () -> rv.getAdapter().getItemCount() == 2);
        // The first records request loads the related user's data, carrying that user's id rather
        // than the logged-in user's.
        StubServer.Recorded first = server.last("/api/v1/user/data");
        assertEquals("2", first.params.get("userId").getAsString());
        assertEquals("李四", text(row(rv, 0), R.id.find_user_name));
        assertEquals("语文-作文", text(row(rv, 0), R.id.find_user_subject));

        Spinner category = detail.findViewById(R.id.subject_category_spinner);
        // Lets the first load end before counting requests, so the subject filter's request can be
        // told apart.
        waitForRefreshDone(detail.getWindow().getDecorView());
        int before = server.requests().size();
        select(category, 1);
        // Several records requests may follow the selection; the wait ends only when the latest
        // one after the count carries subjectId.
        await("filtered", () -> {
            StubServer.Recorded r = lastAfter("/api/v1/user/data", before);
            return r != null && r.params.has("subjectId");
        });
        assertEquals("1", lastAfter("/api/v1/user/data", before).params.get("subjectId").getAsString());
    }

    /** Job 38: from a relation row to the user's schedule and statistics, and from the detail to the points ledger. */
    @Test
    public void opensRelatedSchedulesStatisticsAndLedger() {
        View page = openRelationList();
        RecyclerView rv = page.findViewById(R.id.recycleview);

        // The schedule and statistics buttons on a relation row open those screens for the related
        // user, so each request carries userId "2".
        row(rv, 0).findViewById(R.id.relation_worker_schedule).performClick();
        ScheduleActivity schedule = next(main, ScheduleActivity.class);
        assertEquals("2", awaitRequest("/api/v1/rank/goal/calendar").params.get("userId").getAsString());

        row(rv, 0).findViewById(R.id.relation_worker_sta).performClick();
        next(main, StatisticsHomeActivity.class);
        assertEquals("2", awaitRequest("/api/v1/points/statistics").params.get("userId").getAsString());

        row(rv, 0).performClick();
        RelationDetailActivity detail = next(main, RelationDetailActivity.class);
        // The points ledger reached from the detail also queries with the related user's id.
        click(detail, R.id.relation_detail_points);
        next(detail, IntegralDetailActivity.class);
        assertEquals("2", awaitRequest("/api/v1/points/items").params.get("userId").getAsString());
    }

    /** Job 39: the ranking page lists related users' points for the month and queries again for a picked month. */
    @Test
    public void showsMonthlyRelationRanking() {
        openRelationList();
        View index = relationIndex().getView();
        TabLayout tabs = index.findViewById(R.id.tab_layout);
        // Selecting the second tab loads RelationRankingFragment, which sends the ranking request
        // on its own.
        tabs.getTabAt(1).select();
        StubServer.Recorded rank = awaitRequest("/api/v1/relation/pointsRank");
        RelationRankingFragment ranking = childOf(relationIndex(), RelationRankingFragment.class);
        View page = ranking.getView();
        RecyclerView rv = page.findViewById(R.id.recycleview);
        await("ranking", () -> rv.getAdapter().getItemCount() == 2);
        assertEquals("李四", text(row(rv, 0), R.id.relation_rank_user_name_tv));
        // The month label on screen is exactly the month parameter of the first ranking request.
        assertEquals(text(page, R.id.relation_ranking_month_tv), rank.params.get("month").getAsString());

        waitForRefreshDone(page);
        click(page, R.id.relation_ranking_month_tv);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month index 5 is June, which is why the month sent
        // must contain "06".
        picker.updateDate(2026, 5, 1);
        int before = server.requests().size();
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StubServer.Recorded june = awaitNewRequest("/api/v1/relation/pointsRank", before);
        // The month value is passed as the failure message, so a failing check shows what was
        // sent.
        assertTrue(june.params.get("month").getAsString(), june.params.get("month").getAsString().startsWith("2026"));
        assertTrue(june.params.get("month").getAsString().contains("06"));
    }

    /** A failing relation list request leaves the retry view on the list only: the requests entry above it still takes a touch. */
    @Test
    public void failingListShowsRetry() {
        View page = openRelationList();
        // With the server stopped, the search request fails, which shows the retry view and the
        // connection-failure toast.
        server.stop();
        click(page, R.id.tv_search);
        await("retry", () -> shows(page, "加载失败，点击重试"));
        assertEquals("连接失败", toast());
        // A touch event goes to whatever view is drawn at that point, so opening the request
        // screen here shows the retry view does not cover the entry.
        touch(page.findViewById(R.id.relation_deal_ll));
        next(main, RelationDealActivity.class);
    }

    // ---- helpers ----

    private RelationIndexFragment relationIndex() {
        // Finds the relation tab's fragment in the current main screen; main must already be set.
        return fragment(main, RelationIndexFragment.class);
    }

    /** Logs in and returns the relation tab's list page. */
    private View openRelationList() {
        main = loginToMain();
        return openRelationList(main);
    }

    /**
     * Opens the detail of the first relation row, the relation with userId 2 in this data.
     */
    private RelationDetailActivity openRelationDetail() {
        View page = openRelationList();
        row(page.findViewById(R.id.recycleview), 0).performClick();
        return next(main, RelationDetailActivity.class);
    }
}
