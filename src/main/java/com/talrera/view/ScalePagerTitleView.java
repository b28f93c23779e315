package com.talrera.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tab title that shrinks when not selected: the selected title is full size, in the selected
 * colour and with selectedDrawable behind its text; the others are scaled to the given scale and
 * in the normal colour. Colour and scale change gradually as the pager scrolls between titles.
 */
public class ScalePagerTitleView extends LinearLayout implements net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView {

    private final TextView titleView;
    private int selectedColor;
    private int normalColor;
    private Drawable selectedDrawable;
    /** Scale of an unselected title; 1.0 (the default) means no scaling. */
    private float normalScale = 1.0f;

    public ScalePagerTitleView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        addView(titleView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** Left edge of the drawn text in the parent's coordinates, taking the text as centred. */
    @Override
    public int getContentLeft() {
        return getLeft() + titleView.getLeft() + titleView.getWidth() / 2 - textWidth() / 2;
    }

    /** The font's full height centred in this view's height. */
    @Override
    public int getContentTop() {
        Paint.FontMetrics metrics = titleView.getPaint().getFontMetrics();
        return (int) (getHeight() / 2 - (metrics.bottom - metrics.top) / 2);
    }

    @Override
    public int getContentRight() {
        return getLeft() + titleView.getLeft() + titleView.getWidth() / 2 + textWidth() / 2;
    }

    @Override
    public int getContentBottom() {
        Paint.FontMetrics metrics = titleView.getPaint().getFontMetrics();
        return (int) (getHeight() / 2 + (metrics.bottom - metrics.top) / 2);
    }

    private int textWidth() {
        Rect bound = new Rect();
        CharSequence text = titleView.getText();
        titleView.getPaint().getTextBounds(text.toString(), 0, text.length(), bound);
        return bound.width();
    }

    /** Selected: full size, selected colour, drawable behind the text. */
    @Override
    public void onSelected(int index, int totalCount) {
        titleView.setBackground(selectedDrawable);
        titleView.setTextColor(selectedColor);
        applyScale(1.0f);
    }

    /** Deselected: scaled down, normal colour, no background. */
    @Override
    public void onDeselected(int index, int totalCount) {
        titleView.setBackgroundColor(Color.TRANSPARENT);
        titleView.setTextColor(normalColor);
        applyScale(normalScale);
    }

    /** Leaving: leavePercent goes from 0 to 1 as this title stops being the current one. */
    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        titleView.setTextColor(net.lucode.hackware.magicindicator.buildins.ArgbEvaluatorHolder.eval(leavePercent, selectedColor, normalColor));
        // From 1 at 0 to normalScale at 1; 0.9 at 0.5 gives 0.95.
        applyScale(1.0f + (normalScale - 1.0f) * leavePercent);
    }

    /** Entering: enterPercent goes from 0 to 1 as this title becomes the current one. */
    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        titleView.setTextColor(net.lucode.hackware.magicindicator.buildins.ArgbEvaluatorHolder.eval(enterPercent, normalColor, selectedColor));
        applyScale(normalScale + (1.0f - normalScale) * enterPercent);
    }

    private void applyScale(float scale) {
        setScaleX(scale);
        setScaleY(scale);
    }

    public TextView getTextView() {
        return titleView;
    }

    public void setSelectedDrawable(Drawable drawable) {
        this.selectedDrawable = drawable;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
        titleView.setTextColor(normalColor);
    }

    /** Scale of the title while not selected, e.g. 0.93 for 13sp text beside a 14sp selected one. */
    public void setManScale(float scale) {
        this.normalScale = scale;
    }
}
