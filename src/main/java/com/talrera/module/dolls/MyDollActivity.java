/*
 * Shows a CaughtDollFragment created with argument 1 in container l6 and sets the status bar text
 * and colour. The static start method launches the screen from a Context.
 */
package com.talrera.module.dolls;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.leyi.amuse.R;
import com.talrera.module.base.BaseActivity;

public class MyDollActivity extends BaseActivity {

    @Override
    protected void initData() {
        CaughtDollFragment fragment = CaughtDollFragment.newInstance(1);
        getSupportFragmentManager().beginTransaction().replace(R.id.l6, fragment).commit();
        setStatusBarWordColor(false);
        // Window.setStatusBarColor exists only from API 21, so older devices keep the default bar
        // colour.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.gv));
        }
    }

    public static void start(Context context) {
        // Called with a non-Activity context, Android requires FLAG_ACTIVITY_NEW_TASK, which is
        // not added here.
        context.startActivity(new Intent(context, MyDollActivity.class));
    }

    @Override
    protected int getContentView() {
        return R.layout.c9;
    }
}
