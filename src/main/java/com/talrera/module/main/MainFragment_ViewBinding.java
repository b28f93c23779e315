/*
 * Connects a MainFragment to the views of an inflated layout: the constructor looks up each view
 * by resource id and writes it straight into the fragment's fields. Three of those views also get
 * click listeners that forward to the fragment's onViewClicked. unbind undoes this by nulling the
 * same fields and detaching the three listeners. The constructor must run once on the UI thread
 * with the layout root, and unbind at most once afterwards, since a second call throws.
 */
package com.talrera.module.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leyi.amuse.R;
import com.talrera.view.DisplayAdsView;
import com.talrera.view.RelativeLayoutDoubleClick;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MainFragment_ViewBinding implements Unbinder {
    /**
     * Cleared first in unbind and used as the marker that the bindings are gone.
     */
    private MainFragment target;

    /**
     * Kept apart from the fragment's typed fields so unbind can still reach the clicked views
     * after those fields are nulled.
     */
    private View ivWawaAlphaView;
    private View ivRightwawaAlphaView;
    private View ivWawaView;
    
    @UiThread
    public MainFragment_ViewBinding(MainFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source or the view is of another type; the
        // quoted text only names the field in that error message.
        target.rvHome = Utils.findRequiredViewAsType(source, R.id.a7k, "field 'rvHome'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.a_q, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
        target.tvNameAlpha = Utils.findRequiredViewAsType(source, R.id.ai7, "field 'tvNameAlpha'", TextView.class);
        // Looked up as a plain View first so the same reference can be cast into the field, stored
        // for unbind and given the listener.
        View view = Utils.findRequiredView(source, R.id.u_, "field 'ivWawaAlpha' and method 'onViewClicked'");
        target.ivWawaAlpha = Utils.castView(view, R.id.u_, "field 'ivWawaAlpha'", ImageView.class);
        ivWawaAlphaView = view;
        // DebouncingOnClickListener drops clicks that arrive before the main thread has run the
        // re-enabling step it posts after the first click, so a quick double tap reaches
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All three listeners call the same method, so onViewClicked can only tell them
                // apart by the view passed in, for example by its id.
                target.onViewClicked(v);
            }
        });
        target.tvMyCoinAlpha = Utils.findRequiredViewAsType(source, R.id.ai2, "field 'tvMyCoinAlpha'", TextView.class);
        target.icCoinAlpha = Utils.findRequiredViewAsType(source, R.id.mt, "field 'icCoinAlpha'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.t5, "field 'ivRightwawaAlpha' and method 'onViewClicked'");
        target.ivRightwawaAlpha = Utils.castView(view, R.id.t5, "field 'ivRightwawaAlpha'", RelativeLayout.class);
        ivRightwawaAlphaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rlHeadAlpha = Utils.findRequiredViewAsType(source, R.id.a51, "field 'rlHeadAlpha'", RelativeLayoutDoubleClick.class);
        target.displayAds = Utils.findRequiredViewAsType(source, R.id.hu, "field 'dav'", DisplayAdsView.class);
        target.cateIndicator = Utils.findRequiredViewAsType(source, R.id.nf, "field 'cateIndicator'", MagicIndicator.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.apm, "field 'vp'", ViewPager.class);
        target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", TextView.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.b0, "field 'appBarLayout'", AppBarLayout.class);
        target.coordinatorLayoutHome = Utils.findRequiredViewAsType(source, R.id.gw, "field 'coordinatorLayoutHome'", CoordinatorLayout.class);
        target.tvDot = Utils.findRequiredViewAsType(source, R.id.aey, "field 'tvDot'", TextView.class);
        target.tvDotAlpha = Utils.findRequiredViewAsType(source, R.id.aez, "field 'tvDotAlpha'", TextView.class);
        view = Utils.findRequiredView(source, R.id.u9, "field 'ivWawa' and method 'onViewClicked'");
        target.ivWawa = Utils.castView(view, R.id.u9, "field 'ivWawa'", ImageView.class);
        ivWawaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rlHead = Utils.findRequiredViewAsType(source, R.id.a4z, "field 'rlHead'", RelativeLayoutDoubleClick.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainFragment target = this.target;
        // A second call stops here with IllegalStateException, because the first call set target
        // to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvHome = null;
        target.swipeRefreshLayout = null;
        target.tvNameAlpha = null;
        target.ivWawaAlpha = null;
        target.tvMyCoinAlpha = null;
        target.icCoinAlpha = null;
        target.ivRightwawaAlpha = null;
        target.rlHeadAlpha = null;
        target.displayAds = null;
        target.cateIndicator = null;
        target.viewPager = null;
        target.top = null;
        target.appBarLayout = null;
        target.coordinatorLayoutHome = null;
        target.tvDot = null;
        target.tvDotAlpha = null;
        target.ivWawa = null;
        target.rlHead = null;

        // The listeners capture the fragment passed to the constructor, so removing them drops
        // those references from views that may outlive the binding.
        ivWawaAlphaView.setOnClickListener(null);
        ivWawaAlphaView = null;
        ivRightwawaAlphaView.setOnClickListener(null);
        ivRightwawaAlphaView = null;
        ivWawaView.setOnClickListener(null);
        ivWawaView = null;
    }
}
