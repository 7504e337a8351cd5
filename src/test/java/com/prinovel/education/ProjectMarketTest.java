/*
 * Robolectric tests for the project market under the Find tab. They cover browsing by type,
 * signing up with points (including a sign-up sent while the server is down), publishing with
 * field checks and media uploads, editing a rejected project, the status tabs and filters, sign-up
 * history, and marking participants' completion. Every test seeds the stub server with the same
 * market data and checks the requests the app records. `openFindTab`, `openMyProjects` and
 * `selectTab` share the navigation. `pick` stands in for the user choosing a file, by calling the
 * picture library's result listener with a temporary file.
 */
package com.prinovel.education;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.prinovel.education.ui.activity.MainActivity;
import com.prinovel.education.ui.activity.find.ProductDetailActivity;
import com.prinovel.education.ui.activity.find.ProductPublishActivity;
import com.prinovel.education.ui.activity.find.ProductPublishListActivity;
import com.prinovel.education.ui.activity.find.ProductUserBuyDetialActivity;
import com.prinovel.education.ui.activity.find.ProductUserBuyListActivity;
import com.prinovel.education.ui.activity.find.ProductUserListActivity;
import com.prinovel.education.ui.fragment.FindFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 45-51: the project market behind the Find tab. */
public class ProjectMarketTest extends AppTestBase {

    /**
     * Holds the files that `pick` creates; JUnit deletes them after each test.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Override
    protected String[] dataFiles() {
        // Every market test gets the same two files, so the restart in the failed sign-up test can
        // reuse this method.
        return new String[]{"stubs/server/data.json", "src/test/resources/data/market.json"};
    }

    /** Job 45. */
    @Test
    public void browsesProjectsByTypeInTheFindTab() {
        MainActivity main = loginToMain();
        FindFragment find = openFindTab(main);
        // The two type tabs come from the market data, in the order asserted below.
        TabLayout tabs = find.getView().findViewById(R.id.tab_layout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("学习用品", tabs.getTabAt(0).getText().toString());
        assertEquals("运动", tabs.getTabAt(1).getText().toString());

        // Page 0 lists the first type's projects. In this public list the top view is hidden,
        // unlike on the "my projects" page.
        View page = page(find.getChildFragmentManager(), 0);
        RecyclerView list = waitForRows(page, 2);
        assertTrue(sent("/api/v1/product/list", "productTypeId", "1"));
        assertEquals("名称：周末读书会", text(row(list, 0), R.id.product_name));
        assertEquals("已报名：1", text(row(list, 0), R.id.product_sold_num));
        assertEquals(View.GONE, page.findViewById(R.id.product_top_view).getVisibility());

        // Selecting the second tab builds page 1, whose list request carries type 2.
        tabs.getTabAt(1).select();
        waitForRows(page(find.getChildFragmentManager(), 1), 2);
        assertTrue(sent("/api/v1/product/list", "productTypeId", "2"));
    }

    /** Job 46, and a project already signed up for. */
    @Test
    public void signsUpForAProjectWithPoints() {
        MainActivity main = loginToMain();
        RecyclerView list = waitForRows(page(openFindTab(main).getChildFragmentManager(), 0), 2);

        // The second row is a project the user has already signed up for, so its button reads as
        // signed up and is disabled.
        row(list, 1).performClick();
        ProductDetailActivity signedUp = next(main, ProductDetailActivity.class);
        assertEquals("已报名", text(signedUp.getWindow().getDecorView(), R.id.product_save_btn));
        assertFalse(signedUp.findViewById(R.id.product_save_btn).isEnabled());

        row(list, 0).performClick();
        ProductDetailActivity detail = next(main, ProductDetailActivity.class);
        View screen = detail.getWindow().getDecorView();
        assertEquals("学习用品报名", text(screen, R.id.toolbar_title_tv));
        assertEquals("名称：周末读书会", text(screen, R.id.product_name));
        assertEquals("简介：一起读完一本书", text(screen, R.id.product_intro));
        assertEquals("截止时间：2026-12-31 18:00", text(screen, R.id.product_end_time));

        // The confirmation dialog states the 20-point cost from the data. Confirming sends the buy
        // request for project 11, opens the history list and finishes the detail screen.
        click(detail, R.id.product_save_btn);
        assertEquals("需20积分，确认要报名吗?", text(dialogView(), R.id.dialog_common_content_tv));
        click(dialogView(), R.id.dialog_common_sure_btn);
        assertEquals("11", param(waitForRequest("/api/v1/product/buy"), "productId"));
        waitForNext(detail, ProductUserBuyListActivity.class);
        assertTrue(detail.isFinishing());
    }

    /** Job 46 when the sign-up can't be sent: the detail stays open and no list opens. */
    @Test
    public void aSignUpThatFailsKeepsTheDetail() throws Exception {
        MainActivity main = loginToMain();
        RecyclerView list = waitForRows(page(openFindTab(main).getChildFragmentManager(), 0), 2);
        row(list, 0).performClick();
        ProductDetailActivity detail = next(main, ProductDetailActivity.class);
        // With the server stopped, the sign-up request cannot connect. The `finally` block starts
        // a new server on the same port with the same data, so the field again holds a running
        // server even when an assertion fails.
        server.stop();
        try {
            // Clearing earlier toasts means only a toast raised by the failed request satisfies
            // the wait.
            ShadowToast.reset();
            click(detail, R.id.product_save_btn);
            click(dialogView(), R.id.dialog_common_sure_btn);
            waitFor("an error toast", () -> ShadowToast.getTextOfLatestToast() != null);
            assertFalse(detail.isFinishing());
            assertNull(shadowOf(detail).getNextStartedActivity());
        } finally {
            server = StubServer.start(18080, dataFiles());
        }
    }

    /** Job 47, with the checks on the required fields. */
    @Test
    public void publishesANewProject() throws Exception {
        MainActivity main = loginToMain();
        FindFragment find = openFindTab(main);
        // The left toolbar text on the Find tab opens the user's own projects. That list's right
        // toolbar button opens an empty form.
        TextView publish = find.getView().findViewById(R.id.left_tv);
        assertEquals("发布", publish.getText().toString());
        publish.performClick();
        ProductPublishListActivity mine = next(main, ProductPublishListActivity.class);
        click(mine, R.id.right_tv);
        ProductPublishActivity form = next(mine, ProductPublishActivity.class);

        // Each save reports only the first missing field, in the order name, type, introduction,
        // end time, then points. The add endpoint stays untouched throughout, as checked after the
        // points toast.
        click(form, R.id.product_save_btn);
        assertEquals("请输入名称", toast());
        type(form, R.id.product_name, "羽毛球双打");
        click(form, R.id.product_save_btn);
        assertEquals("请选择类型", toast());
        RecyclerView types = form.findViewById(R.id.product_type_recycleview);
        // Checking type row 1 is what later sends `productTypeId` 2.
        row(types, 1).findViewById(R.id.checkbox).performClick();
        click(form, R.id.product_save_btn);
        assertEquals("请输入介绍", toast());
        type(form, R.id.product_introduction, "周六下午体育馆");
        click(form, R.id.product_save_btn);
        assertEquals("请选择结束时间", toast());
        click(form, R.id.product_endtime);
        // The month argument is zero-based, as the displayed text turns 11 into 12.
        pickDate(2026, 11, 31);
        pickTime(18, 30);
        assertEquals("2026-12-31 18:30", text(form.getWindow().getDecorView(), R.id.product_endtime));
        click(form, R.id.product_save_btn);
        assertEquals("请输入报名积分", toast());
        assertNull(server.last("/api/v1/product/add"));

        type(form, R.id.product_money, "25");
        type(form, R.id.product_max_num, "4");
        RecyclerView pictures = form.findViewById(R.id.product_pic_recycleview);
        // Picture row 0 is the add slot. Clicking it starts the picker, and `pick` returns the
        // chosen file to the app.
        row(pictures, 0).performClick();
        pick(form, "court.jpg");
        View picture = row(pictures, 0); // the grid binds the picked image and uploads it
        // The image is PUT to a path ending in the file name. The later `images` parameter is the
        // server's base address followed by that recorded path.
        StubServer.Recorded upload = awaitRequest("/court.jpg");
        assertEquals("PUT", upload.method);
        // Upload progress shows on the picture row, so its progress bar hiding marks the end of
        // the upload.
        await("the upload to end", () -> picture.findViewById(R.id.progressBar).getVisibility() != View.VISIBLE);
        RecyclerView videos = form.findViewById(R.id.product_video_recycleview);
        row(videos, 0).performClick();
        LocalMedia match = pick(form, "match.mp4");
        row(videos, 0); // the row whose progress views the compression and upload update
        // `awaitCompressedUpload` yields the uploaded video URL. The video step counts as done
        // once the picked media's compress path equals that URL.
        String videoUrl = awaitCompressedUpload(form, new File(match.getRealPath()));
        await("the video upload to end", () -> videoUrl.equals(match.getCompressPath()));
        // The number of list loads is taken before saving, so a reload after the form closes shows
        // up as a count above this one.
        int listLoads = countRequests("/api/v1/product/userPubList");
        click(form, R.id.product_save_btn);
        StubServer.Recorded sent = waitForRequest("/api/v1/product/add");
        assertEquals("2", param(sent, "productTypeId"));
        assertEquals("羽毛球双打", param(sent, "productName"));
        assertEquals("周六下午体育馆", param(sent, "introduction"));
        assertEquals("2026-12-31 18:30", param(sent, "endTime"));
        assertEquals("25", param(sent, "money"));
        assertEquals("4", param(sent, "maxNum"));
        // The request carries the uploaded image and video URLs and every typed field.
        assertEquals("http://127.0.0.1:18080" + upload.path, param(sent, "images"));
        assertEquals(videoUrl, param(sent, "video"));
        waitFor("the form to close", form::isFinishing);
        waitFor("my projects to reload", () -> countRequests("/api/v1/product/userPubList") > listLoads);
    }

    /** Job 48: a rejected project is edited; one under review can't be. */
    @Test
    public void editsARejectedProject() {
        ProductPublishListActivity mine = openMyProjects(loginToMain());
        // Tab 2 is the rejected status, labelled as not passed in the status tab test.
        selectTab(mine, 2);
        RecyclerView list = waitForRows(page(mine.getSupportFragmentManager(), 2), 2);

        // The second row is under review, so its form opens read-only with a disabled status
        // button.
        row(list, 1).performClick();
        ProductPublishActivity underReview = next(mine, ProductPublishActivity.class);
        assertEquals("审核中", text(underReview.getWindow().getDecorView(), R.id.product_save_btn));
        assertFalse(underReview.findViewById(R.id.product_save_btn).isEnabled());
        assertFalse(underReview.findViewById(R.id.product_name).isEnabled());

        // The first row is rejected. Its form opens filled with the saved values, and saving sends
        // an edit for project 21 with the changed introduction.
        row(list, 0).performClick();
        ProductPublishActivity form = next(mine, ProductPublishActivity.class);
        View screen = form.getWindow().getDecorView();
        assertEquals("修 改", text(screen, R.id.product_save_btn));
        assertEquals("篮球训练营", text(screen, R.id.product_name));
        assertEquals("2026-12-20 09:00", text(screen, R.id.product_endtime));
        type(form, R.id.product_introduction, "每周三次");
        click(form, R.id.product_save_btn);
        StubServer.Recorded sent = waitForRequest("/api/v1/product/edit");
        assertEquals("21", param(sent, "productId"));
        assertEquals("2", param(sent, "productTypeId"));
        assertEquals("每周三次", param(sent, "introduction"));
        waitFor("the form to close", form::isFinishing);
    }

    /** Job 49: the four status tabs, with the type and date filters. */
    @Test
    public void viewsMyPublishedProjectsByStatus() {
        ProductPublishListActivity mine = openMyProjects(loginToMain());
        TabLayout tabs = mine.findViewById(R.id.tab_layout);
        assertEquals(4, tabs.getTabCount());
        assertEquals("不通过", tabs.getTabAt(2).getText().toString());
        View page = page(mine.getSupportFragmentManager(), 0);
        RecyclerView list = waitForRows(page, 2);
        assertEquals("名称：篮球训练营", text(row(list, 0), R.id.product_name));
        // On the user's own list the top view is shown, which the public list hides.
        assertEquals(View.VISIBLE, page.findViewById(R.id.product_top_view).getVisibility());

        // Tab 3 builds page 3, whose list request carries status 3.
        selectTab(mine, 3);
        View done = page(mine.getSupportFragmentManager(), 3);
        waitForRows(done, 2);
        waitForRefreshDone(done);
        assertTrue(sent("/api/v1/product/userPubList", "status", "3"));

        // Spinner position 0 is the "all" entry, so position 2 selects the second real type and
        // sends `productTypeId` 2.
        AdapterView<?> spinner = done.findViewById(R.id.improve_spinner);
        assertEquals("全部", spinner.getItemAtPosition(0).toString());
        spinner.setSelection(2);
        waitFor("the type filter", () -> "2".equals(param(server.last("/api/v1/product/userPubList"), "productTypeId")));
        waitForRefreshDone(done);
        click(done, R.id.points_begin_time);
        // Month 0 is January, so `beginTime` is sent as the first day of the year.
        pickDate(2026, 0, 1);
        waitFor("the date filter", () -> "2026-01-01".equals(param(server.last("/api/v1/product/userPubList"), "beginTime")));
        // The newest request keeps the status, type and date together.
        StubServer.Recorded sent = server.last("/api/v1/product/userPubList");
        assertEquals("3", param(sent, "status"));
        assertEquals("2", param(sent, "productTypeId"));
    }

    /** Job 50. */
    @Test
    public void viewsMySignUpHistoryAndOneSignedUpProject() {
        MainActivity main = loginToMain();
        FindFragment find = openFindTab(main);
        TextView history = find.getView().findViewById(R.id.right_tv);
        assertEquals("历史", history.getText().toString());
        history.performClick();
        // The history list's first tab requests status 0.
        ProductUserBuyListActivity bought = next(main, ProductUserBuyListActivity.class);
        TabLayout tabs = bought.findViewById(R.id.tab_layout);
        assertEquals("进行中", tabs.getTabAt(0).getText().toString());
        assertEquals("未完成", tabs.getTabAt(2).getText().toString());
        RecyclerView list = waitForRows(page(bought.getSupportFragmentManager(), 0), 1);
        assertTrue(sent("/api/v1/product/userBuyList", "status", "0"));

        row(list, 0).performClick();
        ProductUserBuyDetialActivity detail = next(bought, ProductUserBuyDetialActivity.class);
        View screen = detail.getWindow().getDecorView();
        assertEquals("学习用品报名详情", text(screen, R.id.toolbar_title_tv));
        assertEquals("名称：围棋入门", text(screen, R.id.product_name));
        assertEquals("已报名", text(screen, R.id.product_save_btn));
        assertFalse(screen.findViewById(R.id.product_save_btn).isEnabled());

        // Tapping the sign-up count opens the participants list for project 31.
        click(detail, R.id.product_sold_num);
        next(detail, ProductUserListActivity.class);
        assertEquals("31", param(awaitRequest("/api/v1/product/userList"), "productId"));
    }

    /** Job 51, with the check that a status is chosen. */
    @Test
    public void marksTheCompletionOfMyProjectsParticipants() {
        ProductPublishListActivity mine = openMyProjects(loginToMain());
        selectTab(mine, 1);
        RecyclerView list = waitForRows(page(mine.getSupportFragmentManager(), 1), 2);
        // Participant rows show the finish control only when it applies: the first row has it, the
        // second does not.
        row(list, 0).findViewById(R.id.product_sold_num).performClick();
        ProductUserListActivity users = next(mine, ProductUserListActivity.class);
        assertEquals("21", param(awaitRequest("/api/v1/product/userList"), "productId"));
        RecyclerView rows = waitForRows(users.getWindow().getDecorView(), 2);
        assertEquals("姓名：李四", text(row(rows, 0), R.id.user_name));
        assertEquals(View.VISIBLE, row(rows, 0).findViewById(R.id.product_user_finish).getVisibility());
        assertTrue(row(rows, 1).findViewById(R.id.product_user_finish).getVisibility() != View.VISIBLE);

        row(rows, 0).findViewById(R.id.product_user_finish).performClick();
        // Confirming with no status chosen shows a toast and sends nothing. Choosing "finish" then
        // sends participant 41 with status 1.
        click(dialogView(), R.id.dialog_common_sure_btn);
        assertEquals("请选择完成状态", toast());
        assertNull(server.last("/api/v1/product/finish"));
        click(dialogView(), R.id.radio_finish_btn);
        click(dialogView(), R.id.dialog_common_sure_btn);
        StubServer.Recorded sent = waitForRequest("/api/v1/product/finish");
        assertEquals("41", param(sent, "id"));
        assertEquals("1", param(sent, "status"));
        waitFor("the done toast", () -> "操作成功".equals(toast()));
    }

    /** The user picks a file in the picker the app opened; the library hands it to the app's listener. */
    private LocalMedia pick(Activity activity, String name) throws Exception {
        // The picker activity is only checked, never run. An `.mp4` name gets a video built by the
        // base class helper, and any other name gets four bytes.
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(PictureSelectorSupporterActivity.class.getName(), picker.getComponent().getClassName());
        File file = temp.newFile(name);
        if (name.endsWith(".mp4")) {
            video(file);
        } else {
            Files.write(file.toPath(), new byte[]{1, 2, 3, 4});
        }
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(LocalMedia.generateLocalMedia(activity, file.getPath()));
        // This is the listener the app registered when opening the picker. Calling it delivers the
        // file exactly as a completed pick would.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(picked);
        // the picker takes the user a while: the library ignores a second opening within 600 ms
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Returns the media object so callers can later read the paths the app fills in, such as
        // the compress path.
        return picked.get(0);
    }

    private FindFragment openFindTab(MainActivity main) {
        // Bottom-bar child 2 is the Find tab. Idling lets its fragment attach before the scan,
        // which throws when none is found.
        main.getBottomBarLayout().getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FindFragment) {
                return (FindFragment) f;
            }
        }
        throw new AssertionError("no Find tab");
    }

    private ProductPublishListActivity openMyProjects(MainActivity main) {
        openFindTab(main).getView().findViewById(R.id.left_tv).performClick();
        return next(main, ProductPublishListActivity.class);
    }

    /**
     * Idling after the selection lets the tab's page fragment attach before `page` looks it up.
     */
    private static void selectTab(Activity activity, int index) {
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(index).select();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
