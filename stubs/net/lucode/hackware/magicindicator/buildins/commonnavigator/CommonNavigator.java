// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): written for this app's calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

/**
 * A horizontally scrolling strip of titles from a CommonNavigatorAdapter, with the adapter's
 * indicator view drawn under them. In adjust mode the titles share the width equally and the
 * strip does not scroll. The views are created when attached to a MagicIndicator.
 */
public class CommonNavigator extends FrameLayout implements IPagerNavigator {

    private CommonNavigatorAdapter adapter;
    private boolean adjustMode;

    private HorizontalScrollView scrollView;
    private LinearLayout titleContainer;
    private FrameLayout indicatorContainer;
    private IPagerIndicator indicator;
    private final List<IPagerTitleView> titles = new ArrayList<>();
    private List<PositionData> positions = new ArrayList<>();

    /** How far each title has entered, 1 meaning fully current; avoids repeating callbacks. */
    private float[] entered = new float[0];
    private int currentIndex;
    private float lastScroll;
    private int scrollState = ViewPager.SCROLL_STATE_IDLE;

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
        if (titleContainer != null) {
            fill();
        }
    }

    public LinearLayout getTitleContainer() {
        return titleContainer;
    }

    @Override
    public void onAttachToMagicIndicator() {
        if (scrollView == null) {
            Context context = getContext();
            int stripWidth = adjustMode ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT;
            scrollView = new HorizontalScrollView(context);
            scrollView.setHorizontalScrollBarEnabled(false);
            scrollView.setFillViewport(adjustMode);
            FrameLayout strip = new FrameLayout(context);
            indicatorContainer = new FrameLayout(context);
            titleContainer = new LinearLayout(context);
            titleContainer.setOrientation(LinearLayout.HORIZONTAL);
            strip.addView(indicatorContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            strip.addView(titleContainer, new LayoutParams(stripWidth, LayoutParams.MATCH_PARENT));
            scrollView.addView(strip, new LayoutParams(stripWidth, LayoutParams.MATCH_PARENT));
            addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        fill();
    }

    @Override
    public void notifyDataSetChanged() {
        if (titleContainer != null) {
            fill();
        }
    }

    /** Rebuilds titles and indicator from the adapter, keeping the containers (and their tweaks). */
    private void fill() {
        titleContainer.removeAllViews();
        indicatorContainer.removeAllViews();
        titles.clear();
        positions = new ArrayList<>();
        indicator = null;
        int count = adapter == null ? 0 : adapter.getCount();
        Context context = getContext();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = adapter.getTitleView(context, i);
            LinearLayout.LayoutParams lp = adjustMode
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            titleContainer.addView((View) title, lp);
            titles.add(title);
        }
        if (adapter != null) {
            indicator = adapter.getIndicator(context);
            if (indicator instanceof View) {
                indicatorContainer.addView((View) indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
        }
        if (currentIndex >= count) {
            currentIndex = Math.max(0, count - 1);
        }
        entered = new float[count];
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = titles.get(i);
            if (i == currentIndex) {
                entered[i] = 1f;
                title.onSelected(i, count);
                title.onEnter(i, count, 1f, false);
            } else {
                title.onDeselected(i, count);
                title.onLeave(i, count, 1f, false);
            }
        }
        if (indicator != null && count > 0) {
            indicator.onPageSelected(currentIndex);
        }
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (titleContainer == null) {
            return;
        }
        // Titles and indicator share the strip, so positions are strip coordinates.
        int ox = titleContainer.getLeft();
        int oy = titleContainer.getTop();
        List<PositionData> list = new ArrayList<>();
        for (IPagerTitleView title : titles) {
            View view = (View) title;
            PositionData data = new PositionData();
            data.left = ox + view.getLeft();
            data.top = oy + view.getTop();
            data.right = ox + view.getRight();
            data.bottom = oy + view.getBottom();
            if (title instanceof IMeasurablePagerTitleView) {
                IMeasurablePagerTitleView measurable = (IMeasurablePagerTitleView) title;
                data.contentLeft = ox + measurable.getContentLeft();
                data.contentTop = data.top + measurable.getContentTop();
                data.contentRight = ox + measurable.getContentRight();
                data.contentBottom = data.top + measurable.getContentBottom();
            } else {
                data.contentLeft = data.left;
                data.contentTop = data.top;
                data.contentRight = data.right;
                data.contentBottom = data.bottom;
            }
            list.add(data);
        }
        positions = list;
        if (indicator != null) {
            indicator.onPositionDataProvide(list);
        }
        if (scrollState == ViewPager.SCROLL_STATE_IDLE && currentIndex < titles.size()) {
            if (indicator != null) {
                indicator.onPageScrolled(currentIndex, 0f, 0);
            }
            scrollToTitle(currentIndex, 0f);
        }
    }

    /** Keeps the point between title position and the next one (by offset) centred. */
    private void scrollToTitle(int position, float offset) {
        if (adjustMode || scrollView == null || position >= positions.size()) {
            return;
        }
        PositionData current = positions.get(position);
        PositionData next = positions.get(Math.min(position + 1, positions.size() - 1));
        float center = current.horizontalCenter() + (next.horizontalCenter() - current.horizontalCenter()) * offset;
        scrollView.scrollTo((int) (center - getWidth() / 2f), 0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (indicator != null) {
            indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        int count = titles.size();
        float now = position + positionOffset;
        boolean leftToRight = now >= lastScroll;
        lastScroll = now;
        for (int i = 0; i < count; i++) {
            float value = i == position ? 1f - positionOffset : i == position + 1 ? positionOffset : 0f;
            float old = entered[i];
            if (value == old) {
                continue;
            }
            entered[i] = value;
            if (value > old) {
                titles.get(i).onEnter(i, count, value, leftToRight);
            } else {
                titles.get(i).onLeave(i, count, 1f - value, leftToRight);
            }
        }
        scrollToTitle(position, positionOffset);
    }

    @Override
    public void onPageSelected(int position) {
        if (indicator != null) {
            indicator.onPageSelected(position);
        }
        int previous = currentIndex;
        currentIndex = position;
        int count = titles.size();
        if (position < count) {
            titles.get(position).onSelected(position, count);
        }
        if (previous != position && previous < count) {
            titles.get(previous).onDeselected(previous, count);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;
        if (indicator != null) {
            indicator.onPageScrollStateChanged(state);
        }
    }
}
