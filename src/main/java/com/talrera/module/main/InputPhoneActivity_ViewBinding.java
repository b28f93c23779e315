/*
 * Connects an InputPhoneActivity to its layout. The constructor finds four views in the given
 * root, stores them in the activity's fields and sends clicks on tvNext to the activity's onClick,
 * and unbind reverses that. The fields are usable only after the constructor runs, and unbind
 * works only once because a second call throws.
 */
package com.talrera.module.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leyi.amuse.R;
import com.talrera.view.NewTitleBar;

public class InputPhoneActivity_ViewBinding implements Unbinder {
    private InputPhoneActivity target;
    /**
     * Kept so that unbind can detach the listener from the same view after the activity's tvNext
     * field has been cleared.
     */
    private View tvNextView;

    /**
     * Forwards tvNext clicks to the activity after the debouncing base class has filtered out
     * rapid repeats.
     */
    class NextClickListener extends DebouncingOnClickListener {
        final InputPhoneActivity activity;

        NextClickListener(InputPhoneActivity inputPhoneActivity) {
            this.activity = inputPhoneActivity;
        }

        @Override
        public void doClick(View view) {
            this.activity.onClick(view);
        }
    }

    @UiThread
    public InputPhoneActivity_ViewBinding(InputPhoneActivity inputPhoneActivity, View view) {
        this.target = inputPhoneActivity;
        // Each lookup throws if the id is missing or the view has another type, and the message
        // names the field, so a mismatched layout fails here rather than later.
        inputPhoneActivity.titleBar = Utils.findRequiredViewAsType(view, R.id.aaz, "field 'titleBar'", NewTitleBar.class);
        inputPhoneActivity.ediPhone = Utils.findRequiredViewAsType(view, R.id.iq, "field 'ediPhone'", EditText.class);
        inputPhoneActivity.llPhone = Utils.findRequiredViewAsType(view, R.id.xn, "field 'llPhone'", LinearLayout.class);
        View nextView = Utils.findRequiredView(view, R.id.aib, "field 'tvNext' and method 'onClick'");
        inputPhoneActivity.tvNext = Utils.castView(nextView, R.id.aib, "field 'tvNext'", TextView.class);
        this.tvNextView = nextView;
        nextView.setOnClickListener(new NextClickListener(inputPhoneActivity));
    }

    @Override
    @CallSuper
    public void unbind() {
        InputPhoneActivity inputPhoneActivity = this.target;
        if (inputPhoneActivity != null) {
            this.target = null;
            inputPhoneActivity.titleBar = null;
            inputPhoneActivity.ediPhone = null;
            inputPhoneActivity.llPhone = null;
            inputPhoneActivity.tvNext = null;
            this.tvNextView.setOnClickListener(null);
            this.tvNextView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
