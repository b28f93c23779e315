/*
 * Shows a short-lived banner announcing that a user obtained a named item, built from the
 * GroupGameReq passed in the fragment arguments. show adds the fragment over the activity's
 * content view. onViewCreated fills the text and animates the view to translationX 0 over 3
 * seconds. The handler then waits 3 seconds, slides the view off to the left over 3 seconds and
 * removes the fragment. On destroy the fragment drops the head of the shared
 * BaseActivity.bayWindowList queue and posts the next queued request, flagged isFragmentSend, to
 * EventBus subscribers.
 */
package com.talrera.module.main;

import android.animation.Animator;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.leyi.amuse.R;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.CompatFragment;
import com.talrera.newsale.common.protocol.json.group.GroupGameReq;

import de.greenrobot.event.EventBus;

import java.util.Random;

public class DollGoalNoticeFragment extends CompatFragment {

    /**
     * Created on the thread that constructs the fragment, so the delayed slide-out runs on that
     * thread's looper. onDestroy clears every callback on it so the exit animation cannot start
     * after the fragment is gone.
     */
    private Handler handler = new Handler();

    /**
     * Stores the request under "open" and the flag under "click", the two keys onViewCreated reads
     * back. The request is stored with putSerializable, so it has to be Serializable.
     */
    public static DollGoalNoticeFragment newInstance(GroupGameReq req, boolean click) {
        Bundle b = new Bundle();
        b.putSerializable("open", req);
        b.putBoolean("click", click);
        DollGoalNoticeFragment f = new DollGoalNoticeFragment();
        f.setArguments(b);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.g4, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageView goalImg = view.findViewById(R.id.hd);
        TextView mTvBroadMsg = view.findViewById(R.id.aj7);
        RelativeLayout mContainer = view.findViewById(R.id.a5n);
        // If the fragment was not created through newInstance, getArguments returns null and this
        // line throws.
        GroupGameReq req = (GroupGameReq) getArguments().getSerializable("open");
        boolean click = getArguments().getBoolean("click");
        // Levels 1 and 2 show the goal image. Any other level hides it with GONE, and
        // buildNoticeText then starts the text with three spaces instead of nothing.
        int show = 0;
        if (req.getgLevel() == 1 || req.getgLevel() == 2) {
            show = View.VISIBLE;
        } else {
            show = View.GONE;
        }
        goalImg.setVisibility(show);

        // Setting a click listener makes the container clickable, so taps on the banner are taken
        // by it rather than by views underneath.
        mContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (click) {

                }
            }
        });

        buildNoticeText(req, mTvBroadMsg);
        // translationX 0 is the resting position, and the 3000 ms duration sets when
        // onAnimationEnd fires to start the 3-second hold.
        ViewPropertyAnimator animator = view.animate();
        animator.translationX(0).setDuration(3000).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // 停留3秒后滑出屏幕并移除自身
                handler.postDelayed(() -> {
                    ViewPropertyAnimator animators = view.animate();
                    // The exit target is 1.6 screen widths to the left. For example, with
                    // App.screen_width 1080 the view ends at translationX -1728.
                    animators.translationX((float) (-App.screen_width * 1.6)).setDuration(3000).setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // The null check covers the fragment having been detached during the
                            // roughly 9 seconds of animation and waiting. commitAllowingStateLoss
                            // lets the removal go through even after the activity has saved its
                            // state.
                            if (getActivity() != null)
                                getActivity().getSupportFragmentManager().beginTransaction().remove(DollGoalNoticeFragment.this).commitAllowingStateLoss();
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    }).start();
                }, 3000);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        }).start();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The head of the static bayWindowList is taken to be this notice's request, so removing
        // index 0 advances the queue. Only if another request remains is it flagged and posted.
        // For example, [A, B] becomes [B] and B is posted with isFragmentSend true, while [A]
        // becomes empty and nothing is posted.
        if (!BaseActivity.bayWindowList.isEmpty()) {
            BaseActivity.bayWindowList.remove(0);
            if (!BaseActivity.bayWindowList.isEmpty()) {
                GroupGameReq req = BaseActivity.bayWindowList.get(0);
                req.isFragmentSend = true;
                EventBus.getDefault().post(req);
            }
        }
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Adds the fragment over android.R.id.content only when the activity, its window and its
     * content view all exist; otherwise nothing is added.
     */
    public void show(FragmentActivity mActivity) {
        if (mActivity != null && mActivity.getWindow() != null && mActivity.findViewById(android.R.id.content) != null)
            mActivity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, this).commitAllowingStateLoss();
    }

    /**
     * nextInt(5) returns 0 to 4, so one of the five templates is chosen at random. Each template
     * puts the nickname in brackets and inserts the item name coloured with R.color.gy. The styled
     * text goes into the TextView, and the return value is the same text as a plain String with
     * the colour span dropped.
     */
    public String buildNoticeText(GroupGameReq req, TextView mTvBroadMsg) {
        Random random = new Random();
        int randomInt = random.nextInt(5);

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        if (req.getgLevel() == 1 || req.getgLevel() == 2) {
            spannableStringBuilder.append("");
        } else {
            spannableStringBuilder.append("   ");
        }

        SpannableString spannableString = new SpannableString(req.getgName());
        // The span covers the whole name, and SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended after
        // it, such as the suffixes in cases 1, 2 and 4, from taking on the colour.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gy)), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        switch (randomInt) {
            case 0: {
                spannableStringBuilder.append("厉害了！[" + req.getuNick() + "] 获得了");
                spannableStringBuilder.append(spannableString);

                break;
            }
            case 1: {
                spannableStringBuilder.append("[" + req.getuNick() + "]获得了");
                spannableStringBuilder.append(spannableString);
                spannableStringBuilder.append("，为你撒花");

                break;
            }
            case 2: {
                spannableStringBuilder.append("[" + req.getuNick() + "]获得了");
                spannableStringBuilder.append(spannableString);
                spannableStringBuilder.append("，请接下我的膝盖");
                break;
            }
            case 3: {
                spannableStringBuilder.append("[" + req.getuNick() + "]时来运转，获得了");
                spannableStringBuilder.append(spannableString);

                break;
            }
            case 4: {
                spannableStringBuilder.append("不得了啦，[" + req.getuNick() + "]获得了");
                spannableStringBuilder.append(spannableString);
                spannableStringBuilder.append("啊");
                break;
            }
            default: {
                break;
            }
        }
        mTvBroadMsg.setText(spannableStringBuilder);
        return spannableStringBuilder.toString();
    }


}
