/*
 * Hosts a single InvitedFragment. initData swaps a new instance into container R.id.l6 and
 * commits, then sets the status bar tint and text colour through BaseActivity helpers.
 */
package com.talrera.module.inviteqrcode;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.leyi.amuse.R;
import com.talrera.module.base.BaseActivity;

public class InvitedActivity extends BaseActivity {

    @Override
    protected int getContentView() {
        return R.layout.c5;
    }

    @Override
    protected void initData() {
        InvitedFragment fragment = InvitedFragment.newInstance();
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();

        // commit is asynchronous, so the fragment is attached after initData returns, not during
        // this call.
        transaction.replace(R.id.l6, fragment).commit();
        sm.setStatusBarTintColor(-1);
        setStatusBarWordColor(false);
    }
}
