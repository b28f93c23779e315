/*
 * An activity that only inflates its layout; initData does nothing.
 */
package com.talrera.module.speed;

import com.leyi.amuse.R;
import com.talrera.module.base.BaseActivity;

public class HandleSpeedRoomActivity extends BaseActivity {

    @Override
    protected int getContentView() {
        return R.layout.gv;
    }

    @Override
    protected void initData() {

    }

}
