package com.talrera.module.dolls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.leyi.amuse.R;
import com.talrera.module.main.HomeActivity;
import com.talrera.module.myinfo.BigPictureShowActivity;
import com.talrera.module.myinfo.userdolls.WawaDetailsActivity;

import org.junit.Test;

import java.util.Arrays;

import gameserver.State;

public class MyPrizesTest extends PrizesAppTest {

    @Test
    public void thePrizesTabShowsWhatThePlayerWonAndAPrizeOpensItsDetails() {
        State.User user = server.state.create("小明");
        win(user, "g1", 300, 2);
        win(user, "g2", 100, 20);
        HomeActivity home = openPrizes(user, "招财猫公仔");
        View screen = home.getWindow().getDecorView();
        assertTrue(texts(screen).toString(), texts(screen).containsAll(Arrays.asList("招财猫公仔", "13天后过期", "柴犬抱枕", "已过期", "申请发货", "兑换积分")));

        clickItem(screen, "招财猫公仔");
        WawaDetailsActivity details = follow(home, WawaDetailsActivity.class).get();
        View page = details.getWindow().getDecorView();
        await("the details", () -> find(page, "未提交") != null);
        assertTrue(texts(page).toString(), texts(page).containsAll(Arrays.asList("招财猫公仔", "g1", "福袋机", "300")));

        tap(details.findViewById(R.id.u9));
        BigPictureShowActivity picture = follow(details, BigPictureShowActivity.class).get();
        assertEquals("goods/cat.png", picture.getIntent().getStringExtra("picture_url"));
    }
}
