/*
 * Copies three views from the fragment's inflated layout into its fields. findRequiredViewAsType
 * looks each one up by id and casts it to the given class. unbind nulls those fields again, so the
 * fragment holds no views after onDestroyView.
 */
package com.talrera.module.inviteqrcode;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leyi.amuse.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class InvitedFragment_ViewBinding implements Unbinder {
	private InvitedFragment target;

	@UiThread
	public InvitedFragment_ViewBinding(InvitedFragment target, View source) {
		this.target = target;

		target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.a_q, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.a7u, "field 'recyclerView'", RecyclerView.class);
		target.ivBack = Utils.findRequiredViewAsType(source, R.id.ov, "field 'ivBack'", ImageView.class);
	}

	@CallSuper
	@Override
	public void unbind() {
		InvitedFragment target = this.target;
		// A second unbind throws, because the first call already cleared target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.swipeRefreshLayout = null;
		target.recyclerView = null;
		target.ivBack = null;
	}
}
