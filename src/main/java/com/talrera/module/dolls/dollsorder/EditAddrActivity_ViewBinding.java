/*
 * Wires the edit-address screen's views into EditAddrActivity through ButterKnife's Unbinder
 * contract. The constructor looks up each required view under a root view, stores it in the
 * activity's fields and attaches listeners, and unbind reverses all of it. Three edit fields
 * forward every text change to the activity's afterTextChanged_toName, afterTextChanged_phone and
 * afterTextChanged_addr methods, and three clickable views share the activity's onViewClicked. The
 * view and watcher fields kept here exist so unbind can detach the exact listener instances the
 * constructor added. The constructor runs on the UI thread before the activity uses these fields,
 * and unbind may run at most once afterwards.
 */
package com.talrera.module.dolls.dollsorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leyi.amuse.R;
import com.talrera.view.NewTitleBar;

public class EditAddrActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null value marks the binding as already released.
   */
  private EditAddrActivity target;

  private View view2131296613;

  /**
   * Kept so unbind can pass this same instance to removeTextChangedListener; a new TextWatcher
   * would not match, and the old one would stay attached.
   */
  private TextWatcher view2131296613TextWatcher;

  private View view2131296621;

  private TextWatcher view2131296621TextWatcher;

  private View view2131296609;

  private TextWatcher view2131296609TextWatcher;

  /**
   * This and the next two View fields hold click targets only so unbind can reset their listeners.
   */
  private View view2131297759;

  private View view2131297448;

  private View view2131297449;

  @UiThread
  public EditAddrActivity_ViewBinding(EditAddrActivity target) {
    // Uses the window's decor view as the lookup root, so any view in the activity's layout can be
    // found; the window must already hold the content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditAddrActivity_ViewBinding(final EditAddrActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the quoted field when the id is missing or
    // the view has another type, so a layout change shows up at bind time instead of as a later
    // null.
    target.tvConsignee = Utils.findRequiredViewAsType(source, R.id.adp, "field 'tvConsignee'", TextView.class);
    view = Utils.findRequiredView(source, R.id.jc, "field 'etConsignee' and method 'afterTextChanged_toName'");
    target.etConsignee = Utils.castView(view, R.id.jc, "field 'etConsignee'", EditText.class);
    view2131296613 = view;
    view2131296613TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The text is forwarded from onTextChanged, not afterTextChanged, so the activity's
        // handler runs while the change is applied. castParam casts the CharSequence to Editable,
        // which holds for an EditText, and throws otherwise.
        target.afterTextChanged_toName(Utils.<Editable>castParam(s, "onTextChanged", 0, "afterTextChanged_toName", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131296613TextWatcher);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.aj_, "field 'tvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.jk, "field 'etPhone' and method 'afterTextChanged_phone'");
    target.etPhone = Utils.castView(view, R.id.jk, "field 'etPhone'", EditText.class);
    view2131296621 = view;
    view2131296621TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.afterTextChanged_phone(Utils.<Editable>castParam(s, "onTextChanged", 0, "afterTextChanged_phone", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131296621TextWatcher);
    view = Utils.findRequiredView(source, R.id.j9, "field 'etAddr' and method 'afterTextChanged_addr'");
    target.etAddr = Utils.castView(view, R.id.j9, "field 'etAddr'", EditText.class);
    view2131296609 = view;
    view2131296609TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.afterTextChanged_addr(Utils.<Editable>castParam(s, "onTextChanged", 0, "afterTextChanged_addr", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131296609TextWatcher);
    view = Utils.findRequiredView(source, R.id.adn, "field 'tvCommit' and method 'onViewClicked'");
    target.tvCommit = Utils.castView(view, R.id.adn, "field 'tvCommit'", TextView.class);
    view2131297759 = view;
    // DebouncingOnClickListener drops a click that arrives before the previous click's posted
    // re-enable has run, so a double tap within one frame calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.aaz, "field 'titleBar'", NewTitleBar.class);
    // All three click targets pass the clicked view v, so the shared onViewClicked can tell them
    // apart.
    view = Utils.findRequiredView(source, R.id.a68, "field 'rl_select_addr' and method 'onViewClicked'");
    target.rl_select_addr = Utils.castView(view, R.id.a68, "field 'rl_select_addr'", RelativeLayout.class);
    view2131297448 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.a69, "field 'rl_select_town' and method 'onViewClicked'");
    target.rl_select_town = Utils.castView(view, R.id.a69, "field 'rl_select_town'", RelativeLayout.class);
    view2131297449 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // view_line is bound as a plain View with no type check.
    target.view_line = Utils.findRequiredView(source, R.id.ap4, "field 'view_line'");
    target.tv_select_addr = Utils.findRequiredViewAsType(source, R.id.ako, "field 'tv_select_addr'", TextView.class);
    target.tv_select_town = Utils.findRequiredViewAsType(source, R.id.akq, "field 'tv_select_town'", TextView.class);
    target.bnDefault = Utils.findRequiredViewAsType(source, R.id.c5, "field 'bnDefault'", Switch.class);
    target.flDefault = Utils.findRequiredViewAsType(source, R.id.kx, "field 'flDefault'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditAddrActivity target = this.target;
    // A second unbind throws, because target is cleared before anything else is done.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields makes any use after unbind fail at once, instead of acting on
    // a detached view.
    target.tvConsignee = null;
    target.etConsignee = null;
    target.tvPhone = null;
    target.etPhone = null;
    target.etAddr = null;
    target.tvCommit = null;
    target.titleBar = null;
    target.rl_select_addr = null;
    target.rl_select_town = null;
    target.view_line = null;
    target.tv_select_addr = null;
    target.tv_select_town = null;
    target.bnDefault = null;
    target.flDefault = null;

    ((TextView) view2131296613).removeTextChangedListener(view2131296613TextWatcher);
    // The watcher is removed before the field is dropped; dropping only the field would leave the
    // EditText holding a watcher that still calls into the activity.
    view2131296613TextWatcher = null;
    view2131296613 = null;
    ((TextView) view2131296621).removeTextChangedListener(view2131296621TextWatcher);
    view2131296621TextWatcher = null;
    view2131296621 = null;
    ((TextView) view2131296609).removeTextChangedListener(view2131296609TextWatcher);
    view2131296609TextWatcher = null;
    view2131296609 = null;

    // Setting the click listener to null releases the debouncing listener and its reference to the
    // activity.
    view2131297759.setOnClickListener(null);
    view2131297759 = null;
    view2131297448.setOnClickListener(null);
    view2131297448 = null;
    view2131297449.setOnClickListener(null);
    view2131297449 = null;
  }
}
