package com.talrera.module.dolls;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.leyi.amuse.R;
import com.talrera.module.dolls.dollsorder.DollsOrderActivity;

import com.talrera.module.main.HomeActivity;
import com.talrera.module.notice.MessageCenterActivity;
import com.talrera.module.notice.NoticeActivtiy;
import com.talrera.testing.AppTest;


import java.util.concurrent.atomic.AtomicInteger;

import gameserver.State;

/** What the tests of my prizes, shipping and orders start from: prizes won, and the prizes tab. */
public abstract class PrizesAppTest extends AppTest {

    private static final AtomicInteger catches = new AtomicInteger(1);

    /** A lucky-bag prize the player won the given number of days ago. */
    protected static State.Prize win(State.User user, String goodsId, int points, int daysAgo) {
        State.Prize prize = new State.Prize("C" + catches.getAndIncrement(), user.username, goodsId, 1, points,
                System.currentTimeMillis() / 1000 - daysAgo * 24L * 3600 - 60);
        synchronized (server.state.prizes) {
            server.state.prizes.add(prize);
        }
        return prize;
    }

    /** An address of the player's, the default one or not. */
    protected static State.Address address(State.User user, String toname, boolean isDefault) {
        synchronized (server.state.addresses) {
            State.Address a = new State.Address(1000 + server.state.addresses.size(), user.username);
            a.toname = toname;
            a.phone = "13800138000";
            a.province = "北京";
            a.city = "北京市";
            a.area = "东城区";
            a.town = "景山街道";
            a.areaId = "110101";
            a.addr = "景山前街4号";
            a.isDefault = isDefault;
            server.state.addresses.add(a);
            return a;
        }
    }

    /** Signs in and taps the prizes tab; returns home once the prizes are listed. */
    protected static HomeActivity openPrizes(State.User user, String shown) {
        HomeActivity home = startSignedIn(user);
        View screen = home.getWindow().getDecorView();
        tap(find(screen, "娃娃"));
        await("the prizes", () -> find(screen, shown) != null);
        return home;
    }

    /** From the prizes tab, "申请发货" opens the shipping screen; returned once it shows where to ship. */
    protected static DollsOrderActivity openShipping(HomeActivity home, String receiver) {
        tap(home.findViewById(R.id.wc));
        DollsOrderActivity order = follow(home, DollsOrderActivity.class).get();
        await("the receiver", () -> find(order.getWindow().getDecorView(), receiver) != null);
        await("the prizes", () -> texts(order.getWindow().getDecorView()).stream().anyMatch(t -> t.endsWith("天后过期")));
        return order;
    }

    /** The server tells the player of a prize in a system notice; the player taps it in the message centre. */
    protected static NoticeActivtiy tapNotice(HomeActivity home, State.User user, String subject, String link) {
        await("the IM sign-in", () -> server.im.online.containsKey(user.username));
        long id = server.im.sendSystemMessage(user.username, "system", subject, "点击查看", "查看", link);
        await("the notice", () -> server.im.acknowledged.contains(id));
        tap(home.findViewById(R.id.u9));
        MessageCenterActivity centre = follow(home, MessageCenterActivity.class).get();
        tap(centre.findViewById(R.id.gm));
        NoticeActivtiy notices = follow(centre, NoticeActivtiy.class).get();
        View list = notices.findViewById(R.id.a83);
        await("the notice listed", () -> find(list, subject) != null);
        clickItem(list, subject);
        return notices;
    }

    /** Hands what the finished screen answered to the screen that started it, as the system does. */
    protected static void giveResult(Activity from, Activity to) {
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        onTop(to);
    }

    /** Ticks every prize not ticked yet, and confirms the order, which ships for free. */
    protected static void shipForFree(DollsOrderActivity order) {
        RecyclerView prizes = order.findViewById(R.id.a7f);
        for (int i = 0; i < prizes.getAdapter().getItemCount(); i++) {
            frame();
            View row = prizes.findViewHolderForAdapterPosition(i).itemView;
            if (!row.findViewById(R.id.e2).isActivated()) {
                tap(row);
            }
        }
        await("free postage", () -> find(order.getWindow().getDecorView(), "免邮费") != null);
        tap(order.findViewById(R.id.aiq));
        tap(dialogShowing("是否确认提交，并申请发货？").findViewById(R.id.a62));
    }
}
