/*
 * Connects the details fragment's list, loading overlay and close button fields to views in its
 * inflated layout, and nulls them on unbind. The constructor fails if any of the three views is
 * missing or of another type. unbind works once, throwing on a second call because target has
 * already been cleared.
 */
package com.talrera.module.dolls.dollsdetails;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leyi.amuse.R;

public class DollsDetailsFragment_ViewBinding implements Unbinder {
	private DollsDetailsFragment target;

	@UiThread
	public DollsDetailsFragment_ViewBinding(DollsDetailsFragment target, View source) {
		this.target = target;

		target.rvDollDetail = Utils.findRequiredViewAsType(source, R.id.a7g, "field 'rvDollDetail'", RecyclerView.class);
		target.rl_loading = Utils.findRequiredViewAsType(source, R.id.a5g, "field 'rl_loading'", RelativeLayout.class);
		target.rl_close = Utils.findRequiredViewAsType(source, R.id.a4l, "field 'rl_close'", RelativeLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		DollsDetailsFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.rvDollDetail = null;
		target.rl_loading = null;
		target.rl_close = null;
	}
}
