package com.talrera.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.leyi.amuse.R;
import com.leyi.amuse.wxapi.WXEntryActivity;
import com.talrera.common.register.BaseRegisterActivity;
import com.talrera.module.app.AppConfig;
import com.talrera.testing.AppTest;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import gameserver.State;

public class WeChatSignInTest extends AppTest {

    @Test
    public void withoutTheWeChatAppTheWeChatButtonAsksForIt() {
        LoginActivity login = open(LoginActivity.class);
        tap(login.findViewById(R.id.ahk));
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aTestBuildSignsInWithATypedTokenAsAWeChatAccount() {
        AppConfig.APP_SHOW_TEST_DIALOG = true;
        try {
            LoginActivity login = open(LoginActivity.class);
            assertTrue(texts(login.getWindow().getDecorView()).contains("测试环境"));
            ((EditText) login.findViewById(R.id.jg)).setText("tester-token-7");
            tap(login.findViewById(R.id.aks));
            await("the login", () -> shadowOf(login).peekNextStartedActivity() != null);

            follow(login, HomeActivity.class);
            State.User user = server.state.byThirdParty("weixin:tester-token-7");
            assertTrue(user.nickName, user.nickName.startsWith("测试人员"));
        } finally {
            AppConfig.APP_SHOW_TEST_DIALOG = false;
        }
    }

    @Test
    public void weChatsSignInAnswerIsPassedOnAsTheAuthBroadcast() {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "wx-code-1";
        resp.state = "talrera_cnmeach";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.bundle = bundle;
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        Intent fromWeChat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        fromWeChat.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        open(WXEntryActivity.class, fromWeChat);

        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent auth = sent.stream().filter(i -> BaseRegisterActivity.ACTION_WECHAT_AUTH_SUCCESS.equals(i.getAction()))
                .findFirst().orElse(null);
        assertEquals(BaseResp.ErrCode.ERR_OK, auth.getIntExtra("errcode", -1));
        assertEquals("wx-code-1", auth.getStringExtra("code"));
    }
}
