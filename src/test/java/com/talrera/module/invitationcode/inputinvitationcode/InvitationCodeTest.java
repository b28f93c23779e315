package com.talrera.module.invitationcode.inputinvitationcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.leyi.amuse.R;
import com.talrera.module.coupon.CouponActivity;
import com.talrera.module.inviteqrcode.InviteFriendActivity2;
import com.talrera.module.inviteqrcode.InvitedActivity;
import com.talrera.module.inviteqrcode.InvitedFriendsTest;
import com.talrera.module.main.HomeActivity;
import com.talrera.testing.AppTest;
import com.talrera.testing.PhoneContacts;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import gameserver.State;

public class InvitationCodeTest extends AppTest {

    @Before
    public void emptyAddressBook() {
        PhoneContacts.install();
    }

    /** Opens the code screen from the invite page, which the coupon list's invite banner opens. */
    private static InputInvitationCodeActivity openCodeScreen(State.User user) {
        HomeActivity home = startSignedIn(user);
        CouponActivity coupons = open(CouponActivity.class, new Intent(home, CouponActivity.class)).get();
        tap(coupons.findViewById(R.id.aow));
        InviteFriendActivity2 page = follow(coupons, InviteFriendActivity2.class).get();
        tap(page.findViewById(R.id.r9));
        return follow(page, InputInvitationCodeActivity.class).get();
    }

    /** Whether the screen's loading dialog is up. */
    private static boolean loading(InputInvitationCodeActivity screen) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.getOwnerActivity() == screen && d.isShowing()) {
                return true;
            }
        }
        return false;
    }

    private static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    private static void submit(InputInvitationCodeActivity screen, String code) {
        ((EditText) screen.findViewById(R.id.jf)).setText(code);
        tap(screen.findViewById(R.id.ps));
    }

    @Test
    public void aFriendsCodeIsAcceptedOnceAndThenTheScreenOffersInvitingFriends() {
        State.User inviter = server.state.create("老玩家");
        State.User me = server.state.create("新玩家");
        InputInvitationCodeActivity screen = openCodeScreen(me);
        View input = screen.findViewById(R.id.a56);
        View invite = screen.findViewById(R.id.x2);
        await("the query", () -> !loading(screen));
        assertTrue(shown(input) && !shown(invite));

        submit(screen, server.state.inviteCode(inviter));
        await("the invite panel", () -> shown(invite));
        assertTrue(!shown(input));
        tap(screen.findViewById(R.id.rb));
        follow(screen, InviteFriendActivity2.class);

        InputInvitationCodeActivity again = open(InputInvitationCodeActivity.class, new Intent(screen, InputInvitationCodeActivity.class)).get();
        // The code already entered comes back from the query: the screen offers inviting friends.
        await("the query", () -> !loading(again) && shown(again.findViewById(R.id.x2))
                && !shown(again.findViewById(R.id.a56)));
    }

    @Test
    public void enteringAnotherAccountsCodeAddsThisAccountToThatAccountsInvitedList() {
        State.User inviter = server.state.create("老玩家");
        State.User me = server.state.create("新玩家");
        InputInvitationCodeActivity screen = openCodeScreen(me);
        await("the query", () -> !loading(screen));
        submit(screen, server.state.inviteCode(inviter).toLowerCase());
        await("the link", () -> shown(screen.findViewById(R.id.x2)));

        InvitedActivity invited = InvitedFriendsTest.openInvitedFriends(inviter);
        View list = invited.findViewById(R.id.a7u);
        await("the invited list", () -> find(list, "新玩家") != null);
    }

    @Test
    public void anEmptyCodeIsRefusedOnThePhoneAndOnesOwnCodeByTheServer() {
        State.User me = server.state.create("新玩家");
        InputInvitationCodeActivity screen = openCodeScreen(me);
        await("the query", () -> !loading(screen));

        submit(screen, "   ");
        assertEquals("请输入邀请码", ShadowToast.getTextOfLatestToast());

        submit(screen, server.state.inviteCode(me));
        await("the refusal", () -> "不能填写自己的邀请码".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shown(screen.findViewById(R.id.a56)));
        assertTrue(server.state.invitedBy(me).isEmpty());
        synchronized (server.state.invites) {
            for (State.Invite i : server.state.invites) {
                assertTrue(!i.invitee.equals(me.username));
            }
        }
    }
}
