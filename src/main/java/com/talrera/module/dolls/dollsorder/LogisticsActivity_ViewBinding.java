/*
 * Binds LogisticsActivity's six view fields under a root view, routes clicks on the copy view to
 * onViewClicked, and clears all of it in unbind. Each lookup throws an exception naming the field
 * when the id is missing from the layout or the view has the wrong type. The constructor must
 * therefore run on the UI thread after the content view is set.
 */
package com.talrera.module.dolls.dollsorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leyi.amuse.R;
import com.talrera.view.NewTitleBar;

public class LogisticsActivity_ViewBinding implements Unbinder {
  private LogisticsActivity target;

  /**
   * Held only so unbind can remove the click listener from the copy view.
   */
  private View view2131297770;

  @UiThread
  public LogisticsActivity_ViewBinding(LogisticsActivity target) {
    // The decor view is the lookup root, so it covers the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LogisticsActivity_ViewBinding(final LogisticsActivity target, View source) {
    this.target = target;

    View view;
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.ab6, "field 'titlebar'", NewTitleBar.class);
    target.ivExpress = Utils.findRequiredViewAsType(source, R.id.qa, "field 'ivExpress'", ImageView.class);
    target.tvExpress = Utils.findRequiredViewAsType(source, R.id.afk, "field 'tvExpress'", TextView.class);
    target.tvExpressNo = Utils.findRequiredViewAsType(source, R.id.afp, "field 'tvExpressNo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ady, "field 'tvCopy' and method 'onViewClicked'");
    target.tvCopy = Utils.castView(view, R.id.ady, "field 'tvCopy'", TextView.class);
    view2131297770 = view;
    // The debouncing listener ignores a second click that arrives before its posted re-enable
    // runs, so a fast double tap copies the number once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rvExpress = Utils.findRequiredViewAsType(source, R.id.a7h, "field 'rvExpress'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LogisticsActivity target = this.target;
    // target is cleared first, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.ivExpress = null;
    target.tvExpress = null;
    target.tvExpressNo = null;
    target.tvCopy = null;
    target.rvExpress = null;

    view2131297770.setOnClickListener(null);
    view2131297770 = null;
  }
}
