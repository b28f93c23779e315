// Stand-in for shizhefei ViewPagerIndicator (com.shizhefei.view.indicator): written for this app's calls.
package com.shizhefei.view.indicator.slidebar;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;

/** Obfuscated ColorBar: a solid line under the tab. Sizes are in pixels; width 0 = tab width. */
public class a extends DrawableScrollBar {

    public a(Context context, int color, int height) {
        super(new ColorDrawable(color), height);
    }

    /** setWidth */
    public void c(int width) {
        this.width = width;
    }

    /** setHeight */
    public void a(int height) {
        this.height = height;
    }
}
