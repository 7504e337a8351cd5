package com.prinovel.education;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.prinovel.education.ui.activity.MainActivity;
import com.prinovel.education.ui.activity.login.LoginActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start command (see README): the app in Robolectric as its host, against the backend
 * stand-in, from the launcher through Login to the main screen, saving a picture of each screen
 * under target/start/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {

    @Test
    public void start() throws IOException {
        LoginActivity login = startToLogin();
        save(login, "1-login");
        login(login, System.getProperty("start.phone", PHONE), System.getProperty("start.password", PASSWORD));
        MainActivity main = waitForNext(login, MainActivity.class);
        waitFor("the first tab's data", () -> server.last("/api/v1/user/tips") != null);
        save(main, "2-main");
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
