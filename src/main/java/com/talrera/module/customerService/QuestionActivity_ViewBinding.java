package com.talrera.module.customerService;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leyi.amuse.R;
import com.talrera.view.TitleBar;

/**
 * Binds QuestionActivity's title bar, avatar and text views to views in the given layout, and
 * routes clicks on the feedback view to QuestionActivity.onClick. DebouncingOnClickListener drops
 * clicks that arrive in quick succession, so a fast double tap opens chat only once. The clicked
 * view is kept in a field so that unbind can detach its listener as well as set every bound field
 * to null. A second call to unbind throws.
 */
public class QuestionActivity_ViewBinding implements Unbinder {
  private QuestionActivity target;

  private View feedbackClickView;

  @UiThread
  public QuestionActivity_ViewBinding(final QuestionActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.aaz, "field 'mTitleBar'", TitleBar.class);
    target.mCvAvatarQ = Utils.findRequiredViewAsType(source, R.id.hh, "field 'mCvAvatarQ'", ImageView.class);
    target.mTvNameQ = Utils.findRequiredViewAsType(source, R.id.ai8, "field 'mTvNameQ'", TextView.class);
    target.mTvDateQ = Utils.findRequiredViewAsType(source, R.id.aeh, "field 'mTvDateQ'", TextView.class);
    target.mTvStatusQ = Utils.findRequiredViewAsType(source, R.id.alf, "field 'mTvStatusQ'", TextView.class);
    // One lookup serves both as the mTvFeedback field and as the click target; the description
    // names both for the error message.
    view = Utils.findRequiredView(source, R.id.afw, "field 'mTvFeedback' and method 'onClick'");
    target.mTvFeedback = Utils.castView(view, R.id.afw, "field 'mTvFeedback'", TextView.class);
    feedbackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mCvAvatarQ = null;
    target.mTvNameQ = null;
    target.mTvDateQ = null;
    target.mTvStatusQ = null;
    target.mTvFeedback = null;

    // Removing the listener stops later clicks from calling onClick on an activity whose fields
    // have been cleared.
    feedbackClickView.setOnClickListener(null);
    feedbackClickView = null;
  }
}
