/*
 * Shows a plain screen whose title is the R.string.t4 text, the same string AboutActivity uses for
 * its statement label.
 */
package com.talrera.module.myinfo.about;

import butterknife.BindView;

import com.leyi.amuse.R;
import com.talrera.module.base.BaseActivity;
import com.talrera.view.TitleBar;

public class UserAgreementActivity extends BaseActivity {
    @BindView(R.id.aaz)
    TitleBar titleBar;

    @Override
    protected int getContentView() {
        return R.layout.aw;
    }

    @Override
    protected void initData() {
        titleBar.setTitle(R.string.t4);
    }
}
