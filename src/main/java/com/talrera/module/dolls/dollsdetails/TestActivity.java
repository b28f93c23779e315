/*
 * Shows a fixed layout through BaseActivity and does no data setup.
 */
package com.talrera.module.dolls.dollsdetails;

import com.leyi.amuse.R;
import com.talrera.module.base.BaseActivity;

public class TestActivity extends BaseActivity {

    @Override
    protected int getContentView() {

        return R.layout.cm;
    }

    @Override
    protected void initData() {
    }

}
