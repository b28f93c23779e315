package com.talrera.module.myinfo.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.leyi.amuse.R;
import com.talrera.module.main.WebViewActivity;
import com.talrera.testing.AppTest;
import com.talrera.testing.Browser;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import gameserver.State;

public class ActCentreTest extends AppTest {

    @Test
    public void theActivitiesShowTheirStateAndARunningOneOpensItsPageWhereAnUnpaidOrderIsReported() {
        State.User user = server.state.create("小活");
        startSignedIn(user);
        ActCenterActivity centre = open(ActCenterActivity.class);
        RecyclerView list = centre.findViewById(R.id.a70);
        await("the activities", () -> texts(list).containsAll(Arrays.asList("限时秒杀", "进行中", "现金红包")));

        // The older ones are further down.
        list.scrollBy(0, 2000);
        frame();
        assertTrue(texts(list).containsAll(Arrays.asList("周年庆", "待开启", "春节福袋", "已结束")));
        clickItem(list, "春节福袋");
        assertEquals("活动已结束", ShadowToast.getTextOfLatestToast());
        clickItem(list, "周年庆");
        assertNull(shadowOf(centre).getNextStartedActivity());

        list.scrollBy(0, -2000);
        clickItem(list, "限时秒杀");
        WebViewActivity web = follow(centre, WebViewActivity.class).get();
        Browser page = Browser.of(web.findViewById(R.id.apu));
        assertEquals(server.baseUrl() + "h5/seckill.html", page.url());
        page.load();
        assertEquals("限时秒杀", ((TextView) web.findViewById(R.id.am4)).getText().toString());

        page.follow("立即抢购 招财猫公仔 ¥9.9");
        Dialog choice = latestDialog();
        tap(choice.findViewById(R.id.vw));
        await("the unpaid answer", () -> page.lastScript() != null && page.lastScript().contains("支付取消"));
        assertEquals("app.pay_callback('0','alipay','支付取消')", page.lastScript());
    }

    @Test
    public void aLongListLoadsTheRestBelowTheFirstTwentyAtItsEnd() {
        List<State.Activity> before = new ArrayList<>(server.state.activities);
        long now = System.currentTimeMillis() / 1000;
        for (int i = 1; i <= 21; i++) {
            server.state.activities.add(new State.Activity("活动" + i, "act/party.png", "h5/party.html", 2, now, now + 86400));
        }
        try {
            startSignedIn(server.state.create("小活"));
            RecyclerView list = open(ActCenterActivity.class).findViewById(R.id.a70);
            await("the first page", () -> texts(list).contains("限时秒杀"));

            // At the end of the first twenty the rest are asked for and come below them.
            await("the rest", () -> {
                list.scrollToPosition(list.getAdapter().getItemCount() - 1);
                return find(list, "活动21") != null;
            });
            list.scrollToPosition(0);
            frame();
            assertTrue(texts(list).contains("限时秒杀"));
        } finally {
            server.state.activities.clear();
            server.state.activities.addAll(before);
        }
    }
}
