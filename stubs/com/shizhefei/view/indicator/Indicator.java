// Stand-in for shizhefei ViewPagerIndicator (com.shizhefei.view.indicator): written for this app's calls.
package com.shizhefei.view.indicator;

import android.view.View;

import com.shizhefei.view.indicator.slidebar.ScrollBar;

/** A row of tabs that follows a ViewPager. */
public interface Indicator {

    void setScrollBar(ScrollBar scrollBar);

    void setOnTransitionListener(OnTransitionListener listener);

    /** Told how selected each tab is (0..1) whenever the pager moves. */
    interface OnTransitionListener {
        void onTransition(View tabView, int position, float selectPercent);
    }
}
