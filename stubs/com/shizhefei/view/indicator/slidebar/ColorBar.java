// Stand-in for shizhefei ViewPagerIndicator (com.shizhefei.view.indicator): written for this app's calls.
package com.shizhefei.view.indicator.slidebar;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;

/** A solid line under the tab. Sizes are in pixels; width 0 = tab width. */
public class ColorBar extends DrawableScrollBar {

    public ColorBar(Context context, int color, int height) {
        super(new ColorDrawable(color), height);
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
