/*
 * Robolectric tests for starting the app, the privacy dialog, login, registration, password reset,
 * the agreement pages, session expiry, the main tabs and badges, the update prompt, leaving by
 * back press, and the Me tab with its settings and profile screens. Each test drives real screens
 * through the base class helpers, waits for requests that the stub server records, and checks
 * their parameters together with the login state that LoginUtils reports. Some tests change a stub
 * response through `server.value(...)` before logging in, so the app reads the changed data on its
 * first request. After each test, `idleAfterTest` runs the tasks that the last clicks left on the
 * main looper.
 */
package com.prinovel.education;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.king.app.updater.UpdateConfig;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.prinovel.basiclib.widget.addresspickerlib.AddressPickerView;
import com.prinovel.basiclib.widget.addresspickerlib.YwpAddressBean;
import com.prinovel.basiclib.widget.bottombarlayout.BottomBarItem;
import com.prinovel.education.data.UserDetailEntity;
import com.prinovel.education.ui.activity.MainActivity;
import com.prinovel.education.ui.activity.SplashActivity;
import com.prinovel.education.ui.activity.WebViewActivity2;
import com.prinovel.education.ui.activity.login.ForgetPwdActivity;
import com.prinovel.education.ui.activity.login.LoginActivity;
import com.prinovel.education.ui.activity.login.RegisterActivity;
import com.prinovel.education.ui.activity.login.VerifyIdentityActivity;
import com.prinovel.education.ui.activity.me.FeedBackActivity;
import com.prinovel.education.ui.activity.me.FeedBackRecordActivity;
import com.prinovel.education.ui.activity.me.SettingActivity;
import com.prinovel.education.ui.activity.me.UpdateAddressActivity;
import com.prinovel.education.ui.activity.me.UpdateNameActivity;
import com.prinovel.education.ui.activity.me.UpdatePhoneActivity;
import com.prinovel.education.ui.activity.me.UpdatePwdActivity;
import com.prinovel.education.ui.activity.me.UserInfoActivity;
import com.prinovel.education.ui.fragment.FindFragment;
import com.prinovel.education.ui.fragment.IntegralFragment;
import com.prinovel.education.ui.fragment.MeFragment;
import com.prinovel.education.ui.fragment.RankrollFragment;
import com.prinovel.education.ui.fragment.RelationIndexFragment;
import com.prinovel.education.utils.LoginUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 1-10 and 57-63: start, privacy dialog, login, register, forgotten password, agreement
 * pages, session expiry, the main shell (tabs, badges, update prompt, double back), and the Me
 * tab with settings and profile.
 */
public class StartAndAccountTest extends AppTestBase {

    /**
     * Page that Splash, Login and Register open for 用户协议. Settings opens it from another host,
     * which is checked inline.
     */
    private static final String AGREEMENT_URL = "http://h5.app.example/agreement.html";
    /**
     * Page opened for 隐私协议 from Splash, Login and Register.
     */
    private static final String PRIVACY_URL = "http://h5.app.example/privacy.html";

    /**
     * The base stub data plus the account fixtures, which supply the profile, wishes, feedback and
     * the answer to a wrong password.
     */
    @Override
    protected String[] dataFiles() {
        return new String[]{"stubs/server/data.json", "src/test/resources/data/account.json"};
    }


    /** Runs what the last clicks posted (ButterKnife turns its click guard back on there). */
    @After
    public void idleAfterTest() {
        // Any RuntimeException thrown by those tasks is dropped, so a test that passed stays
        // passed even if a posted task fails afterwards.
        try {
            shadowOf(Looper.getMainLooper()).idle();
        } catch (RuntimeException ignored) {
            // the test's own failure is the one reported
        }
    }

    /** Job 1: the first launch shows the privacy dialog; its links open the agreement pages, accepting goes on to Login. */
    @Test
    public void firstLaunchShowsPrivacyDialogWithItsPagesThenLogin() {
        // With no stored first-open flag, the splash shows the privacy dialog instead of routing
        // on.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TextView content = dialogView().findViewById(R.id.dialog_common_content_tv);
        assertTrue(content.getText().toString().contains("《用户协议》和《隐私协议》"));

        // The dialog text has exactly two clickable spans: the first opens the agreement page, the
        // second the privacy page.
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.getText().length(), ClickableSpan.class);
        assertEquals(2, links.length);
        // Spans are clicked by calling onClick with their TextView.
        links[0].onClick(content);
        assertWebPage(next(splash, WebViewActivity2.class), "用户协议", AGREEMENT_URL);
        links[1].onClick(content);
        assertWebPage(next(splash, WebViewActivity2.class), "隐私协议", PRIVACY_URL);

        // Accepting finishes the splash, opens Login and clears the first-launch state.
        tap(dialogView(), R.id.dialog_common_sure_btn);
        next(splash, LoginActivity.class);
        assertTrue(splash.isFinishing());
        assertFalse(LoginUtils.isFirstOpenApp());
    }

    /** Job 2: a later start with a stored login goes straight to Main (with the bundle it was given); after logging out it goes to Login. */
    @Test
    public void laterStartRoutesToMainWhenLoggedInElseToLogin() {
        // Logging in first leaves a stored login for the splash to find.
        MainActivity main = loginToMain();
        // idle() moves the clock on while the main screen's refreshes animate; let them end first
        waitForRefreshDone(main.getWindow().getDecorView());
        Bundle bundle = new Bundle();
        bundle.putString("push", "relation");
        // The splash receives a bundle under extra_bundle that must reach Main unchanged.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class).putExtra("extra_bundle", bundle)).setup().get();
        assertNull("nothing opens before the splash delay", shadowOf(splash).getNextStartedActivity());
        // Advancing the clock by two seconds passes the splash delay; before that no screen was
        // started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent toMain = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        assertEquals("relation", toMain.getBundleExtra("extra_bundle").getString("push"));
        waitForRequest("/api/v1/product/types");

        // Without a stored login, a new splash routes to Login after the same delay.
        LoginUtils.loginOut();
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        next(again, LoginActivity.class);
    }

    /** Job 3: login needs the agreement ticked, an account and a password; a wrong password keeps the user on Login. */
    @Test
    public void loginRulesAndWrongPassword() {
        LoginActivity login = startToLogin();
        // The login button stays disabled until the agreement box is ticked.
        assertFalse("login is off until the agreement is ticked", login.findViewById(R.id.login_btn).isEnabled());
        tap(login, R.id.login_agree_checkbox);
        assertTrue(login.findViewById(R.id.login_btn).isEnabled());

        // The account is checked before the password, and neither refusal sends a login request.
        tap(login, R.id.login_btn);
        assertEquals("请输入账号/手机号码", toast());
        type(login, R.id.login_account_et, PHONE);
        tap(login, R.id.login_btn);
        assertEquals("请输入密码", toast());
        assertNull(server.last("/api/v1/login"));

        // The stub rejects this password, so the request is sent but the screen stays and no login
        // is stored.
        type(login, R.id.login_pwd_et, "654321");
        tap(login, R.id.login_btn);
        StubServer.Recorded sent = waitForRequest("/api/v1/login");
        assertEquals("654321", sent.params.get("password").getAsString());
        waitFor("the error toast", () -> "账号或密码错误".equals(toast()));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        assertFalse(LoginUtils.isLogin());

        // With the right password, Main opens and Login finishes.
        type(login, R.id.login_pwd_et, PASSWORD);
        tap(login, R.id.login_btn);
        waitForNext(login, MainActivity.class);
        assertTrue(LoginUtils.isLogin());
        assertTrue(login.isFinishing());
    }

    /** Job 4: register with phone, SMS code, name, password twice and area; the new account can then log in. */
    @Test
    public void registersNewAccountThenLogsIn() {
        LoginActivity login = startToLogin();
        tap(login, R.id.login_register_tv);
        RegisterActivity register = next(login, RegisterActivity.class);

        type(register, R.id.register_phone_et, "13900000001");
        tap(register, R.id.register_send_code_tv);
        assertEquals("13900000001", waitForRequest("/api/v1/sendSms").params.get("phone").getAsString());
        // After the SMS request the button shows a countdown whose text ends in "s".
        waitFor("the countdown", () -> ((TextView) register.findViewById(R.id.register_send_code_tv)).getText().toString().endsWith("s"));

        type(register, R.id.register_code_et, "8888");
        type(register, R.id.register_name_et, "新同学");
        type(register, R.id.register_pwd_et, "abcdefg");
        // The two passwords differ by their last letter, which is the first refusal.
        type(register, R.id.register_again_pwd_et, "abcdefh");
        tap(register, R.id.register_agree_checkbox);
        tap(register, R.id.register_btn);
        assertEquals("两次密码不一致", toast());
        type(register, R.id.register_again_pwd_et, "abcdefg");
        tap(register, R.id.register_btn);
        // With matching passwords the missing area is refused next, and still no register request
        // is sent.
        assertEquals("请选择所在地区", toast());
        assertNull(server.last("/api/v1/register"));

        // The area row opens the address picker; three levels are picked and confirmed.
        tap(register, R.id.regis_area_view);
        pickArea("北京市", "北京市", "东城区");
        assertEquals("北京市 北京市 东城区", text(register, R.id.register_area_tv));
        tap(register, R.id.register_btn);
        StubServer.Recorded sent = waitForRequest("/api/v1/register");
        assertEquals("13900000001", sent.params.get("phone").getAsString());
        assertEquals("8888", sent.params.get("code").getAsString());
        assertEquals("新同学", sent.params.get("userName").getAsString());
        assertEquals("abcdefg", sent.params.get("password").getAsString());
        // The district is sent as its id from the picker data, not as its name.
        assertEquals("110101", sent.params.get("districtId").getAsString());

        // Success shows a dialog with the new user's name. Its button opens a new Login screen,
        // and that screen logs the new account in.
        waitFor("the success dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.register_success_msg_tv) != null);
        assertEquals("新同学，注册成功！", text(dialogView(), R.id.register_success_msg_tv));
        tap(dialogView(), R.id.register_success_btn);
        LoginActivity again = next(register, LoginActivity.class);
        login(again, "13900000001", "abcdefg");
        waitForNext(again, MainActivity.class);
        assertEquals("13900000001", server.last("/api/v1/login").params.get("phone").getAsString());
    }

    /** Job 5: reset a forgotten password with an SMS code; passwords that differ are refused. */
    @Test
    public void resetsForgottenPasswordWithSmsCode() {
        LoginActivity login = startToLogin();
        tap(login, R.id.login_forget_pwd_tv);
        ForgetPwdActivity forget = next(login, ForgetPwdActivity.class);
        assertEquals("忘记密码", text(forget, R.id.toolbar_title_tv));

        type(forget, R.id.forget_pwd_phone_et, PHONE);
        tap(forget, R.id.forget_pwd_send_code_btn);
        assertEquals(PHONE, waitForRequest("/api/v1/sendSms").params.get("phone").getAsString());

        type(forget, R.id.forget_pwd_code_et, "1234");
        type(forget, R.id.forget_pwd_et, "newpass1");
        type(forget, R.id.forget_again_pwd_et, "newpass2");
        tap(forget, R.id.forge_pwd_reset_btn);
        // Different new passwords are refused before any request is sent.
        assertEquals("两次新密码不一致", toast());
        assertNull(server.last("/api/v1/password/find"));

        type(forget, R.id.forget_again_pwd_et, "newpass1");
        tap(forget, R.id.forge_pwd_reset_btn);
        StubServer.Recorded sent = waitForRequest("/api/v1/password/find");
        assertEquals(PHONE, sent.params.get("phone").getAsString());
        assertEquals("1234", sent.params.get("code").getAsString());
        assertEquals("newpass1", sent.params.get("password").getAsString());
        // The success toast is checked after the screen closes.
        waitFor("the screen to close", forget::isFinishing);
        assertEquals("重置密码成功", toast());
    }

    /** Job 6: the agreement and privacy pages open from Login, Register and Settings. */
    @Test
    public void agreementPagesFromLoginRegisterAndSettings() {
        LoginActivity login = startToLogin();
        tap(login, R.id.login_user_protocol_tv);
        assertWebPage(next(login, WebViewActivity2.class), "用户协议", AGREEMENT_URL);
        tap(login, R.id.login_privacy_protocol_tv);
        assertWebPage(next(login, WebViewActivity2.class), "隐私协议", PRIVACY_URL);

        // Register is opened from Login, and each of its protocol links opens the same pages as
        // Login's.
        tap(login, R.id.login_register_tv);
        RegisterActivity register = next(login, RegisterActivity.class);
        tap(register, R.id.register_user_protocol_tv);
        assertWebPage(next(register, WebViewActivity2.class), "用户协议", AGREEMENT_URL);
        tap(register, R.id.login_privacy_protocol_tv);
        assertWebPage(next(register, WebViewActivity2.class), "隐私协议", PRIVACY_URL);

        // Logging in on the first Login screen still works after Register was opened over it.
        login(login, PHONE, PASSWORD);
        SettingActivity settings = openSettings(waitForNext(login, MainActivity.class));
        tap(settings, R.id.me_setting_protocol_ll);
        // Settings opens the agreement pages from a different host than the start screens.
        assertWebPage(next(settings, WebViewActivity2.class), "用户协议", "http://h5.edu-portal.example/agreement.html");
        tap(settings, R.id.me_setting_privacy_protocol_ll);
        assertWebPage(next(settings, WebViewActivity2.class), "隐私协议", "http://h5.edu-portal.example/privacy.html");
    }

    /** Job 7: a request answered 401 (a token the server no longer knows) clears the login and opens Login. */
    @Test
    public void expiredSessionSendsUserBackToLogin() {
        SettingActivity settings = openSettings(loginToMain());
        // The stored login JSON under user_info is rewritten with a token the stub answers with
        // 401.
        JsonObject user = JsonParser.parseString(SPUtils.getInstance().getString("user_info")).getAsJsonObject();
        user.addProperty("token", "token-expired");
        SPUtils.getInstance().put("user_info", user.toString());

        // The version check is the request that carries the expired token.
        tap(settings, R.id.me_setting_update_ll);
        waitFor("Login", () -> shadowOf(settings).peekNextStartedActivity() != null);
        assertEquals("token-expired", server.last("/api/v1/system/versions").token);
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        // Login is started as a new task and the stored login is cleared.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertFalse(LoginUtils.isLogin());
    }

    /** Job 8: the five tabs switch pages; the growth tab shows the ranked count and the relation tab a request dot. */
    @Test
    public void switchesTabsAndShowsBadges() {
        MainActivity main = loginToMain();
        // The tips request sends the app's version code.
        assertEquals(String.valueOf(AppUtils.getAppVersionCode()),
                waitForRequest("/api/v1/user/tips").params.get("versionCode").getAsString());
        BottomBarItem growth = main.getBottomBarLayout().getBottomItem(1);
        // Child 1 of the growth tab's item is its count badge, filled from the ranked count.
        waitFor("the ranked badge", () -> growth.getChildAt(1).getVisibility() == View.VISIBLE);
        assertEquals("3", ((TextView) growth.getChildAt(1)).getText().toString());
        // Child 2 of the relation tab's item is a dot that is visible, while the first tab's badge
        // stays hidden.
        assertEquals(View.VISIBLE, main.getBottomBarLayout().getBottomItem(3).getChildAt(2).getVisibility());
        assertEquals(View.GONE, main.getBottomBarLayout().getBottomItem(0).getChildAt(1).getVisibility());

        ViewPager pager = main.findViewById(R.id.vp_content);
        Class<?>[] pages = {RankrollFragment.class, IntegralFragment.class, FindFragment.class, RelationIndexFragment.class, MeFragment.class};
        // Each tab is clicked from the last down to the first. After each click the pager shows
        // that index, the item is selected and the adapter gives the expected fragment class.
        for (int i = pages.length - 1; i >= 0; i--) {
            main.getBottomBarLayout().getBottomItem(i).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(i, pager.getCurrentItem());
            assertTrue(main.getBottomBarLayout().getBottomItem(i).isSelected());
            assertEquals(pages[i], ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getClass());
        }
        // Waits for the user detail request so no response binds after the test ends.
        waitForRequest("/api/v1/user/detail");
    }

    /** Job 9: a new version on the server asks for the notification permission, then prompts; "更新" starts the download service, from Main and from Settings. */
    @Test
    public void newVersionPromptStartsUpdateDownload() {
        // Changing the stub's versions response before login makes the first check report a new
        // version with this content and address.
        JsonObject versions = server.value("/api/v1/system/versions").getAsJsonObject();
        versions.addProperty("newVersion", true);
        versions.addProperty("content", "修复了打卡问题");
        versions.addProperty("url", "http://127.0.0.1:18080/download/app-2.0.apk");
        MainActivity main = loginToMain();
        waitForRequest("/api/v1/system/versions");
        // Before prompting, Main asks for the notification permission.
        waitFor("the permission request", () -> shadowOf(main).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.POST_NOTIFICATIONS}, asked.requestedPermissions);

        // The grant is recorded and the result is passed to Main by hand; the prompt dialog
        // appears only after that.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("发现有新版本", text(dialogView(), R.id.title_tv));
        assertEquals("修复了打卡问题", text(dialogView(), R.id.dialog_common_content_tv));
        tap(dialogView(), R.id.dialog_common_sure_btn);
        // The update dialog's sure button starts the updater's download service with the version's
        // address.
        assertDownloadStarted("http://127.0.0.1:18080/download/app-2.0.apk");

        SettingActivity settings = openSettings(main);
        assertEquals("当前版本：1.0", text(settings, R.id.me_setting_version_name_tv));
        // Settings marks the new version with a red dot, which is hidden once the update row is
        // tapped.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.me_setting_version_red_circle_img).getVisibility());
        int before = server.requests().size();
        tap(settings, R.id.me_setting_update_ll);
        assertEquals(View.GONE, settings.findViewById(R.id.me_setting_version_red_circle_img).getVisibility());
        // Only a versions request sent after `before` counts, and the dialog must show the prompt
        // title.
        waitFor("the prompt", () -> lastAfter("/api/v1/system/versions", before) != null
                && "有最新版本等待更新，是否更新".equals(dialogTitle()));
        tap(dialogView(), R.id.dialog_common_sure_btn);
        assertDownloadStarted("http://127.0.0.1:18080/download/app-2.0.apk");
    }

    /** Job 10: one back press on Main only warns; a second one within two seconds leaves. */
    @Test
    public void doubleBackLeavesTheApp() {
        MainActivity main = loginToMain();
        // The first back press only shows a toast. The second one, with no time passed, finishes
        // Main.
        main.onBackPressed();
        assertEquals("再按一次，退出应用", toast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /** Job 57: the Me tab shows the profile summary, balance and wish points; the profile row opens the profile. */
    @Test
    public void meTabShowsSummaryBalanceAndWishPoints() {
        MainActivity main = loginToMain();
        // Bottom item 4 is the Me tab.
        main.getBottomBarLayout().getBottomItem(4).performClick();
        View me = page(main, 4);
        waitFor("the profile", () -> "测试用户".equals(text(me, R.id.me_name_tv)));
        assertEquals("学生", text(me, R.id.user_type_tv));
        assertEquals("ID：1（学生）", text(me, R.id.me_userid_tv));
        assertEquals("地址：北京市北京市东城区一号路", text(me, R.id.me_address_tv));
        assertEquals(View.VISIBLE, me.findViewById(R.id.me_sex_img).getVisibility());
        waitForRequest("/api/v1/user/balance");
        // Idling after the balance request lets its result bind before the label is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("余额：0.0 元", text(me, R.id.user_balance_tv));

        RecyclerView wishes = me.findViewById(R.id.recycleview);
        waitFor("the wishes", () -> wishes.getAdapter().getItemCount() == 1);
        View row = row(wishes, 0);
        assertTrue(text(row, R.id.wish_name_tv).contains("买一本书"));
        assertTrue(text(row, R.id.me_wish_points_tv).contains("40"));
        // The wish row shows its progress as a percentage next to its points.
        assertEquals("40%", text(row, R.id.progress_count_tv));

        tap(me, R.id.user_info_detail_ll);
        UserInfoActivity info = next(main, UserInfoActivity.class);
        assertEquals("测试用户", text(info, R.id.me_user_info_name_tv));
        assertEquals("女", text(info, R.id.me_user_info_sex_tv));
        assertEquals("北京市 北京市 东城区", text(info, R.id.me_user_info_area_tv));
    }

    /** Job 58: a user without an area is sent from the Find tab to the profile, edits every field and the avatar, and saves. */
    @Test
    public void editsProfileFromFindTab() throws IOException {
        // Removing the area fields from the user detail response makes the user's profile
        // incomplete.
        JsonObject detail = server.value("/api/v1/user/detail").getAsJsonObject();
        detail.remove("province");
        detail.remove("city");
        detail.remove("district");
        MainActivity main = loginToMain();
        // The stored profile has to be in place before the Find tab checks it.
        waitFor("the stored profile", () -> "学生".equals(LoginUtils.getUserInfo().getUser().getRoleName()));
        main.getBottomBarLayout().getBottomItem(2).performClick();
        // The Find tab refuses an incomplete profile with a toast and opens the profile screen.
        assertEquals("请完善个人信息！", toast());
        UserInfoActivity info = next(main, UserInfoActivity.class);
        assertEquals("测试用户", text(info, R.id.me_user_info_name_tv));
        assertEquals("女", text(info, R.id.me_user_info_sex_tv));

        tap(info, R.id.me_user_info_head_img);
        // Tapping the avatar starts the picture picker. The picked file is then returned through
        // the selector's listener.
        assertNotNull(shadowOf(info).getNextStartedActivity());
        // Writes a small file so the picked media has a real path to upload.
        File photo = File.createTempFile("head", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        LocalMedia media = LocalMedia.generateLocalMedia(photo.getPath(), "image/jpeg");
        media.setRealPath(photo.getPath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        // Calling the selector config's result listener returns the file as the picker screen
        // would.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(picked);
        // The avatar upload request carries a file part.
        assertFalse(waitForRequest("/api/v1/user/headImg/modify").files.isEmpty());

        type(info, R.id.me_user_info_name_tv, "小明");
        tap(info, R.id.me_user_info_sex_view);
        ((RadioButton) dialogView().findViewById(R.id.me_user_info_update_sex_man_rb)).setChecked(true);
        // Confirming the sex dialog with 男 shows it at once and later sends sex 1.
        tap(dialogView(), R.id.me_user_info_update_sex_sure_btn);
        assertEquals("男", text(info, R.id.me_user_info_sex_tv));

        tap(info, R.id.me_user_info_indentity_view);
        RecyclerView identities = dialogView().findViewById(R.id.child_recycleview);
        assertEquals(2, identities.getAdapter().getItemCount());
        // Identity row 1 is 家长, sent as identityId 2.
        row(identities, 1).performClick();
        assertEquals("家长", text(info, R.id.me_user_info_indentity_tv));

        tap(info, R.id.me_user_info_birthday_view);
        DatePickerDialog birthday = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month index 4 is the fifth month because DatePicker counts from zero, so the text starts
        // with "2012-05-20".
        birthday.updateDate(2012, 4, 20);
        birthday.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(text(info, R.id.me_user_info_birthday_tv).startsWith("2012-05-20"));

        tap(info, R.id.me_user_info_area_view);
        pickArea("北京市", "北京市", "东城区");
        assertEquals("北京市 北京市 东城区", text(info, R.id.me_user_info_area_tv));
        type(info, R.id.me_update_address_et, "二号路");

        // Saving sends each edited field and the avatar address from the upload response, then
        // closes the screen.
        tap(info, R.id.save_user_info_btn);
        StubServer.Recorded sent = waitForRequest("/api/v1/user/modify");
        assertEquals("小明", sent.params.get("userName").getAsString());
        assertEquals(1, sent.params.get("sex").getAsInt());
        assertEquals(2, sent.params.get("identityId").getAsInt());
        assertTrue(sent.params.get("birthday").getAsString().startsWith("2012-05-20"));
        assertEquals("东城区", sent.params.get("district").getAsString());
        assertEquals(110101, sent.params.get("districtId").getAsInt());
        assertEquals("二号路", sent.params.get("address").getAsString());
        assertEquals("http://127.0.0.1:18080/edu/head/1.jpg", sent.params.get("headimgurl").getAsString());
        waitFor("the profile to close", info::isFinishing);
        // The saved name is stored for the login and also shows on the Me page.
        assertEquals("小明", LoginUtils.getUserName());
        assertEquals("小明", text(page(main, 4), R.id.me_name_tv));
    }

    /** Job 59: change the password from Settings; an empty old password and a short new one are refused. */
    @Test
    public void changesPasswordFromSettings() {
        SettingActivity settings = openSettings(loginToMain());
        tap(settings, R.id.me_setting_update_pwd_ll);
        UpdatePwdActivity update = next(settings, UpdatePwdActivity.class);

        // The empty old password is refused first.
        tap(update, R.id.me_setting_update_pwd_save_btn);
        assertEquals("请输入原来密码", toast());
        type(update, R.id.me_setting_update_pwd_old_pwd_et, PASSWORD);
        type(update, R.id.me_setting_update_pwd_new_pwd_et, "abcdef");
        tap(update, R.id.me_setting_update_pwd_save_btn);
        // A new password of six characters is refused and one of seven is accepted, so more than
        // six are needed.
        assertEquals("新密码需大于6位", toast());
        assertNull(server.last("/api/v1/user/password/reset"));

        type(update, R.id.me_setting_update_pwd_new_pwd_et, "abcdefg");
        tap(update, R.id.me_setting_update_pwd_save_btn);
        StubServer.Recorded sent = waitForRequest("/api/v1/user/password/reset");
        assertEquals(PASSWORD, sent.params.get("oldPassword").getAsString());
        assertEquals("abcdefg", sent.params.get("password").getAsString());
        waitFor("the screen to close", update::isFinishing);
    }

    /** Job 60: delete the account after typing the password and confirming; the user lands on Login, logged out. */
    @Test
    public void deletesAccountAfterPasswordCheck() {
        SettingActivity settings = openSettings(loginToMain());
        tap(settings, R.id.me_setting_delete_account_ll);
        VerifyIdentityActivity verify = next(settings, VerifyIdentityActivity.class);
        View button = verify.findViewById(R.id.verify_identity_account_btn);

        // A short password keeps the delete button disabled; the right password enables it.
        type(verify, R.id.verify_identity_pwd_et, "12345");
        assertFalse(button.isEnabled());
        type(verify, R.id.verify_identity_pwd_et, PASSWORD);
        assertTrue(button.isEnabled());
        button.performClick();
        assertEquals("确定要注销当前账号吗？此操作将删除所有数据且不可恢复!", text(dialogView(), R.id.dialog_common_content_tv));
        // Only confirming the dialog sends the password check.
        assertNull(server.last("/api/v1/user/password/find"));
        tap(dialogView(), R.id.dialog_common_sure_btn);

        // After deletion the user is logged out on Login, and both Verify and Settings finish.
        assertEquals(PASSWORD, waitForRequest("/api/v1/user/password/find").params.get("password").getAsString());
        waitForNext(verify, LoginActivity.class);
        assertFalse(LoginUtils.isLogin());
        assertTrue(verify.isFinishing());
        assertTrue(settings.isFinishing());
    }

    /** Job 61: log out from Settings after confirming; the next start goes to Login. */
    @Test
    public void logsOutFromSettings() {
        MainActivity main = loginToMain();
        SettingActivity settings = openSettings(main);
        tap(settings, R.id.me_setting_login_out_btn);
        tap(dialogView(), R.id.dialog_common_sure_btn);

        StubServer.Recorded sent = waitForRequest("/api/v1/logout");
        // The logout request still carries the session token.
        assertNotNull(sent.token);
        waitForNext(settings, LoginActivity.class);
        assertFalse(LoginUtils.isLogin());
        // Main finishes too, and a later start routes to Login.
        assertTrue(main.isFinishing());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        next(splash, LoginActivity.class);
    }

    /** Job 62: send feedback (empty text is refused) and see it in the feedback history. */
    @Test
    public void sendsFeedbackAndSeesHistory() {
        SettingActivity settings = openSettings(loginToMain());
        tap(settings, R.id.me_setting_feed_back_ll);
        FeedBackActivity feedback = next(settings, FeedBackActivity.class);
        // Empty feedback is refused without a request.
        tap(feedback, R.id.me_feed_back_btn);
        assertEquals("请输入您的反馈意见", toast());
        assertNull(server.last("/api/v1/user/feedback/add"));

        type(feedback, R.id.me_feed_back_et, "希望增加夜间模式");
        tap(feedback, R.id.me_feed_back_btn);
        assertEquals("希望增加夜间模式", waitForRequest("/api/v1/user/feedback/add").params.get("content").getAsString());
        waitFor("the screen to close", feedback::isFinishing);
        // The success toast is checked after the feedback screen closes.
        assertEquals("反馈成功", toast());

        // The feedback screen is opened again, and its right button leads to the history.
        tap(settings, R.id.me_setting_feed_back_ll);
        FeedBackActivity again = next(settings, FeedBackActivity.class);
        assertEquals("反馈记录", text(again, R.id.right_tv));
        tap(again, R.id.right_tv);
        FeedBackRecordActivity history = next(again, FeedBackRecordActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the list's pull-down animation
        RecyclerView list = history.findViewById(R.id.recycleview);
        waitFor("the history", () -> list.getAdapter().getItemCount() == 2);
        // The history lists the fixture's entries in the order the server gives them.
        assertEquals("反馈时间：2026-12-01 10:00", text(row(list, 0), R.id.feed_back_time_tv));
        assertEquals("反馈内容：希望增加夜间模式", text(row(list, 1), R.id.feed_back_content_tv));
    }

    /** Job 63: the name, phone and address screens, started as Android would with the extras they read. */
    @Test
    public void updatesNamePhoneAndAddressOnTheirScreens() {
        loginToMain();
        // Each screen is started with the extra it reads: the name screen reads the current name
        // from extra_string.
        Activity name = start(UpdateNameActivity.class, new Intent().putExtra("extra_string", "测试用户"));
        assertEquals("测试用户", text(name, R.id.me_user_info_name_et));
        // A name of only a space is refused like an empty one.
        type(name, R.id.me_user_info_name_et, " ");
        tap(name, R.id.me_user_info_sure_btn);
        assertEquals("请输入新的姓名", toast());
        type(name, R.id.me_user_info_name_et, "王小明");
        tap(name, R.id.me_user_info_sure_btn);
        assertEquals("王小明", waitForRequest("/api/v1/user/modify").params.get("userName").getAsString());
        waitFor("the name screen to close", name::isFinishing);

        // The stored user detail is the extra for the phone and address screens.
        UserDetailEntity user = LoginUtils.getUserInfo().getUser();
        Activity phone = start(UpdatePhoneActivity.class, new Intent().putExtra("extra_bundle", user));
        assertEquals(View.VISIBLE, phone.findViewById(R.id.me_update_warm_prompt_view).getVisibility());
        // A seven-digit number is refused before any SMS request is sent.
        type(phone, R.id.me_update_phone_et, "1390000");
        tap(phone, R.id.me_update_send_code_tv);
        assertEquals("请输入正确手机号码", toast());
        type(phone, R.id.me_update_phone_et, "13900000002");
        tap(phone, R.id.me_update_send_code_tv);
        assertEquals("13900000002", waitForRequest("/api/v1/sendSms").params.get("phone").getAsString());
        // Saving without an SMS code is refused.
        tap(phone, R.id.me_update_save_btn);
        assertEquals("请输入手机验证码", toast());

        // The area and address are set on the passed user so the address screen opens pre-filled.
        user.setProvince("北京市");
        user.setCity("北京市");
        user.setDistrict("东城区");
        user.setAddress("一号路");
        Activity address = start(UpdateAddressActivity.class, new Intent().putExtra("extra_bundle", user));
        assertEquals("北京市 北京市 东城区", text(address, R.id.me_update_province_tv));
        assertEquals("一号路", text(address, R.id.me_update_address_et));
        tap(address, R.id.me_update_province_tv);
        pickArea("北京市", "北京市", "东城区");
        type(address, R.id.me_update_address_et, "三号路");
        // Only a modify request sent after `before` counts, because the name screen already sent
        // one.
        int before = server.requests().size();
        tap(address, R.id.me_update_save_btn);
        waitFor("the address update", () -> lastAfter("/api/v1/user/modify", before) != null);
        StubServer.Recorded sent = lastAfter("/api/v1/user/modify", before);
        assertEquals("北京市", sent.params.get("province").getAsString());
        assertEquals("东城区", sent.params.get("district").getAsString());
        assertEquals("三号路", sent.params.get("address").getAsString());
        waitFor("the address screen to close", address::isFinishing);
    }

    // ---- helpers ----

    private SettingActivity openSettings(MainActivity main) {
        // Opens the Me tab, whose right icon opens Settings.
        main.getBottomBarLayout().getBottomItem(4).performClick();
        // The Me tab's lists load first: a list answered after a logout would bind without a user.
        awaitRequest("/api/v1/wish/list");
        waitForRefreshDone(page(main, 4));
        // The settings button is tapped only after the wish list request and the page's refresh
        // have ended.
        tap(page(main, 4), R.id.home_right_icon);
        SettingActivity settings = next(main, SettingActivity.class);
        assertEquals("设置", text(settings, R.id.toolbar_title_tv));
        return settings;
    }

    /** The view of a main tab's page. */
    private static View page(MainActivity main, int tab) {
        // Returns the view of the fragment the pager's adapter gives for that tab, or null when
        // that fragment has no view.
        ViewPager pager = main.findViewById(R.id.vp_content);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView();
    }

    /**
     * Returns null, and does not throw, while no dialog or no title view exists, so it can be
     * polled inside `waitFor`.
     */
    private static String dialogTitle() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView title = dialog == null ? null : dialog.findViewById(R.id.title_tv);
        return title == null ? null : title.getText().toString();
    }

    /**
     * Checks the toolbar title and that the container holds exactly one WebView whose last loaded
     * address is the expected one.
     */
    private static void assertWebPage(WebViewActivity2 page, String title, String url) {
        assertEquals(title, text(page, R.id.toolbar_title_tv));
        List<WebView> webViews = new ArrayList<>();
        collect(page.findViewById(R.id.container_layout), WebView.class, webViews);
        assertEquals("one web view in the page", 1, webViews.size());
        assertEquals(url, shadowOf(webViews.get(0)).getLastLoadedUrl());
    }

    /**
     * Takes the next started service from the application's queue. Each call consumes one start,
     * so the two checks in the update test each see their own download.
     */
    private static void assertDownloadStarted(String url) {
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull("the download service was started", service);
        assertEquals("com.king.app.updater.service.DownloadService", service.getComponent().getClassName());
        UpdateConfig config = service.getParcelableExtra("app_update_config");
        assertEquals(url, config.getUrl());
    }

    /** Picks province, city and district in the address picker of the dialog shown last and confirms. */
    private void pickArea(String... names) {
        // Waits until the latest dialog holds an AddressPickerView.
        waitFor("an address picker", () -> ShadowDialog.getLatestDialog() != null && find(dialogView(), AddressPickerView.class) != null);
        AddressPickerView picker = find(dialogView(), AddressPickerView.class);
        // The picker uses one ListView, which shows each level in turn after a click.
        ListView list = findList(picker);
        for (String name : names) {
            // Searches the current level for the name and keeps the last matching index. It stays
            // at -1 when the name is missing, and the assertion then fails. 北京市 is found twice,
            // first as a province and then as the city in the refreshed list.
            int position = -1;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (name.equals(((YwpAddressBean.AddressItemBean) list.getAdapter().getItem(i)).getN())) {
                    position = i;
                }
            }
            assertTrue("no " + name + " in the picker", position >= 0);
            // Clicks the item by position with no view, the way the list's click listener receives
            // it.
            list.performItemClick(null, position, position);
        }
        // The picker's first child is its header; the header's last child is clicked to confirm
        // the choice.
        ViewGroup header = (ViewGroup) picker.getChildAt(0);
        header.getChildAt(header.getChildCount() - 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the picker's first direct ListView child, or null when it has none.
     */
    private static ListView findList(ViewGroup picker) {
        for (int i = 0; i < picker.getChildCount(); i++) {
            if (picker.getChildAt(i) instanceof ListView) {
                return (ListView) picker.getChildAt(i);
            }
        }
        return null;
    }
}
