/*
 * Wires BlindBoxRoomActivity's view fields to the views of an inflated layout, and later releases
 * them. The constructor resolves each field from the source view by resource id. A lookup fails
 * with an exception if that view is absent or, for typed lookups, of another class, and the
 * description string passed with it is the text that error shows. unbind may run only once, at
 * teardown: it drops the link to the activity, then nulls every field the constructor set. The two
 * lists of fields must stay in step when a field is added or removed.
 */
package com.talrera.module.box;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gelitenight.waveview.library.WaveView;
import com.leyi.amuse.R;
import com.talrera.view.TitleBar;

public class BlindBoxRoomActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in; set by the constructor and cleared by unbind, where
   * null marks the binding as already released.
   */
  private BlindBoxRoomActivity target;

  /**
   * Runs on the UI thread because it reads the view tree; source is the root searched for every
   * id, so each bound view must be source itself or one of its descendants.
   */
  @UiThread
  public BlindBoxRoomActivity_ViewBinding(BlindBoxRoomActivity target, View source) {
    this.target = target;

    // The found view is cast to TitleBar here, so a different widget at this id fails at bind time
    // rather than at first use.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.ab6, "field 'titlebar'", TitleBar.class);
    // Untyped lookup: the field holds a plain View and any widget at this id is accepted.
    target.change_box_full = Utils.findRequiredView(source, R.id.ef, "field 'change_box_full'");
    target.boxBg = Utils.findRequiredViewAsType(source, R.id.d7, "field 'boxBg'", ImageView.class);
    // Five separate avatar fields, each bound to its own id; there is no array, so code touching
    // all five has to name each field.
    target.avatar1 = Utils.findRequiredViewAsType(source, R.id.ba, "field 'avatar1'", ImageView.class);
    target.avatar2 = Utils.findRequiredViewAsType(source, R.id.bb, "field 'avatar2'", ImageView.class);
    target.avatar3 = Utils.findRequiredViewAsType(source, R.id.bc, "field 'avatar3'", ImageView.class);
    target.avatar4 = Utils.findRequiredViewAsType(source, R.id.bd, "field 'avatar4'", ImageView.class);
    target.avatar5 = Utils.findRequiredViewAsType(source, R.id.be, "field 'avatar5'", ImageView.class);
    target.frontQueue = Utils.findRequiredViewAsType(source, R.id.la, "field 'frontQueue'", TextView.class);
    target.changeBox = Utils.findRequiredViewAsType(source, R.id.ee, "field 'changeBox'", ImageView.class);
    target.queue = Utils.findRequiredViewAsType(source, R.id.a26, "field 'queue'", ImageView.class);
    target.etails = Utils.findRequiredViewAsType(source, R.id.jo, "field 'etails'", ImageView.class);
    // The twelve cell frames are looked up in blocks of four, each block followed by a row
    // container. Their description strings use the short names f1 to f12, so a missing-view error
    // reports that short name rather than cellFrameN.
    target.cellFrame1 = Utils.findRequiredViewAsType(source, R.id.k0, "field 'f1'", FrameLayout.class);
    target.cellFrame2 = Utils.findRequiredViewAsType(source, R.id.k4, "field 'f2'", FrameLayout.class);
    target.cellFrame3 = Utils.findRequiredViewAsType(source, R.id.k5, "field 'f3'", FrameLayout.class);
    target.cellFrame4 = Utils.findRequiredViewAsType(source, R.id.k6, "field 'f4'", FrameLayout.class);
    target.line1 = Utils.findRequiredViewAsType(source, R.id.vc, "field 'line1'", LinearLayout.class);
    target.cellFrame5 = Utils.findRequiredViewAsType(source, R.id.k7, "field 'f5'", FrameLayout.class);
    target.cellFrame6 = Utils.findRequiredViewAsType(source, R.id.k8, "field 'f6'", FrameLayout.class);
    target.cellFrame7 = Utils.findRequiredViewAsType(source, R.id.k9, "field 'f7'", FrameLayout.class);
    target.cellFrame8 = Utils.findRequiredViewAsType(source, R.id.k_, "field 'f8'", FrameLayout.class);
    target.line2 = Utils.findRequiredViewAsType(source, R.id.vd, "field 'line2'", LinearLayout.class);
    target.cellFrame9 = Utils.findRequiredViewAsType(source, R.id.ka, "field 'f9'", FrameLayout.class);
    target.cellFrame10 = Utils.findRequiredViewAsType(source, R.id.k1, "field 'f10'", FrameLayout.class);
    target.cellFrame11 = Utils.findRequiredViewAsType(source, R.id.k2, "field 'f11'", FrameLayout.class);
    target.cellFrame12 = Utils.findRequiredViewAsType(source, R.id.k3, "field 'f12'", FrameLayout.class);
    target.line3 = Utils.findRequiredViewAsType(source, R.id.ve, "field 'line3'", LinearLayout.class);
    target.flop = Utils.findRequiredViewAsType(source, R.id.l0, "field 'flop'", ConstraintLayout.class);
    // Three countdown views, a background, an icon and a seconds text, each bound and typed on its
    // own.
    target.countdownBg = Utils.findRequiredViewAsType(source, R.id.h0, "field 'countdownBg'", ImageView.class);
    target.countdownIcon = Utils.findRequiredViewAsType(source, R.id.h1, "field 'countdownIcon'", ImageView.class);
    target.countdownSecond = Utils.findRequiredViewAsType(source, R.id.h2, "field 'countdownSecond'", TextView.class);
    target.mongolianLayer = Utils.findRequiredViewAsType(source, R.id.zf, "field 'mongolianLayer'", LinearLayout.class);
    target.shoujiBg = Utils.findRequiredViewAsType(source, R.id.a9i, "field 'shoujiBg'", FrameLayout.class);
    target.collectedBg = Utils.findRequiredViewAsType(source, R.id.fy, "field 'collectedBg'", ImageView.class);
    target.collectedSchedule = Utils.findRequiredViewAsType(source, R.id.g2, "field 'collectedSchedule'", ImageView.class);
    target.collected_num_f = Utils.findRequiredViewAsType(source, R.id.g0, "field 'collected_num_f'", TextView.class);
    target.collectedVg = Utils.findRequiredViewAsType(source, R.id.g3, "field 'collectedVg'", CardView.class);
    // WaveView comes from the waveview library; the checked cast fails here if the layout places
    // another class at this id.
    target.wave = Utils.findRequiredViewAsType(source, R.id.aps, "field 'wave'", WaveView.class);
    target.collectedNum = Utils.findRequiredViewAsType(source, R.id.fz, "field 'collectedNum'", TextView.class);
    target.collectedRv = Utils.findRequiredViewAsType(source, R.id.g1, "field 'collectedRv'", RecyclerView.class);
    target.room_id = Utils.findRequiredViewAsType(source, R.id.a6u, "field 'room_id'", TextView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.a6v, "field 'root'", ConstraintLayout.class);
    // content's id comes from LitePal's R class rather than the app's, and the untyped lookup
    // accepts any view found there.
    target.content = Utils.findRequiredView(source, org.litepal.R.id.content, "field 'content'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local first so the null check and the clearing below act on the same value.
    BlindBoxRoomActivity target = this.target;
    // A null target means unbind already ran; a second call throws instead of silently doing
    // nothing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields, so this binding no longer references the activity even if the
    // binding object is kept.
    this.target = null;

    // Each field the constructor set is nulled here, in the same order, so the activity no longer
    // holds its views.
    target.titlebar = null;
    target.change_box_full = null;
    target.boxBg = null;
    target.avatar1 = null;
    target.avatar2 = null;
    target.avatar3 = null;
    target.avatar4 = null;
    target.avatar5 = null;
    target.frontQueue = null;
    target.changeBox = null;
    target.queue = null;
    target.etails = null;
    target.cellFrame1 = null;
    target.cellFrame2 = null;
    target.cellFrame3 = null;
    target.cellFrame4 = null;
    target.line1 = null;
    target.cellFrame5 = null;
    target.cellFrame6 = null;
    target.cellFrame7 = null;
    target.cellFrame8 = null;
    target.line2 = null;
    target.cellFrame9 = null;
    target.cellFrame10 = null;
    target.cellFrame11 = null;
    target.cellFrame12 = null;
    target.line3 = null;
    target.flop = null;
    target.countdownBg = null;
    target.countdownIcon = null;
    target.countdownSecond = null;
    target.mongolianLayer = null;
    target.shoujiBg = null;
    target.collectedBg = null;
    target.collectedSchedule = null;
    target.collected_num_f = null;
    target.collectedVg = null;
    target.wave = null;
    target.collectedNum = null;
    target.collectedRv = null;
    target.room_id = null;
    target.root = null;
    // Last field; after this every bound field of the activity is null, and any later method call
    // on one of them throws a NullPointerException.
    target.content = null;
  }
}
