// Stand-in for shizhefei ViewPagerIndicator (com.shizhefei.view.indicator): written for this app's calls.
package com.shizhefei.view.indicator;

import android.content.Context;
import android.util.AttributeSet;

/** Tab row whose tabs share the width equally. */
public class FixedIndicatorView extends TabRowView {

    public FixedIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs, true);
    }
}
