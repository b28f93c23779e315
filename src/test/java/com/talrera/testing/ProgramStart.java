package com.talrera.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.talrera.module.main.WelcomeActivity;

import org.junit.Test;

import java.time.Duration;

/**
 * The README's start command: the stand-in game server and, under Robolectric, the App and its
 * launcher, let run as on a phone; prints every screen the start reaches with its visible texts.
 * With -Damuse.player=NAME the app starts with that player's saved account.
 * Not a test (surefire runs it only when asked for by name).
 */
public class ProgramStart extends AppTest {

    @Test
    public void start() throws Exception {
        System.out.println("stand-in game server at " + server.baseUrl());
        String player = System.getProperty("amuse.player");
        if (player != null) {
            // A player who signed in before: the start goes home.
            saveAccount(server.state.create(player));
        }
        Activity screen = open(WelcomeActivity.class);
        while (screen != null) {
            // Four seconds on the screen's clock and in real time, for the server's answers.
            for (int i = 0; i < 40; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(100);
            }
            print(screen);
            screen = next(screen);
        }
    }

    private static Activity next(Activity from) throws ClassNotFoundException {
        Intent intent;
        while ((intent = shadowOf(from).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null) {
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                        .asSubclass(Activity.class);
                return open(type, intent).get();
            }
        }
        return null;
    }

    private static void print(Activity screen) {
        System.out.println("screen: " + screen.getClass().getName());
        for (String text : texts(screen.getWindow().getDecorView())) {
            System.out.println("  " + text.replace('\n', ' '));
        }
    }
}
