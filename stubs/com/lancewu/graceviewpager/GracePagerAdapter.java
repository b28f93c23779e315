// Stand-in for GraceViewPager (com.lancewu.graceviewpager): written for this app's calls.
package com.lancewu.graceviewpager;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/** One page per list item: instantiateItemView creates the page view, bindItemView binds it. */
public abstract class GracePagerAdapter<T> {

    private final List<T> data;
    final PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return data == null ? 0 : data.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            T item = data.get(position);
            View page = instantiateItemView(container, item, position);
            boolean centered = container instanceof ViewPager
                    && ((ViewPager) container).getCurrentItem() == position;
            bindItemView(page, item, position, centered);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    };

    public GracePagerAdapter(List<T> data) {
        this.data = data;
    }

    protected abstract View instantiateItemView(ViewGroup container, T item, int position);

    /** isCentered is true for the pager's current page. */
    protected abstract void bindItemView(View itemView, T item, int position, boolean isCentered);
}
