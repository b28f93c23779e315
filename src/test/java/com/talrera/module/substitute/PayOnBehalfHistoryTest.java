package com.talrera.module.substitute;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.leyi.amuse.R;
import com.talrera.module.main.H5PagesTest;
import com.talrera.module.main.HomeActivity;
import com.talrera.testing.AppTest;
import com.talrera.testing.Browser;

import org.junit.Test;

import java.util.List;

import gameserver.State;

public class PayOnBehalfHistoryTest extends AppTest {

    @Test
    public void theHistoryShowsWhatFriendsPaidNewestFirst() {
        State.User user = server.state.create("小代");
        server.state.otherPays.add(new State.OtherPay(user.username, "好友代付 招财猫福袋", "9.9", "goods/cat.png"));
        server.state.otherPays.add(new State.OtherPay(user.username, "好友代付 蓝牙耳机", "49", ""));
        HomeActivity home = startSignedIn(user);
        Browser mall = H5PagesTest.openMall(home);
        mall.load();
        mall.follow("代付记录");
        SubstituteRecordActivity screen = follow(home, SubstituteRecordActivity.class).get();
        View list = screen.findViewById(R.id.a6y);
        await("the records", () -> texts(list).contains("好友代付 招财猫福袋"));
        List<String> rows = texts(list);
        assertEquals("好友代付 蓝牙耳机", rows.get(0));
        assertEquals("¥49", rows.get(2));
        assertEquals("¥9.9", rows.get(5));
    }
}
