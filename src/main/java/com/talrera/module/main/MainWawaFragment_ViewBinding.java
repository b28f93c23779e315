/*
 * Binds MainWawaFragment's one RecyclerView field from the layout root by id, throwing if it is
 * missing or of another type; unbind nulls it again and throws IllegalStateException on a second
 * call.
 */
package com.talrera.module.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leyi.amuse.R;

public class MainWawaFragment_ViewBinding implements Unbinder {
    private MainWawaFragment target;
    
    @UiThread
    public MainWawaFragment_ViewBinding(MainWawaFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.a7q, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainWawaFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
