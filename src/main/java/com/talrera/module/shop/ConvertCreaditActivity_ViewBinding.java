/*
 * Butter Knife binding for the exchange screen: the constructor finds each required view by id and
 * stores it in the activity's fields. The convert button is both a field and a click target, and
 * its clicks go through a debouncing listener to onViewClicked. unbind clears every field and the
 * listener, and a second call throws.
 */
package com.talrera.module.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leyi.amuse.R;
import com.talrera.view.NewTitleBar;

public class ConvertCreaditActivity_ViewBinding implements Unbinder {
  private ConvertCreaditActivity target;

  private View bnConvertView;

  @UiThread
  public ConvertCreaditActivity_ViewBinding(ConvertCreaditActivity target, View source) {
    this.target = target;

    View view;
    target.rvCredit = Utils.findRequiredViewAsType(source, R.id.a7d, "field 'rvCredit'", RecyclerView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.aaz, "field 'titleBar'", NewTitleBar.class);
    target.tvCredit = Utils.findRequiredViewAsType(source, R.id.aeb, "field 'tvCredit'", TextView.class);
    // Looked up once and used both as the bnConvert field and as the click target.
    view = Utils.findRequiredView(source, R.id.adx, "field 'bnConvert' and method 'onViewClicked'");
    target.bnConvert = Utils.castView(view, R.id.adx, "field 'bnConvert'", TextView.class);
    bnConvertView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vFrame = Utils.findRequiredView(source, R.id.ao4, "field 'vFrame'");
  }

  @CallSuper
  @Override
  public void unbind() {
    ConvertCreaditActivity target = this.target;
    // A null target means unbind already ran, so a second call fails instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCredit = null;
    target.titleBar = null;
    target.tvCredit = null;
    target.bnConvert = null;
    target.vFrame = null;

    // Detaching the listener stops the button from holding a reference back to the activity.
    bnConvertView.setOnClickListener(null);
    bnConvertView = null;
  }
}
