package com.talrera.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose image (or, failing that, background) is a frame animation
 * (an animation-list drawable). start() plays it; it stops when the view leaves the window.
 */
public class FrameAnimiImage extends ImageView {

    public FrameAnimiImage(Context context) {
        super(context);
    }

    public FrameAnimiImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FrameAnimiImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void start() {
        AnimationDrawable animation = frameAnimation();
        if (animation != null) {
            // Restarts from the first frame if it was already playing.
            animation.stop();
            animation.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        AnimationDrawable animation = frameAnimation();
        if (animation != null) {
            animation.stop();
        }
        super.onDetachedFromWindow();
    }

    private AnimationDrawable frameAnimation() {
        Drawable drawable = getDrawable();
        if (drawable instanceof AnimationDrawable) {
            return (AnimationDrawable) drawable;
        }
        Drawable background = getBackground();
        if (background instanceof AnimationDrawable) {
            return (AnimationDrawable) background;
        }
        return null;
    }
}
