/*
 * Looks up thirteen views in DollsSearchActivity's inflated layout and assigns them to its fields,
 * and unbind sets those fields back to null. Unlike the dialog's binding, it wires no click
 * handlers, because the activity attaches its own listeners in initData.
 */
package com.talrera.module.dolls;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leyi.amuse.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class DollsSearchActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private DollsSearchActivity target;

  @UiThread
  public DollsSearchActivity_ViewBinding(DollsSearchActivity target, View source) {
    this.target = target;

    // A view missing from the layout, or of a different type, makes ButterKnife throw, with the
    // quoted text naming the field.
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.acy, "field 'tvCancel'", TextView.class);
    target.ivSearchTip = Utils.findRequiredViewAsType(source, R.id.ta, "field 'ivSearchTip'", ImageView.class);
    target.iv_clear_content = Utils.findRequiredViewAsType(source, R.id.pm, "field 'iv_clear_content'", ImageView.class);
    target.tvSearchLabel = Utils.findRequiredViewAsType(source, R.id.akl, "field 'tvSearchLabel'", TextView.class);
    target.etSerarch = Utils.findRequiredViewAsType(source, R.id.jn, "field 'etSerarch'", EditText.class);
    target.rlSearchTitle = Utils.findRequiredViewAsType(source, R.id.a67, "field 'rlSearchTitle'", RelativeLayout.class);
    target.rvSearchContent = Utils.findRequiredViewAsType(source, R.id.a82, "field 'rvSearchContent'", RecyclerView.class);
    target.rvRecommendList = Utils.findRequiredViewAsType(source, R.id.a7y, "field 'rvRecommendList'", RecyclerView.class);
    target.rvLabel = Utils.findRequiredViewAsType(source, R.id.a7p, "field 'rvLabel'", RecyclerView.class);
    target.tvSearchRecordTip = Utils.findRequiredViewAsType(source, R.id.akn, "field 'tvSearchRecordTip'", TextView.class);
    target.llSearchChoice = Utils.findRequiredViewAsType(source, R.id.y1, "field 'llSearchChoice'", LinearLayout.class);
    target.flowlayout = Utils.findRequiredViewAsType(source, R.id.l1, "field 'flowlayout'", TagFlowLayout.class);
    target.iv_delete_all = Utils.findRequiredViewAsType(source, R.id.px, "field 'iv_delete_all'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DollsSearchActivity target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity holds no references to its views, so code that touches these fields
    // later would see null.
    target.tvCancel = null;
    target.ivSearchTip = null;
    target.iv_clear_content = null;
    target.tvSearchLabel = null;
    target.etSerarch = null;
    target.rlSearchTitle = null;
    target.rvSearchContent = null;
    target.rvRecommendList = null;
    target.rvLabel = null;
    target.tvSearchRecordTip = null;
    target.llSearchChoice = null;
    target.flowlayout = null;
    target.iv_delete_all = null;
  }
}
