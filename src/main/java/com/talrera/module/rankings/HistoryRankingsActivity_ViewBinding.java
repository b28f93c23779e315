/*
 * Binds three views of the history-rankings activity, the page indicator, the view pager and the
 * back image, from the inflated source view into the activity's fields, and clears them again in
 * unbind. The constructor fills the fields, and unbind may then run once.
 */
package com.talrera.module.rankings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leyi.amuse.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**查看往期排名
 */
public class HistoryRankingsActivity_ViewBinding implements Unbinder {
    private HistoryRankingsActivity target;

    @UiThread
    public HistoryRankingsActivity_ViewBinding(HistoryRankingsActivity target, View source) {
        this.target = target;

        // Each lookup fails at bind time if the id is absent or the view has another type, so the
        // activity's fields are never left unset after construction.
        target.indicator = Utils.findRequiredViewAsType(source, R.id.nf, "field 'indicator'", MagicIndicator.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.apa, "field 'viewPager'", ViewPager.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.ov, "field 'ivBack'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HistoryRankingsActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.indicator = null;
        target.viewPager = null;
        target.ivBack = null;
    }
}
