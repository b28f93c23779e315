/*
 * Binds a multi-type list of themed entries to list rows and picks the binding from the row's view
 * type, 0 to 7. Every type except 1 and 6 first gets the shared background, title and subtitle.
 * Each type then adds its own part: cover images, a split title, a title image, or a live
 * countdown. Countdown rows (types 0 and 2) register a CountDownEntity in countDownEntities, which
 * ties a SpikeCountDownTimer to that row's hour, minute and second views. restartTimers rebuilds
 * every registered timer from the time left and drops entries whose deadline has passed.
 */
package com.talrera.module.main;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.leyi.amuse.R;
import com.talrera.module.app.App;
import com.talrera.util.SPUtils;
import com.talrera.util.TimeFormatter;
import com.talrera.util.image.ImageUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TopicAdapter extends BaseMultiItemQuickAdapter<ThematicItemEntity, BaseViewHolder> {


    /**
     * 文字的默认颜色
     */
    private int defaultTitleColor;
    /**
     * Fallback subtitle color, used when the item's subtitleColor is null or empty.
     */
    private int defaultSubtitleColor;
    /**
     * Most recently created countdown timer; each registered entry keeps its own timer reference
     * in CountDownEntity.timer.
     */
    private SpikeCountDownTimer countDownTimer;
    /**
     * Every countdown registered by startCountDown; restartTimers replaces each timer and removes
     * expired entries.
     */
    private List<CountDownEntity> countDownEntities = new ArrayList<>();


    @Override
    protected void convert(BaseViewHolder helper, ThematicItemEntity item) {
        // Only delegates; convertItem is protected, so a subclass can replace the per-type binding
        // while this entry point stays.
        convertItem(helper, item);
    }


    /**
     * 具体样式区分
     */
    protected void convertItem(BaseViewHolder helper, ThematicItemEntity item) {
        // The view type comes from the holder, so the layout inflated for this row decides which
        // branch below runs.
        int style = helper.getItemViewType();
        //标题、副标题、背景
        switch (style) {
            // Type 1 binds its own split title and type 6 shows only a title image, so both skip
            // the shared texts.
            case 1:
            case 6:
                break;
            default:
                bindTexts(helper, item);
                break;
        }

        // A view type outside 0 to 7 gets only the shared texts from the switch above.
        switch (style) {
            case 0://倒计时，3图+倒计时
                bindSpikeItem(helper, item);
                break;
            case 1://分割标题
                bindSplitTitle(helper, item);
                break;
            case 2://图片+倒计时
                bindSpikeWithCovers(helper, item);
                break;
            case 3://封面图
                bindCoverStyleThree(helper, item);
                break;
            case 4://封面图
                bindCoverStyleFour(helper, item);
                break;
            case 5://封面图
                bindCoverStyleFive(helper, item);
                break;
            case 6://标题图
                bindTitleImage(helper, item);
                break;
            case 7://封面图
                bindCoverStyleSeven(helper, item);
                break;
        }
    }

    /**
     * 标题、副标题等文字展示
     */
    private void bindTexts(BaseViewHolder helper, ThematicItemEntity item) {
        // Every layout that reaches here is expected to contain rd, agy and agw, because they are
        // used without null checks.
        ImageView imageView = helper.getView(R.id.rd);
        //活动主题图
        if (!TextUtils.isEmpty(item.bgPic)) {
            ImageUtil.loadImg(imageView, item.bgPic);
        } else {
            // With no bgPic the rd view gets the jb drawable as its background and no image is
            // loaded.
            helper.setBackgroundRes(R.id.rd, R.drawable.jb);
        }


        //主标题
        String title = item.title;
        String titleColor = item.titleColor;
        //副标题
        String subtitle = item.subtitle;
        String textColor = item.subtitleColor;

        TextView tvTitle = helper.getView(R.id.agy);

        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
            // Type 0 toggles the ap4 view together with the title; the subtitle uses type 1 and
            // the oi view.
            setLineVisible(helper, 0, true);
        } else {
            setLineVisible(helper, 0, false);
            tvTitle.setText("");
        }

        if (!TextUtils.isEmpty(titleColor)) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse; only
            // null or empty falls back to the default.
            tvTitle.setTextColor(Color.parseColor(titleColor));
        } else {
            tvTitle.setTextColor(defaultTitleColor);
        }

        TextView tvSubtitle = helper.getView(R.id.agw);
        if (!TextUtils.isEmpty(subtitle)) {
            tvSubtitle.setText(subtitle);
            setLineVisible(helper, 1, true);
        } else {
            setLineVisible(helper, 1, false);
            tvSubtitle.setText("");
        }

        if (!TextUtils.isEmpty(textColor)) {
            tvSubtitle.setTextColor(Color.parseColor(textColor));
        } else {
            tvSubtitle.setTextColor(defaultSubtitleColor);
        }
    }


    /**
     * 马上开抢--样式1
     */
    private void bindSpikeItem(BaseViewHolder helper, ThematicItemEntity item) {
        //倒计时数据
        //马上开抢
        long deadLine = item.spikeTime * 1000L;

        // spikeTime is multiplied by 1000 to get milliseconds, e.g. 100 becomes 100000; zero or
        // negative skips the countdown and hides agx and kw. In BaseViewHolder, setGone(id, true)
        // shows a view and setGone(id, false) removes it.
        if (deadLine > 0) {
            startCountDown(helper, deadLine);
            helper.setGone(R.id.kw, true);
        } else {
            helper.setGone(R.id.agx, false);
            helper.setGone(R.id.kw, false);
        }
        //展示三张图
        List<String> coverPicList = item.coverPicList;
        // Cover images bind whether or not a countdown started.
        bindCoverPics(helper, coverPicList);

    }

    private void startCountDown(BaseViewHolder helper, long deadLine) {
        TextView tvHour = helper.getView(R.id.ae2);
        TextView tvMinute = helper.getView(R.id.ae3);
        TextView tvSecond = helper.getView(R.id.ae4);
        // Negative when the deadline has already passed, which leads to the zeroed branch below.
        long left = deadLine - System.currentTimeMillis();

        // A flag saved in SPUtils, keyed by "miaosha" plus the session id plus the deadline, marks
        // a deadline already counting down in this session. A later bind of the same deadline
        // stops that countdown, so the one started below writes to this holder's text views.
        if ((boolean) SPUtils
                .get(App.mContext, "miaosha" + App.myAccount.data.sessionId + deadLine, false)) {
            // The match compares the millisecond deadline exactly, so two rows with the same
            // spikeTime cannot both keep an entry: the later bind removes the earlier one.
            Iterator<CountDownEntity> iterator = countDownEntities.iterator();
            while (iterator.hasNext()) {
                CountDownEntity entity = iterator.next();
                if (entity.deadline == deadLine) {
                    entity.timer.cancel();
                    iterator.remove();
                }
            }
        }

        if (left > 0) {
            helper.setGone(R.id.agx, false);
            // This timer is never started here; restartTimers below cancels it and starts a
            // replacement with the same listener.
            countDownTimer = new SpikeCountDownTimer(left, 1000);
            CountDownEntity entity = new CountDownEntity(countDownTimer, deadLine, tvHour, tvMinute,
                    tvSecond, new CountDownListener() {
                @Override
                public void onTick(long millisUntilFinished) {
                    // The formatted duration must split on ":" into at least three parts, e.g.
                    // "01:02:03" gives hour "01", minute "02" and second "03".
                    String[] split = TimeFormatter.formatDuration(millisUntilFinished).split(":");
                    tvHour.setText(split[0]);
                    tvMinute.setText(split[1]);
                    tvSecond.setText(split[2]);
                }

                @Override
                public void onFinish() {
                    helper.setGone(R.id.agx, false);
                    tvHour.setText("00");
                    tvMinute.setText("00");
                    tvSecond.setText("00");
                }
            });
            // The same listener object is kept in the entity so that restartTimers can attach it
            // to every replacement timer.
            countDownTimer.setListener(entity.listener);

            countDownEntities.add(entity);
            // Restarts all registered countdowns from the current time, so rows registered earlier
            // resume with their correct time left.
            restartTimers();
            // The flag is written only when a countdown was registered, so a later bind of this
            // deadline takes the removal path above.
            SPUtils.put(App.mContext, "miaosha" + App.myAccount.data.sessionId + deadLine, true);
        } else {
            // The agx view is checked because not every layout that binds a countdown is known to
            // contain it.
            if (helper.getView(R.id.agx) != null) {
                helper.setGone(R.id.agx, false);
            }
            // A deadline already past shows 00:00:00 without registering a timer.
            tvHour.setText("00");
            tvMinute.setText("00");
            tvSecond.setText("00");
        }
    }


    /**
     * 分割标题--样式二
     */
    private void bindSplitTitle(BaseViewHolder helper, ThematicItemEntity item) {
        ImageView imageView = helper.getView(R.id.rd);
        //活动主题图
        if (!TextUtils.isEmpty(item.bgPic)) {
            ImageUtil.loadImg(imageView, item.bgPic);
        } else {
            helper.setBackgroundRes(R.id.rd, R.drawable.jb);
        }


        //主标题
        String title = item.title;
        String titleColor = item.titleColor;
        //副标题
        String subtitle = item.subtitle;

        String textColor = item.subtitleColor;

        //分割显示标题
        TextView tvTitle = helper.getView(R.id.agy);
        TextView tvValue = helper.getView(R.id.agw);

        if (!TextUtils.isEmpty(title)) {
            // The first two characters, or the whole title if shorter, go to agy and the rest go
            // to agw.
            int splitAt = Math.min(2, title.length());
            // Worked example: "Sale now" gives "Sa" in agy and "le now" in agw; a one-character
            // title "A" gives "A" and an empty remainder.
            String part1 = title.substring(0, splitAt);
            String part2 = title.substring(splitAt);
            tvTitle.setText(part1);
            tvValue.setText(part2);
            setLineVisible(helper, 0, true);
        } else {
            tvTitle.setText("");
            tvValue.setText("");
            setLineVisible(helper, 0, false);
        }

        if (!TextUtils.isEmpty(titleColor)) {
            tvTitle.setTextColor(Color.parseColor(titleColor));
            // Both halves of the title share titleColor.
            tvValue.setTextColor(Color.parseColor(titleColor));
        } else {
            tvTitle.setTextColor(defaultTitleColor);
            tvValue.setTextColor(defaultTitleColor);
        }

        // The subtitle goes to agv here, because agw holds the rest of the title in this layout.
        TextView tvSubtitle = helper.getView(R.id.agv);
        if (!TextUtils.isEmpty(subtitle)) {
            tvSubtitle.setText(subtitle);
            setLineVisible(helper, 1, true);
        } else {
            setLineVisible(helper, 1, false);
            tvSubtitle.setText("");
        }

        if (!TextUtils.isEmpty(textColor)) {
            tvSubtitle.setTextColor(Color.parseColor(textColor));
        } else {
            tvSubtitle.setTextColor(defaultSubtitleColor);
        }


        //展示封面图
        List<String> coverPicList = item.coverPicList;
        bindCoverPics(helper, coverPicList);
    }


    /**
     * 1图+时间，3张图+时间  样式三
     */
    private void bindSpikeWithCovers(BaseViewHolder helper, ThematicItemEntity item) {

        //绑定图片
        List<String> coverPicList = item.coverPicList;
        // Images are bound before the countdown here; the countdown logic matches bindSpikeItem.
        bindCoverPics(helper, coverPicList);

        //倒计时数据
        long deadLine = item.spikeTime * 1000L;

        if (deadLine > 0) {
            startCountDown(helper, deadLine);
            helper.setGone(R.id.kw, true);
        } else {
            helper.setGone(R.id.kw, false);
            helper.setGone(R.id.agx, false);
        }
    }


    /**
     * 绑定封面图
     */
    private void bindCoverStyleThree(BaseViewHolder helper, ThematicItemEntity item) {
        //绑定图片
        List<String> coverPicList = item.coverPicList;
        bindCoverPics(helper, coverPicList);
    }


    /**
     * 绑定封面图
     */
    private void bindCoverStyleFour(BaseViewHolder helper, ThematicItemEntity item) {
        //绑定图片
        List<String> coverPicList = item.coverPicList;
        bindCoverPics(helper, coverPicList);
    }


    /**
     * 绑定封面图
     */
    private void bindCoverStyleFive(BaseViewHolder helper, ThematicItemEntity item) {
        //绑定图片
        List<String> coverPicList = item.coverPicList;
        bindCoverPics(helper, coverPicList);
    }


    /**
     * 标题图
     */
    private void bindTitleImage(BaseViewHolder helper, ThematicItemEntity item) {
        String imgUrl = item.thematicTitleUrl;
        ImageView imageView = helper.getView(R.id.rl);
        // rl is shown on every bind, and thematicTitleUrl is passed to loadImg as it is.
        helper.setGone(R.id.rl, true);
        ImageUtil.loadImg(imageView, imgUrl);
    }


    /**
     * 绑定封面图
     */
    private void bindCoverStyleSeven(BaseViewHolder helper, ThematicItemEntity item) {
        //绑定图片
        List<String> coverPicList = item.coverPicList;
        bindCoverPics(helper, coverPicList);
    }


    /**
     * 绑定图片数据，最多三张
     */
    private void bindCoverPics(BaseViewHolder helper, List<String> coverPics) {
        if (coverPics != null && !coverPics.isEmpty()) {
            //有效图片
            int realIndex = coverPics.size() <= 3 ? coverPics.size() : 3;
            switch (realIndex) {
                case 1:
                    // Each view is checked for null because a layout may hold fewer than three
                    // image slots.
                    if (helper.getView(R.id.rh) != null) {
                        ImageUtil.loadImg((ImageView) helper.getView(R.id.rh), coverPics.get(0));
                    }
                    break;
                case 2:
                    if (helper.getView(R.id.rh) != null) {
                        ImageUtil.loadImg((ImageView) helper.getView(R.id.rh), coverPics.get(0));
                    }

                    if (helper.getView(R.id.ri) != null) {
                        ImageUtil.loadImg((ImageView) helper.getView(R.id.ri), coverPics.get(1));
                    }
                    break;
                case 3:
                    if (helper.getView(R.id.rh) != null) {
                        ImageUtil.loadImg((ImageView) helper.getView(R.id.rh), coverPics.get(0));
                    }
                    if (helper.getView(R.id.ri) != null) {
                        ImageUtil.loadImg((ImageView) helper.getView(R.id.ri), coverPics.get(1));
                    }
                    if (helper.getView(R.id.rj) != null) {
                        ImageUtil.loadImg((ImageView) helper.getView(R.id.rj), coverPics.get(2));
                    }
                    break;
                default:
                    break;
            }
        }
    }


    private void setLineVisible(BaseViewHolder helper, int type,
            boolean show) {//0代表主标题，1代表副标题，2代表主副标题
        // The shown callers pass only 0 and 1; each case changes its view only when the layout
        // contains it.
        switch (type) {
            case 0:
                if (!isNullView(helper.getView(R.id.ap4))) {
                    helper.setGone(R.id.ap4, show);
                }
                break;
            case 1:
                if (!isNullView(helper.getView(R.id.oi))) {
                    helper.setGone(R.id.oi, show);
                }
                break;
            case 2:
                if (!isNullView(helper.getView(R.id.oi)) && isNullView(
                        helper.getView(R.id.ap4))) {
                    helper.setGone(R.id.ap4, show);
                    helper.setGone(R.id.oi, show);
                }
                break;
        }
    }


    /**
     * Replaces each timer instead of resuming it, so counts follow the wall clock: an entry 90000
     * ms from its deadline restarts as a 90 s countdown ticking every 1000 ms.
     */
    public void restartTimers() {
        if (countDownEntities == null || countDownEntities.isEmpty()) {
            return;
        }
        Iterator<CountDownEntity> iterator = countDownEntities.iterator();
        while (iterator.hasNext()) {
            CountDownEntity entity = iterator.next();
            // entity.timer is typed CountDownTimer, but this class only stores SpikeCountDownTimer
            // there, so the cast holds.
            SpikeCountDownTimer countDownTimer = (SpikeCountDownTimer) entity.timer;
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            long left = entity.deadline - System.currentTimeMillis();
            if (left > 0) {
                SpikeCountDownTimer spikeCountDownTimer = new SpikeCountDownTimer(left, 1000);
                spikeCountDownTimer.setListener(entity.listener);
                spikeCountDownTimer.start();
                entity.timer = spikeCountDownTimer;
            } else {
                // An expired entry is dropped with no new timer; its old timer was just canceled,
                // so it fires no further callbacks.
                iterator.remove();
            }
        }
    }


    private boolean isNullView(View v) {
        return v == null ? true : false;
    }


    /**
     * super(null) starts the adapter with no items; data is supplied later.
     */
    protected TopicAdapter() {
        super(null);
    }


    /**
     * Carries timer callbacks to one row's views, so replacement timers can reuse it.
     */
    interface CountDownListener {

        void onTick(long millisUntilFinished);

        void onFinish();
    }


    /**
     * One registered countdown: the deadline is an absolute millisecond time, the views are those
     * of the holder bound at registration, and timer is replaced by each restartTimers call.
     */
    public static class CountDownEntity {

        public CountDownTimer timer;
        public long deadline;
        public TextView tvHour;
        public TextView tvMinute;
        public TextView tvSecond;

        public CountDownListener listener;


        public CountDownEntity(CountDownTimer timer, long deadline, TextView tvHour,
                TextView tvMinute, TextView tvSecond, CountDownListener listener) {
            this.timer = timer;
            this.deadline = deadline;
            this.tvHour = tvHour;
            this.tvMinute = tvMinute;
            this.tvSecond = tvSecond;
            this.listener = listener;
        }
    }


    /**
     * Inner timer that forwards onTick and onFinish to its listener; with no listener set, the
     * callbacks do nothing.
     */
    public class SpikeCountDownTimer extends CountDownTimer {

        private CountDownListener listener;//倒计时走了之后的回调

        private boolean ticking = false;


        public SpikeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }


        public void setListener(CountDownListener listener) {
            this.listener = listener;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            ticking = true;
            if (listener != null) {
                listener.onTick(millisUntilFinished);
            }
        }

        @Override
        public void onFinish() {
            ticking = false;
            if (listener != null) {
                listener.onFinish();
            }
        }
    }
}
