/*
 * Looks up the fragment's RecyclerView and ViewStub in the given root view and assigns them to its
 * fields. unbind clears the fields again.
 */
package com.talrera.module.main.catchTochatch;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leyi.amuse.R;

public class CatchFragment_ViewBinding implements Unbinder {
    private CatchFragment target;

    @UiThread
    public CatchFragment_ViewBinding(CatchFragment target, View source) {
        this.target = target;

        // Each lookup throws if the view is missing or is not of the expected type, and the
        // message names the field.
        target.rv_catch = Utils.findRequiredViewAsType(source, R.id.a77, "field 'rv_catch'", RecyclerView.class);
        target.guide_viewstub = Utils.findRequiredViewAsType(source, R.id.lx, "field 'guide_viewstub'", ViewStub.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CatchFragment target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_catch = null;
        target.guide_viewstub = null;
    }
}
