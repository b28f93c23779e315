// Stand-in for shizhefei ViewPagerIndicator (com.shizhefei.view.indicator): written for this app's calls.
package com.shizhefei.view.indicator;

import android.content.Context;
import android.util.AttributeSet;

/** Scrollable tab row; each tab is as wide as its content. */
public class ScrollIndicatorView extends TabRowView {

    public ScrollIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs, false);
    }
}
