package com.talrera.module.cash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.leyi.amuse.R;
import com.talrera.module.app.App;
import com.talrera.module.main.HomeActivity;
import com.talrera.testing.AppTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import gameserver.State;

public class CashWalletTest extends AppTest {

    /** Opens the wallet from the home screen's icon, as a player does. */
    private static MyCashActivity openWallet(HomeActivity home) {
        View screen = home.getWindow().getDecorView();
        await("the home icons", () -> find(screen, "我的钱包") != null);
        clickItem(screen, "我的钱包");
        MyCashActivity wallet = follow(home, MyCashActivity.class).get();
        await("the withdraw amounts", () -> texts(wallet.getWindow().getDecorView()).contains("支付宝红包50元"));
        return wallet;
    }

    /** The withdraw row showing text, which takes the taps. */
    private static View row(Activity screen, String text) {
        return (View) find(screen.getWindow().getDecorView(), text).getParent();
    }

    @Test
    public void theWalletShowsTheBalanceAndItsAmountsAndConvertsCashToCoins() {
        State.User user = server.state.create("小钱");
        user.coins = 40;
        server.state.walletOf(user).cash = 30;
        MyCashActivity wallet = openWallet(startSignedIn(user));
        View screen = wallet.getWindow().getDecorView();
        await("the balance", () -> texts(screen).containsAll(Arrays.asList("30.0", "支付宝红包10元", "支付宝红包20元")));
        frame();
        assertTrue(row(wallet, "支付宝红包20元").isEnabled());
        assertFalse(row(wallet, "支付宝红包50元").isEnabled());
        assertEquals(View.VISIBLE, ((View) row(wallet, "支付宝红包20元").getParent()).findViewById(R.id.ii).getVisibility());
        assertEquals(View.GONE, ((View) row(wallet, "支付宝红包50元").getParent()).findViewById(R.id.ii).getVisibility());

        tap(wallet.findViewById(R.id.c7));
        ConvertCoinActivity convert = follow(wallet, ConvertCoinActivity.class).get();
        await("the presets", () -> texts(convert.getWindow().getDecorView()).containsAll(Arrays.asList("100乐币", "500乐币")));
        tap(convert.findViewById(R.id.c3));
        await("the conversion", () -> "兑换成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("20.0", ((TextView) convert.findViewById(R.id.ac6)).getText().toString());
        assertEquals(140, user.coins);
        assertEquals("140", App.myAccount.data.amount);
    }

    @Test
    public void withNoPresetsConvertingAsksForAnAmount() {
        State.User user = server.state.create("小兑");
        List<State.CoinConvert> presets = new ArrayList<>(server.state.coinConverts);
        server.state.coinConverts.clear();
        try {
            MyCashActivity wallet = openWallet(startSignedIn(user));
            tap(wallet.findViewById(R.id.c7));
            ConvertCoinActivity convert = follow(wallet, ConvertCoinActivity.class).get();
            RecyclerView list = convert.findViewById(R.id.a7j);
            await("the empty presets", () -> list.getChildCount() > 0);
            tap(convert.findViewById(R.id.c3));
            assertEquals("请输入要兑换的乐币数量", ShadowToast.getTextOfLatestToast());
        } finally {
            server.state.coinConverts.addAll(presets);
        }
    }

    @Test
    public void withdrawingWithoutABoundAlipayAccountGoesToBindingFirst() {
        State.User user = server.state.create("小提");
        server.state.walletOf(user).cash = 30;
        MyCashActivity wallet = openWallet(startSignedIn(user));

        tap(row(wallet, "支付宝红包10元"));
        BindAlipayActivity bind = follow(wallet, BindAlipayActivity.class).get();
        ((EditText) bind.findViewById(R.id.j8)).setText("xiaoti@example.com");
        ((EditText) bind.findViewById(R.id.jh)).setText("王小提");
        tap(bind.findViewById(R.id.c3));
        await("the binding", bind::isFinishing);
        assertEquals("王小提", server.state.walletOf(user).alipayName);
        assertEquals(30, server.state.walletOf(user).cash, 0);
        shadowOf(wallet).receiveResult(bind.getIntent(), shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());

        tap(row(wallet, "支付宝红包10元"));
        frame();
        View confirm = null;
        for (Fragment f : wallet.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) {
                confirm = f.getView();
            }
        }
        assertEquals("10元支付宝红包?", ((TextView) confirm.findViewById(R.id.message)).getText().toString());
        tap(confirm.findViewById(R.id.a1f));
        await("the withdrawal", () -> "兑换成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(20, server.state.walletOf(user).cash, 0);
        assertEquals("20.0", ((TextView) wallet.findViewById(R.id.ac6)).getText().toString());

        CashDetailActivity detail = follow(wallet, CashDetailActivity.class).get();
        View list = detail.findViewById(R.id.a37);
        await("the record", () -> texts(list).contains("支付宝红包提现10元"));
        assertEquals("-10元", texts(list).get(2));
        assertEquals("待审核", texts(list).get(3));
    }
}
