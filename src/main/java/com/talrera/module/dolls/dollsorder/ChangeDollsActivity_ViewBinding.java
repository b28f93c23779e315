/*
 * Binds the activity's views by resource id. The constructor looks up the list, the submit button
 * and the title bar, writes them into the activity's fields and routes clicks on the submit button
 * to onViewClicked through a debouncing listener. unbind clears those fields and the click
 * listener, and a second unbind throws.
 */
package com.talrera.module.dolls.dollsorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leyi.amuse.R;
import com.talrera.view.TitleBar;

public class ChangeDollsActivity_ViewBinding implements Unbinder {
    private ChangeDollsActivity target;

    private View tvSendView;

    @UiThread
    public ChangeDollsActivity_ViewBinding(ChangeDollsActivity target) {
        // Without an explicit root, the window's decor view is searched for the views.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChangeDollsActivity_ViewBinding(final ChangeDollsActivity target, View source) {
        this.target = target;

        target.rv = Utils.findRequiredViewAsType(source, R.id.a6y, "field 'rv'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.aks, "field 'tvSend' and method 'onViewClicked'");
        target.tvSend = Utils.castView(view, R.id.aks, "field 'tvSend'", TextView.class);
        // The button is kept separately so unbind can remove its listener after the activity's
        // field is cleared.
        tvSendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.titlebar = Utils.findRequiredViewAsType(source, R.id.ab6, "field 'titlebar'", TitleBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChangeDollsActivity target = this.target;
        // target is set to null on the first unbind, so this check makes any repeated unbind fail.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv = null;
        target.tvSend = null;
        target.titlebar = null;

        tvSendView.setOnClickListener(null);
        tvSendView = null;
    }
}
