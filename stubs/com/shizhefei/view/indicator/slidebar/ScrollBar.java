// Stand-in for shizhefei ViewPagerIndicator (com.shizhefei.view.indicator): written for this app's calls.
package com.shizhefei.view.indicator.slidebar;

import android.graphics.Canvas;

/** The mark an indicator draws under its current tab. */
public interface ScrollBar {

    /** Where the bar sits in the tab row; this app only uses BOTTOM. */
    enum Gravity {
        BOTTOM
    }

    /** Draws the bar for a tab spanning [tabLeft, tabRight] in a row of the given height. */
    void draw(Canvas canvas, int tabLeft, int tabRight, int rowHeight);
}
