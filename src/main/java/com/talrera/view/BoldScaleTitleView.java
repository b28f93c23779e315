/*
 * Pager title made of a hidden icon and a single-line, end-ellipsized label, which reports the
 * bounds of the painted text so a MagicIndicator indicator can fit the words rather than the whole
 * tab. During a page scroll, onEnter and onLeave blend the label color between normalColor and
 * selectedColor and scale the whole layout between 1.0 and selectedScale by the scroll fraction.
 * onSelected and onDeselected toggle fake bold and the selected background. The colors, drawable
 * and scale come from the setters; selectedScale starts at 1.0, so nothing scales until
 * setManScale is called.
 */
package com.talrera.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BoldScaleTitleView extends LinearLayout implements net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView {

    private TextView titleView;
    private ImageView imageView;
    protected int selectedColor;
    protected int normalColor;
    protected Drawable selectedDrawable;
    private float selectedScale = 1.0f;

    public BoldScaleTitleView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setVisibility(View.GONE);
        addView(imageView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(titleView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public int getContentLeft() {
        //获取要绘制文字的绘制范围
        Rect bound = new Rect();
        // Ink width of the current text can be narrower than the label, so it is centered on the
        // label's midpoint in parent coordinates: view left 100, label left 10, label width 80,
        // text width 60 gives 100 + 10 + 40 - 30 = 120.
        titleView.getPaint().getTextBounds(titleView.getText().toString(), 0, titleView.getText().length(), bound);
        //计算出文字的长度
        int textContentWidth = bound.width();
        //还原文字的起点位置
        return getLeft() + titleView.getLeft() + titleView.getWidth() / 2 - textContentWidth / 2;
    }

    @Override
    public int getContentTop() {
        Paint.FontMetrics metrics = titleView.getPaint().getFontMetrics();
        // The height comes from the font's full top-to-bottom extent rather than the actual
        // glyphs, so every string gets the same box; view height 48 and contentHeight 20 give a
        // top of (int) 14.0 = 14.
        float contentHeight = metrics.bottom - metrics.top;
        return (int) (getHeight() / 2 - contentHeight / 2);
    }

    @Override
    public int getContentRight() {
        Rect bound = new Rect();
        titleView.getPaint().getTextBounds(titleView.getText().toString(), 0, titleView.getText().length(), bound);
        // Same centering as getContentLeft; the example there gives 100 + 10 + 40 + 30 = 180, so
        // the reported span equals the text width.
        int textContentWidth = bound.width();

        //计算文字的右边界位置
        return getLeft() + titleView.getLeft() + titleView.getWidth() / 2 + textContentWidth / 2;
    }

    @Override
    public int getContentBottom() {
        Paint.FontMetrics metrics = titleView.getPaint().getFontMetrics();
        float contentHeight = metrics.bottom - metrics.top;
        return (int) (getHeight() / 2 + contentHeight / 2);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        // Bold is faked on the label's Paint, changing how the glyphs are drawn without changing
        // the typeface; a null selectedDrawable leaves the label with no background.
        titleView.getPaint().setFakeBoldText(true);
        titleView.setBackground(selectedDrawable);
    }

    /**
     * Undoes both changes made in onSelected(int, int).
     */
    @Override
    public void onDeselected(int index, int totalCount) {
        titleView.getPaint().setFakeBoldText(false);
        titleView.setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
    }

    @Override
    public void onLeave(int index, int totalCount, float enterPercent, boolean leftToRight) {
        // At enterPercent 0 the label is selectedColor, and at 1 it is normalColor.
        int color = net.lucode.hackware.magicindicator.buildins.ArgbEvaluatorHolder.eval(enterPercent, selectedColor, normalColor);
        titleView.setTextColor(color);

        // Scale moves linearly from 1.0 at enterPercent 0 to selectedScale at 1; with
        // selectedScale 1.2 and enterPercent 0.5 it is 0.2 × 0.5 + 1 = 1.1, applied to the icon
        // and the label together.
        setScaleX((selectedScale - 1.0f) * enterPercent + 1.0f);
        setScaleY((selectedScale - 1.0f) * enterPercent + 1.0f);

    }

    @Override
    public void onEnter(int index, int totalCount, float leavePercent, boolean leftToRight) {
        int color = net.lucode.hackware.magicindicator.buildins.ArgbEvaluatorHolder.eval(leavePercent, normalColor, selectedColor);
        titleView.setTextColor(color);
        // Ramp runs from selectedScale at leavePercent 0 down to 1.0 at 1, e.g. 1.2 + (-0.2 ×
        // 0.25) = 1.15.
        setScaleX(selectedScale + (1.0f - selectedScale) * leavePercent);
        setScaleY(selectedScale + (1.0f - selectedScale) * leavePercent);
    }

    public void setManScale(float scale) {
        this.selectedScale = scale;
    }

    public TextView getTextView() {
        return titleView;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    public void setSelectedDrawable(Drawable drawable) {
        this.selectedDrawable = drawable;
    }
}
