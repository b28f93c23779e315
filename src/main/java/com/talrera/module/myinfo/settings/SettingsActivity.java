/*
 * Runs the settings screen. On creation it restores the background-music and sound switches from
 * stored preferences, and writes each later toggle back under a key tied to the current user. The
 * software-update row is shown only when the stored latest version calls for an update. Row clicks
 * arrive through the generated binding class and open the update dialog, the about screen, the
 * pay-password screen or a web page, or confirm and carry out logout. onResume syncs a dot with a
 * stored flag. A result with request code 985 brings the notification switch and its stored value
 * in line with the system permission.
 */
package com.talrera.module.myinfo.settings;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.leyi.amuse.R;
import com.talrera.bean.xml.Version;
import com.talrera.common.share.core.ShareHelper;
import com.talrera.module.app.App;
import com.talrera.module.app.AppConfig;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.common.UpdateDialog;
import com.talrera.module.kefu.KefuChatLauncher;
import com.talrera.module.main.WebViewActivity;
import com.talrera.module.myinfo.about.AboutActivity;
import com.talrera.newsale.NettyClient;
import com.talrera.util.ACache;
import com.talrera.util.APPUtils;
import com.talrera.util.DialogUtils;
import com.talrera.util.NotificationPermission;
import com.talrera.util.SPUtils;
import com.talrera.view.NewTitleBar;
import com.talrera.view.dialog.EasyDialog;
import com.umeng.analytics.MobclickAgent;

import me.leolin.shortcutbadger.ShortcutBadger;

public class SettingsActivity extends BaseActivity {
    @BindView(R.id.aaz)
    NewTitleBar mTitleBar;
    @BindView(R.id.a_l)
    Switch mSwiBackMusic;
    @BindView(R.id.a_n)
    Switch mSwiSound;
    @BindView(R.id.a_m)
    Switch mSwiOpenSign;
    @BindView(R.id.ani)
    RelativeLayout mUpdateFrame;
    @BindView(R.id.a48)
    RelativeLayout mRlAbout;
    @BindView(R.id.ahj)
    TextView mTvLogOut;
    @BindView(R.id.akx)
    TextView mTvSettingsDot;
    @BindView(R.id.a6q)
    RelativeLayout rl_weixin;
    @BindView(R.id.a6e)
    RelativeLayout rl_sina;
    @BindView(R.id.anj)
    RelativeLayout updatePwd;


    @Override
    protected int getContentView() {
        return R.layout.cj;
    }

    @Override
    protected void initData() {
        // Defaults to an empty string when the key has never been written; the only values this
        // class writes under it are "yes" and "no".
        String ifOpenSign = (String) SPUtils.get(App.app, "ifOpenSign", "");

        sm.setStatusBarTintColor(getResources().getColor(R.color.mv));
        setStatusBarWordColor(false);
        mTitleBar.setTitle(getResources().getString(R.string.p_));
        // Initial states are set before the listeners are attached, so restoring them does not log
        // analytics events or rewrite the preferences.
        mSwiBackMusic.setChecked(APPUtils.getMusicSwitchStatus(this));
        mSwiSound.setChecked(APPUtils.getSoundControlSwitchStatus(this));
        mSwiSound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // An analytics event is logged on every toggle, before the preference is written.
                MobclickAgent.onEvent(SettingsActivity.this, "set_omusic");
                if (isChecked) {
                    // The key is the username followed by a fixed suffix, so each account keeps
                    // its own setting; for example user "u1" stores under "u1sound_control".
                    // App.myAccount.data must be present when the switch is toggled.
                    SPUtils.put(SettingsActivity.this, App.myAccount.data.username + "sound_control", true);
                } else {
                    SPUtils.put(SettingsActivity.this, App.myAccount.data.username + "sound_control", false);
                }
            }
        });
        mSwiBackMusic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                MobclickAgent.onEvent(SettingsActivity.this, "set_bmusic");
                if (isChecked) {
                    // This uses the same per-user key scheme as the sound switch, with the suffix
                    // "wwj_music".
                    SPUtils.put(SettingsActivity.this, App.myAccount.data.username + "wwj_music", true);
                } else {
                    SPUtils.put(SettingsActivity.this, App.myAccount.data.username + "wwj_music", false);
                }
            }
        });

        refreshUpdateFrame();
    }


    /**
     * 刷新【软件更新】的显示
     */
    private void refreshUpdateFrame() {
        // Falls back to App.curVersion when no latest version has been stored, so visibility then
        // depends only on how needUpdate treats the running version.
        String latestVer = (String) SPUtils.get(this, "latest_ver", App.curVersion);
        boolean needUpdate = APPUtils.needUpdate(latestVer);

        // GONE rather than INVISIBLE, so a hidden row takes no layout space.
        mUpdateFrame.setVisibility(needUpdate ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.ani, R.id.a48, R.id.ahj, R.id.a6q, R.id.a6e, R.id.anj})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.ani:
                // The dialog's Version is filled from cached preference values; each absent key
                // yields an empty string.
                Version version = new Version();
                version.downloadAddr = (String) SPUtils.get(this, "apk_url", "");
                version.verIntro = (String) SPUtils.get(this, "alwefjinfo", "");
                version.newestVersion = (String) SPUtils.get(this, "latest_ver", "");
                UpdateDialog.newInstance(version)
                        .show(getSupportFragmentManager(), null);
                break;
            case R.id.a48:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.ahj:
                String title = getString(R.string.tv);
                String content = getString(R.string.ds);
                String left = getString(R.string.jg);

                // In the callback, button index 0 only closes the dialog and index 1 confirms
                // logout.
                DialogUtils.showTwoBtnSimpleDialog(this, null, title, content, left, new DialogUtils.DialogCallback() {
                    @Override
                    public void onSelected(EasyDialog dialog, int which) {
                        switch (which) {
                            case 0:
                                dialog.dismissDialog();
                                break;
                            case 1:
                                MobclickAgent.onEvent(SettingsActivity.this, "set_exit");
                                // Logout runs in this order: clear the login state, close the
                                // dialog, drop the cached account data, disconnect the socket
                                // client and the customer-service chat, then cleanAndKick. The
                                // switch-account flag and the launcher badge reset come last.
                                APPUtils.outLogin(SettingsActivity.this);
                                dialog.dismissDialog();

                                ACache.get(App.mContext).remove("save_my_account_data");
                                NettyClient.disconnect();
                                KefuChatLauncher.logoutChat();
                                App.cleanAndKick(SettingsActivity.this);

                                App.isSwicthAccount = true;
                                ShortcutBadger.removeCount(SettingsActivity.this);
                                break;
                        }
                    }
                });
                break;
            case R.id.anj:
                // TextUtils.isEmpty treats both null and "" as no payment password yet, so the
                // user is sent to set one with from=set; otherwise the change screen opens.
                if (TextUtils.isEmpty(App.myAccount.data.isPayPassword)) {
                    startActivity(new Intent(this, SetAndResetActivity.class).putExtra("from", "set"));
                } else {
                    startActivity(new Intent(this, UpdatePwdActivity.class));
                }
                break;
            case R.id.a6e:
                // The web page opens only when the share helper reports the app installed; the
                // second argument is passed as true.
                if (ShareHelper.isSinaWeiboInstalled(this, true)) {
                    WebViewActivity.toWebView(this, AppConfig.DD_SINA_HOME_PAGE);
                }
                break;
            default:
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume, so the dot reflects changes made while another screen was on
        // top; a missing key means no dot.
        boolean showDot = (boolean) SPUtils.get(this, "versionDot", false);
        if (showDot) {
            mTvSettingsDot.setVisibility(View.VISIBLE);
        } else {
            mTvSettingsDot.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 985 is handled here; other results reach only the superclass.
        if (requestCode == 985) {
            // Views are left untouched if the activity is already closing.
            if (isFinishing()) {
                return;
            }
            // Both the switch and the stored "yes"/"no" follow the current system notification
            // state, not any earlier choice made on this screen.
            boolean b = NotificationPermission.isNotificationEnabled(this);
            if (b) {
                mSwiOpenSign.setChecked(true);
                SPUtils.put(App.app, "ifOpenSign", "yes");
            } else {
                mSwiOpenSign.setChecked(false);
                SPUtils.put(App.app, "ifOpenSign", "no");
            }
        }
    }

}
