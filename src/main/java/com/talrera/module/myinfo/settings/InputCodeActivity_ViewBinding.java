/*
 * Connects InputCodeActivity's bound fields and its onClick handler to views in the inflated
 * layout, and unbind undoes both so the views stop pointing at the activity.
 */
package com.talrera.module.myinfo.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leyi.amuse.R;
import com.talrera.view.TitleBar;

public class InputCodeActivity_ViewBinding implements Unbinder {
  private InputCodeActivity target;

  /**
   * Only views that got a click listener are kept, so unbind can clear them; tvPhone has no
   * handler and is not stored.
   */
  private View viewTitlebar;

  private View viewEtCode;

  private View viewTvCode;

  private View viewTvNext;

  @UiThread
  public InputCodeActivity_ViewBinding(final InputCodeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, and the message names the
    // field and method it was bound for; castView then checks the view's type.
    view = Utils.findRequiredView(source, R.id.ab6, "field 'titlebar' and method 'onClick'");
    target.titlebar = Utils.castView(view, R.id.ab6, "field 'titlebar'", TitleBar.class);
    viewTitlebar = view;
    // Each click listener forwards to the activity's single onClick, which switches on the view
    // id; the debouncing base class drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jb, "field 'etCode' and method 'onClick'");
    target.etCode = Utils.castView(view, R.id.jb, "field 'etCode'", EditText.class);
    viewEtCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.adg, "field 'tvCode' and method 'onClick'");
    target.tvCode = Utils.castView(view, R.id.adg, "field 'tvCode'", TextView.class);
    viewTvCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvPhone only needs the field set, so it is found and cast in one step with no listener.
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.aj_, "field 'tvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.aib, "field 'tvNext' and method 'onClick'");
    target.tvNext = Utils.castView(view, R.id.aib, "field 'tvNext'", TextView.class);
    viewTvNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InputCodeActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.etCode = null;
    target.tvCode = null;
    target.tvPhone = null;
    target.tvNext = null;

    // Removing the listeners drops their references to the activity through target.
    viewTitlebar.setOnClickListener(null);
    viewTitlebar = null;
    viewEtCode.setOnClickListener(null);
    viewEtCode = null;
    viewTvCode.setOnClickListener(null);
    viewTvCode = null;
    viewTvNext.setOnClickListener(null);
    viewTvNext = null;
  }
}
