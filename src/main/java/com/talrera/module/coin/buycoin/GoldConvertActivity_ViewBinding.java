/*
 * Binds GoldConvertActivity's six view fields, sends etGold text changes to
 * target.afterTextChanged and sends tvChange clicks to target.onViewClicked. The untyped etGold
 * and tvChange views and the TextWatcher are kept so that unbind can detach exactly what was
 * attached. The target's afterTextChanged is called from onTextChanged, so it runs during each
 * edit with the field's current text. The watcher's own afterTextChanged does nothing.
 */
package com.talrera.module.coin.buycoin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leyi.amuse.R;
import com.talrera.view.TitleBar;

public class GoldConvertActivity_ViewBinding implements Unbinder {
    /**
     * A null target marks the binding as already unbound.
     */
    private GoldConvertActivity target;

    private View etGoldView;
    /**
     * The watcher instance is stored because removeTextChangedListener needs the same reference
     * that was added.
     */
    private TextWatcher etGoldTextWatcher;
    private View tvChangeView;

    @UiThread
    public GoldConvertActivity_ViewBinding(final GoldConvertActivity target, View source) {
        this.target = target;

        View view;
        target.tvTotal = Utils.findRequiredViewAsType(source, R.id.ama, "field 'tvTotal'", TextView.class);
        target.tvChangeTip = Utils.findRequiredViewAsType(source, R.id.ad9, "field 'tvChangeTip'", TextView.class);
        view = Utils.findRequiredView(source, R.id.je, "field 'etGold' and method 'afterTextChanged'");
        target.etGold = Utils.castView(view, R.id.je, "field 'etGold'", EditText.class);
        etGoldView = view;
        etGoldTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                // castParam casts the CharSequence to Editable and throws, naming both methods, if
                // it is not one. setText calls made inside the target method re-enter this
                // watcher.
                target.afterTextChanged(Utils.castParam(p0, "onTextChanged", 0, "afterTextChanged", 0, Editable.class));
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
            }
        };
        ((TextView) view).addTextChangedListener(etGoldTextWatcher);
        target.tvLebi = Utils.findRequiredViewAsType(source, R.id.aha, "field 'tvLebi'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ad8, "field 'tvChange' and method 'onViewClicked'");
        target.tvChange = Utils.castView(view, R.id.ad8, "field 'tvChange'", TextView.class);
        tvChangeView = view;
        // The debouncing listener filters rapid repeated taps before they reach onViewClicked,
        // adding to the activity's converting flag.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.aaz, "field 'titleBar'", TitleBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GoldConvertActivity target = this.target;
        // A second unbind finds target null and throws, so unbind must be called exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTotal = null;
        target.tvChangeTip = null;
        target.etGold = null;
        target.tvLebi = null;
        target.tvChange = null;
        target.titleBar = null;

        ((TextView) etGoldView).removeTextChangedListener(etGoldTextWatcher);
        etGoldTextWatcher = null;
        etGoldView = null;
        tvChangeView.setOnClickListener(null);
        tvChangeView = null;
    }
}
