package com.talrera.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.leyi.amuse.R;
import com.talrera.module.app.App;
import com.talrera.module.common.BanDialog;
import com.talrera.module.kefu.KefuActivity;
import com.talrera.testing.AppTest;
import com.talrera.util.ACache;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicBoolean;

import gameserver.State;

public class SessionTest extends AppTest {

    @Test
    public void anExpiredSessionSignsInAgainWithTheToken() {
        State.User user = server.state.create("玩家");
        HomeActivity home = startSignedIn(user);
        user.sessionId = "forgotten";

        pull(home.findViewById(R.id.a_q));
        await("a new session", () -> !"forgotten".equals(user.sessionId) && user.sessionId != null
                && user.sessionId.equals(App.myAccount.data.sessionId));
    }

    @Test
    public void aSignInAgainThatFailedDoesNotStopTheNextOne() {
        State.User user = server.state.create("玩家");
        HomeActivity home = startSignedIn(user);
        AtomicBoolean unreachable = new AtomicBoolean(true);
        server.share("user/user/login", (r, before) -> unreachable.getAndSet(false) ? "<html>" : null);
        user.sessionId = "forgotten";

        pull(home.findViewById(R.id.a_q));
        await("the failed sign-in", () -> ShadowToast.showedToast("登录失败"));
        // The next request the old session makes, the capsule tab's, has the app sign in again.
        tap(find(home.findViewById(R.id.home_tabs), "扭蛋"));
        await("a new session", () -> !"forgotten".equals(user.sessionId) && user.sessionId != null
                && user.sessionId.equals(App.myAccount.data.sessionId));
    }

    @Test
    public void aTokenTheServerNoLongerKnowsReturnsToLogin() {
        State.User user = server.state.create("玩家");
        HomeActivity home = startSignedIn(user);
        user.sessionId = "forgotten";
        user.token = "replaced";

        pull(home.findViewById(R.id.a_q));
        await("the login screen", () -> {
            android.content.Intent next = shadowOf(home).peekNextStartedActivity();
            return next != null && LoginActivity.class.getName().equals(next.getComponent().getClassName());
        });
        // The other replies refused with the old session may toast after it.
        assertTrue(ShadowToast.showedToast("登录失效,请重新登录"));
        assertNull(ACache.get(home).getAsString("save_my_account_data"));
    }

    @Test
    public void aBannedAccountIsShownTheBanAndCanContactCustomerService() {
        State.User user = server.state.create("玩家");
        user.banCode = 1401;
        HomeActivity home = startSignedIn(user);
        await("the ban", () -> home.getSupportFragmentManager().findFragmentByTag("main")
                .getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof BanDialog));
        View ban = dialogShowing("联系客服");
        assertTrue(texts(ban).contains("您的账号已被封禁，如有疑问请联系客服"));

        tap(find(ban, "联系客服"));
        await("the chat", () -> {
            Intent next = shadowOf(home).peekNextStartedActivity();
            return next != null && KefuActivity.class.getName().equals(next.getComponent().getClassName());
        });
    }

    @Test
    public void anImNoticeOfAnotherSignInReturnsToLogin() {
        State.User user = server.state.create("玩家");
        HomeActivity home = startSignedIn(user);
        await("the IM sign-in", () -> server.im.online.containsKey(user.username));

        server.im.sendNotice(user.username, 305, "账号已在其他设备登录");
        await("the login screen", () -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals("账号已在其他设备登录", ShadowToast.getTextOfLatestToast());
    }
}
