package com.talrera.module.inviteqrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.leyi.amuse.R;
import com.talrera.module.coupon.CouponActivity;
import com.talrera.module.main.HomeActivity;
import com.talrera.testing.AppTest;
import com.talrera.testing.PhoneContacts;
import com.talrera.testing.PhoneGallery;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;

import gameserver.State;

public class InviteFriendsTest extends AppTest {

    @Before
    public void emptyPhone() {
        PhoneContacts.install();
        PhoneGallery.install();
    }

    /** Opens the invite page from the coupon list's invite banner. */
    static InviteFriendActivity2 openInvitePage(State.User user) {
        HomeActivity home = startSignedIn(user);
        CouponActivity coupons = open(CouponActivity.class, new Intent(home, CouponActivity.class)).get();
        tap(coupons.findViewById(R.id.aow));
        return follow(coupons, InviteFriendActivity2.class).get();
    }

    @Test
    public void theInvitePageShowsTheCodeTheFriendsAndTheRewardAndAWechatShareFailsWithoutWechat() {
        // A new player: the share poster shows the default avatar the stand-in gives every account.
        State.User me = server.state.create("邀请人");
        State.User friend = server.state.create("好友甲");
        synchronized (server.state.invites) {
            server.state.invites.add(new State.Invite(me.username, friend.username));
        }
        InviteFriendActivity2 page = openInvitePage(me);
        View screen = page.getWindow().getDecorView();
        String code = server.state.inviteCode(me);
        await("the invite info", () -> find(screen, code) != null);
        assertNotNull(find(screen, "已邀请1人"));
        assertNotNull(find(screen, "现金抵用券"));
        assertNotNull(find(screen, "新人抵用券"));
        assertNotNull(find(screen, "有效期7天"));
        assertTrue(((TextView) page.findViewById(R.id.am7)).getText().toString().startsWith("邀请人 刚刚获得 新人抵用券奖励"));
        tap(find(screen, code));
        assertEquals("已复制邀请码", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // The share bar comes up once the poster has its avatar; WeChat is not installed here.
        await("the share bar", () -> shownDialogWith(R.id.yl) != null);
        tap(screen.findViewById(R.id.qj));
        await("the share answer", () -> "分享失败".equals(ShadowToast.getTextOfLatestToast()));

        // Face to face: the friend scans the invite link's QR code.
        tap(shownDialogWith(R.id.wt).findViewById(R.id.wt));
        FaceToFaceActivity face = follow(page, FaceToFaceActivity.class).get();
        View card = face.getWindow().getDecorView();
        assertNotNull(find(card, "面对面邀请"));
        assertNotNull(find(card, "现金抵用券"));
        assertNotNull(find(card, "新人抵用券"));
        assertEquals("10", ((TextView) face.findViewById(R.id.aht)).getText().toString());
        ImageView qr = face.findViewById(R.id.sh);
        await("the QR code", () -> qr.getDrawable() instanceof BitmapDrawable);
    }

    /** Whether the screen has drawn its share poster yet (it does so off the main thread). */
    static boolean posterDrawn(InviteFriendCountActivity friends) {
        try {
            Field poster = InviteFriendCountActivity.class.getDeclaredField("posterBitmap");
            poster.setAccessible(true);
            return poster.get(friends) != null;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void aContactIsInvitedBySmsAndTheSavedPosterIsUploadedBeforeTheQqShare() throws IOException {
        PhoneContacts.add("张三", "139 1234 5678");
        State.User me = server.state.create("邀请人");
        InviteFriendActivity2 page = openInvitePage(me);
        View screen = page.getWindow().getDecorView();
        await("the invite info", () -> find(screen, "已同步1位联系人") != null && find(screen, "已邀请0人") != null);
        tap(find(screen, "我的好友 >"));
        InviteFriendCountActivity friends = follow(page, InviteFriendCountActivity.class).get();
        View list = friends.findViewById(R.id.a7a);
        await("the contacts", () -> find(list, "张三") != null);
        assertNotNull(find(friends.getWindow().getDecorView(), "共1位联系人"));
        await("the poster", () -> posterDrawn(friends));

        tap(rowOf(list, "张三").findViewById(R.id.alc));
        await("the invitation", () -> "邀请成功".equals(ShadowToast.getTextOfLatestToast()));
        await("the row marked", () -> "已邀请".contentEquals(((TextView) rowOf(list, "张三").findViewById(R.id.alc)).getText()));
        synchronized (server.state.smsInvites) {
            assertEquals("13912345678", server.state.smsInvites.get(server.state.smsInvites.size() - 1).phone);
        }

        // The sent dialog saves the poster for QQ: it is uploaded first, then shared; there is no QQ here.
        Dialog sent = shownDialogWith(R.id.i_);
        assertTrue(((TextView) sent.findViewById(R.id.ia)).getText().toString().contains("139****5678"));
        assertEquals("好友登录后，你可获得10元奖励", ((TextView) sent.findViewById(R.id.ak5)).getText().toString());
        int uploads = server.state.uploads.size();
        tap(sent.findViewById(R.id.i_));
        await("the upload and the QQ answer", () -> server.state.uploads.size() > uploads
                && "分享失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, PhoneGallery.pictures.size());
    }
}
