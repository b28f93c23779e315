package com.talrera.module.kefu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.Gson;
import com.leyi.amuse.R;
import com.talrera.module.customerService.DollsRecordActivity;
import com.talrera.module.customerService.bean.DollsRecordEntity;
import com.talrera.module.main.HomeActivity;
import com.talrera.module.myinfo.MeTabTest;
import com.talrera.testing.AppTest;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import gameserver.State;

public class KefuChatTest extends AppTest {

    /** The Me tab's customer-service row opens the chat. */
    private static ActivityController<KefuActivity> openChat(State.User user) {
        HomeActivity home = startSignedIn(user);
        View tab = MeTabTest.openMeTab(home);
        tap(tab.findViewById(R.id.a5d));
        return follow(home, KefuActivity.class);
    }

    private static EditText input(View root) {
        if (root instanceof EditText) {
            return (EditText) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                EditText found = input(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theChatGreetsFromTheServerAndAMessageSentShowsInTheList() {
        server.state.kefuGreeting = "您好，客服小乐为您服务";
        KefuActivity chat = openChat(server.state.create("问问")).get();
        View screen = chat.getWindow().getDecorView();
        await("the greeting", () -> texts(screen).contains("您好，客服小乐为您服务"));

        input(screen).setText("我的奖品什么时候发货？");
        tap(find(screen, "发送"));
        frame();
        assertTrue(texts(screen).toString(), texts(screen).contains("我的奖品什么时候发货？"));
        assertEquals("", input(screen).getText().toString());
    }

    @Test
    public void aGameRecordPickedInTheChatIsSentAsACard() {
        ActivityController<KefuActivity> controller = openChat(server.state.create("晒记录"));
        KefuActivity chat = controller.get();
        View screen = chat.getWindow().getDecorView();
        // The extend-menu button sits before the input, in the row with 发送.
        tap(((ViewGroup) find(screen, "发送").getParent()).getChildAt(0));
        tap((View) find(screen, "选择娃娃").getParent());
        // The screens started before (the chat itself) come first in the record.
        ShadowActivity.IntentForResult pick;
        do {
            pick = shadowOf(chat).getNextStartedActivityForResult();
        } while (pick != null && !DollsRecordActivity.class.getName().equals(pick.intent.getComponent().getClassName()));
        assertTrue("the game-record picker", pick != null && pick.requestCode != -1);

        DollsRecordEntity.PlayListBean record = new Gson().fromJson("{\"machine_id\":\"M08\",\"dollname\":\"招财猫公仔\","
                + "\"icon\":\"goods/cat.png\",\"start_time\":\"1700000000\"}", DollsRecordEntity.PlayListBean.class);
        // The picker covers the chat, hands the record back and closes.
        controller.pause().stop();
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("doll", record));
        controller.restart().resume();
        frame();
        assertTrue(texts(screen).toString(), texts(screen).contains("招财猫公仔"));
        assertTrue(texts(screen).toString(), texts(screen).contains("机器编号:M08"));
    }
}
