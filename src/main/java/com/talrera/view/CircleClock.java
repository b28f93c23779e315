/*
 * Draws a circular countdown. start() animates progress linearly from leftSecs down to 0 over
 * leftSecs seconds. onDraw paints a white disc, a yellow pie slice covering progress/max of a full
 * turn, and a centered "Ns" label. The label is rebuilt and the view invalidated only when the
 * whole-second value changes, so redraws happen about once per second. Set max and leftSecs before
 * calling start(); running stays true from start until the animation ends.
 */
package com.talrera.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.text.DynamicLayout;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.talrera.voicebroadcast.R;

public class CircleClock extends View {

    private Paint progressPaint = new Paint(), backgroundPaint = new Paint();
    private DynamicLayout timerLayout;
    private TextPaint textPaint;
    private int currentSecond = 0;
    private int max;
    private int leftSecs;
    private ValueAnimator animator;
    private RectF arcBounds = new RectF();
    private float progress;
    private boolean running = false;
    private AbsoluteSizeSpan textSizeSpan;

    public CircleClock(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleClock(final Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);

        progressPaint.setColor(Color.parseColor("#FFE66B"));
        progressPaint.setAntiAlias(true);
        backgroundPaint.setAntiAlias(true);

        backgroundPaint.setColor(Color.parseColor("#ffffff"));
        backgroundPaint.setStyle(Paint.Style.FILL);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleClock);
        // Indexes 0, 1 and 2 of the CircleClock styleable give the label text size, the text
        // colour and the size of the trailing "s". The fallbacks 13 and 10 are raw pixels.
        textPaint.setTextSize(typedArray.getDimension(0, 13));
        textPaint.setColor(typedArray.getColor(1, Color.parseColor("#FFE66B")));
        textSizeSpan = new AbsoluteSizeSpan(typedArray.getDimensionPixelSize(2, 10));
        typedArray.recycle();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Fits a centered square of side min(w, h). Example: w=200, h=120 gives diff 40 and bounds
        // x 40..160, y 0..120.
        int diff = Math.abs(w - h) / 2;
        if (w >= h) {
            arcBounds.set(diff, 0, w - diff, h);
        } else {
            arcBounds.set(0, diff, w, h - diff);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // preview
        if (isInEditMode()) {
            max = 50;
            leftSecs = 20;
            progress = 20;
            currentSecond = 10;
        }
        // Example: max 60 and progress 15 give a 90° slice.
        float sweepAngle = progress * 360f / max;
        RectF inBounds = new RectF(arcBounds);
        // The bounds are inset by the background paint's stroke width; with the default width of 0
        // they stay unchanged.
        inBounds.left += backgroundPaint.getStrokeWidth();
        inBounds.top += backgroundPaint.getStrokeWidth();
        inBounds.right -= backgroundPaint.getStrokeWidth();
        inBounds.bottom -= backgroundPaint.getStrokeWidth();
        // A full 360° sweep with the center included fills the whole disc.
        canvas.drawArc(inBounds, 360, 360, true, backgroundPaint);
        // The slice starts at 270 minus the sweep and ends at 270, the top of the circle. It lies
        // just counterclockwise of 12 o'clock and shrinks toward it as progress falls.
        canvas.drawArc(inBounds, -sweepAngle+270, sweepAngle, true, progressPaint);
        // The label is built on the first draw, when the width is known.
        if (timerLayout == null) {
            updateLayout();
        }
        // The label is hidden once progress reaches 0.
        if (progress != 0) {
            int saveCount = canvas.save();
            // This translate centers the label vertically; ALIGN_CENTER across the full view width
            // centers it horizontally.
            canvas.translate(0, (getHeight() - timerLayout.getHeight()) / 2);
            timerLayout.draw(canvas);
            canvas.restoreToCount(saveCount);
        }
    }

    public void start() {
        // Cancelling the previous animator first means only one animator updates progress.
        if (animator != null) animator.cancel();
        // Zero or negative seconds clear the slice and return without starting, leaving running
        // unchanged.
        if (leftSecs <= 0) {
            progress = 0;
            invalidate();
            return;
        }
        progress = leftSecs;
        animator = ValueAnimator.ofFloat(leftSecs, 0);
        animator.setInterpolator(new LinearInterpolator());
        // The 1000L literal keeps the duration calculation in long.
        animator.setDuration(leftSecs * 1000L);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                // Truncation changes the label each time progress crosses a whole number. Example:
                // progress values from 9.99 down to 9.0 all give second 9.
                int newSecond = (int) progress;
                if (newSecond != currentSecond) {
                    currentSecond = newSecond;
                    updateLayout();
                    invalidate();
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                running = false;
            }
        });
        // Resetting to 0 makes the first update differ, so the label for the starting value is
        // built immediately.
        currentSecond = 0;
        animator.start();
        running = true;
    }

    public void stop() {
        if (animator != null) animator.cancel();
    }

    private void updateLayout() {
        if (getWidth() == 0) return;
        // Shows currentSecond + 1, capped at max, so the display rounds up. Example: with 4.3 s
        // left, currentSecond is 4 and "5s" is shown.
        SpannableString spannableString = new SpannableString(Math.min(currentSecond + 1, max) + "s");
        // The small size span covers only the last character, the "s" suffix.
        spannableString.setSpan(textSizeSpan, spannableString.length() - 1, spannableString.length() , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        timerLayout = new DynamicLayout(spannableString, textPaint, getWidth(), Layout.Alignment.ALIGN_CENTER, 1, 0, false);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling on detach stops progress updates and redraws for a view that is off screen.
        if (animator != null) animator.cancel();
        super.onDetachedFromWindow();
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getMax() {
        return max;
    }

    public void setLeftSecs(int leftSecs) {
        this.leftSecs = leftSecs;
    }

    public boolean isCounting() {
        return running;
    }
}
