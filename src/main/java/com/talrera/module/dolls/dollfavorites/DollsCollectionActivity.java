/*
 * Shows the account's favorited dolls in a two-column staggered grid with paged loading, alongside
 * a recommend list and an empty state. onResume, pull-to-refresh and the load-more listener each
 * set page and isFirstPage before calling loadCollections. Its callback passes the rows to
 * showCollections, which replaces or appends them and settles the load-more footer. The manage
 * button flips manageMode, which shows row checkboxes and makes row clicks toggle selection
 * instead of opening a room. The cancel button, after a confirm dialog, removes the selected rows,
 * sends their ids to the server and reloads as a first page.
 */
package com.talrera.module.dolls.dollfavorites;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.leyi.amuse.R;
import com.talrera.bean.BaseEntity;
import com.talrera.bean.MainHomeInfoData;
import com.talrera.bean.RrcommedDollEntity;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.BaseCallBack;
import com.talrera.module.dolls.dollfavorites.DollsCollectionEntity.Collection;
import com.talrera.module.main.MainAdapter;
import com.talrera.module.main.MainDolls;
import com.talrera.module.wawaList.WaWaListActivity;
import com.talrera.module.wawaList.WaWaListBaseData;
import com.talrera.module.wawaList.WaWaListContract;
import com.talrera.module.wawaList.WaWaListInfo;
import com.talrera.module.wawajiLive.WaWaLiveRoomActivity;
import com.talrera.net.DollService;
import com.talrera.net.NetCallback;
import com.talrera.net.Tcallback;
import com.talrera.util.ALDisplayMetricsManager;
import com.talrera.util.DialogUtils;
import com.talrera.util.ToastUtil;
import com.talrera.view.LoadMoreFooter;
import com.talrera.view.RelativeLayoutDoubleClick;
import com.talrera.view.dialog.EasyDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity itself is the item click listener of collectionAdapter; recommend clicks go to a
 * separate listener.
 */
public class DollsCollectionActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.tx)
    ImageView ivTopBg;
    @BindView(R.id.ov)
    ImageView ivBack;
    private CollectionAdapter collectionAdapter;
    /**
     * Backing list handed to collectionAdapter at construction; later pages go through setNewData
     * and addData on the adapter.
     */
    private List<Collection> collections = new ArrayList<>();
    /**
     * The page number is 1-based. Pull-to-refresh and onResume reset it to 1.
     */
    private int page = 1;
    /**
     * Page length sent to the server; a response shorter than this marks the last page.
     */
    private int pageSize = 20;
    /**
     * True while the request is for page 1: its result replaces the rows, and a failed load does
     * not step page back.
     */
    private boolean isFirstPage = true;
    private int manageMode; // 0 普通模式, 1 管理模式
    private List<MainHomeInfoData.Data.MainItemData> recommendItems = new ArrayList<>();
    private MainAdapter recommendAdapter;
    private View emptyView;
    /**
     * Main-thread handler for posts from loadRecommend; onDestroy removes everything still pending
     * on it.
     */
    private Handler handler = new Handler();
    /**
     * Filled by cancelSelected and cleared once the server answers the removal.
     */
    private List<String> selectedIds = new ArrayList<>();


    @Override
    protected int getContentView() {
        return R.layout.ad;
    }


    @Override
    protected void initData() {

        // The favorites grid is built before setListeners, which attaches the load-more listener
        // to collectionAdapter and rvFavorites.
        initFavoritesList();
        setListeners();
        initRecommendList();
        // Pull-to-refresh starts disabled, while the listener from setListeners stays attached to
        // it.
        swipe.setEnabled(false);


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the first page every time the screen comes back to the foreground.
        page = 1;
        isFirstPage = true;
        showLoadingClearBlack_gif_minus();
        loadCollections();

    }

    /**
     * Requests the current page. Only id 200 with non-null data reaches showCollections. Any other
     * id dismisses the loading indicator and, for a later page, steps the page back and marks
     * load-more as failed.
     */
    private void loadCollections() {
        App.retrofit.create(DollService.class).reqUserDollsCollections(
                App.myAccount.data.sessionId, page, pageSize)
                .enqueue(new Tcallback<BaseEntity<DollsCollectionEntity>>() {
                    @Override
                    public void onCallback(BaseEntity<DollsCollectionEntity> item, int id) {
                        // The top background is set on every response, whatever its id.
                        ivTopBg.setImageResource(R.drawable.aad);
                        dismissProgress_gif();
                        if (id == 200) {
                            if (swipe != null && swipe.isRefreshing()) {
                                swipe.setRefreshing(false);
                            }
                            if (item != null && item.data != null) {

                                List<Collection> collectionDolls = item.data.collectionDolls;

                                showCollections(collectionDolls);

                            }
                        } else if (!isFirstPage) {
                            // Undoes the increment from loadNextPage so the next load-more retries
                            // the same page; for example, if page 3 fails, page goes back to 2.
                            page -= 1;
                            collectionAdapter.loadMoreFail();
                        }
                    }
                });


    }

    /**
     * Called by the adapter's load-more listener; it advances to the next page and marks it as a
     * later page so showCollections appends.
     */
    private void loadNextPage() {

        page += 1;
        isFirstPage = false;
        loadCollections();
    }

    /**
     * A null list leaves the rows and footer untouched. In manage mode, new rows get showCheckbox
     * set so they match the rows already shown.
     */
    private void showCollections(List<Collection> collectionDolls) {
        if (collectionDolls != null) {
            // 加载数据
            int size = collectionDolls == null ? 0 : collectionDolls.size();
            if (isFirstPage) {
                // 第一页数据
                if (size > 0) {
                    if (manageMode == 1) {
                        for (Collection collection : collectionDolls) {
                            collection.showCheckbox = true;
                        }
                        // The cancel button is enabled only if some incoming row already has
                        // selected set.
                        setCancelEnabled(hasSelected(collectionDolls));
                    }
                    collectionAdapter.setNewData(collectionDolls);
                    showEmptyState(false);
                } else {
                    // An empty first page swaps the grid for the empty view; an empty later page
                    // adds nothing and only closes load-more below.
                    showEmptyState(true);
                }
            } else {

                // 非第一页数据

                if (size > 0) {
                    if (manageMode == 1) {
                        for (Collection collection : collectionDolls) {
                            collection.showCheckbox = true;
                        }
                    }
                    collectionAdapter.addData(collectionDolls);
                }
            }
            // Fewer rows than pageSize means no more pages: a first page of 7 calls
            // loadMoreEnd(true), hiding the end footer, while a later page of 7 calls
            // loadMoreEnd(false). A full page of 20 keeps load-more open.
            if (size < pageSize) {
                collectionAdapter.loadMoreEnd(isFirstPage);
            } else {
                collectionAdapter.loadMoreComplete();
            }
            // Re-enables load-more, which onRefresh turns off while page 1 reloads.
            collectionAdapter.setEnableLoadMore(true);
        }
    }

    private void setListeners() {

        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                isFirstPage = true;
                // Load-more is off during the refresh so no next-page request is triggered while
                // page 1 reloads.
                collectionAdapter.setEnableLoadMore(false);
                loadCollections();
            }
        });
        collectionAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadNextPage();
            }
        }, rvFavorites);


    }

    @BindView(R.id.afu)
    TextView tvFavoritesDesc;
    @BindView(R.id.a7i)
    RecyclerView rvFavorites;

    @BindView(R.id.a7x)
    RecyclerView rvRecommendDolls;
    @BindView(R.id.afv)
    TextView tvFavoritesManage;
    @BindView(R.id.acz)
    TextView tvCancelCollect;
    @BindView(R.id.a4z)
    RelativeLayoutDoubleClick rlHead;
    @BindView(R.id.a_o)
    SwipeRefreshLayout swipe;
    @BindView(R.id.q8)
    ImageView ivEmpty;
    @BindView(R.id.adr)
    TextView tvContent;
    @BindView(R.id.cc)
    TextView bnJump;
    @BindView(R.id.su)
    ImageView ivRecommend;
    @BindView(R.id.ao2)
    NestedScrollView vEmpty;

    private void initFavoritesList() {
        sm.setStatusBarAlpha(0.0f);
        // Two columns laid out vertically; ItemSpacingDecoration reads span indices from this
        // layout manager.
        StaggeredGridLayoutManager sgm = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rvFavorites.setLayoutManager(sgm);
        collectionAdapter = new CollectionAdapter(R.layout.iy, collections);
        collectionAdapter.setLoadMoreView(new LoadMoreFooter());
        rvFavorites.addItemDecoration(new ItemSpacingDecoration());
        collectionAdapter.setOnItemClickListener(this);

        rvFavorites.setAdapter(collectionAdapter);


    }

    private void initRecommendList() {
        ivEmpty.setImageResource(R.drawable.aab);



        // Vertical scrolling is turned off so this grid never scrolls by itself.
        StaggeredGridLayoutManager sgm = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

        };
        rvRecommendDolls.setLayoutManager(sgm);
        recommendAdapter = new MainAdapter(this, R.layout.jv, recommendItems);
        rvRecommendDolls.setAdapter(recommendAdapter);
        rvRecommendDolls.addItemDecoration(new ItemSpacingDecoration());

        // Inflated once and shown by loadRecommend when the recommend response has no dolls.
        emptyView = LayoutInflater.from(App.mContext).inflate(R.layout.al, null);

        recommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });

        loadRecommend();


    }


    private void loadRecommend() {
        getApi().reqRecommend().enqueue(new Tcallback<BaseEntity<RrcommedDollEntity>>() {

            @Override
            public void onCallback(BaseEntity<RrcommedDollEntity> item, int id) {
                // Only ids of 0 or above are handled; a negative id leaves the recommend list
                // unchanged.
                if (id > -1) {

                    List<MainDolls> dolls = item.data.getDolls();
                    if (dolls != null && !dolls.isEmpty()) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    } else {
                        recommendAdapter.setEmptyView(emptyView);
                    }


                }

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and the @OnClick handler through
        // DollsCollectionActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A position equal to the data size is one past the last row, where get(position) would
        // throw, so such clicks are ignored.
        if (adapter.getData().size() == position) {
            return;
        }


        Collection listItem = (Collection) adapter.getData().get(position);

        // Normal mode opens the doll's room only when shelfState equals Collection.UP; any other
        // state shows a toast.
        if (manageMode == 0) {
            if (TextUtils.equals(listItem.shelfState, Collection.UP)) {
                openRoom(listItem.dollId);

            } else {
                ToastUtil.showToast(this, getString(R.string.fo));


            }
        } else {
            // Manage mode flips the row's selection and updates its checkbox view directly instead
            // of rebinding the row. It then rechecks all rows to enable or disable the cancel
            // button.
            listItem.selected = !listItem.selected;
            View checkBox = adapter.getViewByPosition(position, R.id.pk);
            checkBox.setSelected(listItem.selected);
            boolean hasSelected = hasSelected(collectionAdapter.getData());
            setCancelEnabled(hasSelected);

        }


    }

    /**
     * True when at least one row has selected set; false for null or empty lists.
     */
    private boolean hasSelected(List<Collection> data) {
        boolean selected = false;

        if (data != null) {
            if (!data.isEmpty()) {
                for (Collection collection :
                        data) {
                    if (collection.selected) {
                        selected = collection.selected;
                    }
                }
            }
        }
        return selected;
    }

    private void setCancelEnabled(boolean selected) {
        tvCancelCollect.setEnabled(selected);

    }

    /**
     * 执行进房操作
     */
    private void openRoom(String id) {
        try {
            showLoadingProgress();
            // Asks for the first page of up to 10 rooms for this doll. Exactly one room opens
            // directly unless its status is 2, which only shows a toast; zero or several rooms
            // open the room list for the doll.
            App.retrofit.create(WaWaListContract.WaWaListApi.class).getDollRoomList(
                    App.myAccount.data.sessionId, 1, 10, id
            ).enqueue(new NetCallback(new BaseCallBack<BaseEntity<WaWaListBaseData>>() {
                @Override
                public void onResult(BaseEntity<WaWaListBaseData> item, int code) {
                    try {
                        DollsCollectionActivity.this.dismissLoadingProgress();
                        if (item.data.getRooms().size() == 1) {
                            if (item.data.getRooms().get(0).getStatus() == 2) {//判断是否在线
                                ToastUtil.showToast(DollsCollectionActivity.this, getString(R.string.uh));
                                return;
                            }
                            WaWaLiveRoomActivity.start(
                                    DollsCollectionActivity.this, item.data.getRooms().get(0));

                        } else {
                            WaWaListActivity.start(
                                    DollsCollectionActivity.this, id);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


            }));
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Back finishes the screen, the cancel button asks for confirmation, and the manage button
     * toggles manage mode.
     */
    @OnClick({R.id.ov, R.id.acz, R.id.afv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ov:
                finish();
                break;
            case R.id.acz:
                showCancelDialog();
                break;
            case R.id.afv:
                toggleManageMode();
                break;
        }
    }

    private void showCancelDialog() {


        DialogUtils.showTwoBtnSimpleDialog(this, null, "确定取消收藏？", "取消", "确定",
                new DialogUtils.DialogCallback() {
                    @Override
                    public void onSelected(EasyDialog dialog, int position) {
                        // Position 0 only closes the dialog; any other position removes the
                        // selection first.
                        if (position == 0) {
                            dialog.dismissDialog();
                            return;
                        } else {
                            cancelSelected();
                            dialog.dismissDialog();
                            return;

                        }

                    }
                }).showDialog();
    }

    /**
     * Collects the dollIds of selected rows into selectedIds and removes matching rows from the
     * adapter before the server answers. It then sends the ids comma-joined with the flag "0".
     */
    private void cancelSelected() {

        List<Collection> list = collectionAdapter.getData();


        for (int i = 0; i < list.size(); i++) {
            Collection collection = list.get(i);
            if (collection.selected) {
                selectedIds.add(collection.dollId);
            }

        }


        for (int i = 0; i < selectedIds.size(); i++) {
            for (int j = 0; j < list.size(); j++) {

                if (TextUtils.equals(selectedIds.get(i), list.get(j).dollId)) {
                    collectionAdapter.remove(j);
                }
            }

        }


        // Ids "12" and "34" become "12,34".
        String join = TextUtils.join(",", selectedIds);
        showLoadingProgress();
        App.retrofit.create(DollService.class).collectDolls(
                App.myAccount.data.sessionId, join, "0")
                .enqueue(new Tcallback<BaseEntity>() {
                    @Override
                    public void onCallback(BaseEntity item, int id) {
                        // Either way selectedIds is emptied and the list reloads as a first page,
                        // replacing the rows removed above.
                        if (item != null && item.code == 200) {
                                dismissLoadingProgress();

                                selectedIds.clear();

                                // Forcing manageMode to 1 makes toggleManageMode switch back to
                                // normal mode, hiding the checkboxes and the cancel button.
                                manageMode = 1;
                                toggleManageMode();

                                isFirstPage = true;
                                loadCollections();


                        } else {
                                dismissLoadingProgress();
                                selectedIds.clear();
                                page = 1;
                                isFirstPage = true;
                                loadCollections();
                        }

                    }
                });


    }

    /**
     * Flips between normal and manage mode, swapping the manage button's label, the cancel
     * button's visibility and every row's checkbox.
     */
    private void toggleManageMode() {
        if (manageMode == 0) {
            // 设置为管理模式
            tvFavoritesManage.setText("完成");
            tvCancelCollect.setVisibility(View.VISIBLE); //显示按钮
            setItemsEditable(true); // 显示选框
            manageMode = 1;

        } else {
            // 设置为普通模式
            tvFavoritesManage.setText("管理");
            tvCancelCollect.setVisibility(View.GONE);
            setItemsEditable(false);
            manageMode = 0;
        }
    }

    /**
     * 更新 adapter 中所有 item 的选框显示状态
     */
    private void setItemsEditable(boolean selected) {
        // Only showCheckbox changes, and each row's selected flag keeps its value.
        // notifyDataSetChanged rebinds every row so CollectionAdapter shows or hides the
        // checkboxes.
        if (collectionAdapter != null) {
            for (Collection collection :
                    (List<Collection>) collectionAdapter.getData()) {
                collection.showCheckbox = selected;
            }
            collectionAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 显示空列表或者列表界面
     */
    private void showEmptyState(boolean isEmpty) {
        // The manage button is hidden together with the list, so manage mode is not offered when
        // there are no favorites.
        if (isEmpty) {
            rvFavorites.setVisibility(View.GONE);
            tvFavoritesManage.setVisibility(View.GONE);
            vEmpty.setVisibility(View.VISIBLE);

        } else {
            rvFavorites.setVisibility(View.VISIBLE);

            tvFavoritesManage.setVisibility(View.VISIBLE);
            vEmpty.setVisibility(View.GONE);

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops runnables still posted from loadRecommend so none run after the activity is
        // destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }


    /**
     * Spaces both two-column grids. The left column gets 9dp outside and 3.5dp inside, and the
     * right column the mirror. The gap between columns is then 3.5 + 3.5 = 7dp, matching the 7dp
     * below each item.
     */
    private class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Both casts assume a StaggeredGridLayoutManager, as set on each list this decoration
            // is added to.
            StaggeredGridLayoutManager layourManager = (StaggeredGridLayoutManager) parent.getLayoutManager();
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            int spanIndex = layoutParams.getSpanIndex();//当前item的列索引
            int itemCount = layourManager.getChildCount();//当前附着的子 view 数
            int spanCount = layourManager.getSpanCount();//跨度总数，一般是列数
            int childAdapterPosition = parent.getChildAdapterPosition(view);//当前item在adapter中的position
            if (spanIndex == 0) {//左边的item
                outRect.left = ALDisplayMetricsManager.dip2px(App.mContext, 9);
            } else {
                outRect.left = ALDisplayMetricsManager.dip2px(App.mContext, 3.5f);
            }
            if (spanIndex == 1) {
                outRect.right = ALDisplayMetricsManager.dip2px(App.mContext, 9);//右边item
            } else {
                outRect.right = ALDisplayMetricsManager.dip2px(App.mContext, 3.5f);
            }
            outRect.bottom = ALDisplayMetricsManager.dip2px(App.mContext, 7f);
        }
    }
}
