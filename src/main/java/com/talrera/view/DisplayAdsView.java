/*
 * Shows a self-advancing carousel of ad images with one indicator dot per ad, taking its list from
 * a FloatIcon.Data event and choosing the list by the view's tag. The view registers on the
 * default EventBus when it is built and unregisters on detach. Each event, or
 * HomeActivity.floatingModel if no event has arrived by inflation, goes to showPages. showPages
 * inflates the inner layout on first use, pads the list with wrap-around copies and installs a
 * fresh adapter. A Handler moves the pager forward every 3 seconds, and the page listener jumps
 * silently from the padding items back to real ones.
 */
package com.talrera.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.leyi.amuse.R;
import com.talrera.bean.FloatIcon;
import com.talrera.module.app.App;
import com.talrera.module.main.HomeActivity;
import com.talrera.util.ALDisplayMetricsManager;
import com.talrera.util.APPUtils;
import com.talrera.util.image.ImageUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class DisplayAdsView extends FrameLayout {

    private final int startIndex = 0;
    @BindView(R.id.bo)
    ViewPager viewPager;
    @BindView(R.id.wv)
    LinearLayout llGuideGroup;
    private List<FloatIcon.Data.Page> pages = new ArrayList<>();
    /**
     * Number of real ads, without the two wrap-around copies; it sets how many dots exist and how
     * many the page listener updates.
     */
    private int pageCount;
    /**
     * True while the view is slid sideways; toggleSlide flips it, slideOut sets it, and item
     * clicks read it.
     */
    private boolean hidden;
    private Activity activity;
    /**
     * One item view per entry of pages, copies included, indexed the same way so instantiateItem
     * can reuse them.
     */
    private List<View> pageViews = new ArrayList<>();
    private AdsPagerAdapter adsAdapter;
    /**
     * A message with what 0 carries the target pager index in arg1; autoScrollTask changes pages
     * only through these messages.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                int sel = msg.arg1;
                viewPager.setCurrentItem(sel);
            }
        }
    };
    private FloatIcon.Data floatData;

    public DisplayAdsView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DisplayAdsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Registering here delivers events from construction on; the matching unregister is in
        // onDetachedFromWindow.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
        // Removing all callbacks and messages also drops queued page steps, so nothing moves the
        // pager after detach.
        stopAutoScroll();
    }

    public void setContext(Activity context) {
        this.activity = context;
    }

    /**
     * EventBus calls this on the main thread. A tag other than the four listed shows nothing, but
     * the data is still stored.
     */
    public void onEventMainThread(FloatIcon.Data data) {
        if (getTag() == null || data == null) return;
        if (getTag().equals("userPage")) {
            showPages(data.userPage);
        } else if (getTag().equals("prizePage")) {
            showPages(data.prizePage);
        } else if (getTag().equals("homePage")) {
            showPages(data.homePage);
        } else if (getTag().equals("capsulePage")) {
            showPages(data.capsulePage);
        }
        // Once data is stored, onFinishInflate skips its fallback.
        floatData = data;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        if (floatData == null) {
            // If floatingModel is null, the early return above leaves the view unchanged.
            onEventMainThread(HomeActivity.floatingModel);
        }
    }

    public void showPages(List<FloatIcon.Data.Page> data) {
        // With no ads the whole view is hidden and the pager is neither inflated nor changed.
        if (data == null || data.size() == 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        if (pages != null) {
            pages.clear();
            pages.addAll(data);
        }
        // viewPager stays null until the inner layout is inflated and bound, which marks the first
        // non-empty call.
        boolean firstShow = viewPager == null;
        if (firstShow) {
            inflate(getContext(), R.layout.a5, this);
            ButterKnife.bind(this);
        }
        GuideDotListener dotListener = new GuideDotListener(llGuideGroup);
        pageCount = pages.size();

        // With ads A, B, C the list becomes C, A, B, C, A, so the ends are copies of the opposite
        // ends.
        if (pages.size() >= 2) {
            pages.add(0, pages.get(pages.size() - 1));
            pages.add(pages.get(1));
        }
        pageViews.clear();
        for (int i = 0; i < pages.size(); i++) {
            View banItem = View.inflate(getContext(), R.layout.an, null);
            pageViews.add(banItem);
        }
        updateGuideDots();
        // The task is posted, not run here, so its first step comes after setAdapter below.
        startAutoScroll();
        adsAdapter = new AdsPagerAdapter();
        viewPager.setAdapter(adsAdapter);
        // The listener is added only on the first show, so repeated calls do not stack several
        // listeners.
        if (firstShow) {
            viewPager.addOnPageChangeListener(dotListener);
        }
    }

    public void stopAutoScroll() {
        handler.removeCallbacksAndMessages(null);
    }

    private void startAutoScroll() {
        handler.removeCallbacks(autoScrollTask);
        if (pages == null || pages.size() < 2) return;
        handler.post(autoScrollTask);
    }

    private Runnable autoScrollTask = new Runnable() {

        @Override
        public void run() {
            if (viewPager == null) return;
            Message message = Message.obtain();
            message.what = 0;
            // Stepping onto a trailing copy triggers the jump in onPageSelected.
            message.arg1 = viewPager.getCurrentItem() + 1;
            handler.sendMessage(message);
            // The task reschedules itself every 3000 ms until its callbacks are removed.
            handler.postDelayed(this, 3000L);
        }
    };

    class AdsPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every item as changed, so items are rebuilt on a
            // data change.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Item views are made in showPages, so here they only get their image and click
            // handler.
            View view = pageViews.get(position);
            ImageUtil.loadGif((ImageView) view.findViewById(R.id.nu), pages.get(position).pic);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // While the view is slid aside, a tap brings it back instead of opening the
                    // link.
                    if (hidden) {
                        toggleSlide();
                    } else if (position < pages.size()) {
                        String url = pages.get(position).url;
                        APPUtils.dealUrl(getContext(), url);
                    }
                }
            });
            // A reused view may still sit in an earlier container; it is detached first so addView
            // does not get a child that already has a parent.
            ViewGroup viewGroup = (ViewGroup) view.getParent();
            if (viewGroup != null) {
                viewGroup.removeAllViews();
            }
            container.addView(view);
            return view;
        }
    }

    private class GuideDotListener implements ViewPager.OnPageChangeListener {

        LinearLayout guideGroup;

        public GuideDotListener(LinearLayout g) {
            this.guideGroup = g;
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int position) {
            if (pages == null || pages.size() < 2) return;
            // With C, A, B, C, A: position 0, a copy of C, jumps to 3; position 4, a copy of A,
            // jumps to 1. The false argument skips the animation.
            if (position == 0) {
                int index = pages.size() - 2;
                viewPager.setCurrentItem(index, false);
            } else if (position == pages.size() - 1) {
                viewPager.setCurrentItem(1, false);
            } else {

                // Real ads sit at positions 1 to pageCount, so position minus 1 is the dot to
                // highlight.
                for (int i = 0; i < pageCount; i++) {
                    if (i == position - 1) {
                        guideGroup.getChildAt(i).setBackgroundResource(R.drawable.aa3);
                    } else {
                        guideGroup.getChildAt(i).setBackgroundResource(R.drawable.aa2);
                    }
                }
            }
        }
    }

    /**
     * 广告图轮播，小圆点也随之轮播
     */
    private void updateGuideDots() {
        if (viewPager == null) {
            return;
        }
        // All dots share this one LayoutParams object.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = 0;
        layoutParams.topMargin = App.dip2px(3.0F);
        int count = pageCount;

        if (count <= 0) {
            return;
        }
        llGuideGroup.removeAllViews();
        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(llGuideGroup.getContext());
            imageView.setLayoutParams(layoutParams);
            if (i == 0) {
                imageView.setBackgroundResource(R.drawable.aa3);
            } else {
                imageView.setBackgroundResource(R.drawable.aa2);
            }
            llGuideGroup.addView(imageView);
        }
        // INVISIBLE hides a lone dot but keeps the row's space in the layout.
        if (count <= 1) {
            llGuideGroup.setVisibility(INVISIBLE);
        } else {
            llGuideGroup.setVisibility(VISIBLE);
        }
    }

    @OnClick(R.id.ft)
    public void onViewClick(View view) {
        toggleSlide();
    }

    private void toggleSlide() {
        // For example, a width of 200 px and 5 dp at density 2 gives 100 + 10 = 110 px.
        int translation = getWidth() / 2 + ALDisplayMetricsManager.dip2px(App.mContext, 5.0F);
        ViewPropertyAnimator animator = animate();
        if (!hidden) {
            animator.translationXBy(translation)
                    .setDuration(200)
                    .start();
        } else {
            // translationXBy is relative, so moving back by the same distance restores the start
            // position.
            animator.translationXBy(-translation)
                    .setDuration(200)
                    .start();
        }
        hidden = !hidden;
    }

    /**
     * One-way version of toggleSlide; it does nothing if the view is already slid aside, so it
     * never shifts twice.
     */
    public void slideOut() {
        if (hidden) {
            return;
        }
        int translation = getWidth() / 2 + ALDisplayMetricsManager.dip2px(App.mContext, 5.0F);
        animate().translationXBy(translation)
                .setDuration(200)
                .start();
        hidden = true;
    }

}
