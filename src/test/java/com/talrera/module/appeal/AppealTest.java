package com.talrera.module.appeal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.leyi.amuse.R;
import com.talrera.module.customerService.DollsRecordActivity;
import com.talrera.module.main.HomeActivity;
import com.talrera.testing.AppTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import gameserver.State;

public class AppealTest extends AppTest {

    private DollsRecordActivity records;
    private State.ClawRound lost;

    /** From the prizes tab to the play records, and from the lost round there to its appeal form. */
    private AppealActivity appealForm(State.User user, String flow) {
        lost = new State.ClawRound(flow, user.username, server.state.clawRoom("2001"));
        lost.result = 0;
        server.state.clawRounds.add(lost);
        HomeActivity home = startSignedIn(user);
        tap(find(home.getWindow().getDecorView(), "娃娃"));
        await("the prizes tab", () -> find(home.getWindow().getDecorView(), "查看晒单") != null);
        tap(find(home.getWindow().getDecorView(), "查看晒单"));
        records = follow(home, DollsRecordActivity.class).get();
        View list = records.findViewById(R.id.a6y);
        await("the play records", () -> find(list, "皮卡丘") != null);
        clickItem(list, "皮卡丘");
        AppealActivity appeal = follow(records, AppealActivity.class).get();
        await("the round and the reasons", () -> texts(appeal.getWindow().getDecorView()).containsAll(
                Arrays.asList("皮卡丘", "订单号：" + flow, "操作没有反应")));
        clickItem(appeal.findViewById(R.id.a6y), "操作没有反应");
        return appeal;
    }

    @Test
    public void aLostRoundIsAppealedFromThePlayRecordsAndTheAppealIsInTheHistory() {
        State.User user = server.state.create("小明");
        AppealActivity appeal = appealForm(user, "900100");
        ((EditText) appeal.findViewById(R.id.jl)).setText("爪子一直不动，按了没有反应");
        tap(appeal.findViewById(R.id.alh));
        await("the appeal sent", () -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, lost.appealState);
        assertEquals("操作没有反应", server.state.appeals.get(server.state.appeals.size() - 1).reason);

        tap(find(records.getWindow().getDecorView(), "申诉记录"));
        AppealRecordActivity history = follow(records, AppealRecordActivity.class).get();
        await("the appeal history", () -> texts(history.getWindow().getDecorView()).containsAll(
                Arrays.asList("皮卡丘", "已申诉")));
    }

    @Test
    public void anAppealShorterThanEightCharactersIsRefused() {
        State.User user = server.state.create("小明");
        AppealActivity appeal = appealForm(user, "900101");
        ((EditText) appeal.findViewById(R.id.jl)).setText("没有反应了");
        tap(appeal.findViewById(R.id.alh));
        assertEquals("提交内容不少于8个字", ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 20; i++) {
            frame();
        }
        assertTrue(server.state.appeals.stream().noneMatch(a -> a.round == lost));
        assertEquals(0, lost.appealState);
    }
}
