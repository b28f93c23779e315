/*
 * Shows a user's caught dolls in a two-column paged list, under a header with avatar, nickname,
 * doll count, rank and a like button, for either the logged-in user or someone else. initData
 * builds the header and adapter, picks the own or other mode by comparing userId with the
 * logged-in username, then asks the presenter for page 1; the presenter answers through
 * showUserDollsInfo or showLoadFail. pageIndex and isRefreshing are shared by those callbacks and
 * decide whether a reply replaces or extends dollsList, which is kept in step with the adapter.
 * EventBus events, received from onCreate to onDestroy, reload the list or merge committed order
 * data into it.
 */
package com.talrera.module.myinfo.userdolls;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.leyi.amuse.R;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.talrera.bean.UserDollsZanBean;
import com.talrera.constant.MyConstants;
import com.talrera.module.account.Account;
import com.talrera.module.app.App;
import com.talrera.module.app.AppConfig;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.base.BaseFragment;
import com.talrera.module.customerService.DollsRecordActivity;
import com.talrera.module.customerService.bean.DollsRecordEntity;
import com.talrera.module.myinfo.BigPictureShowActivity;
import com.talrera.util.APPUtils;
import com.talrera.util.ToastUtil;
import com.talrera.util.image.ImageUtil;
import com.talrera.view.BabushkaText;
import com.talrera.view.MainGridLayoutManager;
import com.talrera.view.NewTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserDollsFragment extends BaseFragment<UserDollsContract.UserDollsModel, UserDollsPresenter>
        implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, UserDollsContract.UserDollsView, OnRefreshListener {

    /**
     * Values of viewType; only MY_DOLLS opens the detail screen on item click and shows item state
     * labels and the catch button.
     */
    public static final int TA_DOLLS = 2;//他人的娃娃机
    public static final int MY_DOLLS = 1;//自己的娃娃机

    /**
     * Bundle keys written by newInstance and read back in initData and onHiddenChanged.
     */
    public static final String USER_ID = "userid";//用户id
    public static final String USER_AVATAR = "user_avatar";//用户头像
    public static final String USER_NICK = "user_nick";//用户昵称

    //head
    ImageView avatarView;
    /**
     * These header views live in headerView rather than the fragment layout, so initData looks
     * them up instead of ButterKnife; they are null until initData runs.
     */
    ImageView headWearView;
    TextView nickView;
    TextView countView;

    //排行 点赞 相关布局
    LikeButton likeButton;//点赞
    BabushkaText rankBabushkaText;//排行
    LinearLayout rankLayout;
    TextView rankDescView;
    TextView likeCountView;//点赞个数


    /**
     * Set by UserDollsFragment_ViewBinding before initData runs, and cleared to null by its
     * unbind.
     */
    @BindView(R.id.a81)
    RecyclerView rvRolls;
    @BindView(R.id.aaz)
    NewTitleBar titleBar;
    @BindView(R.id.a_p)
    SmartRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.ad0)
    TextView tvCatch;

    private View headerView;

    private String userId;
    private String avatarUrl;
    private String nickName;

    private DollsAdapter dollsAdapter;
    /**
     * Holds the same items, in the same order, as the adapter's data, so an item position from
     * onItemClick indexes straight into it.
     */
    private List<UserDollsEntity.Dolls> dollsList;

    /**
     * Stays 0, neither mode, when userId is empty.
     */
    private int viewType;

    /**
     * Last reply from showUserDollsInfo; toggleLike flips its isLike and onItemClick overwrites
     * its list before passing it on.
     */
    private UserDollsEntity userDollsEntity;
    /**
     * True from loadFirstPage until a reply or failure; it blocks overlapping first-page requests
     * and tells showUserDollsInfo to replace the list rather than append to it.
     */
    private boolean isRefreshing;// 避免多次下拉刷新

    /**
     * pageIndex is raised before each next-page request and lowered again on failure;
     * defaultPageSize is the size sent, pageSize the size a full reply is compared with.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private int defaultPageSize = 10;

    private Integer clickedPosition;

    public UserDollsFragment() {

    }

    /**
     * Arguments are the fragment's only source for its target user; a null userId later falls back
     * to the logged-in username.
     */
    public static UserDollsFragment newInstance(String userId, String avatarUrl, String nickName) {
        Bundle args = new Bundle();
        args.putString(USER_ID, userId);
        args.putString(USER_AVATAR, avatarUrl);
        args.putString(USER_NICK, nickName);
        UserDollsFragment dollsFragment = new UserDollsFragment();
        dollsFragment.setArguments(args);
        return dollsFragment;
    }

    @Override
    protected void initData() {
        // getString returns the default when the key is missing or holds null, so
        // newInstance(null, ...) shows the logged-in user's own dolls.
        userId = getArguments().getString(USER_ID, App.myAccount.data.username);
        avatarUrl = getArguments().getString(USER_AVATAR, "");
        nickName = getArguments().getString(USER_NICK, "");
        dollsList = new ArrayList<>();

        //构建header
        headerView = getActivity().getLayoutInflater().inflate(R.layout.fq, (ViewGroup) rvRolls.getParent(), false);
        avatarView = headerView.findViewById(R.id.on);
        headWearView = headerView.findViewById(R.id.qu);
        nickView = headerView.findViewById(R.id.amh);
        countView = headerView.findViewById(R.id.ad1);

        //点赞相关控件
        likeButton = headerView.findViewById(R.id.di);
        rankBabushkaText = headerView.findViewById(R.id.aej);
        rankLayout = headerView.findViewById(R.id.xh);
        rankDescView = headerView.findViewById(R.id.aik);
        likeCountView = headerView.findViewById(R.id.an7);

        // The header is added before the adapter is attached, and loadFirstPage below needs
        // dollsAdapter to exist.
        dollsAdapter = new DollsAdapter(dollsList);
        dollsAdapter.addHeaderView(headerView);
        rvRolls.setLayoutManager(new MainGridLayoutManager(getActivity(), 2));
        dollsAdapter.setOnLoadMoreListener(this);
        dollsAdapter.setOnItemClickListener(this);
        rvRolls.setAdapter(dollsAdapter);

        mSwipeRefreshLayout.setOnRefreshListener(this);

        // Example: userId equal to the logged-in username gives MY_DOLLS, with state labels and
        // the catch button shown; any other non-empty id gives TA_DOLLS with both hidden.
        if (!TextUtils.isEmpty(userId)) {
            if (TextUtils.equals(App.myAccount.data.username, userId)) {//我的娃娃机
                titleBar.setTitle(getString(R.string.kj));
                viewType = MY_DOLLS;
                dollsAdapter.setStateVisible(true);
                tvCatch.setVisibility(View.VISIBLE);
            } else {//他的娃娃机
                titleBar.setTitle(getString(R.string.hp));
                viewType = TA_DOLLS;
                dollsAdapter.setStateVisible(false);
                tvCatch.setVisibility(View.GONE);
            }
        }
        if (!TextUtils.isEmpty(avatarUrl)) {
            ImageUtil.loadRoundImg(avatarView, avatarUrl);
        } else {
            ImageUtil.loadRoundImg(avatarView, R.drawable.a7a);
        }

        if (!TextUtils.isEmpty(nickName)) {
            nickView.setText(nickName);
        }

        //查看大图
        avatarView.setOnClickListener(v -> {
            ActivityOptionsCompat options = ActivityOptionsCompat.
                    makeSceneTransitionAnimation(getActivity(), avatarView, getString(R.string.rl));
            Intent intent = new Intent();
            intent.setClass(getActivity(), BigPictureShowActivity.class);
            intent.putExtra("picture_url", avatarUrl);
            intent.putExtra("show_type", 1);
            ActivityCompat.startActivity(getActivity(), intent, options.toBundle());
        });

        loadFirstPage();
        // Both callbacks send the same request; the server toggles the like, and the button state
        // is set again from the reply in toggleLike.
        likeButton.setOnLikeListener(new OnLikeListener() {//点赞
            @Override
            public void liked(LikeButton likeButton) {
                toggleLike();
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                toggleLike();
            }
        });
    }

    /**
     * One request per tap; on code 200 the label and button are derived from the saved isLike
     * before flipping it, e.g. isLike false and data 12 set the button liked, show 已赞12 and store
     * isLike true. Any other code toasts the server message, an empty body or network failure
     * toasts a fixed text, and a success before the first page arrived is ignored.
     */
    private void toggleLike() {
        App.retrofit.create(UserDollsContract.UserDollsModel.class).getUserPageLikes(App.myAccount.data.sessionId, userId).enqueue(new Callback<UserDollsZanBean>() {
            @Override
            public void onResponse(Call<UserDollsZanBean> call, Response<UserDollsZanBean> response) {
                if (response != null && response.body() != null) {
                    if (response.body().getCode() == 200) {
                        if (userDollsEntity != null) {
                            if (userDollsEntity.isLike) {
                                likeButton.setLiked(false);
                                likeCountView.setText("人气" + response.body().getData());
                            } else {
                                likeButton.setLiked(true);
                                likeCountView.setText("已赞" + response.body().getData());
                            }
                            userDollsEntity.isLike = !userDollsEntity.isLike;
                        }
                    } else {
                        ToastUtil.showToast(App.mContext, response.body().getMsg());
                    }
                } else {
                    ToastUtil.showToast(App.mContext, "请求失败");
                }
            }

            @Override
            public void onFailure(Call<UserDollsZanBean> call, Throwable t) {
                ToastUtil.showToast(App.mContext, "无法连接，请检查网络");
            }
        });
    }

    @Override
    protected int setContentView() {
        return R.layout.fv;
    }

    @Override
    public void showUserDollsInfo(UserDollsEntity data) {
        userDollsEntity = data;//save data
        // Only another user's avatar is taken from the server; the own avatar comes from the
        // arguments or from the Account event.
        if (!TextUtils.equals(App.myAccount.data.username, userId) && !TextUtils.isEmpty(data.avatar)) {
            avatarUrl = data.avatar;
            ImageUtil.loadRoundImg(avatarView, avatarUrl);
        }

        String headerWearUrl = data.headWearImage;
        if (!TextUtils.isEmpty(headerWearUrl)) {
            headWearView.setVisibility(View.VISIBLE);
            ImageUtil.loadImg(headWearView, headerWearUrl);
        } else {
            headWearView.setVisibility(View.INVISIBLE);
        }
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.finishRefresh();
        }
        // Undoes the load-more disable done by loadFirstPage once the first page is in.
        if (isRefreshing) {
            dollsAdapter.setEnableLoadMore(true);
        }
        countView.setText(App.mContext.getString(R.string.si, "" + data.count));

        likeButton.setLiked(data.isLike);
        likeCountView.setVisibility(View.VISIBLE);
        likeButton.setVisibility(View.VISIBLE);
        // The prefix follows isLike: likeNumber 5 shows 已赞5 when liked, 人气5 otherwise.
        if (data.isLike) {
            if (data.likeNumber != null) {
                likeCountView.setText("已赞" + data.likeNumber);
            } else {
                // A null likeNumber hides both like views until a later reply carries a count.
                likeCountView.setVisibility(View.GONE);
                likeButton.setVisibility(View.GONE);
            }
        } else {
            if (data.likeNumber != null) {
                likeCountView.setText("人气" + data.likeNumber);
            } else {
                likeCountView.setVisibility(View.GONE);
                likeButton.setVisibility(View.GONE);
            }
        }

        // A descType other than the three cases leaves the rank views as they were.
        if (!TextUtils.isEmpty(data.descType)) {
            switch (data.descType) {
                case "no_rank"://未上榜
                    rankLayout.setVisibility(View.GONE);
                    rankBabushkaText.setVisibility(View.VISIBLE);
                    rankBabushkaText.setText("未上榜");
                    break;
                case "num_rank"://上榜 多少名
                    rankLayout.setVisibility(View.VISIBLE);
                    rankBabushkaText.setVisibility(View.GONE);
                    rankDescView.setText(data.rankDesc);
                    break;
                case "other_rank"://上榜 描述文字
                    rankLayout.setVisibility(View.GONE);
                    rankBabushkaText.setVisibility(View.VISIBLE);
                    // Colours are read through getActivity, so the styled text is skipped when the
                    // reply arrives after the fragment was detached.
                    if (isAdded()) {
                        rankBabushkaText.clearSegments();
                        rankBabushkaText.addSegment(new BabushkaText.Segment.SegmentBuilder("打败")
                                .setColor(getActivity().getResources().getColor(R.color.bt)).build());
                        rankBabushkaText.addSegment(new BabushkaText.Segment.SegmentBuilder(data.rankDesc)
                                .setColor(getActivity().getResources().getColor(R.color.g1)).build());
                        rankBabushkaText.addSegment(new BabushkaText.Segment.SegmentBuilder("用户")
                                .setColor(getActivity().getResources().getColor(R.color.bt)).build());
                        rankBabushkaText.applySegments();
                    }
                    break;
            }
        }

        List<UserDollsEntity.Dolls> listPre = data.list;
        // A null list counts as an empty page.
        int count = (listPre == null) ? 0 : listPre.size();

        // A refresh replaces the list, even with an empty page (some accounts have no dolls); an
        // empty later page adds nothing.
        if (isRefreshing || count != 0) {// 有可能为0个（部分玩家账号无娃娃）
            if (isRefreshing) {
                dollsList.clear();
                if (count != 0) dollsList.addAll(listPre);
                // Both dollsList and the adapter are updated so adapter positions keep matching
                // dollsList.
                dollsAdapter.setNewData(count != 0 ? listPre : new ArrayList<>());
            } else {
                dollsList.addAll(listPre);
                dollsAdapter.addData(listPre);
            }
        }
        // A page shorter than pageSize ends paging: 7 of 10 calls loadMoreEnd, while exactly 10
        // allows one more request, which may come back empty.
        if (count < (pageSize)) {
            dollsAdapter.loadMoreEnd(isRefreshing);
        } else {
            dollsAdapter.loadMoreComplete();
        }
        // Cleared last because the branches above still need to know whether this reply was a
        // refresh.
        isRefreshing = false;
    }

    @Override
    public void showGetGameRecord(DollsRecordEntity data) {

    }

    @Override
    public void showLoadFail() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.finishRefresh();
        }
        if (isRefreshing) {
            isRefreshing = false;
        } else if (pageIndex > 1) {
            pageIndex--;
        }
        dollsAdapter.loadMoreFail();
    }

    @Override
    public void onLoadMoreRequested() {
        loadNextPage();
    }

    private void loadNextPage() {
        pageIndex++;
        mPresenter.loadUserDolls(userId, pageIndex, defaultPageSize);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        clickedPosition = position;
        if (viewType == MY_DOLLS) {
            UserDollsEntity.Dolls dolls = dollsList.get(position);
            Intent toDetail = new Intent(getActivity(), WawaDetailsActivity.class);
            userDollsEntity.list = findSameOrderDolls(dolls);
            toDetail.putExtra("dolls", userDollsEntity);
            toDetail.putExtra("doll", dolls);//点击的dolls
            toDetail.putExtra("catchId", dolls.catchId);
            startActivity(toDetail);
        }
    }

    /**
     * Collects the dolls shown together with the clicked one. An expired doll (is_expire > 0)
     * stands alone; otherwise a doll matches when finished and status are equal and, for finished
     * > 0, submitId is equal, or for finished == 0, is_expire is equal. Example: clicked finished
     * 1 with submitId S matches every doll with finished 1, the same status and submitId S, itself
     * included.
     */
    private ArrayList<UserDollsEntity.Dolls> findSameOrderDolls(UserDollsEntity.Dolls dolls) {
        ArrayList<UserDollsEntity.Dolls> simpleList = new ArrayList<>();
        if (dolls.is_expire > 0) {
            simpleList.add(dolls);
            return simpleList;
        }
        for (UserDollsEntity.Dolls d : dollsList) {
            if (d.finished == dolls.finished && d.status == dolls.status) {// 同一订单发货拆分
                if ((dolls.finished > 0 && dolls.submitId.equals(d.submitId))
                        || (dolls.finished == 0 && d.is_expire == dolls.is_expire)) {// 同一订单要合并显示
                    simpleList.add(d);
                }
            }
        }
        return simpleList;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            userId = getArguments().getString(USER_ID, App.myAccount.data.username);
            avatarUrl = getArguments().getString(USER_AVATAR, App.myAccount.data.avatar);
            nickName = getArguments().getString(USER_NICK, App.myAccount.data.nickName);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadFirstPage();
    }

    /**
     * The page index is reset and load-more disabled even while a refresh is running; only the
     * request itself is skipped then.
     */
    private void loadFirstPage() {
        pageIndex = 1;
        dollsAdapter.setEnableLoadMore(false);
        if (!isRefreshing) {
            isRefreshing = true;
            mPresenter.loadUserDolls(userId, pageIndex, defaultPageSize);
        }
    }

    @OnClick(R.id.ad0)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ad0:
                DollsRecordActivity.startDollsSelectorActivity(getActivity(), userId, 1);
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole fragment lifetime, so events also arrive while the fragment is
        // hidden.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Puts the logged-in account's nickname and avatar into the header on the own-dolls page.
     */
    public void onEventMainThread(Account account) {
        if (account == null || viewType != MY_DOLLS) return;
        nickView.setText(account.getData().nickName);
        ImageUtil.loadRoundImg(avatarView, account.data.avatar);
    }

    /**
     * EVENT_ORDER_FLUSH clears isRefreshing first so loadFirstPage always sends a request, even
     * over one already running.
     */
    public void onEventMainThread(MsgEvent msgEvent) {
        switch (msgEvent.what) {
            case MyConstants.EVENT_ORDER_FLUSH:
                isRefreshing = false;
                loadFirstPage();
                break;
            case MyConstants.EVENT_ORDER_COMMIt:
                // A positive couponCount removes the first saved coupon, one per event.
                UserDollsEntity entity = (UserDollsEntity) msgEvent.obj;

                if (entity.couponCount > 0 && !APPUtils.isListEmpty(userDollsEntity.couponList)) {
                    userDollsEntity.couponList.remove(0);
                }

                // This local list shadows the field; this.dollsList below is the shown list.
                List<UserDollsEntity.Dolls> dollsList = entity.list;
                try {
                    // 用新数据覆盖同一订单的未完成娃娃
                    Field[] fields = UserDollsEntity.Dolls.class.getDeclaredFields();
                    for (UserDollsEntity.Dolls dd : this.dollsList) {
                        if (dd.finished > 0)
                            continue;

                        ListIterator<UserDollsEntity.Dolls> iterator = dollsList.listIterator();
                        while (iterator.hasNext()) {
                            UserDollsEntity.Dolls dd2 = iterator.next();
                            if (TextUtils.equals(dd.orderId, dd2.orderId)) {
                                for (Field field : fields) {
                                    field.set(dd, field.get(dd2));
                                }
                                iterator.remove();
                                break;
                            }
                        }
                    }
                    dollsAdapter.notifyDataSetChanged();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end are paired in onResume and onPause, keyed by the host activity's
        // class name, only when the flag is on.
        if (AppConfig.ENABLE_DATA_DOT) {
            MobclickAgent.onPageStart(getActivity().getLocalClassName());
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        if (AppConfig.ENABLE_DATA_DOT) {
            MobclickAgent.onPageEnd(getActivity().getLocalClassName());
        }
    }
}
