package com.talrera.view.dialog;

import android.app.Dialog;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.View;

/**
 * A bottom sheet that opens fully expanded instead of at its peek height, and that closes, rather
 * than stopping half way, when dragged down.
 */
public class FixBottomSheetDialogFragment extends BottomSheetDialogFragment {

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        View sheet = dialog.findViewById(android.support.design.R.id.design_bottom_sheet);
        if (sheet == null) {
            return;
        }
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(sheet);
        behavior.setSkipCollapsed(true);
        // Before the first layout this only records the state; the sheet is then laid out expanded.
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }
}
