/*
 * Connects DisplayAdsView's pager and dot-row fields and its onViewClick handler to views found by
 * id under a source view, and disconnects them on unbind.
 */
package com.talrera.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leyi.amuse.R;

public class DisplayAdsView_ViewBinding implements Unbinder {
  private DisplayAdsView target;

  private View clickView;

  @UiThread
  public DisplayAdsView_ViewBinding(final DisplayAdsView target, View source) {
    this.target = target;

    View view;
    // A required lookup fails if the id is absent or the view has the wrong type, naming the field
    // or method in its message.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.bo, "field 'viewPager'", ViewPager.class);
    target.llGuideGroup = Utils.findRequiredViewAsType(source, R.id.wv, "field 'llGuideGroup'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ft, "method 'onViewClick'");
    clickView = view;
    // The debouncing listener filters rapid repeat taps before forwarding them to onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DisplayAdsView target = this.target;
    // target is cleared right after this check, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.llGuideGroup = null;

    // Clearing the listener stops the clicked view from holding a reference to the unbound target.
    clickView.setOnClickListener(null);
    clickView = null;
  }
}
