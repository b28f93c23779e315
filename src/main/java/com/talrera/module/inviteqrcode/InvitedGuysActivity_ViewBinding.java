/*
 * Copies the title bar, list and swipe layout from the activity's view into its fields. Each view
 * is looked up by id and cast to the given class. unbind nulls the fields again so the activity
 * keeps no view references afterwards.
 */
package com.talrera.module.inviteqrcode;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leyi.amuse.R;
import com.talrera.view.TitleBar;

public class InvitedGuysActivity_ViewBinding implements Unbinder {
	private InvitedGuysActivity target;

	@UiThread
	public InvitedGuysActivity_ViewBinding(InvitedGuysActivity target, View source) {
		this.target = target;

		target.titleBar = Utils.findRequiredViewAsType(source, R.id.aaz, "field 'titleBar'", TitleBar.class);
		target.rvInvited = Utils.findRequiredViewAsType(source, R.id.a6y, "field 'rvInvited'", RecyclerView.class);
		target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.a_p, "field 'swipeLayout'", SwipeRefreshLayout.class);
	}

	@CallSuper
	@Override
	public void unbind() {
		InvitedGuysActivity target = this.target;
		// Calling unbind twice throws, because target was cleared on the first call.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.titleBar = null;
		target.rvInvited = null;
		target.swipeLayout = null;
	}
}
