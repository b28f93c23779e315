package com.talrera.module.notice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leyi.amuse.R;
import com.talrera.view.NewTitleBar;

/**
 * 消息中心Activity的ViewBinding
 */
public class MessageCenterActivity_ViewBinding implements Unbinder {

	private MessageCenterActivity target;
	private View consSystemInfoView;
	private View activityView;
	private View orderView;
	private View economyView;
	private View kefuView;

	@UiThread
	public MessageCenterActivity_ViewBinding(MessageCenterActivity target, View source) {
		this.target = target;

		target.titleBar = Utils.findRequiredViewAsType(source, R.id.aaz, "field 'titleBar'", NewTitleBar.class);
		target.tvContent = Utils.findRequiredViewAsType(source, R.id.adr, "field 'tvContent'", TextView.class);
		target.tvSystemCount = Utils.findRequiredViewAsType(source, R.id.aln, "field 'tvSystemCount'", TextView.class);
		target.tvSystemTime = Utils.findRequiredViewAsType(source, R.id.alp, "field 'tvSystemTime'", TextView.class);
		View view = Utils.findRequiredView(source, R.id.gm, "field 'consSystemInfo' and method 'onClick'");
		target.consSystemInfo = Utils.castView(view, R.id.gm, "field 'consSystemInfo'", ConstraintLayout.class);
		consSystemInfoView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		target.tvActivityContent = Utils.findRequiredViewAsType(source, R.id.abz, "field 'tvActivityContent'", TextView.class);
		target.tvActivityCount = Utils.findRequiredViewAsType(source, R.id.ac0, "field 'tvActivityCount'", TextView.class);
		target.tvActivityTime = Utils.findRequiredViewAsType(source, R.id.ac1, "field 'tvActivityTime'", TextView.class);
		target.tvOrderContent = Utils.findRequiredViewAsType(source, R.id.air, "field 'tvOrderContent'", TextView.class);
		target.tvOrderCount = Utils.findRequiredViewAsType(source, R.id.ais, "field 'tvOrderCount'", TextView.class);
		target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.aiy, "field 'tvOrderTime'", TextView.class);
		target.tvRechargeContent = Utils.findRequiredViewAsType(source, R.id.ajw, "field 'tvRechargeContent'", TextView.class);
		target.tvRechargeCount = Utils.findRequiredViewAsType(source, R.id.ajx, "field 'tvRechargeCount'", TextView.class);
		target.tvRechargeTime = Utils.findRequiredViewAsType(source, R.id.ajy, "field 'tvRechargeTime'", TextView.class);
		target.tvKefuCount = Utils.findRequiredViewAsType(source, R.id.ah5, "field 'tvKefuCount'", TextView.class);
		target.tvKefuTime = Utils.findRequiredViewAsType(source, R.id.ah7, "field 'tvKefuTime'", TextView.class);

		activityView = Utils.findRequiredView(source, R.id.g6, "method 'onClick'");
		activityView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		orderView = Utils.findRequiredView(source, R.id.gg, "method 'onClick'");
		orderView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		economyView = Utils.findRequiredView(source, R.id.gi, "method 'onClick'");
		economyView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		kefuView = Utils.findRequiredView(source, R.id.gb, "method 'onClick'");
		kefuView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		MessageCenterActivity t = this.target;
		if (t == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		t.titleBar = null;
		t.tvContent = null;
		t.tvSystemCount = null;
		t.tvSystemTime = null;
		t.consSystemInfo = null;
		t.tvActivityContent = null;
		t.tvActivityCount = null;
		t.tvActivityTime = null;
		t.tvOrderContent = null;
		t.tvOrderCount = null;
		t.tvOrderTime = null;
		t.tvRechargeContent = null;
		t.tvRechargeCount = null;
		t.tvRechargeTime = null;
		t.tvKefuCount = null;
		t.tvKefuTime = null;

		consSystemInfoView.setOnClickListener(null);
		consSystemInfoView = null;
		activityView.setOnClickListener(null);
		activityView = null;
		orderView.setOnClickListener(null);
		orderView = null;
		economyView.setOnClickListener(null);
		economyView = null;
		kefuView.setOnClickListener(null);
		kefuView = null;
	}
}
