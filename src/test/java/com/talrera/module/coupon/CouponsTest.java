package com.talrera.module.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.leyi.amuse.R;
import com.talrera.module.dolls.MyDollActivity;
import com.talrera.module.main.HomeActivity;
import com.talrera.testing.AppTest;

import org.junit.Test;

import java.util.Collections;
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
        return openCoupons(new Intent(home, CouponActivity.class));
    }

    /**
     * The screen sets up its tabs when the coupon counts arrive; over a phone's network they come
     * after its first frame, so the server's coupons are held until the screen has shown.
     */
    private static CouponActivity openCoupons(Intent intent) {
        synchronized (server.state.coupons) {
            return open(CouponActivity.class, intent).get();
        }
    }

    /** The list of a tab's page, once the pager has made it. */
    private static View list(CouponActivity coupons, int position) {
        Fragment page = coupons.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.apo + ":" + position);
        return page == null || page.getView() == null ? null : page.getView().findViewById(R.id.a6y);
    }

    private static List<String> page(CouponActivity coupons, int position) {
        View list = list(coupons, position);
        return list == null ? Collections.emptyList() : texts(list);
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
        tap(rowOf(list(coupons, 0), "满10减2").findViewById(R.id.amg));
        Intent next = shadowOf(coupons).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(coupons.isFinishing());

        CouponActivity again = openCoupons(coupons.getIntent());
        await("the unused coupons", () -> page(again, 0).contains("订单免运费一次"));
        tap(rowOf(list(again, 0), "订单免运费一次").findViewById(R.id.amg));
        follow(again, MyDollActivity.class);
    }
}
