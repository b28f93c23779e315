package com.talrera.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.leyi.amuse.R;
import com.talrera.module.app.App;
import com.talrera.testing.AppTest;

import org.junit.Test;

import java.time.Duration;

public class WelcomeActivityTest extends AppTest {

    @Test
    public void startWithoutAccountReachesLogin() {
        WelcomeActivity welcome = open(WelcomeActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        follow(welcome, LoginActivity.class);
    }

    @Test
    public void duringMaintenanceWelcomeAndLoginShowOnlyTheNotice() {
        server.state.maintain = true;
        try {
            redispatch();
            // The launcher opens once the reply that tells of the maintenance is in.
            await("the dispatch reply", () -> App.isMaintain);
            WelcomeActivity welcome = open(WelcomeActivity.class);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            assertEquals(View.VISIBLE, welcome.findViewById(R.id.alo).getVisibility());
            assertNull(shadowOf(welcome).getNextStartedActivity());

            LoginActivity login = open(LoginActivity.class);
            follow(login, WelcomeActivity.class);
        } finally {
            server.state.maintain = false;
            // The login screen asked too; the next test's app does not start under its answer.
            redispatch();
            await("the dispatch reply", () -> !App.isMaintain);
        }
    }
}
