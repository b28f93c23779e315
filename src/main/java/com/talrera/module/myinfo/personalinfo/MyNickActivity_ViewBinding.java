/*
 * Binds MyNickActivity's edit box, title bar and save button by id. Every text change in the box
 * goes to the activity's afterTextChanged handler, and every debounced click on the button goes to
 * onViewClicked. The box, the watcher and the button are kept in fields so that unbind can detach
 * exactly those listeners before dropping the references.
 */
package com.talrera.module.myinfo.personalinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leyi.amuse.R;
import com.talrera.view.NewTitleBar;

public class MyNickActivity_ViewBinding implements Unbinder {

	private MyNickActivity target;

	private View etNameView;
	private TextWatcher nickTextWatcher;
	private View bnSaveView;

	@UiThread
	public MyNickActivity_ViewBinding(final MyNickActivity target, View view) {
		this.target = target;

		View view1 = Utils.findRequiredView(view, R.id.jh, "field 'etName' and method 'afterTextChanged'");
		target.etName = Utils.castView(view1, R.id.jh, "field 'etName'", EditText.class);
		etNameView = view1;
		nickTextWatcher = new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The handler takes an Editable, so the CharSequence is cast through
				// Utils.castParam. The handler therefore runs from onTextChanged, while the edit
				// is applied, not from the afterTextChanged callback.
				target.afterTextChanged(Utils.castParam(s, "onTextChanged", 0, "afterTextChanged", 0, Editable.class));
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		};
		((TextView) view1).addTextChangedListener(nickTextWatcher);
		target.titlebar = Utils.findRequiredViewAsType(view, R.id.ab6, "field 'titlebar'", NewTitleBar.class);
		View view2 = Utils.findRequiredView(view, R.id.ck, "field 'bnSave' and method 'onViewClicked'");
		target.bnSave = Utils.castView(view2, R.id.ck, "field 'bnSave'", TextView.class);
		bnSaveView = view2;

		// DebouncingOnClickListener ignores clicks that follow too closely after a previous one,
		// so rapid taps do not queue several saves.
		view2.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p) {
				target.onViewClicked();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		MyNickActivity target = this.target;
		// A second unbind throws because the first call already cleared target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// The activity fields are cleared first; the stored watcher and click listener are then
		// removed from the same view objects they were added to.
		target.etName = null;
		target.titlebar = null;
		target.bnSave = null;

		((TextView) etNameView).removeTextChangedListener(nickTextWatcher);
		nickTextWatcher = null;
		etNameView = null;

		bnSaveView.setOnClickListener(null);
		bnSaveView = null;
	}
}
