// Stand-in for shizhefei ViewPagerIndicator (com.shizhefei.view.indicator): written for this app's calls.
package com.shizhefei.view.indicator.slidebar;

import android.content.Context;
import android.support.v4.content.ContextCompat;

/** Scroll bar drawn from a drawable resource. */
public class DrawableBar extends DrawableScrollBar {

    public DrawableBar(Context context, int drawableRes) {
        super(ContextCompat.getDrawable(context, drawableRes), 0);
    }

    /** BOTTOM is the only gravity, and the bar is always drawn there. */
    public void setGravity(Gravity gravity) {
    }
}
