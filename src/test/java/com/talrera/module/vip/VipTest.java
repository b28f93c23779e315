package com.talrera.module.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.leyi.amuse.R;
import com.talrera.module.app.App;
import com.talrera.module.main.HomeActivity;
import com.talrera.module.myinfo.MeTabTest;
import com.talrera.testing.AppTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;

import gameserver.State;

public class VipTest extends AppTest {

    @Test
    public void theVipOfferShowsItsPriceAndAnUnpaidAlipayLeavesThePlayerWithoutVip() throws Exception {
        State.User user = server.state.create("小维");
        HomeActivity home = startSignedIn(user);
        // As the blind-box pay dialog's "become VIP" opens it.
        VipActivity vip = open(VipActivity.class, new Intent(home, VipActivity.class)).get();
        View screen = vip.getWindow().getDecorView();
        await("the offer", () -> texts(screen).containsAll(Arrays.asList("VIP专享价", "每日领币", "尊贵标识")));
        assertEquals("¥30/3个月", ((TextView) vip.findViewById(R.id.akc)).getText().toString());
        assertEquals("¥45", ((TextView) vip.findViewById(R.id.aim)).getText().toString());
        assertEquals("未开通会员", ((TextView) vip.findViewById(R.id.af_)).getText().toString());

        tap(vip.findViewById(R.id.xl));
        Dialog choice = latestDialog();
        tap(choice.findViewById(R.id.ym));
        // No WeChat app here.
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());

        // The dialog takes one tap at a time, half a second apart.
        Thread.sleep(600);
        tap(choice.findViewById(R.id.vw));
        await("the unpaid answer", () -> "支付取消".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("未开通会员", ((TextView) vip.findViewById(R.id.af_)).getText().toString());
        assertNull(server.state.vipExpiry.get(user.username));
        boolean ordered = false;
        for (State.PayOrder o : server.state.payOrders.values()) {
            if (o.username.equals(user.username)) {
                assertEquals("vip", o.productType);
                assertFalse(o.paid);
                ordered = true;
            }
        }
        assertTrue(ordered);
    }

    /** The VIP screen, as the Me tab's VIP entry opens it. */
    private static VipActivity openVip(HomeActivity home) {
        tap(MeTabTest.openMeTab(home).findViewById(R.id.wn));
        return follow(home, VipActivity.class).get();
    }

    private static String expiryShown(long expiry) {
        return "到期时间：" + new SimpleDateFormat("yyyy-MM-dd").format(expiry * 1000);
    }

    @Test
    public void aPlayerTheStandInHoldsAsVipIsShownTheExpiryTheLoginReplyCarries() {
        State.User user = server.state.create("小贵");
        long expiry = System.currentTimeMillis() / 1000 + 30 * 86400;
        server.state.vipExpiry.put(user.username, expiry);
        HomeActivity home = startSignedIn(user);
        assertEquals(1, App.myAccount.data.realVip);
        VipActivity vip = openVip(home);
        assertEquals(expiryShown(expiry), ((TextView) vip.findViewById(R.id.af_)).getText().toString());
    }

    @Test
    public void vipThatCameAfterTheLoginIsShownFromTheFreshAccountState() {
        State.User user = server.state.create("小新");
        HomeActivity home = startSignedIn(user);
        // Bought since this sign-in, on another phone: the saved account does not know it yet.
        long expiry = System.currentTimeMillis() / 1000 + 90 * 86400;
        server.state.vipExpiry.put(user.username, expiry);
        VipActivity vip = openVip(home);
        TextView shown = vip.findViewById(R.id.af_);
        await("the VIP state", () -> expiryShown(expiry).contentEquals(shown.getText()));
    }
}
