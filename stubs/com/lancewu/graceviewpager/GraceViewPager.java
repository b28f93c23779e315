// Stand-in for GraceViewPager (com.lancewu.graceviewpager): written for this app's calls.
package com.lancewu.graceviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/** A ViewPager whose pages come from a {@link GracePagerAdapter}. */
public class GraceViewPager extends ViewPager {

    public GraceViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGraceAdapter(GracePagerAdapter<?> adapter) {
        setAdapter(adapter.pagerAdapter);
    }

    /** The transformer runs for every page as the pager scrolls. */
    public void setGracePageTransformer(boolean reverseDrawingOrder, GracePageTransformer transformer) {
        setPageTransformer(reverseDrawingOrder, transformer::transformPageWithCorrectPosition);
    }
}
