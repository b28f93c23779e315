package com.talrera.module.coin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.leyi.amuse.R;
import com.leyi.amuse.wxapi.WXPayEntryActivity;
import com.talrera.module.app.App;
import com.talrera.module.coin.buycoin.BillsActivity;
import com.talrera.module.main.HomeActivity;
import com.talrera.testing.AppTest;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import gameserver.State;

public class BuyCoinsTest extends AppTest {

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** Opens the coin shop as the claw room's "get coins" button does. */
    private static BuyGoldCoinActivity openShop(HomeActivity home) {
        return open(BuyGoldCoinActivity.class, new Intent(home, BuyGoldCoinActivity.class)).get();
    }

    /** The shown dialog holding the given view. */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static List<State.PayOrder> ordersOf(State.User user) {
        List<State.PayOrder> orders = new ArrayList<>();
        for (State.PayOrder o : server.state.payOrders.values()) {
            if (o.username.equals(user.username)) {
                orders.add(o);
            }
        }
        return orders;
    }

    @Test
    public void theShopOffersTheCouponThatFitsAndAnUnpaidAlipayLeavesTheBalanceAndTheBill() {
        State.User user = server.state.create("小金");
        user.coins = 50;
        server.state.addCoupon(user, "charge", "大额券", 50, 8, now() - 60, now() + 7 * 86400);
        server.state.addCoupon(user, "charge", "充值券", 5, 1, now() - 60, now() + 7 * 86400);
        synchronized (server.state.coinBills) {
            server.state.coinBills.add(new State.CoinBill(user.username, "新人奖励", 50, now() - 3600));
        }
        BuyGoldCoinActivity shop = openShop(startSignedIn(user));
        View screen = shop.getWindow().getDecorView();
        await("the offers", () -> texts(screen).containsAll(Arrays.asList("周卡", "每天领20金币", "60金币", "300金币")));

        clickItem(screen, "60金币");
        Dialog pay = shownDialogWith(R.id.ae7);
        assertEquals("¥6.0", text(pay, R.id.ac6));
        // Only the coupon for payments of at least 5 yuan fits a 6 yuan offer.
        assertEquals("满5减1", text(pay, R.id.ae7));

        tap(pay.findViewById(R.id.oe));
        await("the unpaid answer", () -> "支付取消".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pay.isShowing());
        assertEquals(50, user.coins);
        assertEquals("50", App.myAccount.data.amount);
        State.PayOrder order = ordersOf(user).get(0);
        assertEquals(5.0, order.rmb, 0);
        assertFalse(order.paid);

        tap(shop.findViewById(R.id.ch));
        BillsActivity bills = follow(shop, BillsActivity.class).get();
        View list = bills.findViewById(R.id.a38);
        await("the bill", () -> texts(list).contains("新人奖励"));
        assertEquals(Arrays.asList("新人奖励", "+50金币"), texts(list).subList(1, 3));
        assertEquals(3, texts(list).size());
    }

    @Test
    public void anUnpaidAlipayAnswerToTheHomeChargeOfferLeavesTheBalanceAsItWas() {
        State.User user = server.state.create("老玩家");
        user.newcomerReward = "0";
        user.coins = 120;
        HomeActivity home = startSignedIn(user);
        FragmentManager dialogs = home.getSupportFragmentManager().findFragmentByTag("main").getChildFragmentManager();
        await("the charge offer", () -> dialogs.findFragmentByTag("3") != null);
        View offer = ((DialogFragment) dialogs.findFragmentByTag("3")).getView();

        tap(offer.findViewById(R.id.anr));
        await("the unpaid answer", () -> "支付取消".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(120, user.coins);
        assertEquals("120", App.myAccount.data.amount);
        assertEquals("coin_60", ordersOf(user).get(0).productId);
        assertFalse(ordersOf(user).get(0).paid);
    }

    @Test
    public void weChatAnsweringThatThePlayerCancelledClosesTheShopsPayDialog() {
        State.User user = server.state.create("小微");
        BuyGoldCoinActivity shop = openShop(startSignedIn(user));
        View screen = shop.getWindow().getDecorView();
        await("the offers", () -> texts(screen).contains("300金币"));
        clickItem(screen, "300金币");
        Dialog pay = shownDialogWith(R.id.ae7);
        tap(pay.findViewById(R.id.uf));
        // There is no WeChat app here, so the order is made and the pay request goes nowhere.
        await("the WeChat order", () -> !ordersOf(user).isEmpty());
        frame();

        // WeChat hands its answer to the app's pay result screen.
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        resp.prepayId = "wx" + ordersOf(user).get(0).orderNum;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = bundle;
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        Intent fromWeChat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        fromWeChat.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        open(WXPayEntryActivity.class, fromWeChat);

        await("the cancel", () -> "支付取消".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pay.isShowing());
        assertEquals(0, user.coins);
    }
}
