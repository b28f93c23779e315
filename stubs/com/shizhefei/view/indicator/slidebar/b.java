// Stand-in for shizhefei ViewPagerIndicator (com.shizhefei.view.indicator): written for this app's calls.
package com.shizhefei.view.indicator.slidebar;

import android.content.Context;

/** Obfuscated alias of {@link DrawableBar}. */
public class b extends DrawableBar {

    public b(Context context, int drawableRes) {
        super(context, drawableRes);
    }

    /** setGravity */
    public void a(Gravity gravity) {
        setGravity(gravity);
    }
}
