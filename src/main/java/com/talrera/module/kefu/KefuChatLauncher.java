/*
 * Opens the customer-service chat screen for the current account through the helpdesk ChatClient,
 * registering or logging in a visitor identity first when needed. open() compares the account's
 * VIP status with the one encoded in the chat username. A mismatch goes through
 * logoutThenRegister, a match goes straight to openChatScreen, and no prior login goes to
 * registerAndLogin. Registration flows into loginChat, which ends in openChatScreen, so every
 * successful path reaches the same screen. UI work inside SDK callbacks is posted with
 * runOnUiThread.
 */
package com.talrera.module.kefu;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.callback.Callback;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.hyphenate.helpdesk.model.ContentFactory;
import com.hyphenate.helpdesk.model.QueueIdentityInfo;
import com.hyphenate.helpdesk.model.VisitorInfo;
import com.leyi.amuse.R;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.util.APPUtils;
import com.talrera.util.ToastUtil;

public class KefuChatLauncher {
    /**
     * Host activity, fixed at construction; it is used for UI-thread posting, the loading
     * progress, toasts, resources and starting the chat screen.
     */
    private BaseActivity activity;
    /**
     * Extras given to open(); openChatScreen forwards them to the chat activity, creating an empty
     * bundle when null.
     */
    private Bundle bundle;

    private KefuChatLauncher(BaseActivity activity) {
        this.activity = activity;
    }

    public static KefuChatLauncher create(BaseActivity activity) {
        return new KefuChatLauncher(activity);
    }

    /**
     * Acts only when a previous login exists. It tries logout(true, ...) and on failure retries
     * once with logout(false, ...); either success sets KefuContext.StaffClosed, and a second
     * failure is ignored.
     */
    public static void logoutChat() {
        if (!ChatClient.getInstance().isLoggedInBefore()) return;

        ChatClient.getInstance().logout(true, new Callback() {
            @Override
            public void onSuccess() {
                KefuContext.StaffClosed = true;
            }

            @Override
            public void onError(int i, String s) {
                ChatClient.getInstance().logout(false, new Callback() {
                    @Override
                    public void onSuccess() {
                        KefuContext.StaffClosed = true;
                    }

                    @Override
                    public void onError(int i, String s) {

                    }

                    @Override
                    public void onProgress(int i, String s) {

                    }
                });
            }

            @Override
            public void onProgress(int i, String s) {

            }
        });
    }

    /**
     * Returns at once when APPUtils.supportKefu() is false. With a prior login, VIP status (isvip
     * > 0) is checked against the current chat username. For example, an account with isvip 1
     * still logged in under a name without the _vip_ prefix is logged out and re-registered.
     */
    public void open(Bundle bundle) {
        this.bundle = bundle;
        boolean valid = APPUtils.supportKefu();
        if (!valid) return;

        boolean loggedInBefore = ChatClient.getInstance().isLoggedInBefore();
        boolean isVip = App.myAccount.data.isvip > 0;
        if (loggedInBefore) {
            boolean vipUser = isVipUser(ChatClient.getInstance().currentUserName());
            if (vipUser != isVip) {
                logoutThenRegister(isVip, true);
                return;
            }
        }
        if (loggedInBefore) {
            openChatScreen();
        } else {
            registerAndLogin(isVip);
        }
    }

    /**
     * The first call passes true. On failure it recurses once with false, and a failure of that
     * call still proceeds to registration, so a failed logout never stops the flow.
     */
    private void logoutThenRegister(final boolean isVip, final boolean unbindToken) {
        ChatClient.getInstance().logout(unbindToken, new Callback() {
            @Override
            public void onSuccess() {
                KefuContext.StaffClosed = true;
                activity.runOnUiThread(() -> registerAndLogin(isVip));
            }

            @Override
            public void onError(int i, String s) {
                if (unbindToken) {
                    logoutThenRegister(isVip, false);
                } else {
                    activity.runOnUiThread(() -> registerAndLogin(isVip));
                }
            }

            @Override
            public void onProgress(int i, String s) {

            }
        });
    }

    /**
     * Builds the user id from R.string.ip, then "_vip_" or "_", then the account username. With
     * username bob, a VIP gets R.string.ip + "_vip_bob", which is the prefix isVipUser tests. An
     * empty username shows the busy toast instead.
     */
    private void registerAndLogin(boolean isVip) {
        String username = App.myAccount.data.username;
        if (TextUtils.isEmpty(username)) {
            activity.runOnUiThread(() -> showBusyToast());
            return;
        }
        final String userId = App.mContext.getString(R.string.ip) + (isVip ? "_vip_" : "_") + username;
        final String pwd = "YOUR_VISITOR_PASSWORD";
        activity.showLoadingProgress();
        ChatClient.getInstance().register(userId, pwd, new Callback() {
            @Override
            public void onSuccess() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loginChat(userId, pwd);
                    }
                });
            }

            @Override
            public void onError(final int code, final String msg) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Code 203 goes on to loginChat with the same credentials; every other
                        // code dismisses the progress and shows R.string.rk.
                        if (code == 203) {
                            loginChat(userId, pwd);
                        } else if (code == 2) {
                            activity.dismissLoadingProgress();
                            ToastUtil.showToastRes(activity, R.string.rk);
                        } else {
                            activity.dismissLoadingProgress();
                            ToastUtil.showToastRes(activity, R.string.rk);
                        }
                    }
                });
            }

            @Override
            public void onProgress(int i, String s) {

            }
        });
    }

    private void showBusyToast() {
        activity.dismissLoadingProgress();
        Toast.makeText(activity, "系统正忙,请稍后再试", Toast.LENGTH_SHORT).show();
    }

    /**
     * Case-insensitive prefix test against R.string.ip + "_vip_"; null or empty names count as
     * non-VIP.
     */
    private boolean isVipUser(String username) {
        if (TextUtils.isEmpty(username)) {
            return false;
        }
        String salonId = activity.getString(R.string.ip);
        String vipUsernamePrefix = salonId + "_vip_";
        return username.toUpperCase().startsWith(vipUsernamePrefix.toUpperCase());
    }

    /**
     * On success, openChatScreen handles its own UI-thread posting; on failure, the toast shows
     * the numeric code.
     */
    private void loginChat(String userId, String pwd) {
        ChatClient.getInstance().login(userId, pwd, new Callback() {
            @Override
            public void onSuccess() {
                openChatScreen();
            }

            @Override
            public void onError(final int code, String error) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.dismissLoadingProgress();
                        ToastUtil.showToast(activity, "login failed " + code);
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });
    }

    private void openChatScreen() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.dismissLoadingProgress();
                //start chat activity
                String scheduleType = null;
                // the after-sale queue is always used
                switch (2) {
                    case 1:
                        scheduleType = "shouqian";
                        break;
                    case 2:
                        scheduleType = "shouhou";
                        break;
                }
                // open() may have been given null, so a bundle is created before img_selected is
                // set to 0.
                if (bundle == null) {
                    bundle = new Bundle();
                }
                bundle.putInt("img_selected", 0);
                ChatClient.getInstance().chatManager().getConversation("YOUR_SERVICE_IM_NUMBER");

                Intent intent = new IntentBuilder(activity)
                        .setTargetClass(KefuActivity.class)
                        .setVisitorInfo(buildVisitorInfo())
                        .setServiceIMNumber("YOUR_SERVICE_IM_NUMBER")
                        .setScheduleQueue(buildQueueInfo(scheduleType))
                        .setTitleName("我的客服")
                        .setShowUserNick(true)
                        .setBundle(bundle)
                        .build();
                intent.putExtra("show_title", false);
                activity.startActivity(intent);
            }
        });
    }

    /**
     * The nickname fills both nick and name, a null or empty phone becomes "", and company name
     * and description are fixed text.
     */
    public static VisitorInfo buildVisitorInfo() {
        VisitorInfo info = ContentFactory.createVisitorInfo(null);
        info.nickName(App.myAccount.data.nickName)
                .name(App.myAccount.data.nickName)
                .phone(TextUtils.isEmpty(App.myAccount.data.phone) ? "" : App.myAccount.data.phone)
                .companyName("盲盒大玩家")
                .description("盲盒大玩家");
        return info;
    }

    /**
     * A null or empty queue name yields null; otherwise the name is wrapped in a
     * QueueIdentityInfo.
     */
    public static QueueIdentityInfo buildQueueInfo(String queueName) {
        if (TextUtils.isEmpty(queueName)) {
            return null;
        }
        QueueIdentityInfo info = ContentFactory.createQueueIdentityInfo(null);
        info.queueName(queueName);
        return info;
    }
}
