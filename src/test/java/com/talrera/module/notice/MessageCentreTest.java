package com.talrera.module.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.leyi.amuse.R;
import com.talrera.module.main.HomeActivity;
import com.talrera.testing.AppTest;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import gameserver.State;

public class MessageCentreTest extends AppTest {

    @Test
    public void aSystemMessageFromTheImLinkIsStoredAcknowledgedAndListed() {
        State.User user = server.state.create("小红");
        HomeActivity home = startSignedIn(user);
        await("the IM sign-in", () -> server.im.online.containsKey(user.username));

        long id = server.im.sendSystemMessage(user.username, "system", "维护公告", "今晚十点维护", "查看", "app://mydolls");
        await("the acknowledgement", () -> server.im.acknowledged.contains(id));

        tap(home.findViewById(R.id.u9));
        MessageCenterActivity centre = follow(home, MessageCenterActivity.class).get();
        assertEquals("今晚十点维护", ((TextView) centre.findViewById(R.id.adr)).getText().toString());

        tap(centre.findViewById(R.id.gm));
        ActivityController<NoticeActivtiy> notices = follow(centre, NoticeActivtiy.class);
        View list = notices.get().findViewById(R.id.a83);
        await("the stored message", () -> texts(list).contains("维护公告"));

        // The list is read back from the database, so it survives the screen being rebuilt.
        notices.destroy();
        NoticeActivtiy again = open(NoticeActivtiy.class, notices.getIntent()).get();
        View listAgain = again.findViewById(R.id.a83);
        await("the message after a restart", () -> texts(listAgain).contains("今晚十点维护"));
    }

    @Test
    public void theImLinkComesBackAfterTheServerDropsIt() {
        State.User user = server.state.create("小刚");
        startSignedIn(user);
        await("the IM sign-in", () -> server.im.online.containsKey(user.username));
        server.im.drop(user.username);
        await("the reconnect", () -> server.im.online.containsKey(user.username));
        assertTrue(server.im.sendNotice(user.username, 300, "提示"));
    }
}
