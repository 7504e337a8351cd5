package com.prinovel.education;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.prinovel.education.ui.activity.MainActivity;
import com.prinovel.education.ui.activity.login.LoginActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertFalse;

/**
 * The start command (see README): the app in Robolectric as its host, against the backend
 * stand-in, from the launcher through Login to the main screen and its five tabs, saving a picture
 * of each screen under target/start/. No tab shows "加载失败" and no "未知错误" toast shows.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {

    @Test
    public void start() throws IOException {
        LoginActivity login = startToLogin();
        save(login, "1-login");
        login(login, System.getProperty("start.phone", PHONE), System.getProperty("start.password", PASSWORD));
        MainActivity main = waitForNext(login, MainActivity.class);
        tab(main, 0, "/api/v1/rank/subjects/show", "2-rankroll");
        tab(main, 1, "/api/v1/system/select", "3-integral");
        tab(main, 2, "/api/v1/product/list", "4-find");
        tab(main, 3, "/api/v1/relation/list", "5-relation");
        tab(main, 4, "/api/v1/wish/list", "6-me");
        assertFalse("a 未知错误 toast showed", ShadowToast.showedToast("未知错误"));
    }

    /** Selects the bottom tab, waits for what it loads (a request to path, then the lists) and saves it. */
    private void tab(MainActivity main, int index, String path, String name) throws IOException {
        // The first tab loaded with the main screen, the others load when selected.
        int before = index == 0 ? 0 : server.requests().size();
        main.getBottomBarLayout().getChildAt(index).performClick();
        awaitNewRequest(path, before);
        View root = main.getWindow().getDecorView();
        waitForRefreshDone(root);
        save(main, name);
        assertFalse(name + " shows 加载失败", shows(root, "加载失败，点击重试"));
    }

    private static void save(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/start/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file);
    }
}
