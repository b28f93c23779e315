/*
 * Queues the home screen's popups and shows them one at a time inside a host MainFragment. Callers
 * push DialogModel entries and then call run, which shows the entry at the head; the dismiss
 * listener calls runNext, which posts run again 200 ms later, so each dialog opens only after the
 * previous one closes. Placeholder entries marked isToken hold the queue until fillToken supplies
 * their data or clearToken lets them be skipped. The running and stopped flags, the queue and the
 * handler are shared by every path.
 */
package com.talrera.module.common;

import android.content.DialogInterface;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.ExposedDialogFragment;
import android.text.TextUtils;

import com.talrera.bean.EventTypes;
import com.talrera.bean.PayWindow;
import com.talrera.bean.im.NotificationIq;
import com.talrera.bean.xml.Version;
import com.talrera.constant.MyConstants;
import com.talrera.module.app.App;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.main.LoginSignInfo;
import com.talrera.module.main.MainFragment;
import com.talrera.util.APPUtils;
import com.talrera.util.SPUtils;
import com.talrera.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * @类名：HomeDialogManager
 * @描述: 首页各弹窗的管理类
 */

public class HomeDialogManager implements Runnable {

    /**
     * Window types. winType is also used as the fragment tag, so Charge is shown under the tag
     * "3", which dismissFragmentByTag looks up.
     */
    public static final int Activiy = 0;
    public static final int Coupon = 1;
    public static final int Share = 2;
    public static final int Charge = 3;
    public static final int CouponSend = 4;
    public static final int InviteAward = 5;
    public static final int Newcomer = 6;
    /**
     * Entries collected by clearTempData. clearData removes them from the queue by identity,
     * because DialogModel does not override equals.
     */
    private List<DialogModel> tempModels = new ArrayList<>();
    private Queue<DialogModel> dialogQueue = new LinkedList<>();
    private MainFragment fragment;
    private boolean running = false;
    private boolean stopped = false;
    /**
     * Bound to the looper of the constructing thread, so every delayed run is posted to that
     * thread.
     */
    private Handler handler = new Handler();

    public HomeDialogManager(MainFragment fragment) {
        this.fragment = fragment;
        // Sticky registration also delivers an update event that was posted before this manager
        // existed.
        EventBus.getDefault().registerSticky(this);
    }

    public void onEventMainThread(MsgEvent msgEvent) {

        if (msgEvent.what == MyConstants.EVENT_APP_UPDATE) {

            EventBus.getDefault().removeStickyEvent(MsgEvent.obtain(MyConstants.EVENT_APP_UPDATE));

            Version version = (Version) msgEvent.obj;

            if (TextUtils.isEmpty(version.newestVersion)) { // 未获取到版本号
                return;
            }

            //判断是否需要更新
            String oldVer = (String) SPUtils.get(App.mContext, "latest_ver", "");
            Boolean passUpdate = (Boolean) SPUtils.get(App.mContext, "pass_update", Boolean.FALSE);
            // Shown when mustUpdate is 2 or the newest version is newer, unless the stored
            // pass_update flag is set. If another dialog is up, run returns early and the update
            // waits its turn.
            if (version.mustUpdate == 2 || APPUtils.needUpdate(version.newestVersion)) {
                if (!passUpdate) {
                    push(new DialogModel(version));
                    run();
                }
            }

            //缓存更新消息
            if (!version.newestVersion.equals(oldVer)) {
                SPUtils.put(App.mContext, "latest_ver", version.newestVersion);
                SPUtils.put(App.mContext, "apk_url", version.downloadAddr);
                SPUtils.put(App.mContext, "alwefjinfo", version.verIntro);
                SPUtils.put(App.mContext, "versionDot", true);
            }
        } else if (msgEvent.what == MyConstants.EVENT_ALIPAY_SUCCESS
                || msgEvent.what == MyConstants.EVENT_HUAWEI_PAY
                || msgEvent.what == MyConstants.EVENT_HUAWEI_PAY2) {

            dismissFragmentByTag(HomeDialogManager.Charge);
        }
    }

    public void destroy() {
        EventBus.getDefault().unregister(this);
    }

    public void push(DialogModel dialogObj) {
        dialogQueue.add(dialogObj);
    }

    //消耗token
    public void fillToken(Object obj) {
        for (DialogModel model : dialogQueue) {
            if (model.isToken && model.obj.getClass().equals(obj.getClass())) {
                model.obj = obj;
                model.isToken = false;
                break;
            }
        }
    }

    /**
     * 清除等待中的token
     */
    public void clearToken(Class<?> tokenClassType) {
        for (DialogModel model : dialogQueue) {
            if (model.isToken && model.obj.getClass().equals(tokenClassType)) {
                model.shouldWait = false;
                break;
            }
        }
    }

    /**
     * 清除临时数据标记
     */
    public void clearTempData(Class<?> tokenClassType) {
        for (DialogModel model : dialogQueue) {
            if (model.obj.getClass().equals(tokenClassType)) {
                tempModels.add(model);
            }
        }
    }

    /**
     * 清除临时数据
     */
    public void clearData() {
        dialogQueue.removeAll(tempModels);
    }

    @Override
    public void run() {
        // Shows one dialog at a time. After stop, every pending post returns here.
        if (stopped || running) {
            return;
        }

        if (dialogQueue.isEmpty()) {
            return;
        }

        DialogModel dialog = dialogQueue.peek();
        // Set before the token check, so a re-entrant call during this pass exits at the guard.
        running = true;

        //token没有被消耗 重试
        if (dialog.isToken) {
            if (dialog.shouldWait) {
                running = false;
                handler.postDelayed(this, 300);
            } else {
                dialogQueue.poll();
                runNext();
            }

            return;
        }

        dialog = dialogQueue.poll();
        ExposedDialogFragment fragment = null;
        if (dialog.obj instanceof Version) {
            Version version = (Version) dialog.obj;
            // The update dialog is shown without the isAdded check, and dismissing it advances the
            // queue.
            UpdateDialog.newInstance(version).setOnDismissListening(this::onUpdateDialogDismissed)
                    .showAllowingLoss(this.fragment.getChildFragmentManager(), null);
        } else if (!(dialog.obj instanceof LoginSignInfo) && !(dialog.obj instanceof NotificationIq)) {
            switch (dialog.winType) {
                // The Activiy case and unlisted types leave fragment null, so the code below
                // neither shows nor advances, and running stays true until runNext or stop is
                // called.
                case Activiy://活动弹窗
                    this.fragment.showActDialog((List) dialog.obj);
                    break;
                case Charge:
                    fragment  = BuyPurchaseDialog.newInstance((PayWindow.ListData) dialog.obj);
                    break;
                case Newcomer:
                    fragment = NewcomerDialog.newInstance((String) dialog.obj);
                    // 500 ms after a newcomer dialog is built, queued entries carrying a
                    // PayWindow.ListData or an exact ArrayList are removed, so those dialogs do
                    // not follow it.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clearTempData(PayWindow.ListData.class);
                            clearTempData(ArrayList.class);
                            clearData();
                        }
                    }, 500);
                    break;
                default:
                    break;
            }

            // If the host fragment is not added, nothing is shown and the queue moves on to the
            // next dialog.
            if (fragment != null && this.fragment.isAdded()) {
                fragment
                    .setOnDismissListening(this::onDialogDismissed)
                    .showAllowingLoss(this.fragment.getChildFragmentManager(), dialog.winType + "");
            } else if (fragment != null) {
                runNext();
            }
        } else {
            runNext();
        }
    }

    /**
     * 更新弹窗结束
     * @param dialogInterface
     */
    private void onUpdateDialogDismissed(DialogInterface dialogInterface) {
        runNext();
    }

    /**
     * 弹窗结束
     * @param dialogInterface
     */
    private void onDialogDismissed(DialogInterface dialogInterface) {
        runNext();
    }

    public void runNext() {
        running = false;
        // Posts run instead of calling it directly, so the next dialog opens 200 ms after the
        // previous one closes.
        handler.postDelayed(this, 200);
    }


    public void onEventMainThread(EventTypes.WeiXinPaySuccess success) {
        ToastUtil.showToast(App.mContext,"支付成功");
        //取消购买点券弹窗
        dismissFragmentByTag(HomeDialogManager.Charge);
    }

    /**
     *
     * @param dialogTag DialogFragment所设置的tag
     */
    private void dismissFragmentByTag(int dialogTag) {
        DialogFragment dialogFragment = (DialogFragment) this.fragment.getChildFragmentManager().findFragmentByTag(dialogTag+"");
        if (dialogFragment != null) {
            dialogFragment.dismissAllowingStateLoss();
        }
    }

    public void stop() {
        // Permanent: nothing resets stopped, and the cleared entries are gone.
        stopped = true;
        dialogQueue.clear();
        running = false;
    }

    public static class DialogModel {
        public Object obj;//弹窗数据点对象
        public boolean shouldWait;//是否等待数据返回
        public boolean isToken;//当前请求的数据是否有效，无效应该重试
        /**
         * Holds one of the type constants above; the one-argument constructor defaults it to
         * Activiy.
         */
        public int winType;//弹窗类型

        public DialogModel(Object obj) {
            this(obj, false, false, Activiy);
        }

        public DialogModel(Object obj, int winType) {
            this(obj, false, false, winType);
        }

        public DialogModel(Object obj, boolean shouldWait, boolean isToken, int winType) {
            this.obj = obj;
            this.shouldWait = shouldWait;
            this.isToken = isToken;
            this.winType = winType;
        }
    }
}
