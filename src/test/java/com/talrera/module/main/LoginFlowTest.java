package com.talrera.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.talrera.module.myinfo.settings.InputCodeActivity;
import com.talrera.testing.AppTest;
import com.talrera.util.ACache;

import com.leyi.amuse.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import gameserver.State;

public class LoginFlowTest extends AppTest {

    private static final String PHONE = "13800138000";

    /** Login, the privacy statement, the phone screen, then the SMS-code screen with a code sent. */
    private InputCodeActivity openCodeScreen() {
        LoginActivity login = open(LoginActivity.class);
        login.findViewById(R.id.aja).performClick();
        Dialog statement = ShadowDialog.getLatestDialog();
        statement.findViewById(R.id.akb).performClick();
        InputPhoneActivity phone = follow(login, InputPhoneActivity.class).get();
        ((EditText) phone.findViewById(R.id.iq)).setText(PHONE);
        phone.findViewById(R.id.aib).performClick();
        InputCodeActivity code = follow(phone, InputCodeActivity.class).get();
        code.findViewById(R.id.adg).performClick();
        await("the SMS code", () -> server.state.smsCodes.containsKey(PHONE));
        return code;
    }

    @Test
    public void phoneLoginWithTheSentCodeReachesHomeAndSavesTheAccount() {
        InputCodeActivity code = openCodeScreen();
        ((EditText) code.findViewById(R.id.jb)).setText(server.state.smsCodes.get(PHONE));
        tap(code.findViewById(R.id.aib));
        await("the login reply", () -> shadowOf(code).peekNextStartedActivity() != null);

        HomeActivity home = follow(code, HomeActivity.class).get();
        State.User user = server.state.byPhone(PHONE);
        String saved = ACache.get(home).getAsString("save_my_account_data");
        assertTrue(saved, saved.contains(user.token));
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag("main"));
        assertEquals("home", home.position);
    }

    @Test
    public void aWrongCodeIsRefused() {
        InputCodeActivity code = openCodeScreen();
        String wrong = server.state.smsCodes.get(PHONE).equals("111111") ? "222222" : "111111";
        ((EditText) code.findViewById(R.id.jb)).setText(wrong);
        tap(code.findViewById(R.id.aib));
        await("the refusal", () -> "请输入正确的短信验证码".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(code).getNextStartedActivity());
    }

    @Test
    public void aStartWithASavedAccountGoesHomeAndLogsInAgainByToken() {
        State.User user = server.state.create("老玩家");
        ACache.get(RuntimeEnvironment.getApplication()).put("save_my_account_data",
                "{\"code\":200,\"data\":{\"username\":\"" + user.username + "\",\"token\":\"" + user.token + "\"}}");
        WelcomeActivity welcome = open(WelcomeActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        follow(welcome, HomeActivity.class);
        await("the login by token", () -> user.sessionId != null);
    }
}
