// Stand-in for shizhefei ViewPagerIndicator (com.shizhefei.view.indicator): written for this app's calls.
package com.shizhefei.view.indicator;

import android.content.Context;
import android.util.AttributeSet;

/** Scrollable tab row (the original is RecyclerView based; a scroll view does the same job here). */
public class RecyclerIndicatorView extends TabRowView {

    public RecyclerIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs, false);
    }
}
