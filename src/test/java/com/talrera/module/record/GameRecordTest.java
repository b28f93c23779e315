package com.talrera.module.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.leyi.amuse.R;
import com.talrera.module.capsuleLive.CapsuleLiveActivity;
import com.talrera.testing.AppTest;

import org.junit.Test;

import gameserver.State;

public class GameRecordTest extends AppTest {

    private static View shownDialog() {
        Dialog dialog = latestDialog();
        return dialog == null ? null : dialog.getWindow().getDecorView();
    }

    @Test
    public void aCapsuleGameThePlayerPlayedIsListedWithWhatItGave() {
        State.User user = server.state.create("小鹿");
        server.state.addEggCoupons(user.username, 10, "赠送蛋券");
        startSignedIn(user);
        CapsuleLiveActivity room = open(CapsuleLiveActivity.class, new Intent().putExtra("roomId", "2001")).get();
        await("the room", () -> find(room.getWindow().getDecorView(), "蛋券:10") != null);
        tap(room.findViewById(R.id.o2));
        tap(shownDialog().findViewById(R.id.ahe));
        await("the prizes", () -> shownDialog() != null && find(shownDialog(), "继续扭蛋") != null);
        State.PlayedGame played = server.state.playedGames.get(server.state.playedGames.size() - 1);

        // The Me tab's game records row opens the screen with a plain intent.
        GameRecordActivity records = open(GameRecordActivity.class);
        View screen = records.getWindow().getDecorView();
        await("the lucky-bag games", () -> find(screen, "快去开启你的幸运盒子吧~") != null);
        tap(find(screen, "扭蛋机"));
        await("the capsule games", () -> find(screen, "萌宠扭蛋机") != null);
        assertNotNull(find(screen, "6蛋券"));

        clickItem(screen, "萌宠扭蛋机");
        GameRecordListActivity game = follow(records, GameRecordListActivity.class).get();
        View prizes = game.getWindow().getDecorView();
        State.PlayedPrize first = played.prizes.get(0);
        await("the game's prizes", () -> find(prizes, first.name) != null);
        for (State.PlayedPrize p : played.prizes) {
            assertNotNull(find(prizes, p.name));
            assertNotNull(find(prizes, "x" + p.count));
        }
        assertEquals(3, played.prizes.stream().mapToInt(p -> p.count).sum());
    }
}
