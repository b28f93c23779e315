/*
 * Connects DollsCollectionActivity's @BindView fields and its onViewClicked handler to the
 * inflated layout. The constructor looks each id up in source, checks its type and stores it in
 * the target's field. The back, manage and cancel views also get a debounced click listener that
 * forwards the clicked view to onViewClicked. unbind reverses this by nulling every field and
 * detaching the three listeners. It may run only once: a second call finds target null and throws
 * IllegalStateException.
 */
package com.talrera.module.dolls.dollfavorites;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leyi.amuse.R;
import com.talrera.view.RelativeLayoutDoubleClick;

public class DollsCollectionActivity_ViewBinding implements Unbinder {
  private DollsCollectionActivity target;

  /**
   * The three clickable views are kept here so unbind can remove their listeners after the
   * target's fields are nulled.
   */
  private View viewIvBack;

  private View viewTvCancelCollect;

  private View viewTvFavoritesManage;

  @UiThread
  public DollsCollectionActivity_ViewBinding(final DollsCollectionActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing from source or the view is not of the
    // given class; the string names the field in that error.
    target.ivTopBg = Utils.findRequiredViewAsType(source, R.id.tx, "field 'ivTopBg'", ImageView.class);
    // Views with a click handler are looked up once and reused both for the field and for the
    // listener.
    view = Utils.findRequiredView(source, R.id.ov, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ov, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // dispatched, so a double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.afv, "field 'tvFavoritesManage' and method 'onViewClicked'");
    target.tvFavoritesManage = Utils.castView(view, R.id.afv, "field 'tvFavoritesManage'", TextView.class);
    viewTvFavoritesManage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlHead = Utils.findRequiredViewAsType(source, R.id.a4z, "field 'rlHead'", RelativeLayoutDoubleClick.class);
    target.tvFavoritesDesc = Utils.findRequiredViewAsType(source, R.id.afu, "field 'tvFavoritesDesc'", TextView.class);
    target.rvFavorites = Utils.findRequiredViewAsType(source, R.id.a7i, "field 'rvFavorites'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.acz, "field 'tvCancelCollect' and method 'onViewClicked'");
    target.tvCancelCollect = Utils.castView(view, R.id.acz, "field 'tvCancelCollect'", TextView.class);
    viewTvCancelCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.swipe = Utils.findRequiredViewAsType(source, R.id.a_o, "field 'swipe'", SwipeRefreshLayout.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.q8, "field 'ivEmpty'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.adr, "field 'tvContent'", TextView.class);
    target.bnJump = Utils.findRequiredViewAsType(source, R.id.cc, "field 'bnJump'", TextView.class);
    target.ivRecommend = Utils.findRequiredViewAsType(source, R.id.su, "field 'ivRecommend'", ImageView.class);
    target.rvRecommendDolls = Utils.findRequiredViewAsType(source, R.id.a7x, "field 'rvRecommendDolls'", RecyclerView.class);
    target.vEmpty = Utils.findRequiredViewAsType(source, R.id.ao2, "field 'vEmpty'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DollsCollectionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail with the exception above.
    this.target = null;

    target.ivTopBg = null;
    target.ivBack = null;
    target.tvFavoritesManage = null;
    target.rlHead = null;
    target.tvFavoritesDesc = null;
    target.rvFavorites = null;
    target.tvCancelCollect = null;
    target.swipe = null;
    target.ivEmpty = null;
    target.tvContent = null;
    target.bnJump = null;
    target.ivRecommend = null;
    target.rvRecommendDolls = null;
    target.vEmpty = null;

    // Listeners are detached so the views no longer reference the activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvFavoritesManage.setOnClickListener(null);
    viewTvFavoritesManage = null;
    viewTvCancelCollect.setOnClickListener(null);
    viewTvCancelCollect = null;
  }
}
