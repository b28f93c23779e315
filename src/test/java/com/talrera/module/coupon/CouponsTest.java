package com.talrera.module.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.leyi.amuse.R;
import com.talrera.module.dolls.MyDollActivity;
import com.talrera.module.main.HomeActivity;
import com.talrera.testing.AppTest;

import org.junit.Test;

import java.util.List;

import gameserver.State;

public class CouponsTest extends AppTest {

    private static final long DAY = 86400;

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** A player with two unused coupons, a used one and an expired one. */
    private static State.User playerWithCoupons() {
        State.User user = server.state.create("小券");
        server.state.addCoupon(user, "charge", "充值券", 10, 2, now() - DAY, now() + 7 * DAY);
        server.state.addCoupon(user, "express", "包邮券", 0, 0, now() - DAY, now() + 7 * DAY);
        server.state.addCoupon(user, "charge", "充值券", 30, 5, now() - 3 * DAY, now() + 7 * DAY).useTime = now() - DAY;
        server.state.addCoupon(user, "charge", "充值券", 50, 8, now() - 9 * DAY, now() - 2 * DAY);
        return user;
    }

    /** Opens the coupon list as the coupon reminder does. */
    private static CouponActivity openCoupons(State.User user) {
        HomeActivity home = startSignedIn(user);
        return open(CouponActivity.class, new Intent(home, CouponActivity.class)).get();
    }

    private static List<String> page(CouponActivity coupons, int position) {
        return texts(coupons.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.apo + ":" + position).getView().findViewById(R.id.a6y));
    }

    @Test
    public void eachTabListsOnlyTheCouponsOfItsState() {
        CouponActivity coupons = openCoupons(playerWithCoupons());
        View screen = coupons.getWindow().getDecorView();
        await("the counts", () -> find(screen, "已过期(1)") != null);
        assertTrue(find(screen, "未使用(2)") != null && find(screen, "已使用(1)") != null);
        await("the unused coupons", () -> page(coupons, 0).contains("订单免运费一次"));
        assertTrue(page(coupons, 0).contains("满10减2"));
        assertFalse(page(coupons, 0).contains("满30减5") || page(coupons, 0).contains("满50减8"));

        tap(find(screen, "已使用(1)"));
        await("the used coupon", () -> page(coupons, 1).contains("满30减5"));
        assertFalse(page(coupons, 1).contains("满10减2") || page(coupons, 1).contains("满50减8")
                || page(coupons, 1).contains("订单免运费一次"));

        tap(find(screen, "已过期(1)"));
        await("the expired coupon", () -> page(coupons, 2).contains("满50减8"));
        assertFalse(page(coupons, 2).contains("满10减2") || page(coupons, 2).contains("满30减5")
                || page(coupons, 2).contains("订单免运费一次"));
    }

    @Test
    public void aCashCouponIsUsedAtHomeAndAFreePostageCouponOnThePrizes() {
        State.User user = playerWithCoupons();
        CouponActivity coupons = openCoupons(user);
        await("the unused coupons", () -> page(coupons, 0).contains("订单免运费一次"));
        View list = coupons.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.apo + ":0")
                .getView().findViewById(R.id.a6y);

        tap(rowOf(list, "满10减2").findViewById(R.id.amg));
        Intent next = shadowOf(coupons).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(coupons.isFinishing());

        CouponActivity again = open(CouponActivity.class, coupons.getIntent()).get();
        await("the unused coupons", () -> page(again, 0).contains("订单免运费一次"));
        View listAgain = again.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.apo + ":0")
                .getView().findViewById(R.id.a6y);
        tap(rowOf(listAgain, "订单免运费一次").findViewById(R.id.amg));
        follow(again, MyDollActivity.class);
    }

    private static View rowOf(View list, String text) {
        View view = find(list, text);
        while (view.getParent() != list) {
            view = (View) view.getParent();
        }
        return view;
    }
}
