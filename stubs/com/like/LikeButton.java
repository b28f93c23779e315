// Stand-in for LikeButton (com.like): written for this app's calls.
package com.like;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/** A heart that toggles between liked (filled) and not liked (outline) when tapped. */
public class LikeButton extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path heart = new Path();
    private boolean liked;
    private OnLikeListener onLikeListener;

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setOnLikeListener(OnLikeListener listener) {
        this.onLikeListener = listener;
    }

    /** Sets the state without telling the listener. */
    public void setLiked(boolean liked) {
        this.liked = liked;
        invalidate();
    }

    @Override
    public boolean performClick() {
        setLiked(!liked);
        if (onLikeListener != null) {
            if (liked) {
                onLikeListener.liked(this);
            } else {
                onLikeListener.unLiked(this);
            }
        }
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float size = Math.min(w, h);
        if (size <= 0) {
            return;
        }
        float left = getPaddingLeft() + (w - size) / 2;
        float top = getPaddingTop() + (h - size) / 2;
        heart.reset();
        heart.moveTo(left + size / 2, top + size * 0.9f);
        heart.cubicTo(left - size * 0.1f, top + size * 0.45f, left + size * 0.2f, top,
                left + size / 2, top + size * 0.28f);
        heart.cubicTo(left + size * 0.8f, top, left + size * 1.1f, top + size * 0.45f,
                left + size / 2, top + size * 0.9f);
        heart.close();
        paint.setColor(liked ? Color.rgb(0xFF, 0x5C, 0x52) : Color.GRAY);
        paint.setStyle(liked ? Paint.Style.FILL : Paint.Style.STROKE);
        paint.setStrokeWidth(size / 16);
        canvas.drawPath(heart, paint);
    }
}
