package com.talrera.module.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.leyi.amuse.R;
import com.talrera.bean.BaseEntity;
import com.talrera.bean.FloatIcon;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.dolls.MyDollFragment;
import com.talrera.module.main.catchTochatch.CatchFragment;
import com.talrera.net.DollService;
import com.talrera.net.Tcallback;
import com.talrera.util.DeviceInfo;
import com.talrera.util.DialogUtils;
import com.talrera.util.ToastUtil;
import com.talrera.view.dialog.EasyDialog;
import com.talrera.module.myinfo.MyInfoFragmentNew;

/**
 * The home screen: a bottom bar of tabs, each showing its section. The "pos" extra picks the tab
 * (0 the lucky-bag home, 1 capsules, 3 the points mall); the home tab gets the other extras as its
 * arguments.
 */
public class HomeActivity extends BaseActivity {

    /** The floating icons of the sections, as the server last sent them. */
    public static FloatIcon.Data floatingModel;

    private static final String[] TAGS = {"main", "capsule", "catch", "mall", "dolls", "me", "speed"};
    private static final String[] NAMES = {"福袋", "扭蛋", "抓娃娃", "商城", "娃娃", "我的", "手速"};

    /** "home" while the home tab shows. */
    public String position;
    private int current = -1;

    @Override
    protected int getContentView() {
        return R.layout.activity_home;
    }

    @Override
    protected void initData() {
        LinearLayout tabs = findViewById(R.id.home_tabs);
        for (int i = 0; i < NAMES.length; i++) {
            TextView tab = new TextView(this);
            tab.setText(NAMES[i]);
            tab.setGravity(Gravity.CENTER);
            final int index = i;
            tab.setOnClickListener(v -> setTab(index));
            tabs.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        setTab(getIntent().getIntExtra("pos", 0));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        setTab(intent.getIntExtra("pos", Math.max(current, 0)));
    }

    public void setTab(int index) {
        if (index < 0 || index >= TAGS.length || index == current) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < TAGS.length; i++) {
            Fragment f = fm.findFragmentByTag(TAGS[i]);
            if (i == index) {
                if (f == null) {
                    ft.add(R.id.home_container, createTab(i), TAGS[i]);
                } else {
                    ft.show(f);
                }
            } else if (f != null) {
                ft.hide(f);
            }
        }
        ft.commitAllowingStateLoss();
        current = index;
        position = index == 0 ? "home" : TAGS[index];
        LinearLayout tabs = findViewById(R.id.home_tabs);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            ((TextView) tabs.getChildAt(i)).setTextColor(ContextCompat.getColor(this, i == index ? R.color.hn : R.color.bl));
        }
    }

    /**
     * The daily sign-in (app://signIn): shows the week's sign-in days; the sign button claims the
     * day the dialog left on the home tab.
     */
    public void signIn() {
        getApi().loginSignNew(App.myAccount.data.sessionId, DeviceInfo.getDeviceId(App.mContext))
                .enqueue(new Tcallback<BaseEntity<NewLoginSignBean>>() {
                    @Override
                    public void onCallback(BaseEntity<NewLoginSignBean> response, int code) {
                        if (code > 0 && !isFinishing()) {
                            DialogUtils.showNewLoginAwardDialog(HomeActivity.this, response.data, (dialog, index) -> {
                                if (index == DialogUtils.RIGHT_BTN) {
                                    claimSignIn(dialog);
                                }
                            });
                        }
                    }
                });
    }

    private void claimSignIn(EasyDialog dialog) {
        MainFragment main = (MainFragment) getSupportFragmentManager().findFragmentByTag("main");
        getApi().signNewReward(App.myAccount.data.sessionId, DeviceInfo.getDeviceId(App.mContext), "2",
                main == null ? null : main.signId).enqueue(new Tcallback<BaseEntity<MainTextHolder>>() {
            @Override
            public void onCallback(BaseEntity<MainTextHolder> response, int code) {
                if (code > 0) {
                    dialog.dismissDialog();
                    ToastUtil.showToast(HomeActivity.this, response.data.getValue());
                }
            }
        });
    }

    private Fragment createTab(int index) {
        switch (index) {
            case 1:
                return new CapsuleFragment();
            case 2:
                return new CatchFragment();
            case 3:
                return new WebViewFragment();
            case 4:
                return new MyDollFragment();
            case 5:
                return new MyInfoFragmentNew();
            case 6:
                return new HandSpeedFragment();
            default:
                Fragment fragment = new MainFragment();
                Bundle args = getIntent().getExtras() != null ? new Bundle(getIntent().getExtras()) : new Bundle();
                fragment.setArguments(args);
                return fragment;
        }
    }
}
