/*
 * Draws a pill-shaped outline, two opaque white bars painted over parts of its top edge, and two
 * small dot bitmaps on its vertical middle. The constructor reads four width and offset ratios,
 * prepares the paints and loads the dot drawable. onSizeChanged turns the ratios and the view size
 * into rectangles, and onDraw only paints them in order.
 */
package com.talrera.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.talrera.util.DpUtil;
import com.talrera.voicebroadcast.R;

public class SpecRectView extends View {

    float cornerRadius, margin;
    private float innerWidthRatio;  // 填充内陷的宽度
    private float leftOffsetRatio;  // 左边小圆点的偏移
    private float centerWidthRatio; // 中心矩形的宽度
    private float rightOffsetRatio; // 右边小圆点的偏移
    private RectF borderRect, fillRect, thickBorderRect, centerRect, leftDotRect, rightDotRect;
    private Paint borderPaint, bitmapPaint, thickBorderPaint, fillPaint;
    private BitmapDrawable dotDrawable;

    public SpecRectView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpecRectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SpecRectView);
        innerWidthRatio = ta.getFloat(1, 0.1f);
        leftOffsetRatio = ta.getFloat(2, 0.2f);
        rightOffsetRatio = ta.getFloat(3, 0.2f);
        centerWidthRatio = ta.getFloat(0, 0.5f);
        ta.recycle();

        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(ContextCompat.getColor(getContext(), com.leyi.amuse.R.color.gv));
        borderPaint.setStrokeWidth(DpUtil.dip2px(context, 1.0f));
        borderPaint.setAntiAlias(true);

        thickBorderPaint = new Paint();
        thickBorderPaint.setStyle(Paint.Style.STROKE);
        thickBorderPaint.setColor(ContextCompat.getColor(getContext(), com.leyi.amuse.R.color.gv));
        thickBorderPaint.setStrokeWidth(DpUtil.dip2px(context, 2.0f));
        thickBorderPaint.setAntiAlias(true);

        borderRect = new RectF();
        thickBorderRect = new RectF();
        fillRect = new RectF();

        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(0xffffffff);

        // 两个小圆点
        leftDotRect = new RectF();
        rightDotRect = new RectF();
        bitmapPaint = new Paint();
        bitmapPaint.setFilterBitmap(true);

        // The cast requires this resource to be a bitmap drawable; any other drawable type throws
        // ClassCastException.
        dotDrawable = (BitmapDrawable) context.getResources().getDrawable(com.leyi.amuse.R.drawable.a7m);
        centerRect = new RectF();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float strokeW = borderPaint.getStrokeWidth();
        // Insets by half the 1dp stroke so the outline stays within the view bounds.
        borderRect.set(strokeW / 2, strokeW / 2, w - strokeW / 2, h - strokeW / 2);
        strokeW = thickBorderPaint.getStrokeWidth();
        thickBorderRect.set(strokeW / 2, DpUtil.dip2px(getContext(), 3.0f), w - strokeW / 2, h - strokeW / 2);
        // Half the height, by integer division, turns the short sides into half circles; h 101
        // gives 50.
        cornerRadius = h / 2;
        margin = w * 0.047f;   // 两边的距离的比率
        float fillW = w * innerWidthRatio;
        // The bar is margin wide and ends fillW short of the right edge: w 1000 with ratio 0.1
        // spans x 853 to 900, from the top down to a third of the height.
        fillRect.set(w - margin - fillW, 0, w - fillW, h / 3);
        // Dot size follows the screen width rather than the view width: a 1080px-wide screen gives
        // 19.44px squares.
        float dotSize = getContext().getResources().getDisplayMetrics().widthPixels * 0.018f;
        leftDotRect.set(0, 0, dotSize, dotSize);
        rightDotRect.set(w - dotSize, 0, w, dotSize);
        // The left dot moves right by its share of the width, the right dot starts flush right and
        // moves left by its share, and both are centered vertically.
        leftDotRect.offset(w * leftOffsetRatio, (h - dotSize) / 2);
        rightDotRect.offset(-w * rightOffsetRatio, (h - dotSize) / 2);
        centerRect.set(0, 0, w * centerWidthRatio, h / 3);
        // Centers the bar horizontally: w 1000 with ratio 0.5 spans 250 to 750.
        centerRect.offset((w - centerRect.width()) / 2, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRoundRect(borderRect, cornerRadius, cornerRadius, borderPaint);
        // Drawn after the outline so the white bars cover it where they overlap.
        canvas.drawRect(fillRect, fillPaint);
        canvas.drawRect(centerRect, fillPaint);
        canvas.drawBitmap(dotDrawable.getBitmap(), null, leftDotRect, bitmapPaint);
        canvas.drawBitmap(dotDrawable.getBitmap(), null, rightDotRect, bitmapPaint);
    }

}
