package com.talrera.module.dolls.dollsorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.leyi.amuse.R;
import com.talrera.module.dolls.PrizesAppTest;
import com.talrera.module.main.HomeActivity;
import com.talrera.module.order.OrderActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import gameserver.State;

public class ShippingTest extends PrizesAppTest {

    private static View view(DollsOrderActivity order) {
        return order.getWindow().getDecorView();
    }

    private int ordersOf(State.User user) {
        int n = 0;
        synchronized (server.state.orders) {
            for (State.Order o : server.state.orders) {
                n += o.username.equals(user.username) ? 1 : 0;
            }
        }
        return n;
    }

    @Test
    public void threePrizesShipForFreeToTheDefaultAddressAndLeaveMyPrizes() {
        State.User user = server.state.create("小明");
        State.Prize cat = win(user, "g1", 300, 2);
        State.Prize dog = win(user, "g2", 100, 2);
        State.Prize key = win(user, "g3", 50, 2);
        address(user, "张三", true);
        HomeActivity home = openPrizes(user, "招财猫公仔");
        DollsOrderActivity order = openShipping(home, "收件人：张三");
        assertTrue(texts(view(order)).toString(), texts(view(order)).containsAll(Arrays.asList("13800138000",
                "收货地址：北京北京市东城区景山街道景山前街4号", "萌宠钥匙扣", "柴犬抱枕", "招财猫公仔",
                "(3件及以上包邮,普通快递)", "¥10.0")));

        shipForFree(order);
        await("the order", () -> order.isFinishing());
        OrderActivity orders = follow(order, OrderActivity.class).get();
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(5, 5, 5), Arrays.asList(cat.status, dog.status, key.status));
        assertEquals(1, ordersOf(user));
        orders.finish();

        onTop(home);
        await("my prizes without them", () -> find(home.getWindow().getDecorView(), "还没有奖品哦～") != null
                && !texts(home.getWindow().getDecorView()).contains("招财猫公仔"));
    }

    @Test
    public void withNoCouriersTheScreenStaysUpAndSubmittingOnlyTellsOfTheFailure() {
        State.User user = server.state.create("小空");
        State.Prize cat = win(user, "g1", 300, 2);
        address(user, "钱八", true);
        List<State.Express> couriers = new ArrayList<>(server.state.expresses);
        server.state.expresses.clear();
        try {
            DollsOrderActivity order = openShipping(openPrizes(user, "招财猫公仔"), "收件人：钱八");
            tap(order.findViewById(R.id.aiq));
            assertEquals("请求失败", ShadowToast.getTextOfLatestToast());
            assertFalse(order.isFinishing());
            assertEquals(1, cat.status);
        } finally {
            server.state.expresses.addAll(couriers);
        }
    }

    @Test
    public void aPrizeShippedCannotBeShippedAgain() {
        State.User user = server.state.create("小刚");
        State.Prize cat = win(user, "g1", 300, 2);
        win(user, "g2", 100, 2);
        win(user, "g3", 50, 2);
        address(user, "王五", true);
        HomeActivity home = openPrizes(user, "招财猫公仔");
        DollsOrderActivity first = openShipping(home, "收件人：王五");
        onTop(home);
        DollsOrderActivity second = openShipping(home, "收件人：王五");

        onTop(first);
        shipForFree(first);
        await("the order", () -> first.isFinishing());
        assertEquals(5, cat.status);

        // The second screen still lists the shipped prizes; the server refuses them.
        onTop(second);
        shipForFree(second);
        await("the refusal", () -> "萌宠钥匙扣已提交发货，不能重复发货".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(second.isFinishing());
        assertEquals(1, ordersOf(user));
    }

    @Test
    public void postageThatAlipayLeavesUnpaidShipsNothing() {
        State.User user = server.state.create("小芳");
        State.Prize cat = win(user, "g1", 300, 2);
        address(user, "赵六", true);
        HomeActivity home = openPrizes(user, "招财猫公仔");
        DollsOrderActivity order = openShipping(home, "收件人：赵六");
        await("the postage", () -> find(view(order), "¥10.0") != null);

        // The faster courier costs more and never ships for free.
        tap(order.findViewById(R.id.c1));
        View couriers = dialogShowing("选择快递");
        await("the couriers", () -> texts(couriers).containsAll(Arrays.asList("满3件包邮（圆通快递）", "¥10.0",
                "顺丰速运", "¥23.0")));
        clickItem(couriers, "顺丰速运");
        tap(couriers.findViewById(R.id.c2));
        await("the courier", () -> find(view(order), "(特快快递)") != null);

        tap(order.findViewById(R.id.aiq));
        View pay = dialogShowing("奖品发货支付运费");
        assertTrue(texts(pay).toString(), texts(pay).contains("¥23.0"));
        tap(pay.findViewById(R.id.of));
        await("the Alipay answer", () -> "支付取消".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, cat.status);
        State.PostageOrder postage = server.state.postageOrders.values().stream()
                .filter(o -> o.username.equals(user.username)).findFirst().get();
        assertEquals(2, postage.expressId);
        assertEquals(cat.catchId + ",", postage.catchIds);
        assertEquals(0, ordersOf(user));
        assertFalse(order.isFinishing());
    }
}
