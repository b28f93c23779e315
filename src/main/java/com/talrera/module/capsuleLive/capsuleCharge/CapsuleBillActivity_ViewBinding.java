/*
 * Butter Knife binding for CapsuleBillActivity. The constructor fills titlebar and rvRecord from
 * the inflated view and sends clicks on the root view to target.onClick through a debouncing
 * listener. unbind undoes all of this and may run only once.
 */
package com.talrera.module.capsuleLive.capsuleCharge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leyi.amuse.R;
import com.talrera.view.NewTitleBar;

public class CapsuleBillActivity_ViewBinding implements Unbinder {
    private CapsuleBillActivity target;

    private View         source;

    @UiThread
    public CapsuleBillActivity_ViewBinding(final CapsuleBillActivity target, View source) {
        this.target = target;
        target.titlebar = Utils.findRequiredViewAsType(source, R.id.ab6, "field 'titlebar'", NewTitleBar.class);
        target.rvRecord = Utils.findRequiredViewAsType(source, R.id.a7z, "field 'rvRecord'", RecyclerView.class);
        this.source = source;
        // onClick's @OnClick lists no ids, so the listener goes on source itself rather than on a
        // child view.
        source.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CapsuleBillActivity target = this.target;
        // A second unbind throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titlebar = null;
        target.rvRecord = null;

        source.setOnClickListener(null);
        source = null;
    }
}
