/*
 * Binds MyDollFragment's views for ButterKnife: the constructor looks up each required view in the
 * inflated root, casts it to its field type and assigns it, then routes clicks on four of those
 * views to target.onViewClicked. unbind reverses this exactly once, nulling the fields and
 * detaching the listeners.
 */
package com.talrera.module.dolls;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leyi.amuse.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MyDollFragment_ViewBinding implements Unbinder {
  private MyDollFragment target;

  /**
   * Raw view references are kept apart from the target's fields so that unbind can still remove
   * the listeners after those fields are nulled.
   */
  private View bnRecordView;

  private View tvSunburnView;

  private View ivBackView;

  private View bnSearchView;

  @UiThread
  public MyDollFragment_ViewBinding(final MyDollFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view has another type;
    // the quoted text names the field in that error.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.apa, "field 'viewPager'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.nf, "field 'indicator'", MagicIndicator.class);
    // bnRecord is a plain View, so no cast step is needed, unlike the ImageView fields below.
    view = Utils.findRequiredView(source, R.id.ch, "field 'bnRecord' and method 'onViewClicked'");
    target.bnRecord = view;
    bnRecordView = view;
    // The debouncing listener ignores rapid repeat clicks before forwarding the view to
    // onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.alk, "field 'tvSunburn' and method 'onViewClicked'");
    target.tvSunburn = Utils.castView(view, R.id.alk, "field 'tvSunburn'", ImageView.class);
    tvSunburnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ov, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ov, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cm, "field 'bnSearch' and method 'onViewClicked'");
    target.bnSearch = Utils.castView(view, R.id.cm, "field 'bnSearch'", ImageView.class);
    bnSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDollFragment target = this.target;
    // Clearing target first makes a second unbind call throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.indicator = null;
    target.bnRecord = null;
    target.tvSunburn = null;
    target.ivBack = null;
    target.bnSearch = null;

    // Removing the listeners drops the views' references to these anonymous classes, which capture
    // target.
    bnRecordView.setOnClickListener(null);
    bnRecordView = null;
    tvSunburnView.setOnClickListener(null);
    tvSunburnView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    bnSearchView.setOnClickListener(null);
    bnSearchView = null;
  }
}
