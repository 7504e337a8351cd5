package com.prinovel.education;

import com.prinovel.education.ui.activity.MainActivity;
import com.prinovel.education.ui.activity.login.LoginActivity;
import com.prinovel.education.utils.LoginUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs 1-3: the privacy dialog on first launch, the route to Login, and logging in. */
public class StartLoginTest extends AppTestBase {

    @Test
    public void logsInFromTheLauncherToMain() {
        MainActivity main = loginToMain();
        assertEquals(PHONE, server.last("/api/v1/login").params.get("phone").getAsString());
        assertTrue(LoginUtils.isLogin());
        assertTrue(main.getBottomBarLayout().getChildCount() >= 5);
    }
}
