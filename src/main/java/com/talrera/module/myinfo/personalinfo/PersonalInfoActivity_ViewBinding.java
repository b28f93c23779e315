/*
 * Binds PersonalInfoActivity's title bar, avatar, nickname, sex and phone views by id. Debounced
 * clicks on four views (the avatar row, the nickname row, the phone row and the view with id a6a)
 * are all routed to one onViewClicked(View), which switches on the clicked view's id. Only those
 * four views are kept here, so unbind can remove their listeners after clearing the activity's
 * fields. A missing or wrongly typed view makes the constructor fail through Utils.
 */
package com.talrera.module.myinfo.personalinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leyi.amuse.R;
import com.talrera.view.NewTitleBar;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonalInfoActivity_ViewBinding implements Unbinder {

	private PersonalInfoActivity target;

	private View rlAvatarView;
	private View rlNickView;
	private View bnBindPhoneView;
	private View tvSexView;

	@UiThread
	public PersonalInfoActivity_ViewBinding(final PersonalInfoActivity target, View view) {
		this.target = target;

		target.titleBar = Utils.findRequiredViewAsType(view, R.id.aaz, "field 'titleBar'", NewTitleBar.class);
		target.ivAvatar = Utils.findRequiredViewAsType(view, R.id.on, "field 'ivAvatar'", CircleImageView.class);
		View view1 = Utils.findRequiredView(view, R.id.a4c, "field 'rlAvatar' and method 'onViewClicked'");
		target.rlAvatar = Utils.castView(view1, R.id.a4c, "field 'rlAvatar'", RelativeLayout.class);
		rlAvatarView = view1;

		view1.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p) {
				// The clicked view itself is passed on, so onViewClicked can tell the rows apart
				// by getId().
				target.onViewClicked(p);
			}
		});
		target.tvNick = Utils.findRequiredViewAsType(view, R.id.aic, "field 'tvNick'", TextView.class);
		target.tvSex = Utils.findRequiredViewAsType(view, R.id.aky, "field 'tvSex'", TextView.class);
		View view2 = Utils.findRequiredView(view, R.id.a5k, "field 'rlNick' and method 'onViewClicked'");
		target.rlNick = Utils.castView(view2, R.id.a5k, "field 'rlNick'", RelativeLayout.class);
		rlNickView = view2;

		view2.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p) {
				target.onViewClicked(p);
			}
		});
		target.tvBindPhoneBtn = Utils.findRequiredViewAsType(view, R.id.acn, "field 'tvBindPhoneBtn'", ImageView.class);
		target.tvBindPhone = Utils.findRequiredViewAsType(view, R.id.acm, "field 'tvBindPhone'", TextView.class);
		View view3 = Utils.findRequiredView(view, R.id.c0, "field 'bnBindPhone' and method 'onViewClicked'");
		target.bnBindPhone = Utils.castView(view3, R.id.c0, "field 'bnBindPhone'", RelativeLayout.class);
		bnBindPhoneView = view3;

		view3.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p) {
				target.onViewClicked(p);
			}
		});
		// This view fills no activity field and serves only as a click source; it is stored so
		// unbind can detach its listener.
		View view4 = Utils.findRequiredView(view, R.id.a6a, "method 'onViewClicked'");
		tvSexView = view4;

		view4.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p) {
				target.onViewClicked(p);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		PersonalInfoActivity target = this.target;
		// A second unbind throws because the first call already cleared target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.titleBar = null;
		target.ivAvatar = null;
		target.rlAvatar = null;
		target.tvNick = null;
		target.tvSex = null;
		target.rlNick = null;
		target.tvBindPhoneBtn = null;
		target.tvBindPhone = null;
		target.bnBindPhone = null;

		// Listeners are removed through the stored views, since the activity's fields were set to
		// null just above.
		rlAvatarView.setOnClickListener(null);
		rlAvatarView = null;

		rlNickView.setOnClickListener(null);
		rlNickView = null;

		bnBindPhoneView.setOnClickListener(null);
		bnBindPhoneView = null;

		tvSexView.setOnClickListener(null);
		tvSexView = null;
	}
}
