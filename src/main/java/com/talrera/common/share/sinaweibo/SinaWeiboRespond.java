/*
 * Activity that receives the Sina Weibo share result. Each incoming intent, whether at creation or
 * on reuse, goes to the ShareManager singleton along with this activity as the
 * IWeiboHandler.Response. onResponse then turns the SDK result into a ShareRespond, posts it on
 * the default EventBus and closes the activity.
 */
package com.talrera.common.share.sinaweibo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import com.talrera.common.share.core.ShareManager;
import com.talrera.common.share.core.ShareRespond;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;

import de.greenrobot.event.EventBus;

/**
 * desc 新浪微博回调callback
 */

public class SinaWeiboRespond extends Activity implements IWeiboHandler.Response{

    private ShareManager shareManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shareManager = ShareManager.getInstance();
        shareManager.handleIntent(getIntent(), this);
    }

    @Override
    public void onResponse(BaseResponse baseResponse) {
        ShareRespond respond = new ShareRespond();
        respond.sharePlatform = ShareManager.SharePlatform.sinaweibo;
        // SDK codes map onto the app's own scale: 0 becomes 1, 1 (cancel) becomes 2, 2 (failure)
        // becomes 3, and any other value becomes 5. errMsg is copied over in every case.
        switch (baseResponse.errCode) {
            case 0:
                respond.code = 1;
                respond.msg = baseResponse.errMsg;
                break;
            case 1:
                //用户取消
                respond.code = 2;
                respond.msg = baseResponse.errMsg;
                break;
            case 2:
                //失败
                respond.code = 3;
                respond.msg = baseResponse.errMsg;
                break;
            default:
                //其他错误
                respond.code = 5;
                respond.msg = baseResponse.errMsg;
                break;
        }
        EventBus.getDefault().post(respond);
        // Finishing right after the post means the activity handles only one response.
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        shareManager.handleIntent(intent, this);
    }

    // 不处理触摸事件
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
