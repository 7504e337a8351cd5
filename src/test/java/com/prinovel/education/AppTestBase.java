package com.prinovel.education;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.SPUtils;
import com.luck.picture.lib.utils.DoubleUtils;
import com.prinovel.basiclib.update.dialog.AppDialog;
import com.prinovel.education.ui.activity.MainActivity;
import com.prinovel.education.ui.activity.SplashActivity;
import com.prinovel.education.ui.activity.login.LoginActivity;
import com.prinovel.education.ui.fragment.RelationFragment;
import com.prinovel.education.ui.fragment.RelationIndexFragment;
import com.prinovel.education.utils.ImageUtils;
import com.prinovel.education.utils.LoginUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import butterknife.internal.DebouncingOnClickListener;
import stubserver.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
    /** Users of the class data files (src/test/resources/data): a parent and two teachers. */
    protected static final String PARENT_PHONE = "13800000002";
    protected static final String TEACHER3_PHONE = "13800000003";
    protected static final String TEACHER4_PHONE = "13800000004";

    protected StubServer server;

    /** The screens of this test that are not destroyed yet. */
    private final List<Activity> alive = new ArrayList<>();

    /** Each test starts as a fresh install: the app's SPUtils keeps its store across tests. */
    @Before
    public void startServer() throws Exception {
        SPUtils.getInstance().clear();
        // ButterKnife ignores clicks until its posted "enable again" runs; a test that ended
        // before the looper ran it would leave every later click ignored.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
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

    /** Adds the views of the type under view, view included, depth first. */
    protected static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }

    /** The first view of the type under view, view included, depth first, or null. */
    protected static <T extends View> T find(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        collect(view, type, found);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Waits for the request to the path, as the stand-in recorded it. */
    protected StubServer.Recorded waitForRequest(String pathSuffix) {
        waitFor(pathSuffix, () -> server.last(pathSuffix) != null);
        return server.last(pathSuffix);
    }

    /** Like waitFor, also letting time pass on the main looper (refresh layouts start their refresh after a delay). */
    protected void await(String what, BooleanSupplier condition) {
        waitFor(what, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }

    /** Like waitForRequest, with the main looper's clock moving on. */
    protected StubServer.Recorded awaitRequest(String pathSuffix) {
        await(pathSuffix, () -> server.last(pathSuffix) != null);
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

    /** Logs in as the user with that phone; a logged-in user first logs out, as Settings does. */
    protected MainActivity loginAs(String phone) {
        LoginActivity login;
        if (LoginUtils.isLogin()) {
            LoginUtils.loginOut();
            login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        } else {
            login = startToLogin();
        }
        login(login, phone, PASSWORD);
        return waitForNext(login, MainActivity.class);
    }

    /** Starts the screen directly with the intent's extras (none for a null intent). */
    protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
        Intent i = intent == null ? new Intent() : intent;
        i.setClassName("com.prinovel.education", screen.getName());
        return Robolectric.buildActivity(screen, i).setup().get();
    }

    /** The last request to the path among those recorded from index after on, or null. */
    protected StubServer.Recorded lastAfter(String pathSuffix, int after) {
        List<StubServer.Recorded> all = server.requests();
        for (int i = all.size() - 1; i >= after; i--) {
            if (all.get(i).path.endsWith(pathSuffix)) {
                return all.get(i);
            }
        }
        return null;
    }

    /** Waits, the clock moving on, for a request to the path recorded from index after on. */
    protected StubServer.Recorded awaitNewRequest(String pathSuffix, int after) {
        await(pathSuffix, () -> lastAfter(pathSuffix, after) != null);
        return lastAfter(pathSuffix, after);
    }

    /** Whether a request to the path carried the value. */
    protected boolean sent(String pathSuffix, String name, String value) {
        for (StubServer.Recorded r : server.requests()) {
            if (r.path.endsWith(pathSuffix) && value.equals(param(r, name))) {
                return true;
            }
        }
        return false;
    }

    /** How many requests to the path the stand-in recorded. */
    protected int countRequests(String pathSuffix) {
        int n = 0;
        for (StubServer.Recorded r : server.requests()) {
            if (r.path.endsWith(pathSuffix)) {
                n++;
            }
        }
        return n;
    }

    /** Writes to the file a one-second video (H.264 and AAC) that the ffmpeg program makes from its test sources. */
    protected static File video(File file) throws Exception {
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-nostdin", "-loglevel", "error",
                "-f", "lavfi", "-i", "testsrc=size=64x48:rate=5:duration=1", "-f", "lavfi", "-i", "sine=duration=1",
                "-c:v", "libx264", "-c:a", "aac", "-shortest", "-y", file.getPath()).inheritIO().start();
        assertEquals(0, ffmpeg.waitFor());
        return file;
    }

    /**
     * Waits for the picked video's upload and checks that the object store got the file that
     * ffmpeg wrote at the app's video path, not the picked one; gives the object's URL.
     */
    protected String awaitCompressedUpload(Context context, File picked) throws IOException {
        StubServer.Recorded put = awaitRequest("/" + picked.getName());
        assertEquals("PUT", put.method);
        byte[] sent = server.object(put.path);
        assertArrayEquals(Files.readAllBytes(Paths.get(ImageUtils.getVideoPath(context, picked.getName()))), sent);
        assertFalse(Arrays.equals(Files.readAllBytes(picked.toPath()), sent));
        return "http://127.0.0.1:18080" + put.path;
    }

    /** A parameter of the request as a string, or null. */
    protected static String param(StubServer.Recorded request, String name) {
        return request == null || !request.params.has(name) ? null : request.params.get(name).getAsString();
    }

    /** Clicks, then lets ButterKnife's click debounce reset (it ignores a second click until the main looper runs). */
    protected static void tap(View root, int id) {
        click(root, id);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void tap(Activity activity, int id) {
        tap(activity.getWindow().getDecorView(), id);
    }

    /** Touches the screen at the middle of view, as a finger would: what lies on top there gets the touch. */
    protected static void touch(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0);
            view.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The text of the first text view in the view, depth first, or null. */
    protected static String firstText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = firstText(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    /** Whether a text view under root is shown with that text. */
    protected static boolean shows(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The text of the latest toast, or null: blankj's ToastUtils shows it in a view of its own. */
    protected static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        String text = ShadowToast.getTextOfLatestToast();
        if ((text == null || text.isEmpty()) && toast.getView() != null) {
            return firstText(toast.getView());
        }
        return text;
    }

    /** The activity's fragment of that type, or null. */
    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        return null;
    }

    /** The first child fragment of parent of the type, or null (also when parent is null). */
    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T childOf(Fragment parent, Class<T> type) {
        if (parent == null) {
            return null;
        }
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        return null;
    }

    /** The relation list page of the relation tab, or null before it exists. */
    protected static RelationFragment relationFragment(MainActivity main) {
        return childOf(fragment(main, RelationIndexFragment.class), RelationFragment.class);
    }

    /** Selects the relation tab in the bottom bar; returns the list page once it shows rows. */
    protected View openRelationList(MainActivity main) {
        main.getBottomBarLayout().getChildAt(3).performClick();
        awaitRequest("/api/v1/relation/types");
        await("relation list", () -> relationFragment(main) != null && relationFragment(main).getView() != null
                && ((RecyclerView) relationFragment(main).getView().findViewById(R.id.recycleview)).getAdapter().getItemCount() > 0);
        View page = relationFragment(main).getView();
        // The loaded type list selects "全部" and refreshes once more; the list settles after that.
        await("types in filter", () -> ((Spinner) page.findViewById(R.id.relation_spinner)).getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitForRefreshDone(page);
        return page;
    }

    /** The screen's list with the usual id. */
    protected static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.recycleview);
    }

    /** Lays a list out if the row at position isn't bound yet, and returns that row. */
    protected static View row(RecyclerView rv, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        if (rv.isLayoutRequested() || rv.findViewHolderForAdapterPosition(position) == null) {
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
            rv.layout(0, 0, 1080, 20000);
        }
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    protected static View row(View list, int position) {
        return row((RecyclerView) list, position);
    }

    /**
     * The rows a list shows after a layout pass. The clock moves on: SmartRefreshLayout starts an
     * autoRefresh of a screen not yet attached after a delay.
     */
    protected static int rows(RecyclerView rv) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 6000);
        return rv.getChildCount();
    }

    /** Waits for the list under root to hold that many rows, and returns it. */
    protected RecyclerView waitForRows(View root, int rows) {
        RecyclerView list = root.findViewById(R.id.recycleview);
        await(rows + " rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        return list;
    }

    protected RecyclerView waitForRows(Activity activity, int rows) {
        return waitForRows(activity.getWindow().getDecorView(), rows);
    }

    /** The view of a pager's page, as FragmentPagerAdapter tags it. */
    protected View page(FragmentManager fm, int position) {
        String tag = "android:switcher:" + R.id.view_pager + ":" + position;
        await("page " + position, () -> fm.findFragmentByTag(tag) != null);
        return fm.findFragmentByTag(tag).getView();
    }

    /** Lets two seconds of the main looper's clock pass (a page scroll, the picker's double-tap guard). */
    protected static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Picks a spinner entry as the dropdown does, letting the spinner lay out and report it. */
    protected static void select(Spinner spinner, int position) {
        spinner.setSelection(position, false);
        spinner.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.AT_MOST));
        spinner.layout(spinner.getLeft(), spinner.getTop(), spinner.getLeft() + 1080, spinner.getTop() + spinner.getMeasuredHeight());
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void select(View root, int spinnerId, int position) {
        select((Spinner) root.findViewById(spinnerId), position);
    }

    /** Picks a date (month from 0, as DatePicker counts) in the date dialog shown last and confirms it. */
    protected static void pickDate(int year, int month, int day) {
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a date field and picks the date in the dialog it opens. */
    protected static void pickDate(View field, Calendar date) {
        field.performClick();
        pickDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
    }

    /** Picks a time in the time dialog shown last and confirms it. */
    protected static void pickTime(int hour, int minute) {
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
