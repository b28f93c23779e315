/*
 * ViewFlipper that cycles through its child views every 1500 ms, with enter and exit animations
 * loaded from resources in init. setViews replaces the children, gives each one a click listener
 * that reports its list position, and then starts flipping. bindChildClickListeners does the same
 * wiring for children that were added some other way. Each listener reads itemClickListener only
 * when clicked, so setOnItemClickListener may be called before or after the views are set.
 */
package com.talrera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.leyi.amuse.R;

import java.util.List;

/**
 * 类描述：垂直向上轮播（走马灯效果）
 */
public class UPMarqueeView extends ViewFlipper {
    private Context context;
    private boolean customDuration = false;//动画时长判断：是否自定义了轮播动画时长
    private int flipInterval = 1500;//默认翻页间隔时长
    private int animDuration = 500;//默认翻页动画时长

    //点击监听器
    private OnItemClickListener itemClickListener;

    public UPMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        this.context = context;
        //设置翻页时间间隔
        setFlipInterval(flipInterval);

        //加载进出动画，设置动画时长
        Animation animIn = AnimationUtils.loadAnimation(this.context, R.anim.r);
        // When customDuration is true, animDuration replaces the duration defined in the animation
        // resource.
        if (customDuration) {
            animIn.setDuration(animDuration);
        }
        setInAnimation(animIn);
        Animation animOut = AnimationUtils.loadAnimation(this.context, R.anim.s);
        if (customDuration) {
            animOut.setDuration(animDuration);
        }
        setOutAnimation(animOut);
    }

    public void setViews(final List<View> views) {
        // A null or empty list returns early, keeping the current children and the flipping state.
        if (views == null || views.size() == 0) return;
        removeAllViews();
        for (int i = 0; i < views.size(); i++) {
            final int position = i;
            //设置点击事件
            views.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // Reported view is looked up in the caller's list at click time, not
                        // captured when the listener is created.
                        itemClickListener.onItemClick(position, views.get(position));
                    }
                }
            });
            // addView rejects a view that already has a parent, so that parent is cleared first;
            // this removes every child of that parent, not only this view.
            ViewGroup p = (ViewGroup) views.get(i).getParent();
            if (p != null) {
                p.removeAllViews();
            }
            //添加到ViewFlipper中
            addView(views.get(i));

        }
        startFlipping();
    }

    /**
     * 为已有的子view设置点击事件
     */
    public void bindChildClickListeners() {
        int childCount = getChildCount();
        if (childCount <= 0) {
            return;
        }
        for (int i = 0; i < childCount; i++) {
            final int index = i;
            getChildAt(index).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // Reports whichever child sits at that index at the moment of the click.
                        itemClickListener.onItemClick(index, UPMarqueeView.this.getChildAt(index));
                    }
                }
            });
        }
    }

    /**
     * 点击事件
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }
}
