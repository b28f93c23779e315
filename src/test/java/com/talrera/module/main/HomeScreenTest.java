package com.talrera.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.talrera.module.box.LuckyBoxRoomActivity;
import com.leyi.amuse.R;
import com.talrera.testing.AppTest;

import org.junit.Test;

import java.util.Arrays;

import gameserver.State;

public class HomeScreenTest extends AppTest {

    @Test
    public void homeShowsTheServersCatalogueAndATapOnALuckyBagOpensItsRoom() {
        HomeActivity home = startSignedIn(server.state.create("小明"));
        View screen = home.getWindow().getDecorView();
        await("the lucky bags", () -> texts(screen).contains("萌宠福袋"));
        assertTrue(texts(screen).containsAll(Arrays.asList("热门", "潮玩", "排行榜", "我的钱包", "9.9")));

        clickItem(screen, "萌宠福袋");
        Intent room = shadowOf(home).getNextStartedActivity();
        assertEquals(LuckyBoxRoomActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("1001", room.getStringExtra("roomId"));
    }

    @Test
    public void aDoubleTapOnTheHeaderTakesTheMachineListBackToItsTop() {
        HomeActivity home = startSignedIn(server.state.create("小明"));
        await("the lucky bags", () -> texts(home.getWindow().getDecorView()).contains("萌宠福袋"));
        await("the machines", () -> home.findViewById(R.id.a7q) != null);
        RecyclerView machines = home.findViewById(R.id.a7q);
        machines.scrollBy(0, 2000);
        View head = home.findViewById(R.id.a4z);
        for (int i = 0; i < 2; i++) {
            long t = SystemClock.uptimeMillis();
            head.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        }
        frame();
        assertEquals(0, machines.computeVerticalScrollOffset());
    }

    @Test
    public void aWinAnnouncedOverTheImLinkRunsInTheHomeMarquee() {
        State.User user = server.state.create("小明");
        HomeActivity home = startSignedIn(user);
        await("the IM sign-in", () -> server.im.online.containsKey(user.username));
        server.im.announceWin(new State.Win("阿强", "限量手办"));
        await("the marquee", () -> String.join(" ", texts(home.findViewById(R.id.ank))).contains("阿强获得了限量手办"));
    }
}
