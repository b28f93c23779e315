/*
 * Looks up each @BindView field of the activity under the source view. It wires the two clickable
 * views, commit and invite friend, to onViewClicked through debouncing listeners. unbind nulls the
 * fields and removes both listeners.
 */
package com.talrera.module.invitationcode.inputinvitationcode;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leyi.amuse.R;
import com.talrera.view.NewTitleBar;

public class InputInvitationCodeActivity_ViewBinding implements Unbinder {
  private InputInvitationCodeActivity target;

  private View commitView;

  private View inviteFriendView;

  @UiThread
  public InputInvitationCodeActivity_ViewBinding(final InputInvitationCodeActivity target,
      View source) {
    this.target = target;

    // Reused for both clickable views: each is found, cast into its field, kept, and given a
    // listener.
    View view;
    target.viewTitle = Utils.findRequiredViewAsType(source, R.id.apg, "field 'viewTitle'", NewTitleBar.class);
    target.viewInputBg = Utils.findRequiredView(source, R.id.ap1, "field 'viewInputBg'");
    target.ivIconTip = Utils.findRequiredViewAsType(source, R.id.r5, "field 'ivIconTip'", ImageView.class);
    target.tvInputTip = Utils.findRequiredViewAsType(source, R.id.agl, "field 'tvInputTip'", TextView.class);
    target.etInputInvitationCode = Utils.findRequiredViewAsType(source, R.id.jf, "field 'etInputInvitationCode'", EditText.class);
    // The description names both the field and the click method, so a missing view is reported for
    // both.
    view = Utils.findRequiredView(source, R.id.ps, "field 'ivCommit' and method 'onViewClicked'");
    // castView checks that the found view is an ImageView before it is stored.
    target.ivCommit = Utils.castView(view, R.id.ps, "field 'ivCommit'", ImageView.class);
    // Kept so unbind can remove the listener later.
    commitView = view;
    // Debounced, so repeated clicks arriving together do not each reach onViewClicked. The
    // listener captures target, which is why unbind must remove it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlInputBg = Utils.findRequiredViewAsType(source, R.id.a56, "field 'rlInputBg'", ConstraintLayout.class);
    target.viewInputBg2 = Utils.findRequiredView(source, R.id.ap2, "field 'viewInputBg2'");
    target.ivIconTip2 = Utils.findRequiredViewAsType(source, R.id.r6, "field 'ivIconTip2'", ImageView.class);
    target.tvInputTip2 = Utils.findRequiredViewAsType(source, R.id.agm, "field 'tvInputTip2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rb, "field 'ivInviteFriend' and method 'onViewClicked'");
    target.ivInviteFriend = Utils.castView(view, R.id.rb, "field 'ivInviteFriend'", ImageView.class);
    inviteFriendView = view;
    // Same pattern as the commit button. Both route into onViewClicked, which switches on the view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llInviteFriend = Utils.findRequiredViewAsType(source, R.id.x2, "field 'llInviteFriend'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InputInvitationCodeActivity target = this.target;
    // unbind works once. A second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewTitle = null;
    target.viewInputBg = null;
    target.ivIconTip = null;
    target.tvInputTip = null;
    target.etInputInvitationCode = null;
    target.ivCommit = null;
    target.rlInputBg = null;
    target.viewInputBg2 = null;
    target.ivIconTip2 = null;
    target.tvInputTip2 = null;
    target.ivInviteFriend = null;
    target.llInviteFriend = null;

    // Removing the listeners drops the anonymous classes that hold the activity.
    commitView.setOnClickListener(null);
    commitView = null;
    inviteFriendView.setOnClickListener(null);
    inviteFriendView = null;
  }
}
