/*
 * Finds each of HeadwearDialog's views in the inflated layout by id and stores it in the matching
 * field of the dialog. Clicks on the close and earn views go to onViewClicked through debouncing
 * listeners. unbind reverses all of this: it clears every field and both listeners, and it may be
 * called only once.
 */
package com.talrera.module.rankings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.leyi.amuse.R;

public class HeadwearDialog_ViewBinding implements Unbinder {
  private HeadwearDialog target;

  /**
   * Kept so that unbind can remove this view's click listener.
   */
  private View closeView;

  /**
   * Kept so that unbind can remove this view's click listener.
   */
  private View headwearView;

  @UiThread
  public HeadwearDialog_ViewBinding(final HeadwearDialog target, View source) {
    this.target = target;

    // Throws, with a message naming the field, if the id is missing from the layout or the view
    // has another type.
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.oz, "field 'ivBg'", ImageView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.on, "field 'ivAvatar'", ImageView.class);
    target.ivHeadwear = Utils.findRequiredViewAsType(source, R.id.qu, "field 'ivHeadwear'", ImageView.class);
    View view;
    // This view needs both a field and a listener, so it is found first and then cast.
    view = Utils.findRequiredView(source, R.id.pn, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.pn, "field 'ivClose'", ImageView.class);
    closeView = view;
    // A debouncing listener filters out rapid repeated taps, so one burst does not dismiss the
    // dialog or send the request several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvEarnSuccess = Utils.findRequiredViewAsType(source, R.id.af5, "field 'tvEarnSuccess'", TextView.class);
    target.tvEarnShare = Utils.findRequiredViewAsType(source, R.id.af4, "field 'tvEarnShare'", TextView.class);
    view = Utils.findRequiredView(source, R.id.af3, "field 'tvEarnHeadwear' and method 'onViewClicked'");
    target.tvEarnHeadwear = Utils.castView(view, R.id.af3, "field 'tvEarnHeadwear'", TextView.class);
    headwearView = view;
    // Same routing as the close view; onViewClicked tells the two apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRankingHint = Utils.findRequiredViewAsType(source, R.id.ajp, "field 'tvRankingHint'", TextView.class);
    target.tvHeadwearHint = Utils.findRequiredViewAsType(source, R.id.agh, "field 'tvHeadwearHint'", TextView.class);
    target.llEarnOperation = Utils.findRequiredViewAsType(source, R.id.wm, "field 'llEarnOperation'", LinearLayout.class);
    target.animStar = Utils.findRequiredViewAsType(source, R.id.as, "field 'animStar'", LottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeadwearDialog target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any repeat call fails at the check above.
    this.target = null;

    target.ivBg = null;
    target.ivAvatar = null;
    target.ivHeadwear = null;
    target.ivClose = null;
    target.tvEarnSuccess = null;
    target.tvEarnShare = null;
    target.tvEarnHeadwear = null;
    target.tvRankingHint = null;
    target.tvHeadwearHint = null;
    target.llEarnOperation = null;
    target.animStar = null;

    // Removing the listeners stops the views from holding on to the dialog through the anonymous
    // classes.
    closeView.setOnClickListener(null);
    closeView = null;
    headwearView.setOnClickListener(null);
    headwearView = null;
  }
}
