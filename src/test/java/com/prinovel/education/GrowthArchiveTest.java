/*
 * Covers the growth feed pages under MainActivity's second bottom tab and the points ledger, run
 * with Robolectric against a stub server fed the shared data and the growth data. Tests reach a
 * feed page through openFeed, which clicks the tab, takes the page fragment from
 * IntegralFragment's child fragments and waits for records. feedList and laidOut then idle the
 * looper and force a measure and layout pass, so RecyclerView rows exist as children to inspect.
 * Requests are checked by their recorded parameters through pointsListSent and has. openLedger
 * reaches the ledger through the points label on the same tab.
 */
package com.prinovel.education;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.luck.picture.lib.basic.PictureSelectorTransparentActivity;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.prinovel.basiclib.widget.CommentsView;
import com.prinovel.education.data.DictionaryEntity;
import com.prinovel.education.ui.activity.MainActivity;
import com.prinovel.education.ui.activity.message.RankrollMoreActivity;
import com.prinovel.education.ui.activity.puman.IntegralDetailActivity;
import com.prinovel.education.ui.activity.puman.IntegralRankrollDetailActivity;
import com.prinovel.education.ui.activity.puman.RechargeAccountActivity;
import com.prinovel.education.ui.fragment.IntegralFragment;
import com.prinovel.education.ui.fragment.IntegralPuncherFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 18-26: the growth archive feed (second bottom tab) and the points ledger. */
public class GrowthArchiveTest extends AppTestBase {

    /**
     * Lists the shared stub data plus the growth data. The same array is reused when a test
     * restarts the server.
     */
    @Override
    protected String[] dataFiles() {
        return new String[]{"stubs/server/data.json", "src/test/resources/data/growth.json"};
    }


    /** Job 18: the three growth pages load my records; the tab titles show the totals. */
    @Test
    public void browsesMyGrowthFeed() {
        MainActivity main = loginToMain();
        IntegralPuncherFragment page = openFeed(main, 0);
        RecyclerView rv = feedList(page);
        // After laidOut, the children are the two stub records in the server's order.
        assertEquals(2, rv.getChildCount());
        assertEquals("语文-作文", text(rv.getChildAt(0), R.id.find_user_subject));
        assertEquals("数学-口算", text(rv.getChildAt(1), R.id.find_user_subject));
        // The delete button shows on my own record.
        assertEquals(View.VISIBLE, rv.getChildAt(0).findViewById(R.id.integral_puncher_delete).getVisibility());
        // The points total comes from the stub data.
        assertEquals("120", text(main.getWindow().getDecorView(), R.id.integral_points_tv));
        // Each of the three pages sends its own list request, told apart by queryType 1, queryType
        // 2 or dataStatus 4, and all three must have gone out once the tab opened.
        assertTrue(pointsListSent(p -> has(p, "queryType", "1")));
        assertTrue(pointsListSent(p -> has(p, "queryType", "2")));
        assertTrue(pointsListSent(p -> has(p, "dataStatus", "4")));

        TabLayout tabs = main.findViewById(R.id.tab_layout);
        // Tab titles append the record count in parentheses, read from each tab's custom view.
        assertEquals("打卡人(2)", ((TextView) tabs.getTabAt(0).getCustomView().findViewById(R.id.tab_title_tv)).getText().toString());
        assertEquals("需复评(2)", ((TextView) tabs.getTabAt(2).getCustomView().findViewById(R.id.tab_title_tv)).getText().toString());
        tabs.getTabAt(2).select();
        // settle lets the pager finish moving to the selected tab before its current item is read.
        settle();
        assertEquals(2, ((androidx.viewpager.widget.ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem());
    }

    /** Job 19: subject, improve option and date filters reload the feed with those filters. */
    @Test
    public void filtersTheGrowthFeed() {
        MainActivity main = loginToMain();
        IntegralPuncherFragment page = openFeed(main, 0);
        // The first load must finish first, so the filter's reload arrives as a separate request.
        waitForRefreshDone(page.getView());
        Spinner subject = page.getView().findViewById(R.id.subject_category_spinner);
        assertEquals("全部", subject.getSelectedItem().toString());
        // Spinner position 2 must send subjectId 2 along with this page's queryType.
        subject.setSelection(2);
        await("subject filter", () -> pointsListSent(p -> has(p, "subjectId", "2") && has(p, "queryType", "1")));
        waitForRefreshDone(page.getView());

        page.getView().findViewById(R.id.points_begin_time).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 10 here is the eleventh month, shown as 11 in
        // the label.
        picker.updateDate(2026, 10, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the date listener, which sets the label and triggers the reload.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2026-11-01", text(page.getView(), R.id.points_begin_time));
        await("date filter", () -> pointsListSent(p -> has(p, "beginTime", "2026-11-01") && has(p, "queryType", "1")));

        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // Selecting the second tab makes its page load, and page fetches that page by position.
        IntegralPuncherFragment second = page(main, 1);
        await("the second page's list", () -> pointsListSent(p -> has(p, "queryType", "2")));
        waitForRefreshDone(second.getView());
        // The second page shows the improve spinner row.
        assertEquals(View.VISIBLE, second.getView().findViewById(R.id.improve_spinner_ll).getVisibility());
        Spinner improve = second.getView().findViewById(R.id.improve_spinner);
        improve.setSelection(2);
        // Idling runs the spinner's selection callback, which triggers the reload.
        shadowOf(Looper.getMainLooper()).idle();
        // The improve spinner's items are DictionaryEntity.Options, and position 2 sends improve
        // 2.
        assertEquals("选项二", ((DictionaryEntity.Options) improve.getSelectedItem()).getName());
        await("improve filter", () -> pointsListSent(p -> has(p, "improve", "2") && has(p, "queryType", "2")));
    }

    /** Job 20: like and dislike a record in the feed. */
    @Test
    public void likesAndDislikesARecord() {
        IntegralPuncherFragment page = openFeed(loginToMain(), 0);
        // The second row is record 502 in the stub data.
        View row = feedList(page).getChildAt(1);
        row.findViewById(R.id.integral_puncher_dianzhan).performClick();
        assertEquals("502", awaitRequest("/api/v1/points/like").params.get("pointsId").getAsString());
        // Each poll lays out the list again and reads a fresh row, because the adapter rebinds
        // after the server replies.
        await("like count", () -> "1".equals(text(feedList(page).getChildAt(1), R.id.integral_puncher_dianzhan)));
        // The like area becomes visible once the record has a like.
        assertEquals(View.VISIBLE, feedList(page).getChildAt(1).findViewById(R.id.rv_like).getVisibility());

        feedList(page).getChildAt(1).findViewById(R.id.integral_puncher_chai).performClick();
        assertEquals("502", awaitRequest("/api/v1/points/dislike").params.get("pointsId").getAsString());
        await("dislike count", () -> "1".equals(text(feedList(page).getChildAt(1), R.id.integral_puncher_chai)));
    }

    /** Job 21: comment on a record (an empty comment is refused), then delete my own comment. */
    @Test
    public void commentsAndDeletesMyComment() {
        IntegralPuncherFragment page = openFeed(loginToMain(), 0);
        View root = page.getView();
        feedList(page).getChildAt(1).findViewById(R.id.integral_puncher_comment).performClick();
        // Tapping comment opens the input bar in the page's view; its hint states the
        // 100-character limit.
        assertEquals("评论(最多100个字)", ((TextView) root.findViewById(R.id.et_comment)).getHint().toString());
        // Clears the toasts recorded so far, so the check below sees only the toast from the empty
        // send.
        ShadowToast.reset();
        click(root, R.id.tv_send_comment);
        assertEquals("请输入评论", toast());
        // A null from server.last shows the empty comment never reached the add endpoint.
        assertNull(server.last("/api/v1/points/comment/add"));

        type(root, R.id.et_comment, "字写得工整");
        click(root, R.id.tv_send_comment);
        StubServer.Recorded add = awaitRequest("/api/v1/points/comment/add");
        assertEquals("502", add.params.get("pointsId").getAsString());
        assertEquals("字写得工整", add.params.get("content").getAsString());
        // The comment count on the commented row rises to 1 once the server accepts it.
        await("comment shown", () -> "1".equals(text(feedList(page).getChildAt(1), R.id.integral_puncher_comment)));

        // The first row, record 501, already carries one comment of mine, and a long press on it
        // opens the delete dialog.
        CommentsView comments = feedList(page).getChildAt(0).findViewById(R.id.rv_comment);
        assertEquals(1, comments.getChildCount());
        comments.getChildAt(0).performLongClick();
        click(dialogView(), R.id.delete_tv);
        // The delete request names the comment by its id, 71.
        assertEquals("71", awaitRequest("/api/v1/points/comment/delete").params.get("id").getAsString());
        await("comment removed", () -> "0".equals(text(feedList(page).getChildAt(0), R.id.integral_puncher_comment)));
    }

    /** Job 22: delete one of my records after confirming. */
    @Test
    public void deletesMyRecord() throws Exception {
        IntegralPuncherFragment page = openFeed(loginToMain(), 0);
        feedList(page).getChildAt(0).findViewById(R.id.integral_puncher_delete).performClick();
        click(dialogView(), R.id.dialog_common_sure_btn);
        assertEquals("501", awaitRequest("/api/v1/points/delete").params.get("pointsId").getAsString());
        // The adapter count is polled directly, and the row that remains is the second record.
        await("record removed", () -> page.getView().<RecyclerView>findViewById(R.id.recycleview).getAdapter().getItemCount() == 1);
        assertEquals("数学-口算", text(feedList(page).getChildAt(0), R.id.find_user_subject));
        // The stub's stored list for the path is down to one entry, so the delete reached the
        // server side as well.
        assertEquals(1, server.value("/api/v1/points/list").getAsJsonObject().getAsJsonArray("list").size());

        // With the server stopped, a second delete must fail: an error toast appears and the row
        // stays.
        server.stop();
        try {
            ShadowToast.reset();
            feedList(page).getChildAt(0).findViewById(R.id.integral_puncher_delete).performClick();
            click(dialogView(), R.id.dialog_common_sure_btn);
            await("an error toast", () -> toast() != null);
            assertEquals(1, feedList(page).getChildCount());
        } finally {
            // The finally block restarts the server even when an assertion fails, so the server
            // field points at a running instance again.
            server = StubServer.start(18080, dataFiles());
        }
    }

    /** Job 23: supplement a record (补打卡) with text, an image and a compressed video; empty text is refused; the feed then shows it. */
    @Test
    public void supplementsARecord() throws Exception {
        MainActivity main = loginToMain();
        IntegralPuncherFragment page = openFeed(main, 0);
        // The second record offers the supplement action, whose label is also the next screen's
        // title.
        assertEquals("补打卡", text(feedList(page).getChildAt(1), R.id.integral_puncher_worker_more_tv));
        feedList(page).getChildAt(1).findViewById(R.id.integral_puncher_worker_more_tv).performClick();
        RankrollMoreActivity more = next(main, RankrollMoreActivity.class);
        assertEquals("补打卡", text(more.getWindow().getDecorView(), R.id.toolbar_title_tv));

        ShadowToast.reset();
        // Saving with empty text is refused with a toast and sends no edit request.
        tap(more, R.id.rankroll_detail_save_btn);
        assertEquals("请输入内容", toast());
        assertNull(server.last("/api/v1/points/edit"));

        RecyclerView pics = laidOut(more.findViewById(R.id.rankroll_detail_pic_recycleview));
        // Tapping the first cell of the picture grid starts the selection.
        pics.getChildAt(0).performClick();
        LocalMedia picked = LocalMedia.generateLocalMedia(more, file("photo", ".jpg").getAbsolutePath());
        // The pick is injected through the selector library's configured result listener, without
        // driving the picker's own screens.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(new ArrayList<>(Collections.singletonList(picked)));
        laidOut(pics);
        // The screen stores the uploaded image's path as the compress path, which is later sent as
        // moreImages.
        await("image uploaded", () -> picked.getCompressPath() != null && !picked.getCompressPath().isEmpty());

        settle();
        RecyclerView videos = laidOut(more.findViewById(R.id.rankroll_detail_video_recycleview));
        videos.getChildAt(0).performClick();
        // awaitCompressedUpload yields the URL the screen must then store as the clip's compress
        // path.
        File video = video(File.createTempFile("clip", ".mp4"));
        LocalMedia clip = LocalMedia.generateLocalMedia(more, video.getAbsolutePath());
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(new ArrayList<>(Collections.singletonList(clip)));
        laidOut(videos);
        String videoUrl = awaitCompressedUpload(more, video);
        await("video uploaded", () -> videoUrl.equals(clip.getCompressPath()));

        type(more, R.id.rankroll_detail_content_et, "又练了十题");
        tap(more, R.id.rankroll_detail_save_btn);
        // The edit request carries the record id, the typed text, the image path and the video
        // URL.
        StubServer.Recorded edit = awaitRequest("/api/v1/points/edit");
        assertEquals("502", edit.params.get("pointsId").getAsString());
        assertEquals("又练了十题", edit.params.get("moreContent").getAsString());
        assertEquals(picked.getCompressPath(), edit.params.get("moreImages").getAsString());
        assertTrue(picked.getCompressPath().endsWith(".jpg"));
        assertEquals(videoUrl, edit.params.get("moreVideo").getAsString());
        // The screen closes after a successful save.
        await("more screen closed", more::isFinishing);
        // The row is read again on each poll and may be missing while the list rebinds, hence the
        // null check.
        await("feed shows the supplement", () -> {
            View row = feedList(page).getChildAt(1);
            return row != null && row.findViewById(R.id.integral_puncher_more_content).getVisibility() == View.VISIBLE;
        });
        assertTrue(text(feedList(page).getChildAt(1), R.id.integral_puncher_more_content).contains("又练了十题"));
    }

    /** Job 24: an image opens in PictureSelector's preview; the video is refused at balance 0. */
    @Test
    public void viewsImagesAndTheVideoNeedsBalance() {
        MainActivity main = loginToMain();
        IntegralPuncherFragment page = openFeed(main, 0);
        // Row 0's media grid has three cells; cell 0 is an image and cell 2 the video.
        RecyclerView media = laidOut(feedList(page).getChildAt(0).findViewById(R.id.child_recycleview));
        assertEquals(3, media.getChildCount());
        // Drains the intents started so far, so the next getNextStartedActivity returns only the
        // one from this click.
        while (shadowOf(main).getNextStartedActivity() != null) {
        }

        media.getChildAt(0).performClick();
        Intent preview = shadowOf(main).getNextStartedActivity();
        assertEquals(PictureSelectorTransparentActivity.class.getName(), preview.getComponent().getClassName());
        // Building the preview activity from that intent must succeed and leave it running.
        Activity previewScreen = Robolectric.buildActivity(PictureSelectorTransparentActivity.class, preview).setup().get();
        assertFalse(previewScreen.isFinishing());

        media.getChildAt(2).performClick();
        // The video click starts nothing at balance 0 and shows the recharge dialog instead.
        assertNull(shadowOf(main).getNextStartedActivity());
        View dialog = dialogView();
        assertEquals("账户余额不足，请先充值再观看视频。", text(dialog, R.id.dialog_common_content_tv));
        // Confirming the dialog opens the recharge screen.
        click(dialog, R.id.dialog_common_sure_btn);
        next(main, RechargeAccountActivity.class);
    }

    /** Job 25: the points ledger for me, then the income-only filter. */
    @Test
    public void viewsMyPointsLedger() {
        MainActivity main = loginToMain();
        IntegralDetailActivity ledger = openLedger(main);
        RecyclerView rv = laidOut(ledger.findViewById(R.id.recycleview));
        // Two ledger rows; the second is a deduction of 2.
        assertEquals(2, rv.getChildCount());
        assertEquals("打卡", text(rv.getChildAt(0), R.id.integral_detail_typename_tv));
        assertEquals("-2", text(rv.getChildAt(1), R.id.integral_detail_account_tv));
        // The summary line shows points added and deducted and their net: 5 minus 2 gives 3.
        assertEquals("加分：5　扣分：2　合计：3", text(ledger.getWindow().getDecorView(), R.id.points_tv));
        // The ledger's first request is for userId 1.
        assertEquals("1", server.last("/api/v1/points/items").params.get("userId").getAsString());

        waitForRefreshDone(ledger.getWindow().getDecorView());
        // Tapping the bonus points area reloads the ledger with queryType 1.
        tap(ledger, R.id.llBonusPoints);
        await("income filter", () -> has(server.last("/api/v1/points/items").params, "queryType", "1"));
        waitForRefreshDone(ledger.getWindow().getDecorView());
        ((Spinner) ledger.findViewById(R.id.points_type_group_spinner)).setSelection(2);
        // Type group spinner position 2 must send typeGroup rank.
        await("type group filter", () -> has(server.last("/api/v1/points/items").params, "typeGroup", "rank"));
    }

    /** Job 26 (with jobs 20 and 21 on the detail screen): a ledger row opens its record, liked and commented there. */
    @Test
    public void opensOnePointsRecordInDetail() {
        MainActivity main = loginToMain();
        IntegralDetailActivity ledger = openLedger(main);
        // The first ledger row opens its record, which is fetched as pointsId 501.
        laidOut(ledger.findViewById(R.id.recycleview)).getChildAt(0).performClick();
        IntegralRankrollDetailActivity detail = next(ledger, IntegralRankrollDetailActivity.class);
        assertEquals("501", awaitRequest("/api/v1/points/detail").params.get("pointsId").getAsString());
        await("record shown", () -> ((RecyclerView) detail.findViewById(R.id.recycleview)).getAdapter().getItemCount() == 1);
        View row = laidOut(detail.findViewById(R.id.recycleview)).getChildAt(0);
        assertEquals("语文-作文", text(row, R.id.find_user_subject));
        row.findViewById(R.id.integral_puncher_dianzhan).performClick();
        assertEquals("501", awaitRequest("/api/v1/points/like").params.get("pointsId").getAsString());
        // The list is laid out again on each poll, because the like reply rebinds the row.
        await("like count", () -> "1".equals(text(laidOut(detail.findViewById(R.id.recycleview)).getChildAt(0), R.id.integral_puncher_dianzhan)));

        // Tapping comment on the detail row shows that screen's own comment bar.
        laidOut(detail.findViewById(R.id.recycleview)).getChildAt(0).findViewById(R.id.integral_puncher_comment).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_comment).getVisibility());
        type(detail, R.id.et_comment, "很有进步");
        click(detail, R.id.tv_send_comment);
        StubServer.Recorded add = awaitRequest("/api/v1/points/comment/add");
        assertEquals("501", add.params.get("pointsId").getAsString());
        assertEquals("很有进步", add.params.get("content").getAsString());
        // The record already has one comment, so the count reads 2 after the add, and the comment
        // bar hides again.
        await("comment shown", () -> "2".equals(text(laidOut(detail.findViewById(R.id.recycleview)).getChildAt(0), R.id.integral_puncher_comment)));
        assertEquals(View.GONE, detail.findViewById(R.id.ll_comment).getVisibility());
    }

    /**
     * Switches to the growth tab, drains the activities it started, and then taps the points
     * label, so next sees only the ledger. Returns once the ledger lists at least one row.
     */
    private IntegralDetailActivity openLedger(MainActivity main) {
        main.getBottomBarLayout().getBottomItem(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        tap(main, R.id.integral_points_tv);
        IntegralDetailActivity ledger = next(main, IntegralDetailActivity.class);
        await("ledger", () -> ((RecyclerView) ledger.findViewById(R.id.recycleview)).getAdapter().getItemCount() > 0);
        return ledger;
    }

    /** Opens the second bottom tab and waits for the growth page at the position to list records. */
    private IntegralPuncherFragment openFeed(MainActivity main, int position) {
        main.getBottomBarLayout().getBottomItem(1).performClick();
        IntegralPuncherFragment page = page(main, position);
        // Waits for at least one record, not a fixed count, so each test checks the exact rows
        // itself.
        await("growth feed", () -> feedList(page).getAdapter().getItemCount() > 0);
        return page;
    }

    /**
     * Keeps the last IntegralFragment among MainActivity's fragments, then returns its child
     * fragment at position, relying on the child list holding the pages in tab order.
     */
    private static IntegralPuncherFragment page(MainActivity main, int position) {
        IntegralFragment integral = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof IntegralFragment) integral = (IntegralFragment) f;
        }
        List<Fragment> pages = integral.getChildFragmentManager().getFragments();
        return (IntegralPuncherFragment) pages.get(position);
    }

    /**
     * Every read goes through laidOut, so rows bound since the last call are present as children.
     */
    private static RecyclerView feedList(IntegralPuncherFragment page) {
        return laidOut(page.getView().findViewById(R.id.recycleview));
    }

    /**
     * Idles the main looper, then forces an exact width of 1080 and a height of at most 5000.
     * Without this pass the RecyclerView is never laid out and getChildAt finds no rows.
     */
    private static RecyclerView laidOut(RecyclerView rv) {
        shadowOf(Looper.getMainLooper()).idle();
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv;
    }

    /**
     * Scans every recorded request since the server started and compares paths by suffix, so any
     * earlier matching list request counts.
     */
    private boolean pointsListSent(Predicate<JsonObject> match) {
        for (StubServer.Recorded r : server.requests()) {
            if (r.path.endsWith("/api/v1/points/list") && match.test(r.params)) {
                return true;
            }
        }
        return false;
    }

    /**
     * False when params is null or lacks the key. Values are compared as strings, so a numeric
     * parameter matches its text.
     */
    private static boolean has(JsonObject params, String key, String value) {
        return params != null && params.has(key) && value.equals(params.get(key).getAsString());
    }

    /** A file on the device, as the picker would hand it over. */
    private static File file(String name, String suffix) {
        try {
            // Creates a temp file holding four fixed bytes, so the picked path points at a small
            // file that exists.
            File file = File.createTempFile(name, suffix);
            Files.write(file.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
            return file;
        } catch (IOException e) {
            // An I/O failure fails the test and keeps the cause.
            throw new RuntimeException(e);
        }
    }
}
