package com.talrera.module.myinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import com.leyi.amuse.R;
import com.talrera.module.coin.BuyGoldCoinActivity;
import com.talrera.module.coupon.CouponActivity;
import com.talrera.module.main.HomeActivity;
import com.talrera.module.myinfo.personalinfo.PersonalInfoActivity;
import com.talrera.module.myinfo.settings.SettingsActivity;
import com.talrera.module.vip.VipActivity;
import com.talrera.testing.AppTest;

import org.junit.Test;

import java.util.List;

import gameserver.State;

public class MeTabTest extends AppTest {

    /** Taps the 我的 tab; returns the tab's view once the server's summary is in. */
    public static View openMeTab(HomeActivity home) {
        tap(((ViewGroup) home.findViewById(R.id.home_tabs)).getChildAt(5));
        frame();
        View tab = home.getSupportFragmentManager().findFragmentByTag("me").getView();
        await("the summary", () -> texts(tab).contains(server.state.inviteCodeAward));
        return tab;
    }

    @Test
    public void theMeTabShowsThePlayersCountsAndOpensTheirScreens() {
        State.User user = server.state.create("阿乐");
        user.coins = 88;
        server.state.points.put(user.username, 120L);
        server.state.eggCoupons.put(user.username, 3);
        long now = System.currentTimeMillis() / 1000;
        server.state.coupons.add(new State.Coupon("c1", user.username, "charge", "满10减2", 10, 2, now, now + 86400));
        HomeActivity home = startSignedIn(user);

        View tab = openMeTab(home);
        List<String> shown = texts(tab);
        assertTrue(shown.toString(), shown.contains("阿乐"));
        assertTrue(shown.toString(), shown.contains("ID:" + user.username));
        assertEquals("88", text(tab, R.id.agb));
        assertEquals("120", text(tab, R.id.ah0));
        assertEquals("1", text(tab, R.id.ae_));
        assertEquals("3", text(tab, R.id.af8));
        assertEquals("填写邀请码得100金币", text(tab, R.id.agr));

        assertOpens(home, tab.findViewById(R.id.te), SettingsActivity.class);
        assertOpens(home, tab.findViewById(R.id.ao_), PersonalInfoActivity.class);
        assertOpens(home, tab.findViewById(R.id.xd), BuyGoldCoinActivity.class);
        assertOpens(home, tab.findViewById(R.id.wh), CouponActivity.class);
        assertOpens(home, tab.findViewById(R.id.wn), VipActivity.class);
    }

    private static String text(View root, int id) {
        return ((android.widget.TextView) root.findViewById(id)).getText().toString();
    }

    private static void assertOpens(HomeActivity home, View entry, Class<?> screen) {
        tap(entry);
        assertEquals(screen.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
