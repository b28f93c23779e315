/*
 * Connects the fragment's annotated view fields to views in its inflated layout, and later
 * releases them. The constructor looks up each id in the source view, checks its type and assigns
 * the view to the target. unbind then nulls every field and drops the target, and a second call to
 * unbind throws IllegalStateException.
 */
package com.talrera.module.dolls;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leyi.amuse.R;
import com.talrera.view.CusRefreshLayout;
import com.talrera.view.GifHeader;

public class CaughtDollFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it to detect a repeated call.
   */
  private CaughtDollFragment target;

  @UiThread
  public CaughtDollFragment_ViewBinding(CaughtDollFragment target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field description when the id is absent or the view has
    // another type.
    target.refreshHeader = Utils.findRequiredViewAsType(source, R.id.a3_, "field 'refreshHeader'", GifHeader.class);
    target.recycle = Utils.findRequiredViewAsType(source, R.id.a37, "field 'recycle'", RecyclerView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.a_o, "field 'swipe'", CusRefreshLayout.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.ov, "field 'iv_back'", ImageView.class);
    // v_bg_1 is a plain View, so only its presence is checked, not its type.
    target.v_bg_1 = Utils.findRequiredView(source, R.id.anv, "field 'v_bg_1'");
    target.iv_choice = Utils.findRequiredViewAsType(source, R.id.pl, "field 'iv_choice'", ImageView.class);
    target.ll_bottom_layout = Utils.findRequiredViewAsType(source, R.id.w4, "field 'll_bottom_layout'", LinearLayout.class);
    target.tv_bottom_commit = Utils.findRequiredViewAsType(source, R.id.acp, "field 'tv_bottom_commit'", TextView.class);
    target.tv_bottom_exchange = Utils.findRequiredViewAsType(source, R.id.acq, "field 'tv_bottom_exchange'", TextView.class);
    target.ll_commit = Utils.findRequiredViewAsType(source, R.id.wc, "field 'll_commit'", LinearLayout.class);
    target.ll_exchange = Utils.findRequiredViewAsType(source, R.id.wq, "field 'll_exchange'", LinearLayout.class);
    target.rl_root = Utils.findRequiredViewAsType(source, R.id.a64, "field 'rl_root'", RelativeLayout.class);
    target.layout_empty = Utils.findRequiredViewAsType(source, R.id.uv, "field 'layout_empty'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CaughtDollFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second call reaches the exception above.
    this.target = null;

    target.refreshHeader = null;
    target.recycle = null;
    target.swipe = null;
    target.iv_back = null;
    target.v_bg_1 = null;
    target.iv_choice = null;
    target.ll_bottom_layout = null;
    target.tv_bottom_commit = null;
    target.tv_bottom_exchange = null;
    target.ll_commit = null;
    target.ll_exchange = null;
    target.rl_root = null;
    target.layout_empty = null;
  }
}
