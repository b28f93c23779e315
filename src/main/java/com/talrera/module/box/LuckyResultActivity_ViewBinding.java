/*
 * Binds LuckyResultActivity's twelve view fields to views found under a source view, and clears
 * them on unbind. Each field is resolved by its id and, for typed lookups, checked against its
 * declared class, failing at bind time if the layout lacks the view. unbind nulls the stored
 * activity first, so a second call throws, and then nulls every field.
 */
package com.talrera.module.box;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.leyi.amuse.R;

public class LuckyResultActivity_ViewBinding implements Unbinder {
  private LuckyResultActivity target;

  @UiThread
  public LuckyResultActivity_ViewBinding(LuckyResultActivity target, View source) {
    this.target = target;

    // Both fields must be LottieAnimationView instances in the layout; the cast is checked here
    // rather than at first playback.
    target.animationView = Utils.findRequiredViewAsType(source, R.id.ay, "field 'animationView'", LottieAnimationView.class);
    target.caiAnimationView = Utils.findRequiredViewAsType(source, R.id.dn, "field 'caiAnimationView'", LottieAnimationView.class);
    target.bg = Utils.findRequiredViewAsType(source, R.id.bu, "field 'bg'", ImageView.class);
    target.pic = Utils.findRequiredViewAsType(source, R.id.a10, "field 'pic'", ImageView.class);
    target.wwTanchuangAnniuWjp = Utils.findRequiredViewAsType(source, R.id.aq8, "field 'wwTanchuangAnniuWjp'", ImageView.class);
    target.wwTanchuangAnniuGoumai = Utils.findRequiredViewAsType(source, R.id.aq7, "field 'wwTanchuangAnniuGoumai'", ImageView.class);
    // content uses an id from LitePal's R class and must be a TextView, as the field's type
    // requires.
    target.content = Utils.findRequiredViewAsType(source, org.litepal.R.id.content, "field 'content'", TextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.ut, "field 'layout'", ConstraintLayout.class);
    // Untyped lookup matching the field's plain View type; the activity only animates this view,
    // so any widget class works.
    target.xc_mianfei_guang = Utils.findRequiredView(source, R.id.aq_, "field 'xc_mianfei_guang'");
    target.guang = Utils.findRequiredViewAsType(source, R.id.lu, "field 'guang'", ImageView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.a6y, "field 'rv'", RecyclerView.class);
    target.jumpover = Utils.findRequiredViewAsType(source, R.id.um, "field 'jumpover'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LuckyResultActivity target = this.target;
    // Null means unbind already ran, so a repeated call throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Every field the constructor set is nulled, in the same order, so the activity holds no view
    // references afterwards.
    target.animationView = null;
    target.caiAnimationView = null;
    target.bg = null;
    target.pic = null;
    target.wwTanchuangAnniuWjp = null;
    target.wwTanchuangAnniuGoumai = null;
    target.content = null;
    target.layout = null;
    target.xc_mianfei_guang = null;
    target.guang = null;
    target.rv = null;
    target.jumpover = null;
  }
}
