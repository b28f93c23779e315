package com.talrera.module.notice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leyi.amuse.R;
import com.talrera.view.NewTitleBar;

public class NoticeActivtiy_ViewBinding implements Unbinder {

	private NoticeActivtiy target;

	@UiThread
	public NoticeActivtiy_ViewBinding(NoticeActivtiy target, View source) {
		this.target = target;
		
		target.titlebar = Utils.findRequiredViewAsType(source, R.id.ab6, "field 'titlebar'", NewTitleBar.class);
		target.rvShowMessages = Utils.findRequiredViewAsType(source, R.id.a83, "field 'rvShowMessages'", RecyclerView.class);
		target.tvContent = Utils.findRequiredViewAsType(source, R.id.adr, "field 'tvContent'", TextView.class);
		target.llUserEmpty = Utils.findRequiredViewAsType(source, R.id.yd, "field 'llUserEmpty'", LinearLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		NoticeActivtiy t = this.target;
		if (t == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		
		t.titlebar = null;
		t.rvShowMessages = null;
		t.tvContent = null;
		t.llUserEmpty = null;
	}
}
