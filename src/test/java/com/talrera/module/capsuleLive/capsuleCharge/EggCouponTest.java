package com.talrera.module.capsuleLive.capsuleCharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.leyi.amuse.R;
import com.talrera.module.main.HomeActivity;
import com.talrera.testing.AppTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;


import gameserver.State;

public class EggCouponTest extends AppTest {

    @Test
    public void theCapsuleTabOpensTheEggCouponPackagesAndTheirBills() {
        State.User user = server.state.create("小兰");
        server.state.addEggCoupons(user.username, 10, "赠送蛋券");
        HomeActivity home = startSignedIn(user);
        View screen = home.getWindow().getDecorView();
        tap(find(screen, "扭蛋"));
        await("the coupon count", () -> find(screen, "剩余10券") != null);

        tap(find(screen, "剩余10券"));
        CapsuleRechargeActivity recharge = follow(home, CapsuleRechargeActivity.class).get();
        View page = recharge.getWindow().getDecorView();
        await("the packages", () -> find(page, "10蛋券") != null);
        assertNotNull(find(page, "50蛋券\n多送5券"));
        assertNotNull(find(page, "¥50"));
        assertEquals("10", ((TextView) recharge.findViewById(R.id.ac6)).getText().toString());

        tap(recharge.findViewById(R.id.sv));
        CapsuleBillActivity bills = follow(recharge, CapsuleBillActivity.class).get();
        View billPage = bills.getWindow().getDecorView();
        await("the bills", () -> find(billPage, "赠送蛋券") != null);
        assertNotNull(find(billPage, "+10"));
    }

    @Test
    public void anUnpaidAlipayOrderLeavesTheCouponCountAsItWasAndSaysSo() {
        State.User user = server.state.create("小丽");
        server.state.addEggCoupons(user.username, 10, "赠送蛋券");
        long now = System.currentTimeMillis() / 1000;
        server.state.addCoupon(user, "charge", "充值券", 10, 2, now - 3600, now + 7 * 24 * 3600);
        startSignedIn(user);
        CapsuleRechargeActivity recharge = open(CapsuleRechargeActivity.class);
        View page = recharge.getWindow().getDecorView();
        await("the packages", () -> find(page, "10蛋券") != null);

        View row = (View) find(page, "10蛋券").getParent();
        tap(row.findViewById(R.id.a6v));
        Dialog pay = latestDialog();
        View payView = pay.getWindow().getDecorView();
        assertNotNull(texts(payView).toString(), find(payView, "¥8.0"));
        assertNotNull(find(payView, "满10减2"));
        tap(payView.findViewById(R.id.oe));

        await("the payment's end", () -> "支付取消".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("10", ((TextView) recharge.findViewById(R.id.ac6)).getText().toString());
        assertEquals(10, (int) server.state.eggCoupons.get(user.username));
        State.PayOrder order = server.state.payOrders.values().stream()
                .filter(o -> o.username.equals(user.username)).findFirst().get();
        assertEquals(8.0, order.rmb, 0.001);
        assertFalse(order.paid);
    }
}
