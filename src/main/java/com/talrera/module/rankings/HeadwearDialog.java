/*
 * Shows a dialog that rotates a background image without end and plays a Lottie star animation.
 * Once its view exists, a server request fills in the avatar, the headwear image and the ranking
 * hint. Tapping ivClose dismisses the dialog. Tapping tvEarnHeadwear sends a receive request; on
 * code 200 it swaps in the success and share views, makes share open HeadwearShareDialog and posts
 * EarnHeadwearSuccess on EventBus. When the view is destroyed, the rotation is cancelled and any
 * animation drawable on ivBg is stopped and detached.
 */
package com.talrera.module.rankings;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.NewExposedDialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.leyi.amuse.R;
import com.talrera.bean.BaseEntity;
import com.talrera.bean.EventTypes;
import com.talrera.module.app.App;
import com.talrera.net.DollService;
import com.talrera.net.Tcallback;
import com.talrera.service.LogService;
import com.talrera.util.image.ImageUtil;

import de.greenrobot.event.EventBus;

public class HeadwearDialog extends NewExposedDialogFragment {
    @BindView(R.id.as)
    LottieAnimationView animStar;

    @BindView(R.id.oz)
    ImageView ivBg;
    @BindView(R.id.on)
    ImageView ivAvatar;
    @BindView(R.id.qu)
    ImageView ivHeadwear;
    @BindView(R.id.pn)
    ImageView ivClose;
    @BindView(R.id.af5)
    TextView tvEarnSuccess;
    @BindView(R.id.af4)
    TextView tvEarnShare;
    @BindView(R.id.af3)
    TextView tvEarnHeadwear;
    @BindView(R.id.ajp)
    TextView tvRankingHint;
    @BindView(R.id.agh)
    TextView tvHeadwearHint;
    @BindView(R.id.wm)
    LinearLayout llEarnOperation;


    /**
     * Holds the view bindings made in onCreateView.
     */
    Unbinder unbinder;
    /**
     * Keeps the last drawable releaseDrawable found; it survives between calls, so a call on a
     * view with no drawable still acts on the earlier one.
     */
    private Drawable background;
    /**
     * Created in startStarAnimation and cancelled in onDestroyView, so onDestroyView depends on
     * onViewCreated having run first.
     */
    private ObjectAnimator animator;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.f1);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding must happen here, before onViewCreated, because init reads the bound views.
        View view = inflater.inflate(R.layout.ea, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    private void init() {
        loadHeadwearWindowData();
        startStarAnimation();
    }

    private void startStarAnimation() {
        // Turns ivBg from 0 to 359 degrees every 4000 ms; the linear interpolator keeps the speed
        // even across each repeat.
        animator = ObjectAnimator.ofFloat(ivBg, "rotation", 0.0F, 359.0F);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(4000);
        animator.start();

        animStar.playAnimation();
    }

    /**
     * Because the image drawable is checked after the background, it replaces the background when
     * both exist. Only an AnimationDrawable is acted on: it is stopped, and the callbacks on each
     * frame and on the drawable itself are cleared, so the frames no longer refer back to the
     * view. Any other drawable is left as it is.
     */
    public void releaseDrawable(ImageView mImageView) {
        if (mImageView == null) {
            return;
        }
        if (mImageView.getBackground() != null) {
            background = mImageView.getBackground();
        }

        if (mImageView.getDrawable() != null) {
            background = mImageView.getDrawable();
        }
        if (background != null) {
            if (background instanceof AnimationDrawable) {
                AnimationDrawable animationDrawable = (AnimationDrawable) background;
                if (animationDrawable != null) {
                    animationDrawable.stop();
                    for (int i = 0; i < animationDrawable.getNumberOfFrames(); i++) {
                        Drawable frame = animationDrawable.getFrame(i);
                        if (frame instanceof BitmapDrawable) {
                            ((BitmapDrawable) frame).getBitmap().isRecycled();
                        }
                        frame.setCallback(null);
                    }
                    animationDrawable.setCallback(null);
                }
            }
        }
    }

    private void loadHeadwearWindowData() {
        // A num greater than -1 counts as success. Any other value falls back to local images.
        App.retrofit.create(DollService.class).reqHeadwearWindowData(App.myAccount.data.sessionId, 0).enqueue(new Tcallback<BaseEntity<HeadwearEntity>>() {
            @Override
            public void onCallback(BaseEntity<HeadwearEntity> baseEntity, int num) {
                if (num > -1) {
                    HeadwearEntity data = baseEntity.data;
                    // A success with no data leaves the layout as it was inflated.
                    if (data == null) {
                        return;
                    }
                    String avatar = data.avatar;
                    // Each field is applied only when it is non-empty, so a missing field keeps
                    // that view's default.
                    if (!TextUtils.isEmpty(avatar)) {
                        ImageUtil.loadRoundImg(ivAvatar, avatar);
                    }
                    String headwear = data.headwear;
                    if (!TextUtils.isEmpty(headwear)) {
                        ImageUtil.loadImg(ivHeadwear, headwear);
                    }
                    String top = data.top;
                    if (!TextUtils.isEmpty(top)) {
                        // top is passed as the format argument of string fw.
                        tvRankingHint.setText(App.mContext.getString(R.string.fw, top));
                    }
                } else {
                    // On failure the same three views are filled with local drawables and a fixed
                    // argument.
                    ImageUtil.loadRoundImg(ivAvatar, R.drawable.a7a);
                    ImageUtil.loadRoundImg(ivHeadwear, R.drawable.ab9);
                    tvRankingHint.setText(App.mContext.getString(R.string.fw, "一"));
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the endless rotation, which would otherwise keep animating ivBg after the view is
        // gone.
        animator.cancel();
        releaseDrawable(ivBg);
    }

    /**
     * Both ids route here through the binding class; the switch picks the action by view id.
     */
    @OnClick({R.id.pn, R.id.af3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pn:
                dismissAllowingStateLoss();
                break;
            case R.id.af3:
                receiveHeadwear();
                break;
        }
    }

    private void receiveHeadwear() {
        App.retrofit.create(DollService.class).handleReceiveHeadwear(App.myAccount.data.sessionId).enqueue(new Tcallback<BaseEntity>() {
            @Override
            public void onCallback(BaseEntity baseEntity, int num) {
                // A null reply is ignored, and any code other than 200 leaves the views unchanged.
                if (baseEntity == null) {
                    return;
                }
                if (baseEntity.code == 200) {
                    tvEarnHeadwear.setVisibility(View.GONE);
                    tvEarnSuccess.setVisibility(View.VISIBLE);
                    tvEarnShare.setVisibility(View.VISIBLE);

                    // The share listener is set only after a successful receive, so tvEarnShare
                    // does nothing before then.
                    tvEarnShare.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LogService.writeLog(getActivity(),"rank_headwear_share");
                            HeadwearShareDialog.newInstance().show(getChildFragmentManager(), "headwear");
                        }
                    });
                    // Posted after the views switch, so subscribers hear about the earned
                    // headwear.
                    EventBus.getDefault().post(new EventTypes.EarnHeadwearSuccess());
                }
            }
        });
    }
}
