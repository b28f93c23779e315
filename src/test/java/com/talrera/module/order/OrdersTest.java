package com.talrera.module.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.view.View;

import com.leyi.amuse.R;
import com.talrera.module.dolls.ExchangeGoodActivity;
import com.talrera.module.dolls.MyDollActivity;
import com.talrera.module.dolls.PrizesAppTest;
import com.talrera.module.dolls.dollsorder.ChangeDollsActivity;
import com.talrera.module.dolls.dollsorder.CheckDollsActivity;
import com.talrera.module.dolls.dollsorder.DollsOrderActivity;
import com.talrera.module.dolls.dollsorder.LogisticsActivity;
import com.talrera.module.main.HomeActivity;
import com.talrera.module.notice.NoticeActivtiy;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

import gameserver.State;

public class OrdersTest extends PrizesAppTest {

    private static View view(android.app.Activity activity) {
        return activity.getWindow().getDecorView();
    }

    private State.Order orderOf(State.User user) {
        synchronized (server.state.orders) {
            for (State.Order o : server.state.orders) {
                if (o.username.equals(user.username)) {
                    return o;
                }
            }
        }
        throw new AssertionError("no order");
    }

    @Test
    public void aShippedOrderIsFollowedFromTheOrderListToItsLogistics() {
        State.User user = server.state.create("小明");
        win(user, "g1", 300, 2);
        win(user, "g1", 300, 2);
        win(user, "g3", 50, 2);
        address(user, "张三", true);
        HomeActivity home = openPrizes(user, "招财猫公仔");
        DollsOrderActivity shipping = openShipping(home, "收件人：张三");
        shipForFree(shipping);
        await("the order", () -> shipping.isFinishing());
        OrderActivity orders = follow(shipping, OrderActivity.class).get();
        State.Order order = orderOf(user);
        await("the order listed", () -> find(view(orders), "订单号：" + order.orderNo) != null);
        assertTrue(texts(view(orders)).toString(), texts(view(orders)).containsAll(Arrays.asList("抓取订单", "兑换订单",
                "待发货", "招财猫公仔", "×2", "萌宠钥匙扣", "×1", "共3件", "免运费")));
        assertFalse(find(view(orders), "查看物流") != null);

        // The parcel leaves; the "待收货" page lists it with its logistics.
        order.sendId = "SF1234567890";
        order.sendName = "顺丰速运";
        order.sendCode = "SF";
        order.deliveryTime = "2026-12-18 09:00:00";
        synchronized (order.tracks) {
            order.tracks.add(new State.Track("北京顺义集散中心已发出", "2026-12-18 20:00:00"));
            order.tracks.add(new State.Track("顺丰速运已收取快件", "2026-12-18 09:00:00"));
        }
        order.status = 1;
        tap(find(view(orders), "待收货"));
        await("the shipped order", () -> find(view(orders), "已发货") != null);
        assertTrue(find(view(orders), "查看物流") != null);

        tap((View) find(view(orders), "订单号：" + order.orderNo).getParent());
        CheckDollsActivity details = follow(orders, CheckDollsActivity.class).get();
        await("the order's details", () -> find(view(details), "x2") != null);
        assertTrue(texts(view(details)).toString(), texts(view(details)).containsAll(Arrays.asList("订单待收货", "订单已发货，请保持电话畅通",
                "北京顺义集散中心已发出", "张三", "13800138000", "北京北京市东城区景山街道景山前街4号", order.orderNo,
                "免运费", "2026-12-18 09:00:00", "招财猫公仔", "x2")));

        tap(details.findViewById(R.id.cf));
        LogisticsActivity logistics = follow(details, LogisticsActivity.class).get();
        await("the parcel's way", () -> find(view(logistics), "北京顺义集散中心已发出\n2026-12-18 20:00:00") != null);
        assertTrue(texts(view(logistics)).containsAll(Arrays.asList("物流信息", "顺丰速运", "SF1234567890",
                "顺丰速运已收取快件\n2026-12-18 09:00:00")));
    }

    /** A prize (月亮熊) in the player's order, waiting for its goods to come into stock. */
    private static State.Prize waitingForStock(State.User user, String orderNo) {
        State.Prize moon = win(user, "s2", 80, 2);
        moon.status = 5;
        State.Order order = new State.Order(orderNo, user.username, 1,
                Collections.synchronizedList(new java.util.ArrayList<>(Collections.singletonList(moon.catchId))),
                "张三", "13800138000", "北京北京市东城区景山街道景山前街4号", "", "2026-12-17 10:00:00");
        synchronized (server.state.orders) {
            server.state.orders.add(order);
        }
        return moon;
    }

    @Test
    public void aPrizeWaitingForStockTakesAnotherPrizeOfItsSeries() {
        State.User user = server.state.create("小红");
        State.Prize moon = waitingForStock(user, "SO90000001");
        NoticeActivtiy notices = tapNotice(startSignedIn(user), user, "月亮熊缺货", "app://changeGoods?submitId=SO90000001&dolls="
                + Uri.encode("{\"doll_id\":\"s2\",\"dollname\":\"月亮熊\",\"order_ids\":[\"" + moon.catchId + "\"]}"));
        ChangeDollsActivity change = follow(notices, ChangeDollsActivity.class).get();
        assertTrue(texts(view(change)).toString(), texts(view(change)).containsAll(Arrays.asList("换货", "月亮熊", "选择方案")));
        assertFalse(texts(view(change)).contains("已选换货方案"));

        tap(rowOf(view(change), "月亮熊").findViewById(R.id.anx));
        View plans = dialogShowing("选择换货方案");
        await("the plans", () -> find(plans, "彗星猫") != null);
        assertTrue(texts(plans).toString(), texts(plans).containsAll(Arrays.asList("星空兔", "彗星猫", "80积分")));
        clickItem(plans, "星空兔");
        tap(plans.findViewById(R.id.a04));
        await("the plan chosen", () -> find(view(change), "星空兔") != null);
        assertTrue(texts(view(change)).contains("已选换货方案"));

        tap(change.findViewById(R.id.aks));
        await("the exchange", () -> change.isFinishing());
        assertEquals("s1", moon.goodsId);
        assertEquals(5, moon.status);
        follow(change, MyDollActivity.class);
    }

    @Test
    public void aPrizeWaitingForStockAloneTakesTheFirstPlanOffered() {
        State.User user = server.state.create("小兰");
        State.Prize moon = waitingForStock(user, "SO90000002");
        NoticeActivtiy notices = tapNotice(startSignedIn(user), user, "月亮熊缺货", "app://exchangeGood?doll=" + Uri.encode(
                "{\"dollId\":\"s2\",\"orderId\":\"" + moon.catchId + "\",\"dollName\":\"月亮熊\",\"catchTime\":" + moon.createTime + "}"));
        ExchangeGoodActivity exchange = follow(notices, ExchangeGoodActivity.class).get();
        await("the plans", () -> find(view(exchange), "彗星猫") != null);
        assertTrue(texts(view(exchange)).toString(), texts(view(exchange)).containsAll(Arrays.asList("月亮熊", "星空兔", "80积分")));

        tap(exchange.findViewById(R.id.c3));
        await("the exchange", () -> exchange.isFinishing());
        assertEquals("s1", moon.goodsId);
    }
}
