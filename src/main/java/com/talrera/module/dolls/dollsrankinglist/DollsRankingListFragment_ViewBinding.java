/*
 * Connects the fragment's four @BindView fields to views found under the given root view, and
 * clears them again in unbind.
 */
package com.talrera.module.dolls.dollsrankinglist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leyi.amuse.R;

public class DollsRankingListFragment_ViewBinding implements Unbinder {
  private DollsRankingListFragment target;

  @UiThread
  public DollsRankingListFragment_ViewBinding(DollsRankingListFragment target, View source) {
    this.target = target;

    // Each lookup is required and typed. The string names the field so that a missing or wrongly
    // typed view can be reported.
    target.rvRankingList = Utils.findRequiredViewAsType(source, R.id.a7u, "field 'rvRankingList'", RecyclerView.class);
    target.my_catch_count = Utils.findRequiredViewAsType(source, R.id.zl, "field 'my_catch_count'", TextView.class);
    target.my_rank = Utils.findRequiredViewAsType(source, R.id.zm, "field 'my_rank'", TextView.class);
    // cv_my is kept as a plain View, so it needs no cast.
    target.cv_my = Utils.findRequiredView(source, R.id.hk, "field 'cv_my'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DollsRankingListFragment target = this.target;
    // unbind works once. A second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are nulled, so this binding no longer
    // holds the fragment.
    this.target = null;

    target.rvRankingList = null;
    target.my_catch_count = null;
    target.my_rank = null;
    target.cv_my = null;
  }
}
