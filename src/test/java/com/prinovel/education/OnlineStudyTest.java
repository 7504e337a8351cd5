/*
 * Robolectric tests that drive the app from login through the online-study screens, the course
 * detail page, balance-gated video playback and caching, recharge, and the balance history. Every
 * test shares the base class's stub server, which is seeded from the files `dataFiles` returns and
 * records each request, so assertions read request parameters instead of app state.
 * `openOnlineStudy` and `openCourseDetail` chain the same navigation that most tests begin with.
 * `idle` advances the main looper so that delayed UI work runs between clicks.
 */
package com.prinovel.education;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.luck.picture.lib.basic.PictureSelectorTransparentActivity;
import com.prinovel.education.ui.activity.MainActivity;
import com.prinovel.education.ui.activity.puman.BalanceDetailActivity;
import com.prinovel.education.ui.activity.puman.GrowthUserActivity;
import com.prinovel.education.ui.activity.puman.IntegralRankrollDetailActivity;
import com.prinovel.education.ui.activity.puman.RechargeAccountActivity;
import com.prinovel.education.ui.activity.study.OnlineStudyActivity;
import com.prinovel.education.ui.activity.study.OnlineStudyDetailActivity;
import com.prinovel.education.ui.activity.study.OnlineStudyMoreActivity;
import com.prinovel.education.ui.fragment.RankrollFragment;
import com.prinovel.education.utils.LoginUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 52-56 (online study) and 64-66 (balance and recharge). */
public class OnlineStudyTest extends AppTestBase {

    /**
     * Holds the running test's method name, which `dataFiles` reads to pick its seed files, so
     * renaming a test can change the data it runs against.
     */
    @Rule
    public TestName name = new TestName();

    /** The users' balance is 0; the tests that play or cache a video read a positive one. */
    @Override
    protected String[] dataFiles() {
        // Three tests carry this marker: the play, cache and failed-cache tests. Each gets the
        // balance file in addition to the two base files.
        if (name.getMethodName().contains("WithABalance")) {
            return new String[]{"stubs/server/data.json", "src/test/resources/data/study.json",
                    "src/test/resources/data/study-balance.json"};
        }
        // Every other test, including the zero-balance prompt test, runs with only the two base
        // files, so the user's balance reads as zero.
        return new String[]{"stubs/server/data.json", "src/test/resources/data/study.json"};
    }

    /** Job 52. */
    @Test
    public void browsesCoursesOfASubjectByType() {
        // The first subject row on the rankings fragment opens the study screen for subject 1,
        // whose name becomes the toolbar title.
        OnlineStudyActivity study = openOnlineStudy(loginToMain());
        assertEquals("语文", text(study.getWindow().getDecorView(), R.id.toolbar_title_tv));
        // `waitForRequest` blocks until the type request has been recorded, so the subject id can
        // be checked before the tabs exist.
        assertEquals("1", param(waitForRequest("/api/v1/course/types"), "subjectId"));
        TabLayout primary = study.findViewById(R.id.tabLayoutPrimary);
        TabLayout secondary = study.findViewById(R.id.tabLayoutSecondary);
        // The tabs are filled only after the type response arrives, so the counts are read after
        // this wait and never straight after opening the screen.
        await("the type tabs", () -> primary.getTabCount() == 2);
        assertEquals("专题课", primary.getTabAt(1).getText().toString());
        assertEquals(2, secondary.getTabCount());
        assertEquals("二年级", secondary.getTabAt(1).getText().toString());

        // Page 0 belongs to the first primary type. Each row of its list is a unit, and each unit
        // holds its own nested list of courses.
        RecyclerView list = waitForRows(page(study.getSupportFragmentManager(), 0), 1);
        assertEquals("第一单元", text(row(list, 0), R.id.type_name_tv));
        RecyclerView courses = row(list, 0).findViewById(R.id.child_recycleview);
        assertEquals("识字一", text(row(courses, 0), R.id.course_name_tv));
        // Each of the two secondary tabs, with ids 11 and 12, triggers its own course-list
        // request, so both ids must appear among the recorded requests.
        assertTrue(sent("/api/v1/course/list", "courseTypeId2", "11"));
        assertTrue(sent("/api/v1/course/list", "courseTypeId2", "12"));

        // Selecting the second primary type reloads the secondary tabs, which shrink from two to
        // one.
        primary.getTabAt(1).select();
        await("the sub-types of 专题课", () -> secondary.getTabCount() == 1);
        assertEquals("阅读", secondary.getTabAt(0).getText().toString());
        // The course request follows the sub-type load, hence the wait. The newest request must
        // then carry primary type 2 together with secondary type 21.
        await("the 阅读 courses", () -> sent("/api/v1/course/list", "courseTypeId2", "21"));
        assertEquals("2", param(server.last("/api/v1/course/list"), "courseTypeId1"));
    }

    /** Job 53: the "more" page and its next page. */
    @Test
    public void seesAllCoursesOfOneTypePaged() {
        OnlineStudyActivity study = openOnlineStudy(loginToMain());
        RecyclerView list = waitForRows(page(study.getSupportFragmentManager(), 0), 1);
        // The unit row's "more" link opens the paged list for that single unit.
        row(list, 0).findViewById(R.id.course_more_tv).performClick();
        OnlineStudyMoreActivity more = next(study, OnlineStudyMoreActivity.class);
        assertEquals("第一单元(语文-同步课-一年级)", text(more.getWindow().getDecorView(), R.id.toolbar_title_tv));
        RecyclerView rows = waitForRows(more.getWindow().getDecorView(), 2);
        // The first page request names the third-level type, the subject and page 1.
        StubServer.Recorded first = server.last("/api/v1/course/pageList");
        assertEquals("101", param(first, "courseTypeId3"));
        assertEquals("1", param(first, "subjectId"));
        assertEquals("1", param(first, "pageNum"));
        assertEquals("识字二", text(row(rows, 1), R.id.course_name_tv));

        // Waiting for the initial refresh to finish means the load-more below starts from a layout
        // that is no longer refreshing.
        waitForRefreshDone(more.getWindow().getDecorView());
        ((SmartRefreshLayout) more.findViewById(R.id.refreshLayout)).autoLoadMore();
        // Loading the next page appends two rows to the existing two, giving 4, and the newest
        // request asks for page 2.
        waitForRows(more.getWindow().getDecorView(), 4);
        assertEquals("2", param(server.last("/api/v1/course/pageList"), "pageNum"));
    }

    /** Job 54. */
    @Test
    public void opensACourseDetail() {
        // `openCourseDetail` clicks the first course, so the detail request carries that course's
        // id, 1001.
        OnlineStudyDetailActivity detail = openCourseDetail(loginToMain());
        assertEquals("1001", param(server.last("/api/v1/course/detail"), "courseId"));
        View screen = detail.getWindow().getDecorView();
        assertEquals("课程名称：识字一", text(screen, R.id.tv_course_name));
        assertEquals("课程简介：认识十个字", text(screen, R.id.tv_course_intro));
        // The upload time and the play count share one text view, separated by a full-width space.
        assertEquals("上传时间：2026-09-01　播放：12 次", text(screen, R.id.tv_upload_time));
        assertEquals("缓存到本地", text(screen, R.id.btn_cache));
    }

    /** Jobs 65 and 56 at balance 0: playing or caching the video asks to recharge first. */
    @Test
    public void aVideoAtZeroBalancePromptsToRecharge() {
        OnlineStudyDetailActivity detail = openCourseDetail(loginToMain());
        // At balance 0 the cache button opens the recharge prompt instead of downloading. Closing
        // the prompt leaves the button label unchanged, which shows that no caching started.
        click(detail, R.id.btn_cache);
        assertEquals("账户余额不足，请先充值再观看视频。", text(dialogView(), R.id.dialog_common_content_tv));
        click(dialogView(), R.id.dialog_common_close_img);
        assertEquals("缓存到本地", text(detail.getWindow().getDecorView(), R.id.btn_cache));

        // Drains pending main-thread work so the closed dialog is gone before the play icon opens
        // a new one for `dialogView` to find.
        shadowOf(Looper.getMainLooper()).idle();
        click(detail, R.id.iv_play_video);
        assertEquals("账户余额不足，请先充值再观看视频。", text(dialogView(), R.id.dialog_common_content_tv));
        assertEquals("立即充值", text(dialogView(), R.id.dialog_common_sure_btn));
        // The prompt's confirm button leads straight to the recharge screen.
        click(dialogView(), R.id.dialog_common_sure_btn);
        RechargeAccountActivity recharge = next(detail, RechargeAccountActivity.class);
        assertEquals("充值帐户", text(recharge.getWindow().getDecorView(), R.id.toolbar_title_tv));
    }

    /**
     * Job 55 with a balance the server reports: the preview plays the course's video from where
     * the user left it, and leaving the player sends the position and the video's traffic, each
     * through the app's WorkManager worker.
     */
    @Test
    public void playsACourseVideoWithABalance() throws Exception {
        // Uploads the video bytes to the stub server first, so the media URL that the player and
        // the progress report use can be fetched.
        storeObject("/edu-bucket/course/1001.mp4", new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // The device's network is up and validated, which the traffic report waits for.
        ConnectivityManager network = org.robolectric.RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Adds the validated flag to the active network's capabilities and registers them with the
        // shadow manager, so later capability queries see a validated network.
        NetworkCapabilities validated = network.getNetworkCapabilities(network.getActiveNetwork());
        shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(network).setNetworkCapabilities(network.getActiveNetwork(), validated);
        OnlineStudyDetailActivity detail = openCourseDetail(loginToMain());
        click(detail, R.id.iv_play_video);
        // The play icon only starts the picture library's preview activity. Robolectric does not
        // launch started activities, so the test builds that activity from the captured intent.
        Intent intent = shadowOf(detail).getNextStartedActivity();
        org.robolectric.android.controller.ActivityController<PictureSelectorTransparentActivity> preview =
                org.robolectric.Robolectric.buildActivity(PictureSelectorTransparentActivity.class, intent).setup();
        idle();
        View screen = preview.get().getWindow().getDecorView();
        // Inside the preview, the library's own play icon starts the player.
        screen.findViewById(com.luck.picture.lib.R.id.iv_play_video).performClick();
        idle();
        StyledPlayerView video = find(screen, StyledPlayerView.class);
        Player player = video.getPlayer();
        assertEquals("http://127.0.0.1:18080/edu-bucket/course/1001.mp4", player.getCurrentMediaItem().localConfiguration.uri.toString());
        // Playback resumes at 75000 ms, the position the balance data records for this course.
        assertEquals(75000, player.getCurrentPosition());

        // Destroying the preview triggers the reports. The 75000 ms position is sent as
        // `lastViewTime` 75, which is whole seconds.
        preview.pause().stop().destroy();
        StubServer.Recorded sent = awaitRequest("/api/v1/course/addProgress");
        assertEquals("1001", param(sent, "courseId"));
        assertEquals("75", param(sent, "lastViewTime"));
        assertEquals("0", param(sent, "viewNum"));
        // The traffic report names the course as `dataId`, with type 2.
        StubServer.Recorded traffic = awaitRequest("/api/v1/balance/traffic/add");
        assertEquals("1001", param(traffic, "dataId"));
        assertEquals("2", param(traffic, "type"));
    }

    /** Job 56 with a balance: the video is stored, and the button and a toast say so. */
    @Test
    public void cachesACourseVideoWithABalance() throws Exception {
        // The stored object gives the download something to fetch, unlike the failed-cache test
        // below.
        storeObject("/edu-bucket/course/1001.mp4", new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        OnlineStudyDetailActivity detail = openCourseDetail(loginToMain());
        View screen = detail.getWindow().getDecorView();
        click(detail, R.id.btn_cache);
        // The label changes to the in-progress text synchronously on click, before any bytes
        // arrive.
        assertEquals("缓存中...", text(screen, R.id.btn_cache));
        await("the cached video", () -> "已缓存本地".equals(text(screen, R.id.btn_cache)));
        assertEquals("视频缓存成功", toast());
        // After caching, the cache-path lookup for the video URL returns a non-empty path.
        assertTrue(LoginUtils.getVideoCachePath("http://127.0.0.1:18080/edu-bucket/course/1001.mp4").length() > 0);
        idle();
        // A second click on a cached video only shows the already-cached toast and starts no new
        // download.
        click(detail, R.id.btn_cache);
        assertEquals("视频已缓存到本地", toast());
    }

    /** Job 56 when the download fails: a toast, and the button offers caching again. */
    @Test
    public void aFailedCacheCanBeRetriedWithABalance() {
        // Nothing is stored at the video's path here, so the download fails even though the
        // balance allows it.
        OnlineStudyDetailActivity detail = openCourseDetail(loginToMain());
        View screen = detail.getWindow().getDecorView();
        click(detail, R.id.btn_cache);
        await("the failure toast", () -> "视频缓存失败，请重试".equals(toast()));
        // After the failure, the button returns to its idle label, so the user can start caching
        // again.
        assertEquals("缓存到本地", text(screen, R.id.btn_cache));
    }

    /** The video file as the object store holds it (the stand-in keeps uploaded objects). */
    private static void storeObject(String path, byte[] bytes) throws Exception {
        // Writing to the output stream sends the bytes as the body of a PUT to the stub server's
        // object path.
        java.net.HttpURLConnection put = (java.net.HttpURLConnection) new java.net.URL("http://127.0.0.1:18080" + path).openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        put.getOutputStream().write(bytes);
        // `getResponseCode` completes the exchange. Requiring 200 makes a failed upload fail here
        // instead of later during playback.
        assertEquals(200, put.getResponseCode());
    }

    /** Job 64: Alipay and WeChat Pay hand off and end unpaid; the custom amount's rules. */
    @Test
    public void rechargesWithAPresetOrCustomAmountAndEndsUnpaid() {
        MainActivity main = loginToMain();
        // Bottom-bar child 4 is the user tab that holds the recharge and balance buttons. The
        // following idle lets its fragment come up before the click.
        main.getBottomBarLayout().getChildAt(4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        click(main, R.id.user_charge);
        RechargeAccountActivity recharge = next(main, RechargeAccountActivity.class);
        View screen = recharge.getWindow().getDecorView();
        // The balance rules text arrives from the server, so the test waits for it before choosing
        // a payment option.
        await("the balance rules", () -> text(screen, R.id.tv_account_balance_purpose).contains("0.02元/MB"));

        click(recharge, R.id.alipay_option);
        idle();
        click(recharge, R.id.btn_pay);
        // With no custom amount, the preset of 100 is sent and formatted as "100.0".
        assertEquals("100.0", param(waitForRequest("/api/v1/balance/alipay"), "fee"));
        // The stub's payment answer ends in the cancel toast, and the recharge screen stays open.
        await("the unpaid answer", () -> "取消支付".equals(toast()));
        assertFalse(recharge.isFinishing());

        click(recharge, R.id.option_custom);
        // An amount of 2 is below the minimum of 3 named in the toast, so the dialog stays open
        // for a new entry.
        type(dialogView(), R.id.dialog_pee_et, "2");
        click(dialogView(), R.id.pay_sure_btn);
        assertEquals("最小3元", toast());
        type(dialogView(), R.id.dialog_pee_et, "12.5");
        click(dialogView(), R.id.pay_sure_btn);
        // An accepted custom amount is shown as the hint of the custom field, not as its text.
        assertEquals("12.5", ((TextView) screen.findViewById(R.id.custom_pee_tv)).getHint().toString());
        click(recharge, R.id.wechat_option);
        idle();
        click(recharge, R.id.btn_pay);
        // The custom 12.5 replaces the preset as the fee for the second payment option.
        assertEquals("12.5", param(waitForRequest("/api/v1/balance/wechatPay"), "fee"));
        idle();
        assertFalse(recharge.isFinishing());
        // Neither payment completed, so the stored balance remains zero and its `signum` is 0.
        assertEquals(0, LoginUtils.getUserBalance().signum());
    }

    /** Job 64's rule: the custom amount chosen but never entered sends nothing. */
    @Test
    public void aCustomAmountLeftEmptyIsNotSent() {
        MainActivity main = loginToMain();
        main.getBottomBarLayout().getChildAt(4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        click(main, R.id.user_charge);
        RechargeAccountActivity recharge = next(main, RechargeAccountActivity.class);
        click(recharge, R.id.option_custom);
        // Closing the dialog without typing leaves the custom option selected with no amount.
        click(dialogView(), R.id.dialog_common_close_img);
        idle();
        click(recharge, R.id.btn_pay);
        // The empty custom amount stops payment at the toast, and neither payment endpoint sees a
        // request.
        assertEquals("请输入充值金额", toast());
        assertNull(server.last("/api/v1/balance/alipay"));
        assertNull(server.last("/api/v1/balance/wechatPay"));
    }

    /** Job 66: entries by type, date and user; an entry opens its course or record. */
    @Test
    public void viewsBalanceEntriesWithFilters() {
        MainActivity main = loginToMain();
        main.getBottomBarLayout().getChildAt(4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The balance-detail button sits on the same user tab, index 4.
        click(main, R.id.balance_detail_btn);
        BalanceDetailActivity balance = next(main, BalanceDetailActivity.class);
        View screen = balance.getWindow().getDecorView();
        // The first entry is an online-study expense, and the statistics line totals the spending
        // as 2.00.
        RecyclerView rows = waitForRows(screen, 2);
        assertEquals("在线学习", text(row(rows, 0), R.id.balance_detail_title_tv));
        assertTrue(text(screen, R.id.statistics_tv).contains("支出 2.00 元"));
        // Each filter change reloads the list. Waiting for the refresh between changes keeps one
        // load from overlapping the next, so each newest request reflects one more filter.
        waitForRefreshDone(screen);

        ((AdapterView<?>) balance.findViewById(R.id.item_type_spinner)).setSelection(3);
        // Spinner position 3 is sent as `itemType` 3.
        await("the type filter", () -> "3".equals(param(server.last("/api/v1/balance/items"), "itemType")));
        waitForRefreshDone(screen);
        click(balance, R.id.begin_time);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // `DatePicker` months are zero-based, so month index 9 is sent as month 10 in `beginTime`.
        picker.updateDate(2026, 9, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await("the date filter", () -> "2026-10-01".equals(param(server.last("/api/v1/balance/items"), "beginTime")));
        waitForRefreshDone(screen);
        click(balance, R.id.user_name_tv);
        // The user field starts a picker for a result. The test runs that picker itself, taps its
        // first row and feeds the picker's result intent back to the balance screen.
        Intent pick = shadowOf(balance).getNextStartedActivityForResult().intent;
        GrowthUserActivity users = org.robolectric.Robolectric.buildActivity(GrowthUserActivity.class, pick).setup().get();
        row(waitForRows(users.getWindow().getDecorView(), 1), 0).performClick();
        shadowOf(balance).receiveResult(pick, Activity.RESULT_OK, shadowOf(users).getResultIntent());
        assertEquals("李四", text(screen, R.id.user_name_tv));
        await("the user filter", () -> "2".equals(param(server.last("/api/v1/balance/items"), "fromUserId")));
        // The newest request keeps all three filters together, not just the last one set.
        StubServer.Recorded sent = server.last("/api/v1/balance/items");
        assertEquals("3", param(sent, "itemType"));
        assertEquals("2026-10-01", param(sent, "beginTime"));

        // Entry rows open different screens. The course entry opens the course detail with
        // `courseId`, and the second entry opens a points record with `pointsId`. Both intents are
        // read from the application shadow because they are started through the application.
        row(rows, 0).performClick();
        Intent course = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OnlineStudyDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(1001, course.getIntExtra("courseId", 0));
        row(rows, 1).performClick();
        Intent record = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(IntegralRankrollDetailActivity.class.getName(), record.getComponent().getClassName());
        assertEquals(7, record.getIntExtra("pointsId", 0));
    }

    /**
     * Scans every fragment on the main screen and keeps the last `RankrollFragment` it meets.
     */
    private OnlineStudyActivity openOnlineStudy(MainActivity main) {
        RankrollFragment rankroll = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof RankrollFragment) {
                rankroll = (RankrollFragment) f;
            }
        }
        // The subject rows load asynchronously, so the helper waits for one before clicking.
        RecyclerView subjects = waitForRows(rankroll.getView(), 1);
        row(subjects, 0).findViewById(R.id.online_study_tv).performClick();
        return next(main, OnlineStudyActivity.class);
    }

    /**
     * Reuses `openOnlineStudy` and clicks the first course of the first unit. It waits until the
     * detail text names the course, since the detail is filled only from its response.
     */
    private OnlineStudyDetailActivity openCourseDetail(MainActivity main) {
        OnlineStudyActivity study = openOnlineStudy(main);
        RecyclerView list = waitForRows(page(study.getSupportFragmentManager(), 0), 1);
        RecyclerView courses = row(list, 0).findViewById(R.id.child_recycleview);
        row(courses, 0).performClick();
        OnlineStudyDetailActivity detail = next(study, OnlineStudyDetailActivity.class);
        View screen = detail.getWindow().getDecorView();
        await("the course detail", () -> text(screen, R.id.tv_course_name).contains("识字一"));
        return detail;
    }

    /**
     * Advances the main looper's clock by 100 ms, so delayed posts inside that window also run.
     * Plain `idle()` runs only tasks that are already due.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
