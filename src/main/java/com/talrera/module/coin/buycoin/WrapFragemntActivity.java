/*
 * Hosts any fragment in its own activity. start stores the fragment in a static field and launches
 * the activity, and initData places that fragment into container R.id.l6. Because the fragment
 * passes through static state rather than the Intent, start must run before the activity is
 * created, and the last start call wins.
 */
package com.talrera.module.coin.buycoin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.leyi.amuse.R;
import com.talrera.module.account.Account;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;

public class WrapFragemntActivity extends BaseActivity {

    public static Fragment fragment;

    @Override
    protected int getContentView() {
        return R.layout.bq;
    }

    @Override
    protected void initData() {
        // This makes the status bar fully transparent.
        sm.setStatusBarAlpha(0f);
        try {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.l6, fragment).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void start(Context context, Fragment fragment) {
        Intent starter = new Intent(context, WrapFragemntActivity.class);
        WrapFragemntActivity.fragment = fragment;
        context.startActivity(starter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This turns off the transition animation when the activity pauses.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        try {
            // The account is restored from the "Account" entry in saved state; a missing bundle or
            // a failed cast is printed and ignored.
            App.myAccount = (Account) savedInstanceState.getSerializable("Account");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
