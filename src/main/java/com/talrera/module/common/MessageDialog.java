/*
 * Shows a configurable message dialog with a title, a message, an optional icon, and negative,
 * positive and close buttons. Callers create it through a newInstance method, chain setters for
 * text, icon and listeners, then show it. onViewCreated copies that state onto the views, so
 * setters called after the view exists have no visible effect. Each button runs its listener, if
 * one is set, and then dismisses the dialog. Only the layout id is kept in the arguments; the rest
 * lives in plain fields.
 */
package com.talrera.module.common;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ExposedDialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.leyi.amuse.R;

public class MessageDialog extends ExposedDialogFragment implements View.OnClickListener {

    private CharSequence titleText;
    /**
     * Defaults to empty, which hides the message view.
     */
    private CharSequence messageText = "";
    private CharSequence negativeText;
    private CharSequence positiveText;

    private int iconRes;

    private int messageColor = 0;
    private int titleColor = 0;
    private int negativeColor;
    private int positiveColor;

    private View.OnClickListener positiveListener;
    private View.OnClickListener negativeListener;
    private View.OnClickListener closeListener;

    public static MessageDialog newInstance() {
        Bundle args = new Bundle();
        MessageDialog dialog = new MessageDialog();
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * A custom layout must contain every id that onViewCreated looks up; otherwise the lookup
     * returns null and the next call on that view throws.
     */
    public static MessageDialog newInstanceWithLayout(int layoutResID) {
        Bundle args = new Bundle();
        args.putInt("layout", layoutResID);
        MessageDialog dialog = new MessageDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.ev);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Zero, which includes a missing layout argument, falls back to the default layout.
        int layout = getArguments().getInt("layout", 0);
        if (layout == 0) {
            layout = R.layout.ej;
        }
        return inflater.inflate(layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView tvMessage = view.findViewById(org.litepal.R.id.message);
        // Null or empty text hides the message view rather than leaving a blank line.
        if (!TextUtils.isEmpty(messageText)) {
            tvMessage.setText(messageText);
        } else {
            tvMessage.setVisibility(View.GONE);
        }

        TextView tvTitle = view.findViewById(org.litepal.R.id.title);
        // A null title keeps whatever text the layout defines.
        if (titleText != null) {
            tvTitle.setText(titleText);
        }

        TextView btnNegative = view.findViewById(R.id.zq);
        TextView btnPositive = view.findViewById(R.id.a1f);
        ImageButton btnClose = view.findViewById(R.id.ft);
        btnNegative.setOnClickListener(this);
        btnPositive.setOnClickListener(this);
        btnClose.setOnClickListener(this);

        // Only values above zero are applied; zero keeps the layout's colour.
        if (negativeColor > 0) {
            btnNegative.setTextColor(negativeColor);
        }
        if (positiveColor > 0) {
            btnPositive.setTextColor(positiveColor);
        }
        if (negativeText != null) {
            btnNegative.setText(negativeText);
        }
        if (positiveText != null) {
            btnPositive.setText(positiveText);
        }
        ImageView ivIcon = view.findViewById(R.id.a10);
        // An icon id of zero hides the icon view entirely.
        if (iconRes != 0) {
            ivIcon.setVisibility(View.VISIBLE);
            ivIcon.setImageResource(iconRes);
        } else {
            ivIcon.setVisibility(View.GONE);
        }
    }

    public MessageDialog setTitle(CharSequence title) {
        titleText = title;
        return this;
    }

    public MessageDialog setMessage(CharSequence message) {
        messageText = message;
        return this;
    }

    public MessageDialog setPositiveListener(View.OnClickListener positiveListener) {
        this.positiveListener = positiveListener;
        return this;
    }

    public MessageDialog setNegativeListener(View.OnClickListener negativeListener) {
        this.negativeListener = negativeListener;
        return this;
    }

    public MessageDialog setCloseListener(View.OnClickListener closeListener) {
        this.closeListener = closeListener;
        return this;
    }

    /**
     * 默认的取消和确认按钮文字
     * @param negative 取消按钮文字
     * @param positive 确认按钮文字
     * @return MessageDialog 本身
     */
    public MessageDialog setButtonTexts(CharSequence negative, CharSequence positive) {
        negativeText = negative;
        positiveText = positive;
        return this;
    }

    /**
     * 提示图标
     * @param iconRes 图标资源id
     * @return MessageDialog 本身
     */
    public MessageDialog setIconResource(int iconRes) {
        this.iconRes = iconRes;
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each case calls its listener before dismiss, so the listener still sees the dialog
            // attached.
            case R.id.zq:
                if (negativeListener != null) {
                    negativeListener.onClick(v);
                }
                dismiss();
                break;
            case R.id.a1f:
                if (positiveListener != null) {
                    positiveListener.onClick(v);
                }
                dismiss();
                break;
            case R.id.ft:
                if (closeListener != null) {
                    closeListener.onClick(v);
                }
                dismiss();
                break;
        }
    }
}
