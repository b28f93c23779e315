package com.leyi.amuse.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talrera.common.register.BaseRegisterActivity;
import com.talrera.common.register.RegisterByWechatActivity;
import com.talrera.common.share.core.ShareManager;
import com.talrera.common.share.core.ShareRespond;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

/**
 * WeChat opens this screen with the answer to a sign-in or a share. A sign-in answer goes to the
 * WeChat sign-in screen as the ACTION_WECHAT_AUTH_SUCCESS broadcast (errcode, and the code when
 * granted); a share answer is posted as a ShareRespond. It shows nothing.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, ShareManager.getInstance().getConfig("wechat").getAppid());
        api.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            RegisterByWechatActivity.isWxEnryIn = true;
            Intent intent = new Intent(BaseRegisterActivity.ACTION_WECHAT_AUTH_SUCCESS);
            intent.setPackage(getPackageName());
            intent.putExtra("errcode", resp.errCode);
            if (resp instanceof SendAuth.Resp) {
                intent.putExtra("code", ((SendAuth.Resp) resp).code);
            }
            sendBroadcast(intent, BaseRegisterActivity.PERMISSION_WECHAT_AUTH);
        } else if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            ShareRespond respond = new ShareRespond();
            respond.sharePlatform = ShareManager.SharePlatform.wechat;
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    respond.code = 1;
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    respond.code = 2;
                    break;
                case BaseResp.ErrCode.ERR_SENT_FAILED:
                    respond.code = 3;
                    break;
                default:
                    respond.code = 5;
                    break;
            }
            respond.msg = resp.errStr;
            EventBus.getDefault().post(respond);
        }
    }
}
