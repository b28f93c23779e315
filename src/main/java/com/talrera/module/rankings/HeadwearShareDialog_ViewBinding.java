/*
 * Finds each of HeadwearShareDialog's views by id and stores it in the matching field of the
 * dialog. Only llSinaWeibo and llQq get click listeners here; both call onViewClicked through
 * debouncing listeners. llWxPengyouquan, llWxHaoyou and every other view are bound as fields only.
 * unbind clears all fields and both listeners, and a second call throws.
 */
package com.talrera.module.rankings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leyi.amuse.R;

public class HeadwearShareDialog_ViewBinding implements Unbinder {
  private HeadwearShareDialog target;

  /**
   * Kept only so that unbind can remove this view's click listener.
   */
  private View llSinaWeiboView;

  /**
   * Kept only so that unbind can remove this view's click listener.
   */
  private View llQqView;

  @UiThread
  public HeadwearShareDialog_ViewBinding(final HeadwearShareDialog target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call throws with a message naming the field if the id is missing
    // or the view has another type, so a mismatch with the layout shows up at bind time.
    target.llWxPengyouquan = Utils.findRequiredViewAsType(source, R.id.yn, "field 'llWxPengyouquan'", ConstraintLayout.class);
    // Bound as a field only; no click listener is attached to this view here.
    target.llWxHaoyou = Utils.findRequiredViewAsType(source, R.id.yl, "field 'llWxHaoyou'", ConstraintLayout.class);
    View view;
    // This view needs both a field and a listener, so it is found as a plain View and then cast to
    // ConstraintLayout.
    view = Utils.findRequiredView(source, R.id.y6, "field 'llSinaWeibo' and method 'onViewClicked'");
    target.llSinaWeibo = Utils.castView(view, R.id.y6, "field 'llSinaWeibo'", ConstraintLayout.class);
    llSinaWeiboView = view;
    // Debouncing filters out rapid repeated taps, so one burst does not start the share several
    // times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Handled the same way as llSinaWeibo; onViewClicked must tell the two apart by view id.
    view = Utils.findRequiredView(source, R.id.xr, "field 'llQq' and method 'onViewClicked'");
    target.llQq = Utils.castView(view, R.id.xr, "field 'llQq'", ConstraintLayout.class);
    llQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on, every view is stored only, with no listener.
    target.rankShareAvatar = Utils.findRequiredViewAsType(source, R.id.a2h, "field 'rankShareAvatar'", ImageView.class);
    target.rankShareAvatarBorder = Utils.findRequiredViewAsType(source, R.id.a2i, "field 'rankShareAvatarBorder'", ImageView.class);
    target.rankShareCatchWeek = Utils.findRequiredViewAsType(source, R.id.a2l, "field 'rankShareCatchWeek'", TextView.class);
    target.rankShareCatchOne = Utils.findRequiredViewAsType(source, R.id.a2k, "field 'rankShareCatchOne'", TextView.class);
    target.rankShareName = Utils.findRequiredViewAsType(source, R.id.a2m, "field 'rankShareName'", TextView.class);
    target.rankTimeUp = Utils.findRequiredViewAsType(source, R.id.a2s, "field 'rankTimeUp'", TextView.class);
    target.rankTimeDown = Utils.findRequiredViewAsType(source, R.id.a2r, "field 'rankTimeDown'", TextView.class);
    target.rankShareRank = Utils.findRequiredViewAsType(source, R.id.a2o, "field 'rankShareRank'", TextView.class);
    target.rankOneImg = Utils.findRequiredViewAsType(source, R.id.a2f, "field 'rankOneImg'", ImageView.class);
    target.rankImgTwo1 = Utils.findRequiredViewAsType(source, R.id.a2c, "field 'rankImgTwo1'", ImageView.class);
    target.rankImgTwo2 = Utils.findRequiredViewAsType(source, R.id.a2d, "field 'rankImgTwo2'", ImageView.class);
    // The dialog reads this RecyclerView through the field; nothing in this binding sets its
    // adapter.
    target.rankRcyc = Utils.findRequiredViewAsType(source, R.id.a2g, "field 'rankRcyc'", RecyclerView.class);
    target.ivCode = Utils.findRequiredViewAsType(source, R.id.a2e, "field 'ivCode'", ImageView.class);
    target.rankShareBackBtn = Utils.findRequiredViewAsType(source, R.id.a2j, "field 'rankShareBackBtn'", ImageView.class);
    target.headwearshareImg = Utils.findRequiredViewAsType(source, R.id.m_, "field 'headwearshareImg'", ImageView.class);
    target.rankShareRoot = Utils.findRequiredViewAsType(source, R.id.a2p, "field 'rankShareRoot'", RelativeLayout.class);
    target.llTwo = Utils.findRequiredViewAsType(source, R.id.yb, "field 'llTwo'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeadwearShareDialog target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any repeat call fails at the check above.
    this.target = null;

    target.llWxPengyouquan = null;
    target.llWxHaoyou = null;
    target.llSinaWeibo = null;
    target.llQq = null;
    target.rankShareAvatar = null;
    target.rankShareAvatarBorder = null;
    target.rankShareCatchWeek = null;
    target.rankShareCatchOne = null;
    target.rankShareName = null;
    target.rankTimeUp = null;
    target.rankTimeDown = null;
    target.rankShareRank = null;
    target.rankOneImg = null;
    target.rankImgTwo1 = null;
    target.rankImgTwo2 = null;
    target.rankRcyc = null;
    target.ivCode = null;
    target.rankShareBackBtn = null;
    target.headwearshareImg = null;
    target.rankShareRoot = null;
    target.llTwo = null;

    // Removing the listeners stops the views from holding on to the dialog through the anonymous
    // classes.
    llSinaWeiboView.setOnClickListener(null);
    llSinaWeiboView = null;
    llQqView.setOnClickListener(null);
    llQqView = null;
  }
}
