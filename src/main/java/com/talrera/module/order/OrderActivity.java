/*
 * Hosts a single OrderFragment in the l6 container after tinting the status bar with the hn
 * colour.
 */
package com.talrera.module.order;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.leyi.amuse.R;
import com.talrera.module.base.BaseActivity;

public class OrderActivity extends BaseActivity {

    @Override
    protected int getContentView() {
        return R.layout.cb;
    }

    @Override
    protected void initData() {
        sm.setStatusBarTintColor(getResources().getColor(R.color.hn));
        // Window.setStatusBarColor exists only from API 21, so older devices get only the tint
        // call above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.hn));
        }
        setStatusBarWordColor(false);
        OrderFragment fragment = OrderFragment.newInstance();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.l6, fragment)
                .commit();
    }

    /**
     * Starts the screen with an intent that carries no extras.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, OrderActivity.class));
    }
}
