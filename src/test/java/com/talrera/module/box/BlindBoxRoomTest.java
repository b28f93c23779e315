package com.talrera.module.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.view.View;

import com.leyi.amuse.R;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.main.HomeActivity;
import com.talrera.testing.AppTest;

import de.greenrobot.event.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Set;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import gameserver.State;

public class BlindBoxRoomTest extends AppTest {

    private State.Box first;
    private State.Box second;

    /** Both boxes of the series stand empty and nobody queues, as after a fresh start of the app. */
    @Before
    public void emptyBoxes() {
        synchronized (server.state.boxes) {
            for (State.Box box : server.state.boxes) {
                box.queue.clear();
                box.player = null;
                box.flow = null;
                box.picked = -1;
                for (int i = 0; i < box.cells.size(); i++) {
                    box.cells.set(i, "");
                    box.buyers.set(i, "");
                }
            }
        }
        first = server.state.boxes.get(0);
        second = server.state.boxes.get(1);
        BlindBoxRoomActivity.reserveBoxId = null;
        BlindBoxRoomActivity.reserveSeriesId = null;
    }

    /** Another player, signed in on their own phone. */
    private static State.User otherPlayer(String nick) {
        State.User other = server.state.create(nick);
        other.sessionId = "session-" + other.username;
        return other;
    }

    /** What another player's app asks the stand-in. */
    private static void asPlayer(State.User player, String pathAndQuery) throws IOException {
        new URL(server.baseUrl() + pathAndQuery + "&sessionId=" + player.sessionId).openStream().close();
    }

    /**
     * The player waits in line for the first box while another picks in it; the other gives up,
     * the turn notice comes up over home and "start now" opens the room, where the turn begins.
     */
    private BlindBoxRoomActivity enterOnTurn(State.User me) throws IOException {
        State.User ahead = otherPlayer("阿强");
        synchronized (server.state.boxes) {
            first.player = ahead.username;
            first.flow = "F-ahead";
            first.queue.add(me.username);
        }
        HomeActivity home = startSignedIn(me);
        awaitGameIm(me);
        asPlayer(ahead, "roomController/giveUpOpenBox?flow=F-ahead&boxId=" + first.boxId);
        // The turn notice comes over the IM link; the home pop-ups may show after it.
        View turn = dialogShowing("轮到您上场了");
        assertTrue(texts(turn).contains("排队信息：" + first.boxId));
        tap(turn.findViewById(R.id.a5q));
        BlindBoxRoomActivity room = follow(home, BlindBoxRoomActivity.class).get();
        await("the turn", () -> texts(room.getWindow().getDecorView()).contains("正在选盒中"));
        return room;
    }

    @Test
    public void theTurnNoticeOpensTheRoomWhereThePlayerPicksFromTheBoxAndSeesTheSeries() throws IOException {
        Set<DataSource> played = soundsPlayed();
        State.User me = server.state.create("小红");
        BlindBoxRoomActivity room = enterOnTurn(me);
        assertTrue(played.contains(sound("bg.mp3")));
        View screen = room.getWindow().getDecorView();
        assertEquals(me.username, first.player);
        assertTrue(texts(screen).containsAll(Arrays.asList("星空系列", "已收集\n0/3", "正在选盒中", "换一换")));
        // Nine cells: the grid shows three rows of three.
        await("the box", () -> room.findViewById(R.id.k0).isShown());
        assertFalse(room.findViewById(R.id.k6).isShown());

        // The collection panel lists the series' goods, none collected yet.
        tap(room.findViewById(R.id.g3));
        assertTrue(played.contains(sound("click.mp3")));
        await("the collection", () -> texts(screen).containsAll(Arrays.asList("已收集 0/3款", "星空兔", "月亮熊", "彗星猫")));
        tap(room.findViewById(R.id.zf));
        assertFalse(room.findViewById(R.id.a9i).isShown());

        // Details show the box's number, name and price.
        tap(room.findViewById(R.id.jo));
        frame();
        View details = ((android.support.v4.app.DialogFragment) room.getSupportFragmentManager().getFragments()
                .get(room.getSupportFragmentManager().getFragments().size() - 1)).getDialog().getWindow().getDecorView();
        await("the details", () -> texts(details).containsAll(Arrays.asList("11-" + first.boxId, "星空系列", "¥59")));
    }

    @Test
    public void aQueueChangeFromTheStandInUpdatesThePlacesAheadInTheRoom() throws IOException {
        State.User me = server.state.create("小兰");
        State.User picking = otherPlayer("大熊");
        State.User waiting = otherPlayer("静香");
        synchronized (server.state.boxes) {
            second.player = picking.username;
            second.flow = "F-picking";
            second.queue.add(waiting.username);
        }
        BlindBoxRoomActivity room = enterOnTurn(me);
        View screen = room.getWindow().getDecorView();

        // Changing box ends this turn and shows the next box, where two are ahead.
        tap(room.findViewById(R.id.ef));
        await("the next box", () -> texts(screen).contains("前面有2人游戏"));
        assertNull(first.player);
        tap(room.findViewById(R.id.a26));
        await("the place in line", () -> second.queue.contains(me.username));

        // The player waiting ahead leaves the line; the stand-in tells the room.
        asPlayer(waiting, "roomController/reserve?isReserve=false&boxId=" + second.boxId);
        await("the new place", () -> texts(screen).contains("前面有1人游戏"));
    }

    @Test
    public void changingFromANineCellBoxToATwelveCellBoxShowsAllTwelveCells() throws IOException {
        State.Box big = new State.Box("11", "1103", 12);
        synchronized (server.state.boxes) {
            server.state.boxes.add(1, big);
        }
        try {
            BlindBoxRoomActivity room = enterOnTurn(server.state.create("小格"));
            tap(room.findViewById(R.id.ef));
            int[] cells = {R.id.k0, R.id.k4, R.id.k5, R.id.k6, R.id.k7, R.id.k8, R.id.k9, R.id.k_, R.id.ka, R.id.k1, R.id.k2, R.id.k3};
            await("the twelve cells", () -> IntStream.of(cells).allMatch(id -> room.findViewById(id).isShown()));
            // The new box is the player's at once: its twelfth cell opens for picking.
            tap(room.findViewById(R.id.k3));
            follow(room, OpenBoxActivity.class);
            await("the twelfth cell drawn", () -> !big.cells.get(11).isEmpty());
        } finally {
            synchronized (server.state.boxes) {
                server.state.boxes.remove(big);
            }
        }
    }

    @Test
    public void aPickedCellShowsWhatTheStandInDrewForItAndItsOpeningAnimationIsFetched() throws IOException {
        State.User me = server.state.create("小青");
        BlindBoxRoomActivity room = enterOnTurn(me);

        tap(room.findViewById(R.id.k0));
        ActivityController<OpenBoxActivity> picking = follow(room, OpenBoxActivity.class);
        OpenBoxActivity pick = picking.get();
        View screen = pick.getWindow().getDecorView();
        await("the pick", () -> !first.cells.get(0).isEmpty() && texts(screen).contains("×3"));
        State.BoxGoods drawn = null;
        for (State.BoxGoods g : server.state.boxSeries.get(0).goods) {
            if (g.goodsId.equals(first.cells.get(0))) {
                drawn = g;
            }
        }
        String notice = "此为盲盒，拆盒后（含在线拆盒）不支持无理由退货！";
        String expected = drawn.presaleTime == 0 ? notice
                : "预计" + new SimpleDateFormat("MM月dd日").format(new Date(drawn.presaleTime * 1000)) + "可发货\n" + notice;
        // The collected count comes by a request of its own.
        await("the series", () -> texts(screen).containsAll(Arrays.asList("星空系列", expected, "已收集\n0/3款", "就买它")));

        File frames = new File(Environment.getExternalStorageDirectory(), "11/kaihedonghua");
        await("the opening animation", () -> new File(frames, "kaihedonghua_00012.png").exists()
                && new File(frames, "fenmian.png").exists());

        // "Just buy it" asks how to pay the series' price.
        tap(pick.findViewById(R.id.un));
        frame();
        View pay = ((android.support.v4.app.DialogFragment) pick.getSupportFragmentManager().findFragmentByTag(""))
                .getDialog().getWindow().getDecorView();
        assertTrue(texts(pay).containsAll(Arrays.asList("星空系列", "¥59", "微信支付", "支付宝支付")));

        // Built again while it asks, the screen comes back without the dialog, which lost its box.
        // The new screen fetches its animation again, into a folder emptied first.
        try (Stream<Path> old = Files.walk(frames.getParentFile().toPath())) {
            old.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
        }
        OpenBoxActivity again = rebuild(picking).get();
        frame();
        assertNull(again.getSupportFragmentManager().findFragmentByTag(""));
    }

    /** Hears the app's message that Alipay did not pay. */
    public static class Unpaid {
        volatile boolean heard;

        public void onEventMainThread(MsgEvent event) {
            heard |= event.what == 2001;
        }
    }

    @Test
    public void payingForAPickedCellOrdersItAtTheSeriesPriceAndAnUnpaidAlipayLeavesTheBoxUnopened() throws IOException {
        State.User me = server.state.create("小付");
        BlindBoxRoomActivity room = enterOnTurn(me);
        tap(room.findViewById(R.id.k0));
        OpenBoxActivity pick = follow(room, OpenBoxActivity.class).get();
        await("the pick", () -> texts(pick.getWindow().getDecorView()).contains("×3"));

        Unpaid unpaid = new Unpaid();
        EventBus.getDefault().register(unpaid);
        tap(pick.findViewById(R.id.un));
        frame();
        View pay = ((android.support.v4.app.DialogFragment) pick.getSupportFragmentManager().findFragmentByTag(""))
                .getDialog().getWindow().getDecorView();
        tap(pay.findViewById(R.id.a4b));
        await("the unpaid answer", () -> unpaid.heard);
        State.PayOrder order = null;
        for (State.PayOrder o : server.state.payOrders.values()) {
            if (o.username.equals(me.username)) {
                assertNull(order);
                order = o;
            }
        }
        assertEquals("box", order.productType);
        assertEquals(first.boxId + "-1", order.productId);
        assertEquals(59.0, order.rmb, 0);
        assertFalse(order.paid);
        assertEquals("", first.buyers.get(0));
        assertNull(shadowOf(pick).peekNextStartedActivity());
    }
}
