package com.talrera.module.rankings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;

import com.leyi.amuse.R;
import com.talrera.module.main.HomeActivity;
import com.talrera.testing.AppTest;

import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import gameserver.State;

public class RankingsTest extends AppTest {

    private static final long DAY = 24 * 3600;

    /** Each test ranks only the wins it makes. */
    @Before
    public void noWinsYet() {
        synchronized (server.state.wins) {
            server.state.wins.clear();
        }
    }

    /** The player won these, days ago. */
    private static void won(State.User user, long daysAgo, String... goods) {
        synchronized (server.state.wins) {
            for (String g : goods) {
                State.Win win = new State.Win(user.nickName, g);
                win.time -= daysAgo * DAY;
                server.state.wins.add(win);
            }
        }
    }

    private static HistoryRankingsActivity openRankings(HomeActivity home) {
        View screen = home.getWindow().getDecorView();
        await("the home icons", () -> find(screen, "排行榜") != null);
        clickItem(screen, "排行榜");
        return follow(home, HistoryRankingsActivity.class).get();
    }

    private static Fragment page(HistoryRankingsActivity rankings, int index) {
        return rankings.getSupportFragmentManager().getFragments().stream()
                .filter(f -> index == 0 ? f instanceof HistoryRankingsFragment : f instanceof HistoryRankingsTwoFragment)
                .findFirst().get();
    }

    @Test
    public void aPlayerAmongLastWeeksTopThreeClaimsTheHeadwearAndSharesTheRankCard() {
        State.User me = server.state.create("阿福");
        won(me, 7, "招财猫公仔", "柴犬抱枕");
        won(server.state.create("阿贵"), 7, "蓝牙耳机", "数据线", "限量手办");
        HistoryRankingsActivity rankings = openRankings(startSignedIn(me));

        View list = rankings.findViewById(R.id.a86);
        await("last week's ranking", () -> find(list, "阿福") != null);
        Fragment lastWeek = page(rankings, 0);
        await("the headwear offer", () -> lastWeek.getChildFragmentManager().findFragmentByTag("headwear") != null);
        HeadwearDialog offer = (HeadwearDialog) lastWeek.getChildFragmentManager().findFragmentByTag("headwear");
        View window = offer.getDialog().getWindow().getDecorView();
        await("the offer's text", () -> find(window, "恭喜进入前三名") != null);

        tap(find(window, "领取头像框"));
        await("the claim", () -> find(window, "领取成功") != null);
        assertEquals(server.state.weekHeadwear, server.state.headwears.get(me.username));
        assertNull(find(window, "领取头像框"));

        tap(find(window, "炫耀一下"));
        await("the rank card", () -> offer.getChildFragmentManager().findFragmentByTag("headwear") != null);
        HeadwearShareDialog share = (HeadwearShareDialog) offer.getChildFragmentManager().findFragmentByTag("headwear");
        View card = share.getDialog().getWindow().getDecorView();
        await("the card's rank", () -> find(card, "第二名") != null);
        assertTrue(texts(card).containsAll(Arrays.asList("阿福", "2", "3", "微信好友", "朋友圈", "QQ", "微博")));
    }

    @Test
    public void theRankingOrdersPlayersByTheirWinsLastWeek() {
        State.User me = server.state.create("小六");
        won(me, 7, "数据线");
        won(server.state.create("小四"), 7, "蓝牙耳机", "数据线", "限量手办", "柴犬抱枕");
        won(server.state.create("小五"), 7, "招财猫公仔", "柴犬抱枕");
        won(server.state.create("小三"), 7, "限量手办", "盲盒挂件");
        // Wins of this week wait for next week's ranking.
        won(server.state.create("小七"), 0, "蓝牙耳机", "数据线", "限量手办", "柴犬抱枕", "盲盒挂件");
        HistoryRankingsActivity rankings = openRankings(startSignedIn(me));

        View list = rankings.findViewById(R.id.a86);
        await("last week's ranking", () -> find(list, "小六") != null);
        List<String> rows = texts(list);
        assertEquals(Arrays.asList("小四", "4个", "小五", "2个", "小三", "2个", "4", "小六", "1个"), rows);
        assertNull(page(rankings, 0).getChildFragmentManager().findFragmentByTag("headwear"));
    }

    @Test
    public void pastWeeksShowTheirTopThree() {
        State.User me = server.state.create("大壮");
        won(me, 14, "蓝牙耳机", "数据线");
        won(server.state.create("二丫"), 14, "限量手办");
        HistoryRankingsActivity rankings = openRankings(startSignedIn(me));

        tap(find(rankings.getWindow().getDecorView(), "往期霸主"));
        View list = rankings.findViewById(R.id.a2b);
        await("the past weeks", () -> find(list, "大壮") != null);
        assertTrue(texts(list).containsAll(Arrays.asList("冠军", "大壮", "2 个", "亚军", "二丫", "1 个", "季军")));
        assertTrue(texts(list).get(0).matches("\\d+月\\d\\d - \\d+月\\d\\d"));
        assertNotNull(page(rankings, 1));
    }
}
