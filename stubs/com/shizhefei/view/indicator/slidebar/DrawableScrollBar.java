// Stand-in for shizhefei ViewPagerIndicator (com.shizhefei.view.indicator): written for this app's calls.
package com.shizhefei.view.indicator.slidebar;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * Draws a drawable centred under the tab, at the row's bottom. A width or height of 0 means the
 * drawable's own size, or the tab width when the drawable has none.
 */
abstract class DrawableScrollBar implements ScrollBar {

    private final Drawable drawable;
    int width;
    int height;

    DrawableScrollBar(Drawable drawable, int height) {
        this.drawable = drawable;
        this.height = height;
    }

    @Override
    public void draw(Canvas canvas, int tabLeft, int tabRight, int rowHeight) {
        if (drawable == null) {
            return;
        }
        int tabWidth = tabRight - tabLeft;
        int w = width > 0 ? width : drawable.getIntrinsicWidth();
        if (w <= 0 || w > tabWidth) {
            w = tabWidth;
        }
        int h = height > 0 ? height : drawable.getIntrinsicHeight();
        if (h <= 0) {
            h = 3;
        }
        int left = tabLeft + (tabWidth - w) / 2;
        drawable.setBounds(left, rowHeight - h, left + w, rowHeight);
        drawable.draw(canvas);
    }
}
