/*
 * Binds LoginActivity's fields to views in the given root and wires two callbacks: text changes in
 * etLogin go to afterTextChanged, and clicks on tvSend go to onViewClicked. The edit view, the
 * watcher and the send view are kept so that unbind can detach the same objects after clearing all
 * twelve activity fields. Binding happens once, in the constructor, and a second unbind throws.
 */
package com.talrera.module.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leyi.amuse.R;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;
    private View etLoginView;
    /**
     * The same instance must be passed to removeTextChangedListener in unbind, so it is stored
     * rather than recreated.
     */
    private TextWatcher textWatcher;
    private View tvSendView;

    /**
     * Forwards tvSend clicks to onViewClicked after the debouncing base class has filtered out
     * rapid repeats.
     */
    class SendClickListener extends DebouncingOnClickListener {
        final LoginActivity activity;

        SendClickListener(LoginActivity activity) {
            this.activity = activity;
        }

        @Override
        public void doClick(View view) {
            this.activity.onViewClicked();
        }
    }

    /**
     * Only onTextChanged does any work: each change passes the text to the activity's
     * afterTextChanged. The other two callbacks are empty.
     */
    class LoginTextWatcher implements TextWatcher {
        final LoginActivity activity;

        @Override
        public void afterTextChanged(Editable editable) {
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        LoginTextWatcher(LoginActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // castParam checks that the CharSequence is an Editable, as an EditText's text is, and
            // names both methods if it is not.
            this.activity.afterTextChanged(Utils.castParam(charSequence, "onTextChanged", 0, "afterTextChanged", 0, Editable.class));
        }
    }

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity loginActivity, View view) {
        this.target = loginActivity;
        loginActivity.tvPhoneLogin = Utils.findRequiredViewAsType(view, R.id.aja, "field 'tvPhoneLogin'", TextView.class);
        // The lookup names both the field and the method, so an error message shows what the view
        // is needed for.
        View loginEdit = Utils.findRequiredView(view, R.id.jg, "field 'etLogin' and method 'afterTextChanged'");
        loginActivity.etLogin = Utils.castView(loginEdit, R.id.jg, "field 'etLogin'", EditText.class);
        this.etLoginView = loginEdit;
        this.textWatcher = new LoginTextWatcher(loginActivity);
        ((TextView) loginEdit).addTextChangedListener(this.textWatcher);
        View sendView = Utils.findRequiredView(view, R.id.aks, "field 'tvSend' and method 'onViewClicked'");
        loginActivity.tvSend = Utils.castView(sendView, R.id.aks, "field 'tvSend'", TextView.class);
        this.tvSendView = sendView;
        sendView.setOnClickListener(new SendClickListener(loginActivity));
        // Each of these lookups throws at bind time if its id is missing or has the wrong type, so
        // layout changes must keep every one of them.
        loginActivity.llLogin = Utils.findRequiredViewAsType(view, R.id.x8, "field 'llLogin'", LinearLayout.class);
        loginActivity.tv_xieyi = Utils.findRequiredViewAsType(view, R.id.an3, "field 'tv_xieyi'", TextView.class);
        loginActivity.bn_huawei = Utils.findRequiredViewAsType(view, R.id.c_, "field 'bn_huawei'", TextView.class);
        loginActivity.rb2 = Utils.findRequiredViewAsType(view, R.id.a2u, "field 'rb2'", RadioButton.class);
        loginActivity.rb3 = Utils.findRequiredViewAsType(view, R.id.a2v, "field 'rb3'", RadioButton.class);
        loginActivity.rg = Utils.findRequiredViewAsType(view, R.id.a3m, "field 'rg'", RadioGroup.class);
        loginActivity.llIdLogin = Utils.findRequiredViewAsType(view, R.id.wy, "field 'llIdLogin'", LinearLayout.class);
        loginActivity.prBg = Utils.findRequiredViewAsType(view, R.id.a1g, "field 'prBg'", ConstraintLayout.class);
        loginActivity.iv_bg = Utils.findRequiredViewAsType(view, R.id.oz, "field 'iv_bg'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity loginActivity = this.target;
        if (loginActivity != null) {
            this.target = null;
            loginActivity.tvPhoneLogin = null;
            loginActivity.etLogin = null;
            loginActivity.tvSend = null;
            loginActivity.llLogin = null;
            loginActivity.tv_xieyi = null;
            loginActivity.bn_huawei = null;
            loginActivity.rb2 = null;
            loginActivity.rb3 = null;
            loginActivity.rg = null;
            loginActivity.llIdLogin = null;
            loginActivity.prBg = null;
            loginActivity.iv_bg = null;
            ((TextView) this.etLoginView).removeTextChangedListener(this.textWatcher);
            this.textWatcher = null;
            this.etLoginView = null;
            // Clearing the click listener drops its reference to the activity.
            this.tvSendView.setOnClickListener(null);
            this.tvSendView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
