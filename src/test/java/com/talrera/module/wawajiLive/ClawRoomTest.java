package com.talrera.module.wawajiLive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;

import com.leyi.amuse.R;
import com.talrera.module.main.HomeActivity;
import com.talrera.testing.AppTest;
import com.talrera.util.ACache;
import com.talrera.view.dialog.BalanceInsufficientDialog;
import com.talrera.view.dialog.handledialog.SuccessFailDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import gameserver.State;

public class ClawRoomTest extends AppTest {

    /** Goes from home to the claw tab and into the room showing the doll, once the IM stream is open. */
    private static WaWaLiveRoomActivity enter(HomeActivity home, State.User user, String roomId) {
        awaitGameIm(user);
        tap(find(home.getWindow().getDecorView(), "抓娃娃"));
        State.ClawRoom room = server.state.clawRoom(roomId);
        await("the room feed", () -> home.findViewById(R.id.a77) != null
                && find(home.findViewById(R.id.a77), server.state.clawRooms.get(0).dollName) != null);
        android.support.v7.widget.RecyclerView feed = home.findViewById(R.id.a77);
        int at = server.state.clawRooms.indexOf(room);
        feed.scrollToPosition(at);
        await("the room in the feed", () -> feed.findViewHolderForAdapterPosition(at) != null
                && find(feed.findViewHolderForAdapterPosition(at).itemView, room.dollName) != null);
        tap(feed.findViewHolderForAdapterPosition(at).itemView);
        for (int i = 0; i < 20; i++) {
            frame();
        }
        return follow(home, WaWaLiveRoomActivity.class).get();
    }

    /** The room page on screen, once the room is entered and the doll's entrance has played. */
    private static View page(WaWaLiveRoomActivity room, String roomId) {
        View[] page = new View[1];
        await("the room " + roomId, () -> {
            for (Fragment f : room.getSupportFragmentManager().getFragments()) {
                if (f.getUserVisibleHint() && f.getView() != null && find(f.getView(), "房间号：" + roomId) != null) {
                    page[0] = f.getView();
                }
            }
            return page[0] != null && page[0].findViewById(R.id.a4t).getVisibility() == View.GONE;
        });
        return page[0];
    }

    private static View play(WaWaLiveRoomActivity room, View page) {
        tap(page.findViewById(R.id.a4j));
        await("the round", () -> page.findViewById(R.id.a4h).isShown());
        return page;
    }

    private static Dialog result() {
        await("the result", () -> latestDialog() instanceof SuccessFailDialog
                && latestDialog().isShowing());
        return latestDialog();
    }

    @Test
    public void aRoundIsPlayedOverTheImLinkAndALostCatchShowsTheResult() throws IOException {
        Set<DataSource> played = soundsPlayed();
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        State.User user = server.state.create("小明");
        user.coins = 100;
        server.state.clawRoom("2001").winRate = 0;
        WaWaLiveRoomActivity room = enter(startSignedIn(user), user, "2001");
        View page = page(room, "2001");
        assertTrue(texts(page).containsAll(java.util.Arrays.asList("皮卡丘", "20乐币/次", "100币")));
        List<DataSource> music = java.util.Arrays.asList(sound("bgm1.mp3"), sound("bgm2.mp3"), sound("bgm3.mp3"));
        ShadowMediaPlayer bgm = players.stream().filter(p -> music.contains(p.getDataSource())).findFirst().get();
        assertEquals(ShadowMediaPlayer.State.STARTED, bgm.getState());

        play(room, page);
        assertTrue(played.contains(sound("readygo.mp3")));
        assertTrue(texts(page).contains("30S") || texts(page).contains("29S"));
        assertEquals("80币", ((android.widget.TextView) page.findViewById(R.id.an4)).getText().toString());
        assertEquals(80, user.coins);
        View left = page.findViewById(R.id.rr);
        left.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        left.dispatchTouchEvent(MotionEvent.obtain(0, 60, MotionEvent.ACTION_UP, 1, 1, 0));
        assertFalse(page.findViewById(R.id.a4j).isEnabled());

        tap(page.findViewById(R.id.qn));
        Dialog dialog = result();
        assertTrue(texts(dialog.getWindow().getDecorView()).containsAll(
                java.util.Arrays.asList("加油，就差一点点了", "休息一下，下次再来", "再战一局")));
        assertEquals(0, server.state.clawRounds.get(server.state.clawRounds.size() - 1).result);
        assertTrue(played.containsAll(java.util.Arrays.asList(sound("xiazhua.mp3"), sound("shibai.mp3"))));
        // The catch ends the moves, and the round's end gives the start button back.
        assertFalse(left.isEnabled());
        assertTrue(page.findViewById(R.id.a4j).isEnabled());

        // Resting gives the machine back.
        tap(dialog.findViewById(R.id.ci));
        await("the machine free", () -> server.state.clawRoom("2001").player == null);
        await("the idle buttons", () -> page.findViewById(R.id.w3).isShown());
        // Turning the music off ends it.
        tap(page.findViewById(R.id.xb));
        assertEquals(ShadowMediaPlayer.State.END, bgm.getState());
    }

    @Test
    public void aResultLeftUnansweredClosesWhenItsCountdownEndsAndGivesTheMachineBack() {
        State.User user = server.state.create("小明");
        user.coins = 100;
        server.state.clawRoom("2001").winRate = 0;
        WaWaLiveRoomActivity room = enter(startSignedIn(user), user, "2001");
        View page = play(room, page(room, "2001"));
        tap(page.findViewById(R.id.qn));
        Dialog dialog = result();

        // Ten seconds pass without a tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertFalse("the result still shows", dialog.isShowing());
        await("the machine free", () -> server.state.clawRoom("2001").player == null);
        await("the idle buttons", () -> page.findViewById(R.id.w3).isShown());
    }

    @Test
    public void startingWithTooFewCoinsShowsTheBalanceDialog() {
        State.User user = server.state.create("小明");
        user.coins = 5;
        WaWaLiveRoomActivity room = enter(startSignedIn(user), user, "2001");
        View page = page(room, "2001");

        tap(page.findViewById(R.id.a4j));
        await("the balance dialog", () -> latestDialog() instanceof BalanceInsufficientDialog);
        assertTrue(texts(latestDialog().getWindow().getDecorView()).containsAll(
                java.util.Arrays.asList("余额不足", "去充值")));
        assertEquals(5, user.coins);
        assertTrue(page.findViewById(R.id.w3).isShown());
    }

    @Test
    public void aCatchTheServerDecidesAsWonShowsTheSuccessAndThePrizeIsInMyPrizes() {
        State.User user = server.state.create("小明");
        user.coins = 100;
        server.state.clawRoom("2003").winRate = 100;
        HomeActivity home = startSignedIn(user);
        WaWaLiveRoomActivity room = enter(home, user, "2003");
        View page = page(room, "2003");
        play(room, page);

        tap(page.findViewById(R.id.qn));
        Dialog dialog = result();
        // The first doll caught in this machine.
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("哇哦，一抓即中"));

        // Another round moves the claw again.
        tap(dialog.findViewById(R.id.ci));
        await("the next round", () -> !page.findViewById(R.id.a4j).isEnabled());
        assertTrue(page.findViewById(R.id.rr).isEnabled());
        tap(page.findViewById(R.id.qn));
        dialog = result();
        tap(dialog.findViewById(R.id.pn));
        await("the machine free", () -> server.state.clawRoom("2003").player == null);
        room.onBackPressed();
        tap(find(home.getWindow().getDecorView(), "娃娃"));
        await("the prize in my prizes", () -> home.getSupportFragmentManager().findFragmentByTag("dolls") != null
                && find(home.getSupportFragmentManager().findFragmentByTag("dolls").getView(), "小黄鸭") != null);
    }

    @Test
    public void aBusyMachineIsReservedAndTheRoomHearsOfIt() {
        State.User other = server.state.create("阿强");
        State.ClawRoom busy = server.state.clawRoom("2002");
        State.ClawRound round = new State.ClawRound("1", other.username, busy);
        server.state.clawRounds.add(round);
        busy.player = other.username;
        busy.flow = round.flow;
        State.User user = server.state.create("小明");
        user.coins = 100;
        WaWaLiveRoomActivity room = enter(startSignedIn(user), user, "2002");
        View page = page(room, "2002");
        assertTrue(texts(page).contains("阿强"));

        tap(page.findViewById(R.id.a4j));
        await("the reservation", () -> server.state.clawRoom("2002").queue.contains(user.username));
        await("the reserved button", () -> shadowOf(page.findViewById(R.id.a4j).getBackground()).getCreatedFromResId() == R.drawable.fk);

        // The machine comes free and the server tells the first in line it is their turn.
        server.gameIm.send(user.username, "<iq type=\"set\" roomid=\"2002\"><query xmlns=\"jabber:iq:doll:nextUser\"><req>2002</req></query></iq>");
        android.widget.TextView turn = page.findViewById(R.id.ad1);
        await("the turn's countdown", () -> turn.isShown() && turn.getText().toString().matches("\\d+S"));
    }

    @Test
    public void roomChatReachesTheRoomAndFilteredWordsStayOut() {
        State.User user = server.state.create("小明");
        State.User other = server.state.create("阿强");
        ACache.get(androidx_context()).put("save_sensitive_world", "外挂,作弊");
        WaWaLiveRoomActivity room = enter(startSignedIn(user), user, "2001");
        View page = page(room, "2001");

        server.gameIm.say(server.state.clawRoom("2001"), other, "加油");
        await("the other player's words", () -> find(page.findViewById(R.id.a79), "阿强:加油") != null);

        tap(page.findViewById(R.id.y2));
        android.widget.EditText input = room.findViewById(R.id.ja);
        input.setText("有外挂吗");
        tap(room.findViewById(R.id.aks));
        assertEquals("聊天内容包含垃圾信息", ShadowToast.getTextOfLatestToast());

        input.setText("好厉害");
        tap(room.findViewById(R.id.aks));
        await("my words in the room", () -> server.state.clawRoom("2001").chat.stream().anyMatch(m -> m.contains("好厉害")));
        assertFalse(server.state.clawRoom("2001").chat.stream().anyMatch(m -> m.contains("外挂")));
        await("my words on screen", () -> find(page.findViewById(R.id.a79), "小明:好厉害") != null);
    }

    private static android.content.Context androidx_context() {
        return org.robolectric.RuntimeEnvironment.getApplication();
    }
}
