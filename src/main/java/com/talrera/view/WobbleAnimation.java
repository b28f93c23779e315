/*
 * Animation that rocks a view back and forth by up to 5 degrees around its bottom-center over one
 * full sine cycle, shared through a single lazily created instance from getInstance.
 */
package com.talrera.view;

import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 抖动动画
 */

public class WobbleAnimation extends Animation {

    private static WobbleAnimation instance;
    private int width;
    private int height;


    public static WobbleAnimation getInstance() {
        if (instance == null) {
            instance = new WobbleAnimation();
        }
        return instance;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        // The size stored here sets the pivot used in applyTransformation.
        this.width = width;
        this.height = height;
        super.initialize(width, height, parentWidth, parentHeight);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        Matrix matrix = t.getMatrix();
        // interpolatedTime 0.25 gives 5°, 0.5 gives 0, 0.75 gives -5° and 1 gives 0, so the view
        // ends unrotated.
        float degree = (float) (5 * Math.sin(2 * Math.PI * interpolatedTime));
        matrix.setRotate(degree, width / 2, height);
        super.applyTransformation(interpolatedTime, t);

    }

}
