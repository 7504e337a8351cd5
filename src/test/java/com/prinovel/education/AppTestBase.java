package com.prinovel.education;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.blankj.utilcode.util.SPUtils;
import com.luck.picture.lib.utils.DoubleUtils;
import com.prinovel.basiclib.update.dialog.AppDialog;
import com.prinovel.education.ui.activity.MainActivity;
import com.prinovel.education.ui.activity.SplashActivity;
import com.prinovel.education.ui.activity.login.LoginActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import androidx.test.platform.app.InstrumentationRegistry;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app in Robolectric against the backend stand-in on the port of the app's setting
 * (R.string.api_base_url), with the data file stubs/server/data.json.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static final String PHONE = "13800000000";
    protected static final String PASSWORD = "123456";

    protected StubServer server;

    /** The screens of this test that are not destroyed yet. */
    private final List<Activity> alive = new ArrayList<>();

    /** Each test starts as a fresh install: the app's SPUtils keeps its store across tests. */
    @Before
    public void startServer() throws Exception {
        SPUtils.getInstance().clear();
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                alive.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                alive.remove(activity);
            }
        });
        server = StubServer.start(18080, dataFiles());
    }

    /**
     * PictureSelector drops a launch that comes within 600 ms of the last one by SystemClock, kept
     * in a static field that outlives the test, while each test's clock starts again from zero: a
     * pick in an earlier test could make a later test's pick be dropped. Each test starts as if the
     * last pick were long ago.
     */
    @Before
    public void forgetLastPicture() throws Exception {
        Field lastClickTime = DoubleUtils.class.getDeclaredField("lastClickTime");
        lastClickTime.setAccessible(true);
        lastClickTime.setLong(null, SystemClock.elapsedRealtime() - 60000);
    }

    /** The stand-in's data: the app's data file, then the records a test class's jobs read. */
    protected String[] dataFiles() {
        return new String[]{System.getProperty("start.data", "stubs/server/data.json")};
    }

    /**
     * Runs what the test left on the main looper (ButterKnife turns clicks back on there) and
     * closes the app's dialog singleton, so that neither carries into the next test.
     */
    @After
    public void stopServer() {
        shadowOf(Looper.getMainLooper()).idle();
        AppDialog.INSTANCE.dismissDialog();
        // Destroyed screens drop their pending requests and event subscriptions, whose answers
        // would otherwise reach the next test.
        for (Activity activity : new ArrayList<>(alive)) {
            InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(activity);
        }
        server.stop();
    }

    /** Runs the main looper until the condition holds; network answers arrive there. */
    protected void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Lets the main looper's clock run until no SmartRefreshLayout under the view is refreshing or
     * loading more, i.e. its spinner has closed. Until then the layout ignores autoRefresh() and
     * autoLoadMore(), so a reload asked for meanwhile (after a filter change, an action's success)
     * would be dropped; the closing runs on delayed posts that idle() alone does not reach. Call it
     * after the request of the refresh was sent.
     */
    protected void waitForRefreshDone(View root) {
        List<SmartRefreshLayout> layouts = new ArrayList<>();
        collect(root, SmartRefreshLayout.class, layouts);
        waitFor("the refresh to end", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            for (SmartRefreshLayout layout : layouts) {
                if (layout.getState() != RefreshState.None) {
                    return false;
                }
            }
            return true;
        });
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }

    /** Waits for the request to the path, as the stand-in recorded it. */
    protected StubServer.Recorded waitForRequest(String pathSuffix) {
        waitFor(pathSuffix, () -> server.last(pathSuffix) != null);
        return server.last(pathSuffix);
    }

    /** Starts, as Android would, the activity that the given one asked for. */
    protected <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started from " + from.getClass().getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    protected <T extends Activity> T waitForNext(Activity from, Class<T> expected) {
        waitFor(expected.getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from, expected);
    }

    protected static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    protected static void click(View root, int id) {
        root.findViewById(id).performClick();
    }

    protected static void click(Activity activity, int id) {
        click(activity.getWindow().getDecorView(), id);
    }

    protected static void type(Activity activity, int id, String text) {
        type(activity.getWindow().getDecorView(), id, text);
    }

    /** The content view of the dialog shown last. */
    protected static View dialogView() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        return dialog.getWindow().getDecorView();
    }

    /** Starts the app at its launcher, accepts the privacy dialog and shows the login screen. */
    protected LoginActivity startToLogin() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        click(dialogView(), R.id.dialog_common_sure_btn);
        return next(splash, LoginActivity.class);
    }

    /** Logs in from the login screen with the given phone and password. */
    protected void login(LoginActivity login, String phone, String password) {
        type(login, R.id.login_account_et, phone);
        type(login, R.id.login_pwd_et, password);
        click(login, R.id.login_agree_checkbox);
        click(login, R.id.login_btn);
    }

    /** Starts the app, logs in the data file's user and opens the main screen. */
    protected MainActivity loginToMain() {
        LoginActivity login = startToLogin();
        login(login, PHONE, PASSWORD);
        return waitForNext(login, MainActivity.class);
    }
}
