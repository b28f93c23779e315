/*
 * Fills NoPublicActivity's two view fields with views found by id under the given root and clears
 * them again on unbind. Utils.findRequiredViewAsType fails when a view is missing or has the wrong
 * type.
 */
package com.talrera.module.myinfo.nopublic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leyi.amuse.R;
import com.talrera.view.NewTitleBar;

public class NoPublicActivity_ViewBinding implements Unbinder {

	private NoPublicActivity target;

	@UiThread
	public NoPublicActivity_ViewBinding(NoPublicActivity target, View view) {
		this.target = target;

		target.titlebar = Utils.findRequiredViewAsType(view, R.id.ab6, "field 'titlebar'", NewTitleBar.class);
		target.iv_code = Utils.findRequiredViewAsType(view, R.id.pq, "field 'iv_code'", ImageView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		NoPublicActivity target = this.target;
		// A second unbind throws because the first call already cleared target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.titlebar = null;
		target.iv_code = null;
	}
}
