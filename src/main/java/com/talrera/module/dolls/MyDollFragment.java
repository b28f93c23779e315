/*
 * Shows the user's caught dolls in a single-tab ViewPager with a MagicIndicator title strip, plus
 * header buttons for going back, searching, opening the record screen and sharing. onCreate builds
 * the pager adapter first, so that onViewCreated can attach it, register with EventBus and build
 * the indicator from its titles. onActivityCreated then requests the announcement list into
 * MyContext.announcement. EventBus events supply the doll count used by the share text and share
 * button, toast share results, and may prompt the user to turn on notifications. onDestroyView
 * unregisters and clears the ButterKnife bindings made in onCreateView.
 */
package com.talrera.module.dolls;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.leyi.amuse.R;
import com.talrera.bean.BaseEntity;
import com.talrera.common.share.core.ShareRespond;
import com.talrera.constant.MyConstants;
import com.talrera.module.app.App;
import com.talrera.module.app.AppConfig;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.base.CompatFragment;
import com.talrera.module.base.MyContext;
import com.talrera.module.customerService.DollsRecordActivity;
import com.talrera.module.inviteqrcode.ShareDialog;
import com.talrera.net.DollService;
import com.talrera.net.Tcallback;
import com.talrera.util.DialogUtils;
import com.talrera.util.NotificationPermission;
import com.talrera.util.SPUtils;
import com.talrera.util.ShareParams2;
import com.talrera.util.ToastUtil;
import com.talrera.view.dialog.EasyDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class MyDollFragment extends CompatFragment {

    @BindView(R.id.ov)
    ImageView ivBack;
    @BindView(R.id.nf)
    MagicIndicator indicator;
    @BindView(R.id.apa)
    ViewPager viewPager;
    @BindView(R.id.ch)
    View bnRecord;
    @BindView(R.id.alk)
    ImageView tvSunburn;
    @BindView(R.id.cm)
    ImageView bnSearch;

    /**
     * Created in onCreate rather than with the view, so the same adapter and its cached child
     * fragment outlive a rebuilt view; it uses the child fragment manager because its pages are
     * nested fragments.
     */
    private TabPagerAdapter pagerAdapter;
    Unbinder unbinder;
    private int dollCount;//可晒单 娃娃数量

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.g6, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered with each view, as onDestroyView unregisters.
        EventBus.getDefault().register(this);
        // pagerAdapter must already exist here, which holds because onCreate runs before
        // onViewCreated.
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(pageChangeListener);
        setupIndicator();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The request completes asynchronously; only a non-negative index stores the bulletin
        // list, and a negative index leaves whatever MyContext.announcement held before.
        App.gamehallRetrofit.create(DollService.class).reqAnnounce(App.platForm).enqueue(new Tcallback<BaseEntity<Announcement>>() {
            @Override
            public void onCallback(BaseEntity<Announcement> entity, int index) {
                if (index > -1) {
                    MyContext.announcement = entity.data.getBulletinList();
                }
            }
        });
    }

    private void setupIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // getCount must agree with TabPagerAdapter.getCount so that each title maps to a page; a
        // null indicator draws the titles with no underline.
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return 1;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return null;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView indicatorTextView = new net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView(context);
                indicatorTextView.setText(pagerAdapter.getPageTitle(index));
                indicatorTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                indicatorTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.hy));
                int selectedColor = ContextCompat.getColor(context, R.color.c0);
                indicatorTextView.setSelectedColor(selectedColor);
                // Normal and selected colors are the same, so a title looks identical whether or
                // not its page is current.
                indicatorTextView.setNormalColor(selectedColor);
                // Tapping a title moves the pager to the page with the same index.
                indicatorTextView.setOnClickListener(view -> selectTab(index, view));
                return indicatorTextView;
            }

            private void selectTab(int tabIndex, View view) {
                viewPager.setCurrentItem(tabIndex);
            }
        });
        indicator.setNavigator(commonNavigator);
        // The title container exists only after setNavigator has attached the navigator, so this
        // styling must follow that call; SHOW_DIVIDER_MIDDLE draws dividers only between titles.
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerPadding(getResources().getDimensionPixelSize(R.dimen.hr));
        titleContainer.setDividerDrawable(getActivity().getResources().getDrawable(R.drawable.kh));
        // The cast relies on the container's layout params being margin params; only the left
        // margin is set.
        ViewGroup.MarginLayoutParams indicatorLp = (ViewGroup.MarginLayoutParams) titleContainer.getLayoutParams();
        indicatorLp.setMargins(getResources().getDimensionPixelSize(R.dimen.ih), 0, 0, 0);
        // Forwards the pager's scroll and selection changes to the indicator so the title strip
        // follows swipes.
        ViewPagerHelper.bind(indicator, viewPager);
    }

    @Override
    public void onDestroyView() {
        // Unregistering before the bindings are cleared keeps event handlers, which touch
        // tvSunburn, from running against nulled view fields.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.ov, R.id.cm, R.id.ch, R.id.alk})
    public void onViewClicked(View view) {
        // Each id in the @OnClick list has its own branch; the same ids are wired to this method
        // in the generated binding.
        switch (view.getId()) {
            case R.id.ov:
                getActivity().finish();
                break;
            case R.id.cm:
                DollsSearchActivity.start(getActivity());
                break;
            case R.id.ch://查看晒单
                // Opens the record screen for the logged-in username from App.myAccount.data, with
                // 1 as the third argument.
                DollsRecordActivity.startDollsSelectorActivity(this.getContext(), App.myAccount.data.username, 1);
                boolean dataDotEnabled = AppConfig.ENABLE_DATA_DOT;
                break;
            case R.id.alk:
                // Channel keys handed to ShareDialog, in this order.
                List<String> shareImList = new ArrayList<>();
                shareImList.add("weixin_friend");
                shareImList.add("weixin");
                shareImList.add("qq");
                shareImList.add("sina");
                ShareParams2 shareParams = new ShareParams2();
                shareParams.setMiniPath(getString(R.string.pa));
                // Fills R.string.pj with the nickname and the latest dollCount, so a count of 3
                // puts "3" in the template's second slot.
                shareParams.setUserName(getString(R.string.pj, App.myAccount.data.nickName, String.valueOf(dollCount)));
                // For username u1 this is WAWA_SHARE_H5 followed directly by
                // username=u1&from_type=android; no separator is inserted between them.
                shareParams.setThumbUrl(AppConfig.WAWA_SHARE_H5 + "username=" + App.myAccount.data.username + "&from_type=android");
                // Reads the value stored under "InviteReward_" plus the username (e.g.
                // InviteReward_u1) and falls back to an empty string when none is stored; the cast
                // expects a stored String.
                shareParams.setLink(getString(R.string.tm, (String) SPUtils.get(App.mContext, "InviteReward_" + App.myAccount.data.username, "")));
                Bitmap shareWhiteBitMap = BitmapFactory.decodeResource(getResources(), R.drawable.s9);
                ShareDialog shareDialog = new ShareDialog(getContext(), shareWhiteBitMap, shareImList, shareParams, "wawa");
                shareDialog.show();
                break;
        }
    }

    @Override
    public void onEventMainThread(MsgEvent event) {
        // event.obj must be an Integer for this unboxing cast. A positive count shows the share
        // button, and zero or less hides it while keeping its space. onPageSelected also writes
        // this visibility, so whichever call runs last decides.
        if (event.what == MyConstants.EVENT_DOLL_COUNT) {
            dollCount = (int) event.obj;
            tvSunburn.setVisibility(dollCount > 0 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Only codes 1 to 5 show a toast: success, cancel and failure for 1 to 3, and one shared error
     * message for 4 and 5. Other codes and a null event do nothing.
     */
    public void onEventMainThread(ShareRespond event) {
        if (event != null) {
            switch (event.code) {
                case 1:
                    ToastUtil.showToast(getContext(), "分享成功");
                    break;
                case 2:
                    ToastUtil.showToast(getContext(), "分享取消");
                    break;
                case 3:
                    ToastUtil.showToast(getContext(), "分享失败");
                    break;
                case 4:
                case 5:
                    ToastUtil.showToast(getContext(), "分享出现错误");
                    break;
            }
        }
    }

    public void onEventMainThread(Integer event) {
        // The boxed event is unboxed for the comparison. The prompt appears only when
        // notifications are off and the host activity is not finishing; pressing a dialog button
        // triggers no further action here.
        if (event == MyConstants.EVENT_CHECK_NOTIFITY_MYDOLLS) {
            if (!NotificationPermission.isNotificationEnabled(getActivity()) && !getActivity().isFinishing()) {
                DialogUtils.showTurnOnNotifycationDialog(getActivity(), new DialogUtils.DialogCallback() {
                    @Override
                    public void onSelected(EasyDialog dialog, int btn) {
                    }
                });
            }
        }
    }

    /**
     * 监听当前tab
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Page 0 shows both the record and share buttons; any other page hides them with
            // INVISIBLE, so the header keeps their space.
            bnRecord.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
            tvSunburn.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * Static, so it holds no reference to the fragment. getItem builds the CaughtDollFragment for
     * index 0 once and returns the cached instance afterwards. The index must be 0, the array's
     * only slot, and a getCount of 1 keeps the pager to that index.
     */
    private static class TabPagerAdapter extends FragmentPagerAdapter {

        Fragment[] fragments = new Fragment[1];

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            if (fragments[i] != null) {
                return fragments[i];
            }
            if (i == 0) {
                fragments[i] = CaughtDollFragment.newInstance(0);
            }
            return fragments[i];
        }

        @Override
        public int getCount() {
            return 1;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Every position gets this same title, which setupIndicator also reads for the single
            // tab.
            return "我的娃娃";
        }
    }

}
