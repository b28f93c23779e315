/*
 * Butter Knife binding for ChallengeTenSecondsFragment: the constructor stores the RecyclerView
 * found in the inflated view into rv, and unbind clears it.
 */
package com.talrera.module.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leyi.amuse.R;

public class ChallengeTenSecondsFragment_ViewBinding implements Unbinder {
    private ChallengeTenSecondsFragment target;

    @UiThread
    public ChallengeTenSecondsFragment_ViewBinding(ChallengeTenSecondsFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is not a RecyclerView, and
        // the quoted field name appears in that error.
        target.rv = Utils.findRequiredViewAsType(source, R.id.a6y, "field 'rv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChallengeTenSecondsFragment target = this.target;
        // The first unbind nulls target, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv = null;
    }
}
