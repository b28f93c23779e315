package com.talrera.module.notice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.litepal.R;

public class NoticeActivtiy$ViewHolder_ViewBinding implements Unbinder {

	private NoticeActivtiy.ViewHolder target;

	@UiThread
	public NoticeActivtiy$ViewHolder_ViewBinding(NoticeActivtiy.ViewHolder target, View source) {
		this.target = target;
		
		target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
		target.body = Utils.findRequiredViewAsType(source, com.leyi.amuse.R.id.cp, "field 'body'", TextView.class);
		target.line = Utils.findRequiredViewAsType(source, com.leyi.amuse.R.id.v9, "field 'line'", TextView.class);
		target.button = Utils.findRequiredViewAsType(source, com.leyi.amuse.R.id.dk, "field 'button'", TextView.class);
		target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		NoticeActivtiy.ViewHolder t = this.target;
		if (t == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		
		t.title = null;
		t.body = null;
		t.line = null;
		t.button = null;
		t.time = null;
	}
}
