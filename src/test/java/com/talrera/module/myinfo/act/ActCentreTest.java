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

import java.util.Arrays;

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
}
