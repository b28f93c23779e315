/*
 * Callback for a dialog's two buttons, given a type or action code.
 */
package com.talrera.view.dialog.handledialog;

import android.app.Dialog;

public interface DialogClickListener {

	void onClickLeftBtn(int dialogType,Dialog dialog);
	void onCLickRightBtn(int dialogType,Dialog dialog);

}
