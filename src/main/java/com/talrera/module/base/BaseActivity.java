/*
 * Base activity that sets up every app screen. onCreate applies status bar styling, inflates the
 * subclass layout and binds views, registers with App and EventBus, wires the model and presenter
 * by reflection, then calls initData. While the activity is alive, EventBus handlers run on the
 * main thread, and most of them first check that this instance is the top activity so that only
 * one screen reacts to a broadcast event. Session loss (ConflictInfo or certain ErrorCode values)
 * goes through one logout path, and network changes restart the NettyClient connection. QQ share
 * results flow from onActivityResult through the IUiListener callbacks into a posted ShareRespond,
 * and runnables queued with addPengingTask run on the next onResume.
 */
package com.talrera.module.base;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bugtags.library.Bugtags;
import com.leyi.amuse.R;
import com.talrera.bean.BaseBean;
import com.talrera.bean.ConflictInfo;
import com.talrera.bean.ErrorCode;
import com.talrera.bean.im.NoticePlayingUser;
import com.talrera.common.share.core.ShareManager;
import com.talrera.common.share.core.ShareRespond;
import com.talrera.constant.MyConstants;
import com.talrera.module.account.Account;
import com.talrera.module.app.App;
import com.talrera.module.app.AppConfig;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.box.BlindBoxRoomActivity;
import com.talrera.module.main.DollGoalNoticeFragment;
import com.talrera.module.main.WelcomeActivity;
import com.talrera.module.main.MainStub;
import com.talrera.module.wawajiLive.NextUserRecvIq;
import com.talrera.module.wawajiLive.WawaLiveContract;
import com.talrera.net.DollService;
import com.talrera.newsale.NettyClient;
import com.talrera.newsale.common.protocol.json.group.GroupGameReq;
import com.talrera.service.LogService;
import com.talrera.util.ACache;
import com.talrera.util.APPUtils;
import com.talrera.util.DialogUtils;
import com.talrera.util.InstanceUtil;
import com.talrera.util.LogUtils;
import com.talrera.util.ClickThrottle;
import com.talrera.util.DebounceUtil;
import com.talrera.util.ToastUtil;
import com.talrera.view.dialog.EasyDialog;
import com.talrera.view.StatusBarTinter;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import de.greenrobot.event.EventBus;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Base for app screens. When the subclass implements BaseView, M is the Retrofit interface built
 * by buildM and P is the presenter wired to it (a BasePresenter, or Object for none). IUiListener receives QQ share results, which are
 * re-posted through handleRespond.
 */
public abstract class BaseActivity<M, P> extends AppCompatActivity implements IUiListener {

    private TextView mTextView;

    protected M mModel;
    protected P mPresenter;

    private EasyDialog progressDialog, progressDialog_load_gif;

    /**
     * Static, so this queue is shared by every activity for the life of the process. GroupGameReq
     * events add to it, and whether it is empty decides if a new notice is shown at once.
     */
    public static List<GroupGameReq> bayWindowList = new ArrayList<>();
    public static List<GroupGameReq> copyBayWindowList = new ArrayList<>();

    /**
     * Request code of the last QQ result seen in onActivityResult. handleRespond reads it to tell
     * qzone (10104) from qq (any other value).
     */
    private int qShareRequestCode;
    public StatusBarTinter sm;

    /**
     * Acts only on the top activity and passes 10 * 1000 = 10000 as the dialog's second argument.
     * Choice 0 sends a reserveBox request whose reply and failure are both ignored; choice 1 opens
     * the blind box room.
     */
    public void onEventMainThread(NoticePlayingUser user) {
        if(!isTopActivity(this)) {
            return;
        }
        DialogUtils.showMyTrunDialog(this, 10 * 1000, user.game_sid, new DialogUtils.DialogCallback() {
            @Override
            public void onSelected(EasyDialog dialog, int index) {
                switch (index) {
                    case 0:
                        App.retrofit.create(WawaLiveContract.Model.class)
                                .reserveBox(App.myAccount.data.sessionId, "0", BlindBoxRoomActivity.reserveBoxId)
                                .enqueue(new Callback<BaseBean>() {
                                    @Override
                                    public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
                                    }

                                    @Override
                                    public void onFailure(Call<BaseBean> call, Throwable t) {
                                    }
                                });
                        break;
                    case 1:
                        // Prefers the series stored in BlindBoxRoomActivity.reserveSeriesId and
                        // falls back to the event's seriesId when that is null or empty.
                        BlindBoxRoomActivity.start(BaseActivity.this,
                                TextUtils.isEmpty(BlindBoxRoomActivity.reserveSeriesId) ? user.seriesId : BlindBoxRoomActivity.reserveSeriesId,
                                BlindBoxRoomActivity.reserveBoxId);
                        break;
                }
            }
        });
    }

    private BaseActivity baseActivity;

    @Override
    protected void onResume() {
        super.onResume();
        MyContext.onResume(this);
        Bugtags.onResume(this);
        if(AppConfig.ENABLE_DATA_DOT) {
        }
        // Tasks queued by addPengingTask wait for the next resume. Each runs once, in insertion
        // order, and is removed through the iterator so a later resume does not run it again.
        if (mPengingTask != null) {
            ListIterator<Runnable> it = mPengingTask.listIterator();
            while (it.hasNext()) {
                it.next().run();
                it.remove();
            }
        }
        // Writes the lifecycle step with the concrete class name to both LogService and verbose
        // logging.
        LogService.writeLog(this, getClass().toString() + "-onResume");
        LogUtils.logVerbose(getClass().toString() + "-onResume");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        try {
            // Saves the global account so onRestoreInstanceState can put it back after the process
            // is recreated; a failure to serialize is only printed.
            outState.putSerializable("Account", App.myAccount);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        try {
            // Overwrites the global account from the bundle. If the key is missing,
            // getSerializable returns null and App.myAccount becomes null.
            App.myAccount = (Account) savedInstanceState.getSerializable("Account");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 防连点
        if (ev.getAction() == MotionEvent.ACTION_UP && DebounceUtil.isWithinInterval(150)) {
            // When the check is true, this ACTION_UP is consumed here, so neither the view tree
            // nor Bugtags.onDispatchTouchEvent sees it. Every other action passes through.
            return true;
        }
        boolean ret = super.dispatchTouchEvent(ev);
        Bugtags.onDispatchTouchEvent(this, ev);
        return ret;
    }

    @Override
    protected void onPause() {
        super.onPause();
        Bugtags.onPause(this);
        if(AppConfig.ENABLE_DATA_DOT) {
        }
        LogService.writeLog(this, getClass().toString() + "-onPause");
        LogUtils.logVerbose(getClass().toString() + "-onPause");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sm = new StatusBarTinter(this);
        decor = getWindow().getDecorView();
        // Relies on decor being assigned on the line above, and starts every screen with dark
        // status bar text.
        setStatusBarWordColor(false);
        // The layout must be set before ButterKnife.bind and before the toolbar lookup, since both
        // search the inflated views.
        setContentView(getContentView());

        acquireImei();

        sm.setStatusColor(getStatusColor());

        ButterKnife.bind(this);
        // App.remove and the EventBus unregister in onDestroy undo these two calls.
        App.addActivity(this);
        EventBus.getDefault().register(this);

        // M层和P层
        if (this instanceof BaseView) {
            // The presenter may come back null, or be no BasePresenter (a screen without one
            // names Object). Then setMV is skipped.
            mModel = buildM();
            mPresenter = (P) InstanceUtil.getInstance(this, 1);
            if (mPresenter instanceof BasePresenter)
                ((BasePresenter) mPresenter).setMV(this, mModel, this);
        }

        // The dialogs are created before initData so that a subclass may call showProgress from
        // initData.
        initProgressDialog();

        // Runs after the model and presenter are wired, so initData can already use mPresenter.
        initData();

        // Screens whose layout has a Toolbar with id ab9 get it as the action bar with its
        // built-in title hidden; other screens skip this.
        Toolbar toolbar = (Toolbar) findViewById(R.id.ab9);

        if (toolbar != null) {
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayShowTitleEnabled(false);
            }
        }


    }

    protected abstract void initData();

    protected abstract int getContentView();

    /**
     * Returns true for every item, so no selection reaches later handlers; the home (up) button
     * behaves like back.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return true;
    }

    /**
     * Reads the first type argument of the direct superclass and asks Retrofit for that interface.
     * For example, a class declared as extends BaseActivity<LoginApi, LoginPresenter> gets
     * App.retrofit.create(LoginApi.class). The subclass must extend BaseActivity directly with
     * concrete type arguments, otherwise the casts can fail at runtime or pick the wrong type.
     */
    public M buildM() {

        final ParameterizedType genericSuperclass = (ParameterizedType) getClass().getGenericSuperclass();

        final Type mdoel = genericSuperclass.getActualTypeArguments()[0];

        return App.retrofit.create((Class<M>) mdoel);
    }

    /**
     * Builds two dialogs once per activity, from layouts ct and kh; the show and dismiss methods
     * below reuse them.
     */
    private void initProgressDialog() {
        progressDialog = new EasyDialog(this, R.layout.ct, false);
        progressDialog_load_gif = new EasyDialog(this, R.layout.kh, false);
    }

    public void loadingImmediately() {
    }

    public void showLoadingProgress() {
        showProgress();
    }

    /**
     * Sets the window dim amount to 0 so the screen behind the spinner is not darkened.
     */
    public void showLoadingProgressClearBlack() {
        progressDialog.getDialog().getWindow().setDimAmount(0.0f);
        showProgress();
    }

    /**
     * Before showing, resizes view a5g to the full screen width and to the screen height minus the
     * status bar minus App.dip2px(50). For example, 1920 - 72 - 150 = 1698 if those calls return
     * 72 and 150.
     */
    public void showLoadingClearBlack_gif_minus() {
        View view = progressDialog_load_gif.getView(R.id.a5g);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        params.width = App.screen_width;
        params.height = App.screen_height - APPUtils.getStatusBarHeight() - App.dip2px(50);
        view.setLayoutParams(params);
        progressDialog_load_gif.getDialog().getWindow().setDimAmount(0.0f);
        progressDialog_load_gif.showDialog();
    }

    public void showLoadingClearBlack_gif() {
        progressDialog_load_gif.getDialog().getWindow().setDimAmount(0.0f);
        progressDialog_load_gif.showDialog();
    }

    /**
     * Any exception from dismissDialog is printed rather than thrown; onDestroy also calls this.
     */
    public void dismissProgress_gif() {
        try {
            if (progressDialog_load_gif != null) {
                progressDialog_load_gif.dismissDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissLoadingProgress() {
        dismissProgress();
    }

    public void showProgress() {
        LogUtils.logInfo("SSSSSStart " + progressDialog.isShowing());
        progressDialog.showDialog();

    }

    public void dismissProgress() {
        try {
            if (progressDialog != null) {
                progressDialog.dismissDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registrations made in onCreate, then dismisses both progress dialogs.
        EventBus.getDefault().unregister(this);
        App.remove(this);
        dismissProgress();
        dismissProgress_gif();
    }

    /**
     * True only when the last entry of App.myActivities equals the given activity; an empty list
     * gives false.
     */
    private boolean checkActivityIsOnTop(Activity cls) {
        if (App.myActivities.size() > 0)
            for (int i = 0; i < App.myActivities.size(); i++) {
                if (App.myActivities.get(App.myActivities.size() - 1).equals(cls)) {
                    return true;
                }
            }

        return false;
    }

    /**
     * Returns early for any of these: no event, no session, not the top activity, a screen other
     * than WaWaLiveRoomActivity, or a request id different from MyConstants.MY_ENTER_ROOMID.
     */
    public void onEventMainThread(NextUserRecvIq iq) {
        LogUtils.logVerbose("\u002D\u63a5\u53d7\u5230\u002DNextUserRecvIq\u002D\u002Dbase\u002D\u002D" + iq.toString());
        if (iq == null) {
            return;
        }
        if (App.myAccount == null || TextUtils.isEmpty(App.myAccount.data.sessionId)) {
            return;
        }
        if (!checkActivityIsOnTop(this)) {
            return;
        }

        LogUtils.logVerbose("\u002D\u63a5\u53d7\u5230\u002DNextUserRecvIq\u002D\u002Dbase\u002DMY_ENTER_ROOMID\u002D\u002D"
                + MyConstants.MY_ENTER_ROOMID);

        if (!TextUtils.equals(this.getClass().getSimpleName(), "WaWaLiveRoomActivity")) {
            return;
        }

        if (!TextUtils.equals(iq.query.req, MyConstants.MY_ENTER_ROOMID)) {
            return;
        }
    }

    /**
     * The three screens named here ignore these notices. Elsewhere, on the top activity only, a
     * notice is shown at once when the shared queue is empty or when isFragmentSend is set. Only
     * requests without isFragmentSend are queued, with lucky ones at the front.
     */
    public void onEventMainThread(GroupGameReq req) {
        if ("CapsuleLiveActivity".equals(this.getClass().getSimpleName()) || "LoginActivity".equals(this
                .getClass().getSimpleName()) || "PhoneLoginActivity".equals(this.getClass().getSimpleName())) {
        } else {
            if (req == null) {
                return;
            }
            if (!checkActivityIsOnTop(this)) {
                return;
            }

            // Example: with an empty queue, a first non-fragment request is shown now and also
            // stored. A second one arriving while the first is still queued is only stored, at
            // index 0 if isLuck is true and at the end otherwise.
            if (bayWindowList.size() == 0 || req.isFragmentSend) {
                DollGoalNoticeFragment.newInstance(req,true).show(this);
            }

            if (!req.isFragmentSend) {
                if (req.isLuck) {
                    bayWindowList.add(0, req);
                } else {
                    bayWindowList.add(req);
                }
            }

        }
    }

    /**
     * Only a conflict triggers the logout path; a non-conflict info is ignored.
     */
    public void onEventMainThread(ConflictInfo info) {
        if (info == null) {
            return;
        }
        if (info.isConflict()) {
            handleKickOrInvalid(info.msg);
        }
    }

    public void onEventMainThread(String xmpp) {

    }

    /**
     * Handles only network-change events, whose obj is the connected flag as a Boolean.
     */
    public void onEventMainThread(MsgEvent event) {
        if (event.what == MyConstants.EVENT_NetWork_Change) {
            if ((boolean) event.obj) {
                // Skips the reconnect when ClickThrottle.isWithinInterval(1000) returns true.
                if (!ClickThrottle.isWithinInterval(1000)) {
                    LogService.writeLog(this, "网络变化，网络连接上了，进行重连");
                    try {
                        // Drops any old connection first so that connect starts fresh.
                        NettyClient.disconnect();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // connect runs on a new thread because this handler runs on the main thread,
                    // where Android forbids network work.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                NettyClient.connect();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                }

            } else {
                try {
                    LogService.writeLog(this, "网络变化，网络断开了" + this.toString());
                    NettyClient.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Acts only on the top activity, so a broadcast logs the user out once. The steps run in this
     * order: show the message, call outLogin, drop the cached account stored under
     * save_my_account_data, disconnect NettyClient, then call App.cleanAndKick.
     */
    private void handleKickOrInvalid(String msg) {
        if (!isTopActivity(this)) {
            return;
        }
        ToastUtil.showToast(this ,msg);
        APPUtils.outLogin(this);
        ACache.get(this).remove("save_my_account_data");
        NettyClient.disconnect();
        App.cleanAndKick(this);
    }


    /**
     * Asks ActivityManager for the top activity of the top task and matches by substring of the
     * simple class name. For example, a top of com.app.MainActivity matches an activity whose
     * simple name is MainActivity.
     */
    public boolean isTopActivity(Activity activity) {

        ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        ComponentName cn = list.get(0).topActivity;
        String clzName = cn.getClassName();

        return clzName.contains(activity.getClass().getSimpleName());
    }

    public void onEventMainThread(ActivityCompat compat) {

    }

    // 异常处理
    public void onEventMainThread(ErrorCode code) {
        if (code == null) {
            return;
        }

        // 302 posts MainStub, 303 and 304 log out with a fixed message, 305 logs out with the
        // server's message, 300 only shows code.msg as a toast, and any other code is ignored.
        if (code.getCode() == 302) {
            EventBus.getDefault().post(new MainStub());

        } else if (code.getCode() == 304) {
            handleKickOrInvalid("登录失效,请重新登录");

        } else if (code.getCode() == 303) {
            handleKickOrInvalid("登录超时,请重新登录");

        } else if (code.getCode() == 300) {
            Toast.makeText(this, code.msg, Toast.LENGTH_SHORT).show();
        } else if (code.getCode() == 305) {
            handleKickOrInvalid(code.msg);
        }
    }

    public void setViewVisible(View view, boolean isVisible) {
        view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void showView(View... views) {
        for (View v : views) {
            v.setVisibility(View.VISIBLE);
        }
    }

    public void hideView(View... views) {
        for (View v : views) {
            v.setVisibility(View.GONE);
        }
    }

    /**
     * Stays null until the first addPengingTask call, and onResume drains it.
     */
    private List<Runnable> mPengingTask;

    protected void addPengingTask(Runnable runnable) {
        if (null == mPengingTask) {
            mPengingTask = new ArrayList<>();
        }

        mPengingTask.add(runnable);
    }

    /**
     * Subclasses override this to change the status bar color that onCreate applies.
     */
    protected int getStatusColor() {
        return getResources().getColor(R.color.hn);
    }

    private DollService mDollService;

    /**
     * Created on the first call and cached for this activity; CompatFragment reuses this instance
     * when this activity hosts it.
     */
    public DollService getApi() {
        if (mDollService == null) {
            mDollService = App.retrofit.create(DollService.class);
        }
        return mDollService;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwards only these two request codes to Tencent.onActivityResultData. With this
        // activity as listener, that call reports back through onComplete, onError or onCancel.
        if(requestCode == 10104 || requestCode == 10103) {
            qShareRequestCode = requestCode;
            Tencent.onActivityResultData(requestCode, resultCode, data, this);
        }
    }

    /**
     * Wraps a share result in a ShareRespond and posts it on EventBus. The platform comes from the
     * last stored request code, with 10104 giving qzone and any other value giving qq. The
     * callbacks below pass 1 for complete, 2 for cancel and 3 for error.
     */
    public void handleRespond(int code, String msg) {
        ShareRespond respond = new ShareRespond();
        respond.sharePlatform = (qShareRequestCode == 10104 ? ShareManager.SharePlatform
                .qzone : ShareManager.SharePlatform.qq);
        respond.code = code;
        respond.msg = msg;
        EventBus.getDefault().post(respond);
    }

    @Override
    public void onComplete(Object o) {
        handleRespond(1, o.toString());

    }

    @Override
    public void onError(UiError uiError) {
        handleRespond(3, uiError.errorMessage);
    }

    @Override
    public void onCancel() {
        handleRespond(2, "cancel");
    }

    /**
     * Ignores null or empty URLs and sends every other URL to APPUtils.dealUrl.
     */
    public void jump(String url) {
        if (url == null || TextUtils.isEmpty(url)) {
            return;
        }
        APPUtils.dealUrl(this, url);
    }

    /**
     * Set in onCreate before the first setStatusBarWordColor call, which reads it.
     */
    private View decor;

    /**
     * 设置状态栏文字颜色
     *
     * @param isWhite true-白色，false-黑色
     */
    public void setStatusBarWordColor(boolean isWhite) {
        // setSystemUiVisibility replaces all flags at once. true leaves out LIGHT_STATUS_BAR,
        // which gives light text, and false adds it for dark text; both lay content out behind the
        // status bar.
        if (isWhite) {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * Asks for READ_PHONE_STATE only while no IMEI is stored and the screen is not
     * WelcomeActivity. Once granted, the device id goes into MyConstants.IMEI for all later
     * screens. A denial leaves it empty, so the next screen created asks again.
     */
    @SuppressLint("MissingPermission")
    private void acquireImei() {
        if (TextUtils.isEmpty(MyConstants.IMEI) &&
                !WelcomeActivity.class.getSimpleName().equals(this.getClass().getSimpleName())) {
            AndPermission.with(this).runtime()
                    .permission(Manifest.permission.READ_PHONE_STATE)
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            TelephonyManager tm = (TelephonyManager) getSystemService(Context
                                    .TELEPHONY_SERVICE);
                            if (null != tm) {
                                MyConstants.IMEI = tm.getDeviceId();
                            }
                        }
                    }).start();
        }
    }

    /**
     * Writes the title into the layout view with id title when that view is a TextView. It does
     * not call super, so the window and action bar titles stay unchanged.
     */
    @Override
    public void setTitle(CharSequence title) {
        View viewById = findViewById(R.id.title);
        if(viewById instanceof TextView){
            TextView textView = (TextView) viewById;
            textView.setText(title);
        }
    }


}
