/*
 * Shows the about screen: it fills in the title, the formatted version text and a statement label,
 * then sends taps on four views to the handler in this class. The view fields and click wiring
 * come from AboutActivity_ViewBinding, so they are set before initData runs. Each tap in
 * onViewClicked opens a web page, the app store, or NoPublicActivity, depending on the clicked
 * view's id.
 */
package com.talrera.module.myinfo.about;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.leyi.amuse.R;
import com.talrera.module.app.App;
import com.talrera.module.app.AppConfig;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.main.WebViewActivity;
import com.talrera.module.myinfo.nopublic.NoPublicActivity;
import com.talrera.util.APPUtils;
import com.talrera.view.NewTitleBar;

/**
 * 关于我们
 */
public class AboutActivity extends BaseActivity {
    @BindView(R.id.aaz)
    NewTitleBar titleBar;
    @BindView(R.id.aee)
    TextView tvCurVersion;
    @BindView(R.id.ald)
    TextView tvStatement;
    @BindView(R.id.a5i)
    RelativeLayout rlMark;
    @BindView(R.id.a4a)
    RelativeLayout rlAgreement;

    @Override
    protected int getContentView() {
        return R.layout.a2;
    }

    @Override
    protected void initData() {
        sm.setStatusBarTintColor(getResources().getColor(R.color.mv));
        setStatusBarWordColor(false);
        titleBar.setCenterTextBold(true);
        titleBar.setTitle(getString(R.string.bg));
        // APPUtils.getVersion(this, true) gives the value placed into the R.string.fb format
        // string.
        tvCurVersion.setText(getString(R.string.fb, APPUtils.getVersion(this, true)));
        // TextUtils.equals returns false when App.downLoadUrl is null, so a null value shows the
        // R.string.t4 text.
        if (TextUtils.equals(App.downLoadUrl, "meizu.com")) {
            tvStatement.setText("隐私声明");
        } else {
            tvStatement.setText(getString(R.string.t4));
        }
    }

    /**
     * These four ids must match the ones the binding class gives listeners; a5u and a5t have no
     * fields here and exist only as click targets.
     */
    @OnClick({R.id.a4a, R.id.a5i, R.id.a5u, R.id.a5t})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.a4a:
                //用户协议
                WebViewActivity.toWebView(AboutActivity.this, AppConfig.USERAGREEMENT_URL);
                break;
            // The rlMark row opens the app store.
            case R.id.a5i:
                APPUtils.goAppStore(this);
                break;
            case R.id.a5u://免公开同意
                NoPublicActivity.start(this);
                break;
            case R.id.a5t://隐私协议
                WebViewActivity.toWebView(AboutActivity.this, AppConfig.PRIVACY_USERAGREEMENT_URL);
                break;
            default:
                break;
        }
    }
}
