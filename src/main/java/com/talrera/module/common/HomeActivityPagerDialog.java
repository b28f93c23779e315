/*
 * Shows a swipeable pager of activity images taken from the serialized "showList" argument that
 * newInstance builds. onViewCreated puts an AcPagerAdapter and a ScaleTransformer into the
 * GraceViewPager and builds one guide dot per item. It then adds GuideDotListener, which on each
 * page change highlights that page's dot and shows only that page's close button. Tapping an image
 * opens its URL through APPUtils.dealUrl and may log an analytics event. The pn icon only forwards
 * -1 to the click listener, while the per-page close buttons dismiss the dialog directly.
 */
package com.talrera.module.common;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ExposedDialogFragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lancewu.graceviewpager.GracePageTransformer;
import com.lancewu.graceviewpager.GracePagerAdapter;
import com.lancewu.graceviewpager.GraceViewPager;
import com.leyi.amuse.R;
import com.talrera.bean.MainAcInfoData;
import com.talrera.module.app.App;
import com.talrera.module.app.AppConfig;
import com.talrera.util.APPUtils;
import com.talrera.util.LogUtils;
import com.talrera.util.image.ImageUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomeActivityPagerDialog extends ExposedDialogFragment {

    @BindView(R.id.pn)
    ImageView ivClose;
    @BindView(R.id.wv)
    LinearLayout llGuideGroup;
    @BindView(R.id.w2)
    LinearLayout ll_bottom;
    @BindView(R.id.apa)
    GraceViewPager mViewPager;
    Unbinder unbinder;
    private AcPagerAdapter pagerAdapter;

    /**
     * onViewCreated replaces this with the list from the arguments. The adapter, addGuideDots and
     * GuideDotListener all read this field.
     */
    private List<MainAcInfoData.Data.AcInfoData> acInfoList = new ArrayList<>();
    private IDialogClickListener clickListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.f1);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ef, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * The first dot uses a03 and the rest use a04, so dot i matches page i, as GuideDotListener
     * expects.
     */
    private void addGuideDots() {
        if (acInfoList == null) {
            return;
        }

        // One params object is shared by every dot, giving each dot a 10 px right margin.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.rightMargin = 10;

        if (acInfoList.size() > 0) {
            // Clearing first keeps the dot count equal to the list size if this runs again.
            llGuideGroup.removeAllViews();
            for (int i = 0; i < acInfoList.size(); i++) {
                ImageView iv = new ImageView(llGuideGroup.getContext());
                iv.setLayoutParams(params);
                iv.setBackgroundResource(i == 0 ? R.drawable.a03 : R.drawable.a04);
                llGuideGroup.addView(iv);
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Unchecked cast of the list stored by newInstance. The size check below needs it to be
        // non-null.
        acInfoList = (List<MainAcInfoData.Data.AcInfoData>) getArguments().getSerializable("showList");
        pagerAdapter = new AcPagerAdapter(acInfoList);
        mViewPager.setGraceAdapter(pagerAdapter);

        // The transformer shrinks pages by their distance from the center.
        mViewPager.setGracePageTransformer(false, new ScaleTransformer(pagerAdapter));
        // This listener only logs. Dot and close-button updates come from GuideDotListener, added
        // below.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                Log.d("HomeActivityPagerDialog", "onPageSelected() called with: position = [" + i + "]");
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        setupPager();

        // Dots are shown only for two or more pages. GuideDotListener also skips lists shorter
        // than two.
        if (acInfoList.size() > 1) {
            llGuideGroup.setVisibility(View.VISIBLE);
        } else {
            llGuideGroup.setVisibility(View.GONE);
        }

        RelativeLayout.LayoutParams mRlpTv = (RelativeLayout.LayoutParams) ll_bottom.getLayoutParams();
        // When checkPhoneRatio returns true, the bottom block is lifted 150 dp above the bottom
        // edge.
        if (APPUtils.checkPhoneRatio()) {
            LogUtils.logVerbose("--aaa-bbbb-");
            mRlpTv.setMargins(0, 0, 0, App.dip2px(150));
            ll_bottom.setLayoutParams(mRlpTv);
        }

        GuideDotListener guideDotListener = new GuideDotListener(llGuideGroup);

        // Dots are created before GuideDotListener is added, since the listener looks up dots by
        // page index.
        addGuideDots();

        mViewPager.addOnPageChangeListener(guideDotListener);
    }

    private void setupPager() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.pn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pn:
                // The pn icon only forwards -1, and closing is left to the listener.
                if (clickListener != null) {
                    clickListener.onDialogClick(-1, this);
                }
                break;
        }
    }

    public void setClickListener(IDialogClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * The cast throws ClassCastException if the list is not Serializable at runtime. Because the
     * list travels in the arguments Bundle, it is restored when the fragment is recreated.
     */
    public static HomeActivityPagerDialog newInstance(List<MainAcInfoData.Data.AcInfoData> acInfoList) {
        Bundle args = new Bundle();
        args.putSerializable("showList", (Serializable) acInfoList);
        HomeActivityPagerDialog fragment = new HomeActivityPagerDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Inflates the j7 layout for each page, then binds its image and close button.
     */
    private class AcPagerAdapter extends GracePagerAdapter<MainAcInfoData.Data.AcInfoData> {

        AcPagerAdapter(@NonNull List<MainAcInfoData.Data.AcInfoData> data) {
            super(data);
        }

        @NonNull
        @Override
        protected View instantiateItemView(@NonNull ViewGroup viewGroup, MainAcInfoData.Data.AcInfoData acInfoData, int position) {
            return getLayoutInflater().inflate(R.layout.j7, viewGroup, false);
        }

        @Override
        protected void bindItemView(@NonNull View view, MainAcInfoData.Data.AcInfoData acInfoData, int position, boolean isCentered) {
            // Tags the close button with its page position so findCloseButton can find it among
            // the pager's children.
            view.findViewById(R.id.re).setTag(R.id.re, position);
            // Only page 0 gets a close listener at bind time. Other pages get one from
            // GuideDotListener when they are selected.
            if (position == 0) {
                view.findViewById(R.id.re).setOnClickListener(this::onCloseClick);
            }
            ImageView imageView = (ImageView) view.findViewById(R.id.pu);
            // Deferred until after measuring so getMeasuredWidth is valid. For example, a measured
            // width of 600 gives a height of 800.
            imageView.post(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(acInfoData.getImg()) && imageView != null) {
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                        params.width = (int) imageView.getMeasuredWidth();
                        // keep a 3:4 width to height ratio
                        params.height = (int) ((int) params.width / 0.75f);
                        LogUtils.logError("--广告弹窗--w-" + params.width + "--h-" + params.height);
                        imageView.setLayoutParams(params);
                        ImageUtil.loadImg(imageView, acInfoData.getImg());
                    }
                }
            });
            // The lambda keeps this page's acInfoData, so each image opens its own URL.
            imageView.setOnClickListener(v -> openUrl(acInfoData, v));
        }

        private void onCloseClick(View view) {
            dismiss();
        }

        private void openUrl(MainAcInfoData.Data.AcInfoData acInfo, View view) {
            String who = acInfo.getUrl();
            APPUtils.dealUrl(getActivity(), who);

            // The analytics event is sent only when ENABLE_DATA_DOT is on, after the URL has been
            // handled.
            if (AppConfig.ENABLE_DATA_DOT) {
                MobclickAgent.onEvent(getContext(), "box_activity");
            }
        }
    }

    /** Scales pages down to 90% as they move away from the center. */
    private class ScaleTransformer extends GracePageTransformer {
        ScaleTransformer(@NonNull GracePagerAdapter adapter) {
            super(adapter);
        }

        @Override
        public void transformPageWithCorrectPosition(@NonNull View view, float position) {
            if (position >= -1f && position <= 1f) {
                // Position 0 gives 1.0, position 0.5 gives 0.9 + 0.5 × 0.1 = 0.95, and ±1 gives
                // 0.9. Pages further out are held at 0.9 by the else branch.
                float scaleFactor = 0.9f + (1f - Math.abs(position)) * (1f - 0.9f);
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);
            } else {
                view.setScaleX(0.9f);
                view.setScaleY(0.9f);
            }
        }
    }

    /**
     * Keeps the dots and close buttons in step with the selected page, reading acInfoList and
     * mViewPager from the enclosing dialog.
     */
    private class GuideDotListener implements ViewPager.OnPageChangeListener {
        LinearLayout guideGroup;

        public GuideDotListener(LinearLayout guideGroup) {
            this.guideGroup = guideGroup;
        }

        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int position) {
            // For fewer than two pages the dot row is hidden, so nothing is updated.
            if (acInfoList == null || acInfoList.size() < 2) return;
            for (int i = 0; i < acInfoList.size(); i++) {
                // The close button of page i is looked up by its position tag and is null when
                // that page is not attached. Child i of guideGroup is dot i.
                ImageView ivClose = findCloseButton(i);
                if (i == position) {
                    if (ivClose != null) {
                        ivClose.setVisibility(View.VISIBLE);
                        // The listener is set each time a page is selected, which gives pages
                        // other than 0 a working close button.
                        ivClose.setOnClickListener(this::dismissOnClick);
                    }
                    // Relies on addGuideDots having created exactly one dot per item.
                    guideGroup.getChildAt(i).setBackgroundResource(R.drawable.a03);
                } else {
                    if (ivClose != null) {
                        ivClose.setVisibility(View.GONE);
                    }
                    guideGroup.getChildAt(i).setBackgroundResource(R.drawable.a04);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }

        private void dismissOnClick(View view) {
            dismiss();
        }

        private ImageView findCloseButton(int position) {
            for (int c = 0; c < mViewPager.getChildCount(); c++) {
                ImageView close = mViewPager.getChildAt(c).findViewById(R.id.re);
                // Integer.equals matches only an Integer tag, which is what bindItemView stores.
                if (close != null && Integer.valueOf(position).equals(close.getTag(R.id.re))) {
                    return close;
                }
            }
            return null;
        }
    }
}
