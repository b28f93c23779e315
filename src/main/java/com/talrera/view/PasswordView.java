package com.talrera.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Six boxes for a 6-digit PIN. Tapping the view opens a digit keypad in popupWindow at the bottom
 * of the screen; each key adds a digit, the delete key removes the last one. Digits are drawn as
 * dots unless setVisiblePwd(true).
 */
public class PasswordView extends View {

    private static final int PASSWORD_LENGTH = 6;

    /** The keypad; null until first shown. The owner dismisses it when its screen goes away. */
    public PopupWindow popupWindow;

    private final StringBuilder password = new StringBuilder();
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    private final float density;
    private boolean visiblePwd;
    private int payPwdType;
    private OnFinishInputListener onFinishInputListener;

    public interface OnFinishInputListener {

        /** Called after every key with the current number of digits. */
        void onInputChanged(int length);

        /** Called when the sixth digit is typed. */
        void onFinishInput();
    }

    public PasswordView(Context context) {
        this(context, null);
    }

    public PasswordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PasswordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(density);
        boxPaint.setColor(Color.parseColor("#CCCCCC"));
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 22, getResources().getDisplayMetrics()));
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showKeypad();
            }
        });
    }

    /**
     * Which pay password this view collects (the caller's code, e.g. 5002 to set one). Entry and
     * drawing are the same for every type.
     */
    public void setPayPwdType(int payPwdType) {
        this.payPwdType = payPwdType;
    }

    /** Shows the typed digits instead of dots. */
    public void setVisiblePwd(boolean visiblePwd) {
        this.visiblePwd = visiblePwd;
        invalidate();
    }

    public void setOnFinishInput(OnFinishInputListener listener) {
        this.onFinishInputListener = listener;
    }

    public String getStrPassword() {
        return password.toString();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize((int) (6 * 48 * density), widthMeasureSpec);
        int cell = (width - getPaddingLeft() - getPaddingRight()) / PASSWORD_LENGTH;
        int height;
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else {
            // Square boxes by default.
            height = cell + getPaddingTop() + getPaddingBottom();
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float cell = (float) (getWidth() - getPaddingLeft() - getPaddingRight()) / PASSWORD_LENGTH;
        float bottom = getHeight() - getPaddingBottom();
        float half = boxPaint.getStrokeWidth() / 2;
        float centerY = (top + bottom) / 2;
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float baseline = centerY - (metrics.ascent + metrics.descent) / 2;
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            float cellLeft = left + i * cell;
            box.set(cellLeft + half, top + half, cellLeft + cell - half, bottom - half);
            canvas.drawRect(box, boxPaint);
            if (i < password.length()) {
                float centerX = cellLeft + cell / 2;
                if (visiblePwd) {
                    canvas.drawText(password.substring(i, i + 1), centerX, baseline, textPaint);
                } else {
                    canvas.drawCircle(centerX, centerY, Math.min(cell, bottom - top) / 8, textPaint);
                }
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        super.onDetachedFromWindow();
    }

    private void showKeypad() {
        if (getWindowToken() == null) {
            return;
        }
        if (popupWindow == null) {
            popupWindow = new PopupWindow(buildKeypad(), ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F2F2F2")));
            // Tapping outside closes the keypad.
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(false);
        }
        if (!popupWindow.isShowing()) {
            popupWindow.showAtLocation(getRootView(), Gravity.BOTTOM, 0, 0);
        }
    }

    /** Rows 1-2-3, 4-5-6, 7-8-9 and (blank)-0-delete. */
    private View buildKeypad() {
        String[] keys = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "删除"};
        LinearLayout keypad = new LinearLayout(getContext());
        keypad.setOrientation(LinearLayout.VERTICAL);
        int gap = (int) density;
        keypad.setPadding(0, gap, 0, 0);
        int keyHeight = (int) (52 * density);
        for (int row = 0; row < 4; row++) {
            LinearLayout line = new LinearLayout(getContext());
            line.setOrientation(LinearLayout.HORIZONTAL);
            for (int col = 0; col < 3; col++) {
                final String key = keys[row * 3 + col];
                TextView keyView = new TextView(getContext());
                keyView.setGravity(Gravity.CENTER);
                keyView.setText(key);
                keyView.setTextColor(Color.parseColor("#333333"));
                keyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, key.length() == 1 ? 22 : 16);
                if (!key.isEmpty()) {
                    keyView.setBackgroundColor(Color.WHITE);
                    keyView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onKey(key);
                        }
                    });
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, keyHeight, 1);
                params.setMargins(col == 0 ? 0 : gap, 0, 0, gap);
                line.addView(keyView, params);
            }
            keypad.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return keypad;
    }

    private void onKey(String key) {
        if (key.length() == 1) {
            if (password.length() >= PASSWORD_LENGTH) {
                return;
            }
            password.append(key);
        } else {
            if (password.length() == 0) {
                return;
            }
            password.deleteCharAt(password.length() - 1);
        }
        invalidate();
        if (onFinishInputListener != null) {
            onFinishInputListener.onInputChanged(password.length());
        }
        if (password.length() == PASSWORD_LENGTH) {
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
            if (onFinishInputListener != null) {
                onFinishInputListener.onFinishInput();
            }
        }
    }
}
