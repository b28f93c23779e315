package com.talrera.module.coin.buycoin;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import com.leyi.amuse.R;
import com.talrera.module.main.H5PagesTest;
import com.talrera.module.main.HomeActivity;
import com.talrera.testing.AppTest;
import com.talrera.testing.Browser;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import gameserver.State;

public class GoldConvertTest extends AppTest {

    @Test
    public void tenGoldMakeACoinAndWhatIsLeftStaysGold() {
        State.User user = server.state.create("小金");
        user.coins = 3;
        server.state.walletOf(user).gold = 125;
        HomeActivity home = startSignedIn(user);
        Browser mall = H5PagesTest.openMall(home);
        mall.load();
        mall.follow("金币兑换");
        GoldConvertActivity screen = follow(home, GoldConvertActivity.class).get();
        TextView total = screen.findViewById(R.id.ama);
        await("the gold", () -> "金币余额：125".contentEquals(total.getText()));

        ((EditText) screen.findViewById(R.id.je)).setText("57");
        assertEquals("5", ((TextView) screen.findViewById(R.id.aha)).getText().toString());
        tap(screen.findViewById(R.id.ad8));
        await("the conversion", () -> "兑换成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("金币余额：75", total.getText().toString());
        assertEquals(8, user.coins);
        assertEquals("", ((EditText) screen.findViewById(R.id.je)).getText().toString());
    }
}
