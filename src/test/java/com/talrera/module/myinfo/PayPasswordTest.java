package com.talrera.module.myinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.leyi.amuse.R;
import com.talrera.lib.utils.Md5;
import com.talrera.module.main.HomeActivity;
import com.talrera.module.myinfo.settings.InputCodeActivity;
import com.talrera.module.myinfo.settings.SetAndResetActivity;
import com.talrera.module.myinfo.settings.SettingsActivity;
import com.talrera.module.myinfo.settings.UpdatePwdActivity;
import com.talrera.testing.AppTest;
import com.talrera.view.PasswordView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import gameserver.State;

public class PayPasswordTest extends AppTest {

    private static final String SALT = "YOUR_PAY_PASSWORD_SALT";

    private static SettingsActivity openSettings(HomeActivity home) {
        View tab = MeTabTest.openMeTab(home);
        tap(tab.findViewById(R.id.te));
        return follow(home, SettingsActivity.class).get();
    }

    /** Types the digits on the keypad the password boxes open. */
    private static void typeOnKeypad(PasswordView boxes, String digits) {
        tap(boxes);
        View keypad = boxes.popupWindow.getContentView();
        for (char c : digits.toCharArray()) {
            find(keypad, String.valueOf(c)).performClick();
        }
    }

    private static UpdatePwdActivity openChange(SettingsActivity settings, String oldPwd, String newPwd) {
        tap(settings.findViewById(R.id.anj));
        UpdatePwdActivity change = follow(settings, UpdatePwdActivity.class).get();
        ((EditText) change.findViewById(R.id.ir)).setText(oldPwd);
        ((EditText) change.findViewById(R.id.ip)).setText(newPwd);
        tap(change.findViewById(R.id.alh));
        return change;
    }

    @Test
    public void aPayPasswordSetThenChangedNeedsTheOldOne() {
        State.User user = server.state.create("小密");
        HomeActivity home = startSignedIn(user);
        SettingsActivity settings = openSettings(home);

        tap(settings.findViewById(R.id.anj));
        SetAndResetActivity set = follow(settings, SetAndResetActivity.class).get();
        assertEquals("为了保障你的账户资金安全，请先设置支付密码", ((TextView) set.findViewById(R.id.alt)).getText().toString());
        List<String> bodies = new CopyOnWriteArrayList<>();
        server.share("businessController/updateBusinessPayPassword", (r, before) -> {
            bodies.add(new String(r.body, StandardCharsets.UTF_8));
            return null;
        });
        typeOnKeypad(set.findViewById(R.id.a0r), "135790");
        tap(set.findViewById(R.id.alh));
        await("the password set", set::isFinishing);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        // The new password travels in the request's body, not in its address.
        assertTrue(bodies.get(0).contains("newPayPassword="));
        assertEquals(Md5.encode("135790" + SALT), server.state.payPasswords.get(user.username));

        // The settings row now changes the password; a wrong old one is refused.
        UpdatePwdActivity wrong = openChange(settings, "111111", "246802");
        await("the refusal", () -> {
            Dialog d = latestDialog();
            return d != null && d.isShowing() && find(d.getWindow().getDecorView(), "原支付密码错误") != null;
        });
        assertEquals(Md5.encode("135790" + SALT), server.state.payPasswords.get(user.username));
        latestDialog().dismiss();
        wrong.finish();

        UpdatePwdActivity right = openChange(settings, "135790", "246802");
        await("the change", right::isFinishing);
        assertEquals("支付密码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Md5.encode("246802" + SALT), server.state.payPasswords.get(user.username));
    }

    @Test
    public void aForgottenPayPasswordIsResetWithTheCodeSentToTheBoundPhone() {
        State.User user = server.state.create("小忘");
        user.phone = "13912345678";
        server.state.payPasswords.put(user.username, Md5.encode("135790" + SALT));
        HomeActivity home = startSignedIn(user);
        SettingsActivity settings = openSettings(home);

        UpdatePwdActivity change = openChange(settings, "111111", "246802");
        View refusal = dialogShowing("原支付密码错误");
        tap(refusal.findViewById(R.id.ado));
        InputCodeActivity input = follow(change, InputCodeActivity.class).get();
        tap(input.findViewById(R.id.adg));
        await("the code sent", () -> server.state.smsCodes.containsKey(user.phone));
        ((EditText) input.findViewById(R.id.jb)).setText(server.state.smsCodes.get(user.phone));
        tap(input.findViewById(R.id.aib));
        SetAndResetActivity reset = follow(input, SetAndResetActivity.class).get();
        assertEquals("请输入6位纯数字的支付密码", ((TextView) reset.findViewById(R.id.alt)).getText().toString());
        typeOnKeypad(reset.findViewById(R.id.a0r), "802468");
        tap(reset.findViewById(R.id.alh));
        await("the reset", () -> Md5.encode("802468" + SALT).equals(server.state.payPasswords.get(user.username)));
    }
}
