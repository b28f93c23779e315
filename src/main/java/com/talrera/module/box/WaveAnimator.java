/*
 * Animates a WaveView with three animators played together. One shifts the wave sideways once per
 * second, another holds the water level at the constructor's value, and a third swings the
 * amplitude up and down without end. The constructor builds the set, startWaveAnimation shows the
 * wave and starts the set, and endAnimation ends it.
 */
package com.talrera.module.box;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.gelitenight.waveview.library.WaveView;

import java.util.ArrayList;
import java.util.List;

public class WaveAnimator {

    /**
     * 波浪视图
     */
    private WaveView waveView;
    /**
     * 水位情况
     */
    private final float waterLevel;
    /**
     * 动画集合
     */
    private AnimatorSet animatorSet;

    public WaveAnimator(WaveView waveView,float waterLevel) {
        this.waveView = waveView;
        this.waterLevel = waterLevel;
        // The set is built here, so it already exists when start or end is called.
        initAnimators();
    }

    /**
     * 开始波浪动画
     */
    public void startWaveAnimation() {
        waveView.setShowWave(true);
        if (null != animatorSet) {
            animatorSet.start();
        }
    }

    /**
     * 设置波浪动画
     */
    private void initAnimators() {
        List<Animator> animators = new ArrayList<>();

        // horizontal animation.
        // wave waves infinitely.
        //设置波浪移动动画
        ObjectAnimator waveShiftAnim = ObjectAnimator.ofFloat(waveView, "waveShiftRatio", 0f, 1f);
        waveShiftAnim.setRepeatCount(ValueAnimator.INFINITE);
        // Going from 0 to 1 in 1000 ms with linear timing gives a steady drift of one full shift
        // per second.
        waveShiftAnim.setDuration(1000);
        waveShiftAnim.setInterpolator(new LinearInterpolator());
        animators.add(waveShiftAnim);

        // vertical animation.
        // water level stays at the given level
        ObjectAnimator waterLevelAnim = ObjectAnimator.ofFloat(waveView, "waterLevelRatio", waterLevel, waterLevel);
        waterLevelAnim.setDuration(10000);
        waterLevelAnim.setInterpolator(new DecelerateInterpolator());
        animators.add(waterLevelAnim);

        // amplitude animation.
        // wave grows big then grows small, repeatedly
        //波浪波峰大小处理
        ObjectAnimator amplitudeAnim = ObjectAnimator.ofFloat(waveView, "amplitudeRatio", 0.0001f, 0.06f);
        amplitudeAnim.setRepeatCount(ValueAnimator.INFINITE);
        // REVERSE makes each 5000 ms run go from 0.0001 to 0.06 and the next back down, so one
        // rise and fall takes 10 s.
        amplitudeAnim.setRepeatMode(ValueAnimator.REVERSE);
        amplitudeAnim.setDuration(5000);
        amplitudeAnim.setInterpolator(new LinearInterpolator());
        animators.add(amplitudeAnim);

        animatorSet = new AnimatorSet();
        // Two children repeat forever, so the set never finishes by itself; only endAnimation ends
        // it.
        animatorSet.playTogether(animators);
    }

    public void endAnimation() {
        if (animatorSet != null) {
            // end, unlike cancel, moves the animated properties to their final values.
            animatorSet.end();
        }
    }


}
