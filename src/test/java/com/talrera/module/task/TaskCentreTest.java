package com.talrera.module.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.leyi.amuse.R;
import com.talrera.module.app.App;
import com.talrera.module.coupon.CouponActivity;
import com.talrera.module.dolls.PrizesAppTest;
import com.talrera.module.dolls.dollsorder.DollsOrderActivity;
import com.talrera.module.main.HomeActivity;
import com.talrera.module.myinfo.MeTabTest;
import com.talrera.testing.Browser;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

import gameserver.State;

public class TaskCentreTest extends PrizesAppTest {

    /** The state button of the task row showing name. */
    private static TextView stateOf(View list, String name) {
        View row = find(list, name);
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        return row.findViewById(R.id.alc);
    }

    /** The sign-in dialog, among the home screen's pop-ups. */
    private static Dialog signInWeek() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.aei) != null) {
                return d;
            }
        }
        return null;
    }

    /** Opens the task centre from the home screen's icon, as a player does. */
    private static TaskHomeActivity openTasks(State.User user) {
        HomeActivity home = startSignedIn(user);
        View screen = home.getWindow().getDecorView();
        await("the home icons", () -> find(screen, "任务中心") != null);
        clickItem(screen, "任务中心");
        TaskHomeActivity tasks = follow(home, TaskHomeActivity.class).get();
        await("the tasks", () -> texts(tasks.findViewById(R.id.a38)).contains("抽3次福袋"));
        return tasks;
    }

    @Test
    public void theTaskCentreListsTheTasksAndAClaimedRewardCannotBeClaimedTwice() {
        State.User user = server.state.create("小任");
        user.coins = 50;
        server.state.taskProgress.put(user.username, new HashMap<>(Collections.singletonMap("2", 3)));
        TaskHomeActivity tasks = openTasks(user);
        View list = tasks.findViewById(R.id.a38);
        assertTrue(texts(list).containsAll(Arrays.asList("新手任务", "给我们好评", "去完成", "每日任务", "每日签到", "待签到", "3/3", "0/1")));
        assertTrue(texts(rowOf(list, "给我们好评")).toString(), texts(rowOf(list, "给我们好评")).contains("0/1"));
        TextView claim = stateOf(list, "抽3次福袋");
        assertEquals("领取", claim.getText().toString());

        // Two taps before the first answer is in: the server gives the reward once.
        claim.performClick();
        claim.performClick();
        await("the reward", () -> "已领取".contentEquals(stateOf(list, "抽3次福袋").getText()));
        await("both answers", () -> ShadowToast.showedToast("领取成功") && ShadowToast.showedToast("奖励已领取"));
        assertEquals(60, user.coins);
        assertEquals("60", App.myAccount.data.amount);
    }

    @Test
    public void signingInFromTheTaskCentreGivesTheDaysCoins() {
        State.User user = server.state.create("小签");
        TaskHomeActivity tasks = openTasks(user);
        View list = tasks.findViewById(R.id.a38);
        tap(stateOf(list, "每日签到"));
        await("the sign-in", () -> "签到成功，获得5乐币".equals(ShadowToast.getTextOfLatestToast()));
        await("the signed row", () -> "已签到".contentEquals(stateOf(list, "每日签到").getText()));
        assertEquals(5, user.coins);
    }

    @Test
    public void theSignInLinkOnTheHomeScreenShowsTheWeekAndSignsIn() {
        State.User user = server.state.create("小周");
        server.state.signDays.put(user.username, 2);
        server.state.lastSignIn.put(user.username, LocalDate.now().minusDays(1).toString());
        HomeActivity home = startSignedIn(user);
        tap(find(home.findViewById(R.id.home_tabs), "商城"));
        frame();
        Browser page = Browser.of((com.tencent.smtt.sdk.WebView) home.getSupportFragmentManager().findFragmentByTag("mall").getView().findViewById(R.id.apu));
        page.load();
        page.follow("每日签到");

        await("the sign-in week", () -> signInWeek() != null);
        Dialog week = signInWeek();
        View days = week.findViewById(R.id.aei);
        assertEquals("已连续签到2天", ((TextView) days).getText().toString());
        View third = week.findViewById(R.id.aoq);
        assertEquals("第3天", ((TextView) third.findViewById(R.id.al9)).getText().toString());
        assertEquals("+10", ((TextView) third.findViewById(R.id.al8)).getText().toString());
        tap(week.findViewById(R.id.al7));
        await("the sign-in", () -> "签到成功，获得10乐币".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(10, user.coins);
        assertTrue(!week.isShowing());
    }

    @Test
    public void aFreeShippingCouponATaskGivesIsListedAndShipsAPrizeFree() {
        State.User user = server.state.create("小邮");
        State.Prize cat = win(user, "g1", 300, 2);
        address(user, "孙七", true);
        server.state.taskProgress.put(user.username, new HashMap<>(Collections.singletonMap("3", 1)));
        HomeActivity home = openPrizes(user, "招财猫公仔");
        TaskHomeActivity tasks = open(TaskHomeActivity.class);
        View list = tasks.findViewById(R.id.a38);
        await("the tasks", () -> find(list, "查看排行榜") != null);
        tap(stateOf(list, "查看排行榜"));
        await("the reward", () -> "已领取".contentEquals(stateOf(list, "查看排行榜").getText()));

        onTop(home);
        tap(MeTabTest.openMeTab(home).findViewById(R.id.wh));
        CouponActivity coupons;
        // The coupon list sets up its tabs only when its counts come after its first frame.
        synchronized (server.state.coupons) {
            coupons = follow(home, CouponActivity.class).get();
        }
        await("the coupon", () -> find(coupons.getWindow().getDecorView(), "订单免运费一次") != null);

        // The shipping screen offers the coupon among the couriers, and the prize ships free with it.
        onTop(home);
        tap(find(home.getWindow().getDecorView(), "娃娃"));
        DollsOrderActivity order = openShipping(home, "收件人：孙七");
        tap(order.findViewById(R.id.c1));
        View couriers = dialogShowing("选择快递");
        clickItem(couriers, "(包邮券)");
        tap(couriers.findViewById(R.id.c2));
        await("the free postage", () -> find(order.getWindow().getDecorView(), "(已选推荐包邮券)") != null);
        tap(order.findViewById(R.id.aiq));
        tap(dialogShowing("是否确认提交，并申请发货？").findViewById(R.id.a62));
        await("the order", () -> order.isFinishing());
        assertEquals(5, cat.status);
        assertTrue(server.state.couponsOf(user).get(0).useTime > 0);
    }
}
