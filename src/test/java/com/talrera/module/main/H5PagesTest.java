package com.talrera.module.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.TextView;

import com.leyi.amuse.R;
import com.talrera.module.app.App;
import com.talrera.module.app.AppConfig;
import com.talrera.module.cash.MyCashActivity;
import com.talrera.module.common.ShareWxAndCircleDialog;
import com.talrera.module.inviteqrcode.ShareDialog;
import com.talrera.testing.AppTest;
import com.talrera.testing.Browser;
import com.talrera.util.WebJsBridge;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import gameserver.State;

public class H5PagesTest extends AppTest {

    /** Opens the points mall tab and returns the browser of its page. */
    public static Browser openMall(HomeActivity home) {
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

    @Test
    public void thePagesButtonsReachTheAppThroughItsBridge() {
        State.User user = server.state.create("小桥");
        HomeActivity home = startSignedIn(user);
        Browser page = openMall(home);
        page.load();

        page.press("分享海报");
        frame();
        ShareWxAndCircleDialog share = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof ShareWxAndCircleDialog) {
                share = (ShareWxAndCircleDialog) f;
            }
        }
        assertEquals("积分商城上新\n好友扫码领乐币", ((TextView) share.getView().findViewById(R.id.a9m)).getText().toString());
        tap(share.getView().findViewById(R.id.pn));

        page.press("常见问题");
        WebViewActivity question = follow(home, WebViewActivity.class).get();
        Browser questionPage = Browser.of(question.findViewById(R.id.apu));
        assertTrue(questionPage.load().contains("抓取失败可在游戏记录里申诉"));
        assertEquals("常见问题", ((TextView) question.findViewById(R.id.am4)).getText().toString());
    }

    @Test
    public void aPageOnAnotherHostIsOpenedWithoutThePlayersSession() {
        startSignedIn(server.state.create("小外"));
        String elsewhere = AppConfig.QUESTION_URL.replace("127.0.0.1", "localhost");
        WebViewActivity other = open(WebViewActivity.class, new Intent().putExtra("url", elsewhere)).get();
        Browser page = Browser.of(other.findViewById(R.id.apu));
        assertEquals(elsewhere, page.url());
        assertNull(page.headers().get("sessionId"));
        assertNull(page.headers().get("username"));
    }

    @Test
    public void aPageInItsOwnScreenSharesPicturesAndGetsTheFileItsChooserPicked() {
        startSignedIn(server.state.create("小享"));
        WebViewActivity screen = open(WebViewActivity.class, new Intent().putExtra("url", AppConfig.QUESTION_URL)).get();
        com.tencent.smtt.sdk.WebView page = screen.findViewById(R.id.apu);

        // The share picture is made once the page is laid out; a share then offers it.
        WebJsBridge bridge = (WebJsBridge) shadowOf((WebView) page.getView()).getJavascriptInterface("client");
        await("the share dialog", () -> {
            bridge.share("{\"imageList\":[\"poster/mall.png\"]}");
            return ShadowDialog.getLatestDialog() instanceof ShareDialog;
        });
        ShadowDialog.getLatestDialog().dismiss();

        Uri[][] picked = new Uri[1][];
        page.getWebChromeClient().onShowFileChooser(page, files -> picked[0] = files, null);
        Intent chooser = shadowOf(screen).getNextStartedActivityForResult().intent;
        Uri photo = Uri.parse("content://media/external/images/media/1");
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(photo));
        assertArrayEquals(new Uri[]{photo}, picked[0]);
    }

    @Test
    public void theWeiboAndServicePagesShowThePagesTheyOpen() {
        startSignedIn(server.state.create("小博"));
        WebViewSinaActivity weibo = open(WebViewSinaActivity.class);
        Browser weiboPage = Browser.of(weibo.findViewById(R.id.apu));
        assertEquals(AppConfig.DD_SINA_HOME_PAGE, weiboPage.url());
        assertTrue(weiboPage.load().contains("关注我们，获取最新活动。"));
        assertTrue(texts(weibo.findViewById(R.id.aaz)).contains("官方微博"));

        WebViewKeFuActivity service = open(WebViewKeFuActivity.class,
                new Intent().putExtra("url", AppConfig.QUESTION_URL)).get();
        Browser servicePage = Browser.ofSystemView(service.findViewById(R.id.apu));
        servicePage.load();
        assertEquals("常见问题", ((TextView) service.findViewById(org.litepal.R.id.title)).getText().toString());
        tap(service.findViewById(R.id.bh));
        assertTrue(service.isFinishing());
    }
}
