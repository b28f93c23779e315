/*
 * Binds VipActivity's annotated view fields and its pay-button click by looking up each id in the
 * source view, and undoes all of it on unbind. The constructor fills the fields and keeps the
 * clicked view so unbind can detach its listener. unbind nulls each bound field and may run only
 * once.
 */
package com.talrera.module.vip;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leyi.amuse.R;
import com.talrera.view.TitleBar;

public class VipActivity_ViewBinding implements Unbinder {
	private VipActivity target;

	private View viewOnClick;

	@UiThread
	public VipActivity_ViewBinding(final VipActivity target, View source) {
		this.target = target;

		View view;
		target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.aaz, "field 'mTitleBar'", TitleBar.class);
		target.mRv = Utils.findRequiredViewAsType(source, R.id.a6y, "field 'mRv'", RecyclerView.class);
		target.mTvRmb = Utils.findRequiredViewAsType(source, R.id.akc, "field 'mTvRmb'", TextView.class);
		target.mTvEndTime = Utils.findRequiredViewAsType(source, R.id.af_, "field 'mTvEndTime'", TextView.class);
		target.mTvOldPrice = Utils.findRequiredViewAsType(source, R.id.aim, "field 'mTvOldPrice'", TextView.class);
		target.mRlTop = Utils.findRequiredViewAsType(source, R.id.a6j, "field 'mRlTop'", RelativeLayout.class);
		view = Utils.findRequiredView(source, R.id.xl, "method 'onClick'");
		viewOnClick = view;
		// The debouncing listener suppresses rapid repeated clicks before passing the view to the
		// activity's onClick.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		VipActivity target = this.target;
		// Clearing target first means a second unbind call throws instead of nulling fields again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mTitleBar = null;
		target.mRv = null;
		target.mTvRmb = null;
		target.mTvEndTime = null;
		target.mTvOldPrice = null;
		target.mRlTop = null;

		viewOnClick.setOnClickListener(null);
		viewOnClick = null;
	}
}
