// Stand-in for GraceViewPager (com.lancewu.graceviewpager): written for this app's calls.
package com.lancewu.graceviewpager;

import android.view.View;

/** Page transformer for a {@link GraceViewPager}; position is 0 for the centred page, ±1 beside it. */
public abstract class GracePageTransformer {

    /** Pages here are full width, so the adapter is not needed to correct positions. */
    public GracePageTransformer(GracePagerAdapter<?> adapter) {
    }

    public abstract void transformPageWithCorrectPosition(View page, float position);
}
