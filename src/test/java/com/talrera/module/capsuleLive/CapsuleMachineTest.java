package com.talrera.module.capsuleLive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.leyi.amuse.R;
import com.talrera.module.capsuleLive.capsuleCharge.CapsuleRechargeActivity;
import com.talrera.module.main.HomeActivity;
import com.talrera.testing.AppTest;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import gameserver.GameServer;
import gameserver.State;

public class CapsuleMachineTest extends AppTest {

    private static View shownDialog() {
        Dialog dialog = latestDialog();
        return dialog == null ? null : dialog.getWindow().getDecorView();
    }

    @Test
    public void aPlayerOpensAMachineFromTheCapsuleTabTriesItAndDrawsOnce() {
        State.User user = server.state.create("小红");
        server.state.addEggCoupons(user.username, 10, "赠送蛋券");
        HomeActivity home = startSignedIn(user);
        View screen = home.getWindow().getDecorView();
        tap(find(screen, "扭蛋"));
        await("the capsule machines", () -> find(screen, "萌宠扭蛋机") != null);
        assertTrue(texts(screen).containsAll(Arrays.asList("人气", "数码", "剩余10券", "2蛋券/次", "最高可得99元")));

        clickItem(screen, "萌宠扭蛋机");
        CapsuleLiveActivity room = follow(home, CapsuleLiveActivity.class).get();
        View roomScreen = room.getWindow().getDecorView();
        await("the room", () -> find(roomScreen, "蛋券:10") != null);
        assertNotNull(find(roomScreen, "萌宠扭蛋机"));

        tap(find(roomScreen, "奖品规则"));
        View rules = follow(room, RewardRuleActivity.class).get().getWindow().getDecorView();
        await("the prize pool", () -> find(rules, "柴犬挂件") != null);
        assertTrue(texts(rules).containsAll(Arrays.asList("高价值商品", "猫咪挂件")));
        onTop(room);

        // The free try draws nothing on the server; its result offers the paid draw.
        tap(find(roomScreen, "试一试"));
        await("the try's result", () -> shownDialog() != null && find(shownDialog(), "正式扭蛋") != null);
        tap(find(shownDialog(), "正式扭蛋"));
        assertNotNull(find(shownDialog(), "确定花费1次共2蛋券吗？"));
        // The machine takes a new draw once the try has settled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        tap(shownDialog().findViewById(R.id.ahe));
        await("the prize", () -> shownDialog() != null && find(shownDialog(), "继续扭蛋") != null);

        // The prize shown is the one the machine gave out.
        String prize = ((TextView) shownDialog().findViewById(R.id.agc)).getText().toString();
        State.CapsulePrize drawn = server.state.capsuleMachines.get(0).prizes.stream()
                .filter(p -> p.name.equals(prize)).findFirst().get();
        assertEquals(49, drawn.stock);
        assertNotNull(find(roomScreen, "蛋券:8"));
        assertEquals(8, (int) server.state.eggCoupons.get(user.username));
    }

    @Test
    public void aBannerAnswerWithoutBannersLeavesTheCapsuleTabStanding() {
        AtomicBoolean answered = new AtomicBoolean();
        server.share("business/home/banner", (r, before) ->
                "turnEgg".equals(r.get("position")) && !answered.getAndSet(true) ? GameServer.ok(null) : null);
        HomeActivity home = startSignedIn(server.state.create("小红"));
        View screen = home.getWindow().getDecorView();
        tap(find(screen, "扭蛋"));
        await("the banners answered", () -> answered.get() && !requesting());
        frame();
        await("the capsule machines", () -> find(screen, "萌宠扭蛋机") != null);
    }

    @Test
    public void aBalanceThatComesAfterHomeHasClosedChangesNothing() {
        CountDownLatch asked = new CountDownLatch(1);
        CountDownLatch answer = new CountDownLatch(1);
        server.share("user/user/myBalance", (r, before) -> {
            asked.countDown();
            answer.await(20, TimeUnit.SECONDS);
            return null;
        });
        ActivityController<HomeActivity> home = startHome(server.state.create("小红"));
        View screen = home.get().getWindow().getDecorView();
        tap(find(screen, "扭蛋"));
        await("the capsule machines", () -> find(screen, "萌宠扭蛋机") != null);
        await("the balance asked", () -> asked.getCount() == 0);

        home.pause().stop().destroy();
        answer.countDown();
        await("the balance answered", () -> !requesting());
        frame();
    }

    @Test
    public void aDrawWithNoCouponsLeftIsRefusedAndOffersARecharge() {
        State.User user = server.state.create("小刚");
        startSignedIn(user);
        CapsuleLiveActivity room = open(CapsuleLiveActivity.class,
                new Intent().putExtra("roomId", "2002")).get();
        View roomScreen = room.getWindow().getDecorView();
        await("the room", () -> find(roomScreen, "蛋券:0") != null);

        tap(room.findViewById(R.id.o2));
        assertNotNull(find(shownDialog(), "确定花费3次共15蛋券吗？"));
        tap(shownDialog().findViewById(R.id.ahe));
        await("the refusal", () -> shownDialog() != null && find(shownDialog(), "蛋券不够了") != null);
        assertNotNull(find(shownDialog(), "蛋劵余额不足，充值后再战"));
        assertEquals(0, (int) server.state.eggCoupons.getOrDefault(user.username, 0));

        tap(find(shownDialog(), "去充值"));
        View recharge = follow(room, CapsuleRechargeActivity.class).get().getWindow().getDecorView();
        await("the egg-coupon packages", () -> find(recharge, "10蛋券") != null);
    }
}
