package com.talrera.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talrera.module.box.LuckyBoxRoomActivity;
import com.leyi.amuse.R;
import com.talrera.testing.AppTest;

import org.junit.Test;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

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
    public void aBagRefreshedWithFewerPicturesKeepsNoneOfItsFormerOnes() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        server.route("img/goods/cat.png", r -> png.toByteArray());
        server.route("img/goods/dog.png", r -> png.toByteArray());
        HomeActivity home = startSignedIn(server.state.create("小明"));
        View screen = home.getWindow().getDecorView();
        await("the bag's second picture", () -> find(screen, "毛绒玩偶") != null
                && ((ImageView) rowOf(screen, "毛绒玩偶").findViewById(R.id.o0)).getDrawable() != null);

        server.state.luckyRooms.set(0, new State.LuckyRoom(1001, "1", "萌宠福袋", "毛绒玩具", "9.9", "goods/cat.png"));
        pull(home.findViewById(R.id.a_q));
        await("the refreshed bag", () -> find(screen, "毛绒玩具") != null);
        frame();
        assertNull(((ImageView) rowOf(screen, "毛绒玩具").findViewById(R.id.o0)).getDrawable());

        // A bag with no pictures keeps none either.
        server.state.luckyRooms.set(0, new State.LuckyRoom(1001, "1", "萌宠福袋", "毛绒公仔", "9.9"));
        await("the first refresh", () -> !requesting());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        pull(home.findViewById(R.id.a_q));
        await("the bag without pictures", () -> find(screen, "毛绒公仔") != null);
        frame();
        assertNull(((ImageView) rowOf(screen, "毛绒公仔").findViewById(R.id.nv)).getDrawable());
    }

    @Test
    public void aRefreshShowsEachWinOnceInTheMarqueeAndTakesAnEmptyTypeList() {
        AtomicInteger carousels = new AtomicInteger();
        server.share("business/home/carouselMsg", (r, before) -> {
            carousels.incrementAndGet();
            return null;
        });
        State.Win win = new State.Win("阿珍", "招财猫公仔");
        synchronized (server.state.wins) {
            server.state.wins.add(win);
        }
        List<State.LuckyType> types = new ArrayList<>(server.state.luckyTypes);
        try {
            HomeActivity home = startSignedIn(server.state.create("小明"));
            ViewGroup marquee = home.findViewById(R.id.ank);
            await("the marquee", () -> carousels.get() > 0 && !requesting() && marquee.getChildCount() > 0);
            int asked = carousels.get();
            int shown = marquee.getChildCount();

            server.state.luckyTypes.clear();
            pull(home.findViewById(R.id.a_q));
            await("the refresh", () -> carousels.get() > asked && !requesting());
            frame();
            assertEquals(shown, marquee.getChildCount());
        } finally {
            server.state.luckyTypes.addAll(types);
            synchronized (server.state.wins) {
                server.state.wins.remove(win);
            }
        }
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
