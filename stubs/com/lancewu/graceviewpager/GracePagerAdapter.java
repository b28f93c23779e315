// Stand-in for GraceViewPager (com.lancewu.graceviewpager): written for this app's calls.
package com.lancewu.graceviewpager;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/** One page per list item: a(ViewGroup, T, int) creates the page view, a(View, T, int, boolean) binds it. */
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
            View page = a(container, item, position);
            boolean centered = container instanceof ViewPager
                    && ((ViewPager) container).getCurrentItem() == position;
            a(page, item, position, centered);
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

    /** instantiateItemView */
    protected abstract View a(ViewGroup container, T item, int position);

    /** bindItemView; isCentered is true for the pager's current page. */
    protected abstract void a(View itemView, T item, int position, boolean isCentered);
}
