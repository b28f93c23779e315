/*
 * A RelativeLayout that holds bubble settings: a drawable list, a 24 dp item size, a 4000 ms
 * duration, a 200 ms interval, a count limit of 60, and start and end scales of 1. Both
 * constructors turn off the animation cache.
 */
package com.talrera.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class BubbleView extends RelativeLayout {

    private List<Drawable> drawables = new ArrayList<>();
    /**
     * Field initialisers run after the View constructor, so getResources is already available.
     * Example: at density 2.75, 24 dp gives (int) 66.5 = 66 px.
     */
    private int itemWidth = dpToPx(24), itemHeight = dpToPx(24);
    private int animationDuration = 4000;
    private int animationInterval = 200;
    private int maxCount = 60;
    private float startScale = 1.0f;
    private float endScale = 1.0f;

    public BubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAnimationCacheEnabled(false);
    }

    public BubbleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setAnimationCacheEnabled(false);
    }

    private int dpToPx(int dp) {
        // Adding 0.5 before truncation rounds positive values to the nearest pixel.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

}
