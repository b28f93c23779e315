package com.talrera.module.myinfo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.leyi.amuse.R;
import com.talrera.module.main.HomeActivity;
import com.talrera.module.main.PhoneLoginActivity;
import com.talrera.module.myinfo.personalinfo.PersonalInfoActivity;
import com.talrera.testing.AppTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import gameserver.State;

public class ProfileTest extends AppTest {

    private static PersonalInfoActivity openProfile(HomeActivity home) {
        View tab = MeTabTest.openMeTab(home);
        tap(tab.findViewById(R.id.ao_));
        return follow(home, PersonalInfoActivity.class).get();
    }

    private static Dialog nickDialog(PersonalInfoActivity profile, String nick) {
        tap(profile.findViewById(R.id.a5k));
        Dialog dialog = latestDialog();
        ((EditText) dialog.findViewById(R.id.ji)).setText(nick);
        tap(dialog.findViewById(R.id.akb));
        return dialog;
    }

    @Test
    public void theProfileChangesTheNicknameAndTheAvatar() throws IOException {
        State.User user = server.state.create("旧名字");
        PersonalInfoActivity profile = openProfile(startSignedIn(user));
        assertEquals("旧名字", ((TextView) profile.findViewById(R.id.aic)).getText().toString());

        nickDialog(profile, "新名字");
        // The server takes the name before its answer reaches the screen.
        await("the new nickname", () -> "新名字".equals(user.nickName)
                && "新名字".equals(((TextView) profile.findViewById(R.id.aic)).getText().toString()));

        // The picker hands back a picture; it goes up to the upload server and becomes the avatar.
        File picture = new File(profile.getCacheDir(), "me.jpg");
        byte[] bytes = "a picture".getBytes(StandardCharsets.UTF_8);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(bytes);
        }
        tap(profile.findViewById(R.id.a4c));
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        await("the new avatar", () -> server.state.uploads.containsKey(user.avatar));
        assertArrayEquals(bytes, server.state.uploads.get(user.avatar));
        await("the toast", () -> "更换成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anEmptyNicknameIsRefused() {
        State.User user = server.state.create("留名");
        PersonalInfoActivity profile = openProfile(startSignedIn(user));

        Dialog dialog = nickDialog(profile, "   ");
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        frame();
        assertEquals("留名", user.nickName);
    }

    @Test
    public void aPhoneIsBoundWithItsSmsCode() {
        State.User user = server.state.create("绑手机");
        PersonalInfoActivity profile = openProfile(startSignedIn(user));

        tap(profile.findViewById(R.id.c0));
        PhoneLoginActivity bind = follow(profile, PhoneLoginActivity.class).get();
        ((EditText) bind.findViewById(R.id.jk)).setText("13900139000");
        tap(bind.findViewById(R.id.adg));
        await("the SMS code", () -> server.state.smsCodes.containsKey("13900139000"));
        ((EditText) bind.findViewById(R.id.jb)).setText(server.state.smsCodes.get("13900139000"));
        tap(bind.findViewById(R.id.ahk));
        await("the binding", bind::isFinishing);

        assertEquals("13900139000", user.phone);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals("139****9000", ((TextView) profile.findViewById(R.id.acm)).getText().toString());
    }
}
