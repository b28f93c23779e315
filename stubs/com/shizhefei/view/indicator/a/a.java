// Stand-in for shizhefei ViewPagerIndicator (com.shizhefei.view.indicator): written for this app's calls.
package com.shizhefei.view.indicator.a;

import android.view.View;
import android.widget.TextView;

import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

/**
 * Obfuscated alias of {@link OnTransitionTextListener} that can also size the text. Note that
 * a(int, int) is the colour setter, so a call with two int literals sets colours, not sizes.
 */
public class a extends OnTransitionTextListener {

    private boolean hasSize;
    private float selectSize;
    private float unSelectSize;

    /** setColor */
    public a a(int selectColor, int unSelectColor) {
        setColor(selectColor, unSelectColor);
        return this;
    }

    /** setSize, in sp. */
    public a a(float selectSize, float unSelectSize) {
        this.hasSize = true;
        this.selectSize = selectSize;
        this.unSelectSize = unSelectSize;
        return this;
    }

    /** getTextView; by default the tab view itself is the TextView. */
    public TextView a(View tabItemView, int position) {
        return tabItemView instanceof TextView ? (TextView) tabItemView : null;
    }

    @Override
    public TextView getTextView(View tabItemView, int position) {
        return a(tabItemView, position);
    }

    @Override
    public void onTransition(View tabView, int position, float selectPercent) {
        super.onTransition(tabView, position, selectPercent);
        TextView textView = a(tabView, position);
        if (textView != null && hasSize) {
            textView.setTextSize(unSelectSize + (selectSize - unSelectSize) * selectPercent);
        }
    }
}
