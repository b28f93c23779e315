/*
 * Binds the share dialog's views to fields of a ShareDialog and sends clicks on some of them to
 * the dialog's onViewClicked. The constructor looks up every view in the given source view and
 * assigns it to the target. Five of those views also get a debouncing click listener that forwards
 * the clicked view. unbind undoes this: it clears the target's fields, removes the listeners and
 * drops its own references, so it must follow the constructor and may run only once per instance.
 */
package com.talrera.module.inviteqrcode;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.leyi.amuse.R;

public class ShareDialog_ViewBinding implements Unbinder {
  /**
   * Dialog being bound; unbind sets it to null, and that is how a second unbind call is detected.
   */
  private ShareDialog target;

  /**
   * Each of these five fields keeps a view that received a click listener, so that unbind can
   * detach the listener after the target's fields are already nulled.
   */
  private View llSinaWeiboView;

  private View llFaceToFaceView;

  private View llSmsView;

  private View ivCloseView;

  private View llQqView;

  @UiThread
  public ShareDialog_ViewBinding(final ShareDialog target, View source) {
    this.target = target;

    View view;

    target.llTwo = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.yb, "field 'llTwo'", LinearLayout.class);
    target.llWxPengyouquan = butterknife.internal.Utils
        .findRequiredViewAsType(source, R.id.yn, "field 'llWxPengyouquan'", LinearLayout.class);
    target.llWxHaoyou = butterknife.internal.Utils
        .findRequiredViewAsType(source, R.id.yl, "field 'llWxHaoyou'", LinearLayout.class);
    target.llQqZone = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.xs, "field 'llQqZone'", LinearLayout.class);
    // A view that is both a field and a click target is found once as a plain View and then cast,
    // so the field and the listener share the same instance.
    view = butterknife.internal.Utils.findRequiredView(source,
        R.id.y6,
        "field 'llSinaWeibo' and method 'onViewClicked'");
    target.llSinaWeibo = butterknife.internal.Utils.castView(view, R.id.y6, "field 'llSinaWeibo'", LinearLayout.class);
    llSinaWeiboView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a double tap does not call onViewClicked twice.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source,
        R.id.wt,
        "field 'llFaceToFace' and method 'onViewClicked'");
    target.llFaceToFace = butterknife.internal.Utils.castView(view, R.id.wt, "field 'llFaceToFace'", LinearLayout.class);
    llFaceToFaceView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.y7, "field 'llSms' and method 'onViewClicked'");
    target.llSms = butterknife.internal.Utils.castView(view, R.id.y7, "field 'llSms'", LinearLayout.class);
    llSmsView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvInvite = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.agp, "field 'tvInvite'", TextView.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.pn, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = butterknife.internal.Utils.castView(view, R.id.pn, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.xr, "field 'llQq' and method 'onViewClicked'");
    target.llQq = butterknife.internal.Utils.castView(view, R.id.xr, "field 'llQq'", LinearLayout.class);
    llQqView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.vSpace1 = butterknife.internal.Utils.findRequiredView(source, R.id.aoa, "field 'vSpace1'");
    target.vSpace2 = butterknife.internal.Utils.findRequiredView(source, R.id.aob, "field 'vSpace2'");
    target.vSpace3 = butterknife.internal.Utils.findRequiredView(source, R.id.aoc, "field 'vSpace3'");
    target.tvShareTitle = butterknife.internal.Utils
        .findRequiredViewAsType(source, R.id.al0, "field 'tvShareTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareDialog target = this.target;
    // A second unbind, or one after the target was cleared, throws instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llTwo = null;
    target.llWxPengyouquan = null;
    target.llWxHaoyou = null;
    target.llQqZone = null;
    target.llSinaWeibo = null;
    target.llFaceToFace = null;
    target.llSms = null;
    target.tvInvite = null;
    target.ivClose = null;
    target.llQq = null;
    target.vSpace1 = null;
    target.vSpace2 = null;
    target.vSpace3 = null;
    target.tvShareTitle = null;

    // Listeners are removed from the kept views so the views no longer hold the anonymous
    // listeners, which reference the target.
    llSinaWeiboView.setOnClickListener(null);
    llSinaWeiboView = null;
    llFaceToFaceView.setOnClickListener(null);
    llFaceToFaceView = null;
    llSmsView.setOnClickListener(null);
    llSmsView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    llQqView.setOnClickListener(null);
    llQqView = null;
  }
}
