package com.talrera.module.inviteqrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.leyi.amuse.R;
import com.talrera.module.main.HomeActivity;
import com.talrera.testing.AppTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import gameserver.State;

public class InvitedFriendsTest extends AppTest {

    /** A player two friends joined by: one still playing, one who stopped and may be called back. */
    private static State.User inviterWithFriends() {
        State.User me = server.state.create("邀请人");
        State.Invite playing = new State.Invite(me.username, server.state.create("好友乙").username);
        State.Invite lapsed = new State.Invite(me.username, server.state.create("好友丙").username);
        lapsed.status = 1;
        synchronized (server.state.invites) {
            server.state.invites.add(playing);
            server.state.invites.add(lapsed);
        }
        return me;
    }

    /** Opens a list of invited friends from a home-screen icon the server links to it. */
    static <T extends Activity> T openFromHomeIcon(State.User user, String title, String link, Class<T> type) {
        synchronized (server.state.homeIcons) {
            server.state.homeIcons.add(new State.Link(title, "icon/invited.png", link));
        }
        HomeActivity home = startSignedIn(user);
        View screen = home.getWindow().getDecorView();
        await("the home icons", () -> find(screen, title) != null);
        clickItem(screen, title);
        return follow(home, type).get();
    }

    /** Opens the invited friends from a home icon linking app://invitedFriends. */
    public static InvitedActivity openInvitedFriends(State.User user) {
        return openFromHomeIcon(user, "我邀请的好友", "app://invitedFriends", InvitedActivity.class);
    }

    private static String status(View list, String nick) {
        return ((TextView) rowOf(list, nick).findViewById(R.id.s3)).getText().toString();
    }

    @Test
    public void theInvitedListShowsWhenEachFriendJoinedAndCallsBackOneWhoStopped() {
        State.User me = inviterWithFriends();
        InvitedActivity invited = openInvitedFriends(me);
        View list = invited.findViewById(R.id.a7u);
        await("the invited friends", () -> find(list, "好友乙") != null && find(list, "好友丙") != null);
        assertEquals("召回领取", status(list, "好友丙"));
        assertEquals(View.VISIBLE, rowOf(list, "好友丙").findViewById(R.id.qk).getVisibility());

        tap(rowOf(list, "好友丙").findViewById(R.id.s3));
        await("the call-back", () -> "发送召回".equals(ShadowToast.getTextOfLatestToast()));
        await("the row updated", () -> "待到帐".equals(status(list, "好友丙")));
        assertEquals(2, server.state.invitedBy(me).get(0).status);
    }

    @Test
    public void theOtherInvitedListShowsTheFriendsWithTheirJoiningTimes() {
        State.User me = inviterWithFriends();
        InvitedGuysActivity guys = openFromHomeIcon(me, "已邀请好友", "app://invitedGuys", InvitedGuysActivity.class);
        View list = guys.findViewById(R.id.a6y);
        await("the invited friends", () -> find(list, "好友乙") != null && find(list, "好友丙") != null);
        assertNotNull(find(guys.getWindow().getDecorView(), "已邀请好友列表"));
        long joined = server.state.invitedBy(me).get(1).time;
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(joined * 1000L));
        assertEquals(time, ((TextView) rowOf(list, "好友乙").findViewById(R.id.time)).getText().toString());
    }
}
