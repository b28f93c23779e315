/*
 * Connects the fragment's two annotated view fields to views in the inflated layout, and clears
 * them again on unbind. The constructor fails if either view is missing or of another type. unbind
 * works once: a second call throws because target has already been cleared.
 */
package com.talrera.module.dolls.dollscatchrecord;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leyi.amuse.R;

public class DollsCatchRecordFragment_ViewBinding implements Unbinder {
	private DollsCatchRecordFragment target;

	@UiThread
	public DollsCatchRecordFragment_ViewBinding(DollsCatchRecordFragment target, View source) {
		this.target = target;

		target.rvCatchRecord = Utils.findRequiredViewAsType(source, R.id.a78, "field 'rvCatchRecord'", RecyclerView.class);
		target.rl_loading = Utils.findRequiredViewAsType(source, R.id.a5g, "field 'rl_loading'", RelativeLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		DollsCatchRecordFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.rvCatchRecord = null;
		target.rl_loading = null;
	}
}
