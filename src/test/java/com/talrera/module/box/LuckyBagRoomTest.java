package com.talrera.module.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;

import com.leyi.amuse.R;
import com.talrera.module.base.LookPicActivity;
import com.talrera.module.main.HomeActivity;
import com.talrera.testing.AppTest;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

import gameserver.State;

public class LuckyBagRoomTest extends AppTest {

    /**
     * From home, taps the lucky bag and comes into its room; a player's first visit shows the two
     * guide pages, a tap on each moves on and closes them.
     */
    private static LuckyBoxRoomActivity enterRoom(State.User user, String bag) {
        return enter(user, bag).get();
    }

    private static ActivityController<LuckyBoxRoomActivity> enter(State.User user, String bag) {
        HomeActivity home = startSignedIn(user);
        View screen = home.getWindow().getDecorView();
        await("the lucky bags", () -> texts(screen).contains(bag));
        clickItem(screen, bag);
        ActivityController<LuckyBoxRoomActivity> entered = follow(home, LuckyBoxRoomActivity.class);
        LuckyBoxRoomActivity room = entered.get();
        WawaRoomGuideActivity guide = follow(room, WawaRoomGuideActivity.class).get();
        tap(guide.findViewById(R.id.qq));
        tap(guide.findViewById(R.id.qq));
        assertTrue(guide.isFinishing());
        onTop(room);
        return entered;
    }

    private static View view(LuckyBoxRoomActivity room) {
        return room.getWindow().getDecorView();
    }

    /** The order dialog on screen that shows the given price, once it does. */
    private static Dialog orderShowing(String price) {
        Dialog[] found = new Dialog[1];
        await("the order at " + price, () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && texts(d.getWindow().getDecorView()).containsAll(Arrays.asList("确认订单", price))) {
                    found[0] = d;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void aRoomThatCouldNotBeEnteredSharesNothing() {
        AtomicBoolean unreachable = new AtomicBoolean(true);
        server.share("luckybag/room/enterLuckyRoom", (r, before) -> unreachable.getAndSet(false) ? "<html>" : null);
        LuckyBoxRoomActivity room = enterRoom(server.state.create("小明"), "萌宠福袋");
        await("the failed entry", () -> !unreachable.get());

        tap(room.findViewById(R.id.th));
        tap(shownDialogWith(R.id.yo).findViewById(R.id.yo));
        assertFalse(room.isFinishing());
    }

    @Test
    public void aRoomRebuiltByTheSystemShowsItsPrizePoolAgain() {
        ActivityController<LuckyBoxRoomActivity> entered = enter(server.state.create("小转"), "萌宠福袋");
        await("the prize pool", () -> texts(view(entered.get())).contains("柴犬抱枕"));

        LuckyBoxRoomActivity again = rebuild(entered).get();
        await("the prize pool again", () -> texts(view(again)).contains("柴犬抱枕"));
    }

    @Test
    public void aBagTakenOffTheShelfWhileItsRoomIsOpenOpensNoOrder() {
        LuckyBoxRoomActivity room = enterRoom(server.state.create("迟到"), "萌宠福袋");
        await("the room", () -> texts(view(room)).contains("柴犬抱枕"));
        State.LuckyRoom bag = server.state.luckyRooms.remove(0);
        try {
            tap(room.findViewById(R.id.cz));
            await("the answer", () -> "幸运盒子已下架".equals(ShadowToast.getTextOfLatestToast()));
            frame();
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                assertFalse(d.isShowing() && texts(d.getWindow().getDecorView()).contains("确认订单"));
            }
        } finally {
            server.state.luckyRooms.add(0, bag);
        }
    }

    @Test
    public void aLuckyBagOpensItsRoomWithPricesWatchersPrizePoolAndRecords() {
        State.User user = server.state.create("小明");
        State.Win win = new State.Win("阿珍", "招财猫公仔");
        synchronized (server.state.wins) {
            server.state.wins.add(win);
        }
        try {
            LuckyBoxRoomActivity room = enterRoom(user, "萌宠福袋");
            // The watchers and the records come by requests of their own.
            await("the room", () -> texts(view(room)).containsAll(Arrays.asList("萌宠福袋", "1人正在围观", "9", "¥29.7",
                    "¥99.0", "招财猫公仔", "柴犬抱枕", "萌宠钥匙扣")));

            // A prize opens the picture viewer at that prize.
            clickItem(view(room), "柴犬抱枕");
            LookPicActivity pictures = follow(room, LookPicActivity.class).get();
            assertTrue(texts(pictures.getWindow().getDecorView()).containsAll(Arrays.asList("2/3", "柴犬抱枕")));
            tap(pictures.findViewById(R.id.a6v));
            assertTrue(pictures.isFinishing());

            // The latest win drops out of a bag with the winner's picture.
            await("the win", () -> {
                for (int bag : new int[]{R.id.cv, R.id.cw, R.id.cx, R.id.cy, R.id.cz, R.id.d0, R.id.d1, R.id.d2,
                        R.id.d3, R.id.d4, R.id.d5, R.id.d6}) {
                    if (room.findViewById(bag).findViewById(R.id.m2).isShown()) {
                        return true;
                    }
                }
                return false;
            });

            tap(room.findViewById(R.id.a33));
            await("the records", () -> texts(view(room)).contains("抽中了柴犬抱枕"));
            assertTrue(texts(view(room)).containsAll(Arrays.asList("小美", "抽中了招财猫公仔", "特等奖", "阿强", "幸运奖")));
        } finally {
            synchronized (server.state.wins) {
                server.state.wins.remove(win);
            }
        }
    }

    @Test
    public void theFreeTryOpensABagOfThePoolWithoutAnOrder() {
        LuckyBoxRoomActivity room = enterRoom(server.state.create("试玩"), "盲盒福袋");
        await("the room", () -> texts(view(room)).contains("限量手办"));
        int orders = server.state.luckyOrders.size();

        tap(room.findViewById(R.id.mn));
        await("try mode", () -> room.findViewById(R.id.l5).isShown());
        assertFalse(room.findViewById(R.id.mm).isShown());
        tap(room.findViewById(R.id.cv));
        await("the result", () -> shadowOf(room).peekNextStartedActivity() != null);
        LuckyResultActivity result = follow(room, LuckyResultActivity.class).get();
        String prize = String.valueOf(((android.widget.TextView) result.findViewById(R.id.content)).getText());
        assertTrue(prize, Arrays.asList("限量手办", "盲盒挂件").contains(prize));
        assertEquals(orders, server.state.luckyOrders.size());

        // "Buy" on a trial result leaves try mode.
        tap(result.findViewById(R.id.aq7));
        assertTrue(result.isFinishing());
        assertTrue(room.findViewById(R.id.mm).isShown());
        assertFalse(room.findViewById(R.id.l5).isShown());
    }

    @Test
    public void aPaidDrawOrdersTheChosenBagsAndAnUnpaidAlipayPaymentDrawsNothing() {
        State.User user = server.state.create("买家");
        LuckyBoxRoomActivity room = enterRoom(user, "萌宠福袋");
        await("the room", () -> texts(view(room)).contains("招财猫公仔"));

        // One bag: tapping a bag orders a single draw at the room's price.
        tap(room.findViewById(R.id.cz));
        Dialog order = orderShowing("9.9元");
        await("the choices", () -> texts(order.getWindow().getDecorView()).containsAll(Arrays.asList("买1次", "买3次", "买10次")));

        // Switching to ten bags orders again for ten.
        tap(find(order.getWindow().getDecorView(), "买10次"));
        Dialog ten = orderShowing("99.0元");
        assertFalse(order.isShowing());
        State.LuckyOrder ordered = null;
        for (State.LuckyOrder o : server.state.luckyOrders.values()) {
            if (o.username.equals(user.username) && o.count == 10) {
                ordered = o;
            }
        }
        assertNotNull(ordered);
        assertEquals(99.0, ordered.price, 0);

        // Alipay answers unpaid: the order closes and no bag is opened or drawn.
        int draws = server.state.luckyDraws.size();
        tap(ten.findViewById(R.id.of));
        await("the Alipay answer", () -> !ten.isShowing());
        assertNotNull(ordered.payNo);
        frame();
        assertNull(shadowOf(room).peekNextStartedActivity());
        assertEquals(draws, server.state.luckyDraws.size());
    }

    @Test
    public void aBagTakenOffTheShelfSaysSoAndItsRoomCloses() {
        HomeActivity home = startSignedIn(server.state.create("晚来"));
        View screen = home.getWindow().getDecorView();
        await("the lucky bags", () -> texts(screen).contains("盲盒福袋"));
        State.LuckyRoom bag = server.state.luckyRooms.remove(2);
        try {
            clickItem(screen, "盲盒福袋");
            LuckyBoxRoomActivity room = follow(home, LuckyBoxRoomActivity.class).get();
            await("the answer", () -> room.isFinishing());
            assertEquals("幸运盒子已下架", ShadowToast.getTextOfLatestToast());
        } finally {
            server.state.luckyRooms.add(2, bag);
        }
    }
}
