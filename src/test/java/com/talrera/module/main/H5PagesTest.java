package com.talrera.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.leyi.amuse.R;
import com.talrera.module.app.App;
import com.talrera.module.app.AppConfig;
import com.talrera.module.cash.MyCashActivity;
import com.talrera.testing.AppTest;
import com.talrera.testing.Browser;

import org.junit.Test;

import gameserver.State;

public class H5PagesTest extends AppTest {

    /** Opens the points mall tab and returns the browser of its page. */
    private static Browser openMall(HomeActivity home) {
        tap(find(home.findViewById(R.id.home_tabs), "商城"));
        frame();
        WebViewFragment mall = (WebViewFragment) home.getSupportFragmentManager().findFragmentByTag("mall");
        return Browser.of(mall.mWebView);
    }

    @Test
    public void theMallTabShowsThePlayersPageAndItsRefreshLinkFetchesTheCoins() {
        State.User user = server.state.create("小商");
        user.coins = 80;
        HomeActivity home = startSignedIn(user);
        Browser page = openMall(home);
        assertEquals(AppConfig.POINTS_MALL_H5, page.url());
        assertEquals(user.sessionId, page.headers().get("sessionId"));

        assertTrue(page.load().contains("我的乐币：80"));
        assertEquals("积分商城", ((TextView) home.findViewById(R.id.ab0)).getText().toString());

        user.coins = 95;
        page.follow("刷新乐币");
        await("the coins", () -> "95".equals(App.myAccount.data.amount));
    }

    @Test
    public void anAppLinkFromThePageOpensItsScreen() {
        State.User user = server.state.create("小链");
        server.state.walletOf(user).cash = 12.5;
        HomeActivity home = startSignedIn(user);
        Browser page = openMall(home);
        page.load();

        page.follow("我的钱包");
        MyCashActivity wallet = follow(home, MyCashActivity.class).get();
        await("the balance", () -> texts(wallet.getWindow().getDecorView()).contains("12.5"));
    }
}
