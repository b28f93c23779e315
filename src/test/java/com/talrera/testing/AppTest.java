package com.talrera.testing;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrera.module.app.App;
import com.talrera.module.app.AppConfig;
import com.talrera.module.main.HomeActivity;
import com.talrera.module.main.WelcomeActivity;
import com.talrera.util.ACache;
import com.talrera.util.APPUtils;

import de.greenrobot.event.EventBus;

import gameserver.GameServer;
import gameserver.State;

import org.junit.AfterClass;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

/**
 * Runs the app under Robolectric against a stand-in game server on this machine; the App reads
 * the server's address from the amuse.dispatch setting when it starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static GameServer server;
    /** The screens a test opened, closed after it as the player leaving the app closes them. */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        server = GameServer.start(Integer.getInteger("amuse.port", 0));
        System.setProperty("amuse.dispatch", server.baseUrl());
        System.setProperty("amuse.kefu", server.baseUrl() + "kefu/v1/");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The player has granted what the app asks for, so no permission screen comes between. */
    @Before
    public void grantPermissions() {
        // Frames then come only as the clock moves, so endless animations (the bouncing lucky
        // bags) run as long as a test lets time pass instead of without end.
        ShadowChoreographer.setPaused(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_CONTACTS);
    }

    /**
     * Each test starts with the event bus a freshly started app has. The bus is a static of the
     * app; kept from the last test, a main-thread delivery it had posted is cleared with that
     * test's looper and its main-thread queue then waits for it for good.
     */
    @Before
    public void freshEventBus() throws ReflectiveOperationException {
        java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /**
     * The app's guard against double taps keeps the time of the last guarded tap in a static field,
     * which outlives a test as it would not outlive the app's process. A test whose first guarded
     * tap came within half a second of the last one in the test before had it dropped.
     */
    @Before
    public void noGuardedTapYet() throws ReflectiveOperationException {
        java.lang.reflect.Field last = APPUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
    }

    /** Lets a frame's worth of time pass, so windows attach and layouts and lists fill as on a phone. */
    protected static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    @After
    public void closeScreens() {
        // Replies already on their way reach their screens while those are still open, as they
        // would on a phone, rather than the next test's.
        long end = System.currentTimeMillis() + 5000;
        for (int quiet = 0; quiet < 2 && System.currentTimeMillis() < end; ) {
            frame();
            quiet = requesting() ? 0 : quiet + 1;
        }
        for (int i = opened.size() - 1; i >= 0; i--) {
            try {
                opened.get(i).pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // finished by the app itself
            }
        }
        opened.clear();
        // What closing the screens sent, or what is still on its way, ends within this test; its
        // reply, posted to the main thread, is dropped with the test's looper instead of running
        // while the next test is set up.
        end = System.currentTimeMillis() + 20000;
        while (requesting() && System.currentTimeMillis() < end) {
            App.client.dispatcher().cancelAll();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static boolean requesting() {
        return App.client != null && App.client.dispatcher().runningCallsCount()
                + App.client.dispatcher().queuedCallsCount() > 0;
    }

    /** The sounds the app's players are given from here on, each named as sound(name) names it. */
    protected static Set<DataSource> soundsPlayed() {
        DataSource.setFileDescriptorTransform((fd, offset) -> String.valueOf(offset));
        Set<DataSource> played = new HashSet<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(300, 0);
        });
        return played;
    }

    /** A sound in the app's assets as its player is given it, told apart by where it lies in the package. */
    protected static DataSource sound(String name) throws IOException {
        try (AssetFileDescriptor afd = RuntimeEnvironment.getApplication().getAssets().openFd(name)) {
            return DataSource.toDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
        }
    }

    /** Opens a screen as the system does, with the given intent or none. */
    protected static <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        return shown(Robolectric.buildActivity(type, intent).setup());
    }

    /** Keeps a screen that has just been set up to close after the test, and brings it to the top. */
    private static <T extends Activity> ActivityController<T> shown(ActivityController<T> controller) {
        opened.add(controller);
        onTop(controller.get());
        frame();
        return controller;
    }

    /** Closes the screen as the system does to an app in the background, and builds it again from its saved state. */
    protected static <T extends Activity> ActivityController<T> rebuild(ActivityController<T> screen) {
        Bundle saved = new Bundle();
        screen.pause().saveInstanceState(saved).stop().destroy();
        @SuppressWarnings("unchecked")
        Class<T> type = (Class<T>) screen.get().getClass();
        return shown(Robolectric.buildActivity(type, screen.get().getIntent()).setup(saved));
    }

    protected static <T extends Activity> T open(Class<T> type) {
        return open(type, null).get();
    }

    /** Runs the main thread until the condition holds, letting server replies arrive (20 s at most, for busy machines). */
    protected static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            frame();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Has the app ask the dispatch server again, as it does as it starts, for a test that has
     * changed what the server answers: the start's own request went before the test began. That
     * reply is in first, so it cannot land after the new one.
     */
    protected static void redispatch() {
        await("the start's dispatch reply", () -> !requesting());
        AppConfig.getDispatchAddress(RuntimeEnvironment.getApplication());
    }

    /** Saves the account as the app does after a login. */
    protected static void saveAccount(State.User user) {
        ACache.get(RuntimeEnvironment.getApplication()).put("save_my_account_data",
                "{\"code\":200,\"data\":{\"username\":\"" + user.username + "\",\"token\":\"" + user.token + "\"}}");
    }

    /** Starts the app as a player with a saved account does, and returns the home screen it opens. */
    protected static HomeActivity startSignedIn(State.User user) {
        return startHome(user).get();
    }

    /** As startSignedIn, for a test that closes the home screen itself. */
    protected static ActivityController<HomeActivity> startHome(State.User user) {
        saveAccount(user);
        WelcomeActivity welcome = open(WelcomeActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        ActivityController<HomeActivity> home = follow(welcome, HomeActivity.class);
        // The session the server gave this player, not one left from an earlier player's start.
        await("the login by token", () -> user.sessionId != null && user.sessionId.equals(App.myAccount.data.sessionId));
        return home;
    }

    /** Waits until the player's link to the game's IM (claw rooms, blind-box queues) has its stream open. */
    protected static void awaitGameIm(State.User user) {
        await("the game IM stream", () -> server.gameIm.online.containsKey(user.username)
                && com.talrera.net.im.IMReceiverHandler.isOpenStream);
    }

    /** The latest dialog on screen but the home pop-ups, which may come up behind another screen meanwhile. */
    protected static Dialog latestDialog() {
        Dialog latest = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && !(d.getOwnerActivity() instanceof HomeActivity)) {
                latest = d;
            }
        }
        return latest;
    }

    /** A dialog on screen that holds the view with the given id, or null. */
    protected static Dialog shownDialogWith(int id) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(id) != null) {
                return d;
            }
        }
        return null;
    }

    /** The dialog on screen that shows the given text, once there is one. */
    protected static View dialogShowing(String text) {
        View[] found = new View[1];
        await("a dialog with " + text, () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && find(d.getWindow().getDecorView(), text) != null) {
                    found[0] = d.getWindow().getDecorView();
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Taps a view as a player does, after what the last tap set going has run. */
    protected static void tap(View view) {
        frame();
        view.performClick();
    }

    /** Pulls the view down and lets go, as a player pulls a list to refresh it. */
    protected static void pull(View view) {
        frame();
        long t = android.os.SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 40; y <= 640; y += 40) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, x, 640, 0));
    }

    /** Taps the list item that shows the given text. */
    protected static void clickItem(View root, String text) {
        tap(rowOf(root, text));
    }

    /** The list row that shows the given text. */
    protected static View rowOf(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            fail("no item shows " + text);
        }
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The shown view with the given text, or null. */
    protected static TextView find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of the shown views under the given one, in layout order. */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Tells the app, as the system does, which screen is on top. */
    protected static void onTop(Activity activity) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = activity.getComponentName();
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setTasks(Collections.singletonList(task));
    }

    /** Starts the activity the given one asked for, as the system would. */
    protected static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || next.getComponent() == null
                || !expected.getName().equals(next.getComponent().getClassName())) {
            fail("expected " + expected.getSimpleName() + " to start, got " + next + (next == null ? "" : " " + next.getAction() + " " + next.getExtras()));
        }
        return open(expected, next);
    }
}
