// Stand-in for the Easemob kefu EaseUI (com.hyphenate.helpdesk.easeui.widget): written for this app's calls.
package com.hyphenate.helpdesk.easeui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The chat's input area: the primary row and, below it, the extend menu it toggles. */
public class ChatInputMenu extends LinearLayout {
    public interface SendListener {
        void onSend(String text);
    }

    private final ChatPrimaryMenu primaryMenu;
    private final LinearLayout extendMenu;

    public ChatInputMenu(Context context, final SendListener sendListener) {
        super(context);
        setOrientation(VERTICAL);
        primaryMenu = new ChatPrimaryMenu(context);
        extendMenu = new LinearLayout(context);
        extendMenu.setOrientation(HORIZONTAL);
        extendMenu.setVisibility(GONE);
        addView(primaryMenu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(extendMenu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        primaryMenu.menuButton.setOnClickListener(v -> {
            boolean open = extendMenu.getVisibility() != VISIBLE;
            extendMenu.setVisibility(open ? VISIBLE : GONE);
            primaryMenu.showMenuState(open);
        });
        primaryMenu.sendButton.setOnClickListener(v -> {
            String text = primaryMenu.editText.getText().toString();
            if (!text.trim().isEmpty()) {
                primaryMenu.editText.setText("");
                sendListener.onSend(text);
            }
        });
    }

    public ChatPrimaryMenu getPrimaryMenu() {
        return primaryMenu;
    }

    /** Adds an icon-and-label item to the extend menu. */
    public void addExtendMenuItem(String name, Drawable icon, OnClickListener onClick) {
        LinearLayout item = new LinearLayout(getContext());
        item.setOrientation(VERTICAL);
        item.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = dp(8);
        item.setPadding(pad, pad, pad, pad);
        ImageView image = new ImageView(getContext());
        image.setImageDrawable(icon);
        item.addView(image, new LayoutParams(dp(48), dp(48)));
        TextView label = new TextView(getContext());
        label.setText(name);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        item.addView(label);
        item.setOnClickListener(onClick);
        extendMenu.addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
