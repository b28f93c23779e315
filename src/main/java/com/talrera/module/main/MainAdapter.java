/*
 * Fills list rows from MainItemData: the title, the subtitle, a price passed through
 * APPUtils.subZeroAndDot, up to three images, and an ap4 view hidden only on the last row. A view
 * with id ql bounces up and down without end. Each bind starts the loop, attaching a row starts it
 * again, and detaching cancels it. The animator field holds only the most recently started step
 * across all rows.
 */
package com.talrera.module.main;

import android.animation.Animator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.leyi.amuse.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talrera.bean.MainHomeInfoData;
import com.talrera.module.app.App;
import com.talrera.util.APPUtils;
import com.talrera.util.image.ImageUtil;

import java.util.List;

public class MainAdapter extends BaseQuickAdapter<MainHomeInfoData.Data.MainItemData, BaseViewHolder> {
    private Context context;
    /**
     * Shared by all rows and overwritten by every bounce step, so it refers to one row's animation
     * at a time.
     */
    ViewPropertyAnimator animator;

    public MainAdapter(Context context, int layoutResId, @Nullable List<MainHomeInfoData.Data.MainItemData> data) {
        // The layout id and the data list go to BaseQuickAdapter, which inflates rows and calls
        // convert for each item.
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MainHomeInfoData.Data.MainItemData item) {
        fillItem(helper, item);
    }

    protected void fillItem(BaseViewHolder helper, MainHomeInfoData.Data.MainItemData item) {
        helper.getLayoutPosition();
        bindItemViews(helper, item);
    }

    private void bindItemViews(BaseViewHolder helper, MainHomeInfoData.Data.MainItemData item) {

        helper.setText(R.id.am4, item.getTitle());
        helper.setText(R.id.aen, item.getSubtitle());
        helper.setText(R.id.aht, APPUtils.subZeroAndDot(item.getOnePrice()));
        // A null or empty image list clears the three pictures and sets ap4 as below, then returns
        // before this bind starts a bounce.
        if(item.getList() == null || item.getList().size() == 0){
            ImageLoader.getInstance().displayImage(null, (ImageView) helper.getView(R.id.nv));
            ImageLoader.getInstance().displayImage(null, (ImageView) helper.getView(R.id.o0));
            ImageLoader.getInstance().displayImage(null, (ImageView) helper.getView(R.id.o2));
            helper.setGone(R.id.ap4, helper.getAdapterPosition() == getData().size() - 1);
            return;
        }
        // Each image view loads only if the list has that many entries, and is cleared otherwise,
        // so a reused row shows none of the previous item's pictures. Entries past the third are
        // ignored.
        if (item.getList().size() > 0) {
            // The first image needs no else branch, because reaching this point means the list has
            // at least one entry.
            ImageUtil.loadImg((ImageView) helper.getView(R.id.nv), item.getList().get(0).getImage());
        }
        if (item.getList().size() > 1) {
            ImageUtil.loadImg((ImageView) helper.getView(R.id.o0), item.getList().get(1).getImage());
        } else {
            ImageLoader.getInstance().displayImage(null, (ImageView) helper.getView(R.id.o0));
        }
        if (item.getList().size() > 2) {
            ImageUtil.loadImg((ImageView) helper.getView(R.id.o2), item.getList().get(2).getImage());
        } else {
            ImageLoader.getInstance().displayImage(null, (ImageView) helper.getView(R.id.o2));
        }
        // Compares against the data size, so with 5 items position 4 hides ap4 while positions 0
        // to 3 show it.
        if (helper.getAdapterPosition() == getData().size() - 1) {
            helper.setGone(R.id.ap4, true);
        } else {
            helper.setGone(R.id.ap4, false);
        }

        // view.animate() returns the view's single animator, so this call also replaces the
        // listener of any bounce already running on ql.
        startBounceAnimation(helper.getView(R.id.ql));
    }

    // 循环的上下弹跳动画
    private void startBounceAnimation(final View view) {
        // 初始动画，将视图向上移动
        animator = view.animate()
            .scaleY(1.0f)
            .translationY(-App.dip2px(10)) // 向上移动10dp
            .setDuration(500)
            .setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                // Each cycle is 500 ms up by 10 dp followed by 300 ms back down, 800 ms in all. A
                // cancel also ends in onAnimationEnd, which is why the loop stops only when the
                // listener is cleared first.
                @Override
                public void onAnimationEnd(Animator animation) {
                    // 初始动画结束后，播放向下移动的动画
                    animator = view.animate()
                        .translationY(0) // 恢复原位置
                        .setListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // 动画结束后，重置位置并重新开始
                                view.setTranslationY(0);
                                // The restart goes through the animation callback rather than a
                                // direct call, so the endless loop never deepens the call stack.
                                startBounceAnimation(view);
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        })
                        .setDuration(300); // 动画持续时间
                    // The 300 ms duration applies only to this down step; the next up step sets
                    // 500 ms again.
                    animator.start();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        animator.start();
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // A row back on the screen bounces again. Header and load-more views have no ql.
        View view = holder.getView(R.id.ql);
        if (view != null) {
            startBounceAnimation(view);
        }
    }

    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // A row off the screen, or on a closed list, stops bouncing. The listener goes first, so
        // the cancel does not start the next cycle.
        View view = holder.getView(R.id.ql);
        if (view != null) {
            view.animate().setListener(null).cancel();
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, so an item gets a new id whenever rows are inserted or
        // removed above it.
        return position;
    }

}
