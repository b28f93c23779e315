package com.talrera.module.myinfo.userdolls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.leyi.amuse.R;
import com.talrera.module.main.HomeActivity;
import com.talrera.module.rankings.HistoryRankingsActivity;
import com.talrera.testing.AppTest;

import org.junit.Test;

import java.util.Arrays;

import gameserver.State;

public class UserDollsTest extends AppTest {

    private static void won(State.User user, long daysAgo, String... goods) {
        synchronized (server.state.wins) {
            for (String g : goods) {
                State.Win win = new State.Win(user.nickName, g);
                win.time -= daysAgo * 24 * 3600;
                server.state.wins.add(win);
            }
        }
    }

    /** Another player's page, as a row of the rankings opens it. */
    private static UserDollsActivity page(State.User owner) {
        Intent intent = new Intent().putExtra(UserDollsActivity.USER_ID, owner.username)
                .putExtra(UserDollsActivity.USER_AVATAR, owner.avatar).putExtra(UserDollsActivity.USER_NICK, owner.nickName);
        return open(UserDollsActivity.class, intent).get();
    }

    @Test
    public void aRowOfTheRankingsOpensThatPlayersDollsAndThePlayerLikesThePage() {
        State.User owner = server.state.create("大熊");
        won(owner, 7, "招财猫公仔", "柴犬抱枕");
        won(owner, 0, "限量手办");
        State.User me = server.state.create("静香");
        HomeActivity home = startSignedIn(me);
        View homeScreen = home.getWindow().getDecorView();
        await("the home icons", () -> find(homeScreen, "排行榜") != null);
        clickItem(homeScreen, "排行榜");
        HistoryRankingsActivity rankings = follow(home, HistoryRankingsActivity.class).get();
        View list = rankings.findViewById(R.id.a86);
        await("last week's ranking", () -> find(list, "大熊") != null);

        clickItem(list, "大熊");
        UserDollsActivity dolls = follow(rankings, UserDollsActivity.class).get();
        View screen = dolls.getWindow().getDecorView();
        await("the dolls", () -> find(screen, "限量手办") != null);
        assertTrue(texts(screen).containsAll(Arrays.asList("他的娃娃", "大熊", "共3个娃娃", "上周第1名", "人气0",
                "柴犬抱枕")));
        assertEquals(View.GONE, screen.findViewById(R.id.ad0).getVisibility());

        tap(screen.findViewById(R.id.di));
        await("the like", () -> find(screen, "已赞1") != null);
        assertTrue(server.state.pageLikes.get(owner.username).contains(me.username));
    }

    @Test
    public void aDollOnMyOwnPageOpensItsDetails() {
        State.User me = server.state.create("出木杉");
        State.Prize prize = new State.Prize("C-mine", me.username, "g1", 0, 300, System.currentTimeMillis() / 1000 - 60);
        synchronized (server.state.prizes) {
            server.state.prizes.add(prize);
        }
        won(me, 7, "招财猫公仔");
        server.state.wins.get(server.state.wins.size() - 1).catchId = prize.catchId;
        HomeActivity home = startSignedIn(me);
        await("the home icons", () -> find(home.getWindow().getDecorView(), "排行榜") != null);
        clickItem(home.getWindow().getDecorView(), "排行榜");
        HistoryRankingsActivity rankings = follow(home, HistoryRankingsActivity.class).get();
        await("last week's ranking", () -> find(rankings.findViewById(R.id.a86), "出木杉") != null);
        clickItem(rankings.findViewById(R.id.a86), "出木杉");
        UserDollsActivity dolls = follow(rankings, UserDollsActivity.class).get();
        await("my dolls", () -> find(dolls.getWindow().getDecorView(), "招财猫公仔") != null);

        clickItem(dolls.getWindow().getDecorView(), "招财猫公仔");
        View details = follow(dolls, WawaDetailsActivity.class).get().getWindow().getDecorView();
        await("the details", () -> find(details, "未提交") != null);
        assertTrue(texts(details).containsAll(Arrays.asList("招财猫公仔", "g1")));
    }

    @Test
    public void aPlayersLikeOnAPageCountsOnce() {
        State.User owner = server.state.create("胖虎");
        startSignedIn(server.state.create("小夫"));
        View screen = page(owner).getWindow().getDecorView();
        await("the page", () -> find(screen, "人气0") != null);
        assertNotNull(find(screen, "未上榜"));
        tap(screen.findViewById(R.id.di));
        await("the like", () -> find(screen, "已赞1") != null);

        // Opened again, the page knows the like; a second tap takes it back instead of counting twice.
        View again = page(owner).getWindow().getDecorView();
        await("the page again", () -> find(again, "已赞1") != null);
        tap(again.findViewById(R.id.di));
        await("the like taken back", () -> find(again, "人气0") != null);
        assertTrue(server.state.pageLikes.get(owner.username).isEmpty());
    }
}
