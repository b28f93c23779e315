// Stand-in for the Easemob kefu EaseUI (com.hyphenate.helpdesk.easeui.widget): written for this app's calls.
package com.hyphenate.helpdesk.easeui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/** The input row: a button that toggles the extend menu, the text field and the send button. */
public class ChatPrimaryMenu extends LinearLayout {
    final Button menuButton;
    final EditText editText;
    final Button sendButton;
    private Drawable openedDrawable;
    private Drawable closedDrawable;

    ChatPrimaryMenu(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = dp(6);
        setPadding(pad, pad, pad, pad);
        menuButton = new Button(context);
        menuButton.setText("+");
        editText = new EditText(context);
        editText.setMaxLines(4);
        sendButton = new Button(context);
        sendButton.setText("发送");
        addView(menuButton, new LayoutParams(dp(44), dp(44)));
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(sendButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** Icons of the extend-menu button: one while the menu is open, one while it is closed. */
    public void setInputMenuButtonDrawable(Drawable opened, Drawable closed) {
        openedDrawable = opened;
        closedDrawable = closed;
        showMenuState(false);
    }

    void showMenuState(boolean open) {
        Drawable d = open ? openedDrawable : closedDrawable;
        if (d != null) {
            menuButton.setText("");
            menuButton.setBackground(d);
        } else if (openedDrawable == null && closedDrawable == null) {
            menuButton.setText(open ? "-" : "+");
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
