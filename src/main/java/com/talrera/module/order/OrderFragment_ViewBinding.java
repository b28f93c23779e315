/*
 * Connects OrderFragment to its inflated layout. The constructor assigns the indicator, pager,
 * background view, header buttons and header container to the fragment's fields. It routes clicks
 * on the two header buttons and on the ov view to the fragment's onClick. It keeps its own
 * references to the three clickable views so that unbind can remove their listeners after nulling
 * the fragment's fields.
 */
package com.talrera.module.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leyi.amuse.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class OrderFragment_ViewBinding implements Unbinder {
    private OrderFragment target;

    /**
     * Held here because unbind nulls the fragment's fields but still needs these views to detach
     * their listeners; ov has no field in the fragment, so exitView is its only reference.
     */
    private View awardView;
    private View convertView;
    private View exitView;

    @UiThread
    public OrderFragment_ViewBinding(final OrderFragment target, View source) {
        this.target = target;

        target.mIndicator = Utils.findRequiredViewAsType(source, R.id.nf, "field 'mIndicator'", MagicIndicator.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.apa, "field 'mViewPager'", ViewPager.class);
        target.view_bg = Utils.findRequiredView(source, R.id.aow, "field 'view_bg'");
        View view;
        // The description string appears in the exception message thrown when the id is absent
        // from the layout.
        view = Utils.findRequiredView(source, R.id.by, "field 'bnAward' and method 'onClick'");
        target.bnAward = view;
        awardView = view;
        // DebouncingOnClickListener drops clicks that arrive before its re-enable callback has run
        // on the main thread, so a fast double tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.c4, "field 'bnConvert' and method 'onClick'");
        target.bnConvert = view;
        convertView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Bound without a click handler; only its background is changed, from the fragment.
        target.cbOrder = Utils.findRequiredViewAsType(source, R.id.e4, "field 'cbOrder'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ov, "method 'onClick'");
        exitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderFragment target = this.target;
        // A second unbind throws because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIndicator = null;
        target.mViewPager = null;
        target.view_bg = null;
        target.bnAward = null;
        target.bnConvert = null;
        target.cbOrder = null;

        // Removing the listeners drops their references to the fragment, since each anonymous
        // listener captures target.
        awardView.setOnClickListener(null);
        awardView = null;
        convertView.setOnClickListener(null);
        convertView = null;
        exitView.setOnClickListener(null);
        exitView = null;
    }
}
