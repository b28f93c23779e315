package com.talrera.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A half ring opening downwards: a grey track from left to right over the top, and a coloured
 * arc over it covering progress percent of the track (0 to 100, from the left end).
 */
public class SemicircleProgressBar extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private float strokeWidth;
    private float progress;

    public SemicircleProgressBar(Context context) {
        this(context, null);
    }

    public SemicircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SemicircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        strokeWidth = 4 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setColor(Color.parseColor("#33FFFFFF"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#FFE66B"));
    }

    public void setProgress(double progress) {
        setProgress((float) progress);
    }

    public void setProgress(float progress) {
        // NaN (for example 0/0) counts as 0.
        if (Float.isNaN(progress) || progress < 0) {
            progress = 0;
        } else if (progress > 100) {
            progress = 100;
        }
        if (this.progress != progress) {
            this.progress = progress;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height;
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else {
            // Wrap content: half the width, which a half circle needs.
            height = width / 2 + (int) strokeWidth + getPaddingTop() + getPaddingBottom();
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float half = strokeWidth / 2;
        float availableWidth = w - getPaddingLeft() - getPaddingRight() - strokeWidth;
        float availableHeight = h - getPaddingTop() - getPaddingBottom() - strokeWidth;
        // The largest radius whose upper half fits; the arc sits at the bottom centre.
        float radius = Math.max(0, Math.min(availableWidth / 2, availableHeight));
        float centerX = getPaddingLeft() + half + availableWidth / 2;
        float centerY = getPaddingTop() + half + availableHeight / 2 + radius / 2;
        arcBounds.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        trackPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeWidth(strokeWidth);
        canvas.drawArc(arcBounds, 180, 180, false, trackPaint);
        if (progress > 0) {
            canvas.drawArc(arcBounds, 180, 180 * progress / 100f, false, progressPaint);
        }
    }
}
