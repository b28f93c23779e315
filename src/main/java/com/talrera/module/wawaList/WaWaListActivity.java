/*
 * Shows the machine rooms of one group in a two-column grid, with a header that describes the doll
 * and its price. Page 1 is loaded on start, on pull-to-refresh and on a flush event, and further
 * pages load as the user scrolls. The presenter delivers each page to showWaWaData, which either
 * replaces or appends the rows. Tapping a row's button can enter the live room or toggle a
 * reservation through the presenter. showReserveResult then updates the row, clears any older
 * reservation and sets the reservation globals in MyConstants.
 */
package com.talrera.module.wawaList;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.leyi.amuse.R;
import com.talrera.bean.BaseEntity;
import com.talrera.bean.ErrorCode;
import com.talrera.constant.MyConstants;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.main.MainHomeBean;
import com.talrera.module.wawajiLive.WaWaLiveRoomActivity;
import com.talrera.util.APPUtils;
import com.talrera.util.image.ImageUtil;
import com.talrera.util.ToastUtil;
import com.talrera.view.LoadMoreFooter;
import com.talrera.view.MainGridLayoutManager;
import com.talrera.view.TitleBar;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class WaWaListActivity extends BaseActivity<WaWaListContract.WaWaListApi, WaWaListPresenter>
        implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener, WaWaListContract.WaWaListView {
    @BindView(R.id.aaz)
    TitleBar titleBar;
    @BindView(R.id.a7q)
    RecyclerView mRecyclerView;
    @BindView(R.id.a_p)
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Payload of the latest successful page. It stays null until one arrives, and while it is null
     * or isReservation is 0, reservation clicks are ignored.
     */
    private WaWaListBaseData baseData;
    private WaWaListAdapter adapter;
    private View emptyView;
    private View headerView;
    /**
     * True while a page-1 reload is in flight. refreshList skips a new request while it is set,
     * and showWaWaData reads it to tell a reload from a load-more before clearing it.
     */
    private boolean requesting;
    /**
     * Blocks a second reserve request until showReserveResult runs, because that is the only place
     * it is cleared.
     */
    private boolean reserving;
    /**
     * After each successful page this is rebound to adapter.getData(), so showReserveResult's
     * position indexes the same list the adapter shows.
     */
    private List<WaWaListInfo> rooms = new ArrayList<>();
    /**
     * 1-based page number, sent to the server as the "start" query parameter.
     */
    private int page = 1;
    private int pageSize = 10;
    private String groupId;
    /**
     * Row index of the room last reserved, or -1 if none. The adapter also sets it while binding a
     * row whose orderd is "true".
     */
    public int oldReservePosition = -1;
    /**
     * Kept so that a 2101 reserve response can open this room.
     */
    private WaWaListInfo selectedRoom;

    /**
     * The group id travels under the extra key "doll", and initData reads it back from that key.
     */
    public static void start(Context context, String groupId) {
        Intent intent = new Intent(context, WaWaListActivity.class);
        intent.putExtra("doll", groupId);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.az;
    }

    @Override
    protected void initData() {
        sm.setStatusBarTintResource(R.drawable.hf);
        titleBar.setTitle("机器列表");
        titleBar.setLeftClickListener(this);
        titleBar.setBackground(ContextCompat.getDrawable(this, R.drawable.hf));

        groupId = getIntent().getStringExtra("doll");

        // The header is inflated against the list's parent but not attached to it. Because it
        // becomes the adapter's header view, adapter positions are shifted by one.
        headerView = getLayoutInflater().inflate(R.layout.b0, (ViewGroup) mRecyclerView.getParent(), false);

        adapter = new WaWaListAdapter(this, R.layout.b1, rooms);
        adapter.addHeaderView(headerView);
        adapter.setLoadMoreView(new LoadMoreFooter());
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        mRecyclerView.setLayoutManager(new MainGridLayoutManager(this, 2));
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(adapter);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // The spinner is shown before the first request, and showWaWaData turns it off on every
        // response.
        mSwipeRefreshLayout.setRefreshing(true);

        adapter.setOnItemChildClickListener(this);

        // This view is installed only when page 1 comes back with no rooms.
        emptyView = getLayoutInflater().inflate(R.layout.al, (ViewGroup) mRecyclerView.getParent(), false);
        refreshList();
    }

    @Override
    public void onLoadMoreRequested() {
        loadMore();
    }

    private void loadMore() {
        // page advances before the request is sent, and a failed response lowers it again.
        page++;
        mPresenter.loadRooms(App.myAccount.data.sessionId, page, pageSize, groupId);
    }

    @Override
    public void onRefresh() {
        refreshList();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Debounces rapid taps on the row views.
        if (APPUtils.isFastClick()) return;
        selectedRoom = (WaWaListInfo) adapter.getItem(position);
        if (selectedRoom == null)
            return;
        // Copies the header's doll image onto the room before the room is passed to the live room.
        if (baseData != null)
            selectedRoom.setDollImage(baseData.getDollImg());
        String roomId = selectedRoom.getRoomId();
        int roomStatus = selectedRoom.getStatus();
        String oderd = selectedRoom.getOrderd();
        String audience = selectedRoom.getAudience();
        switch (view.getId()) {
            // Status 2 (maintenance) shows a toast, and every other status opens the live room.
            case R.id.vq:
                if (roomStatus == 2) {
                    ToastUtil.showToast(this, getString(R.string.uh));
                } else {
                    WaWaLiveRoomActivity.start(this, selectedRoom);
                }
                break;
            // Branches are checked in order: status 2 shows a toast; orderd other than "false"
            // (including the default "") toggles the reservation; a non-"0" audience reserves;
            // status 0 enters the room; anything else reserves. Example: orderd "false", audience
            // "0", status 0 opens the live room, while the same row with audience "3" sends
            // isReserve "true".
            case R.id.an6:
                if (roomStatus == 2) {
                    ToastUtil.showToast(this, getString(R.string.uh));
                } else if (!TextUtils.equals(oderd, "false")) {
                    if (baseData == null || baseData.isReservation == 0) return;
                    // A row already "true" sends "false" to cancel, and any other orderd value
                    // sends "true".
                    String isReserve = TextUtils.equals(oderd, "true") ? "false" : "true";

                    // The progress dialog is dismissed after 1000 ms by timer, whether or not the
                    // response has come back.
                    if (!reserving) {
                        reserving = true;
                        showLoadingProgress();
                        mPresenter.reserveRoom(App.myAccount.data.sessionId, roomId, isReserve, position);
                        delayHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoadingProgress();
                            }
                        }, 1000);
                    }
                } else if (!TextUtils.equals(audience, "0")) {
                    if (baseData == null || baseData.isReservation == 0) return;
                    String isReserve = TextUtils.equals(oderd, "true") ? "false" : "true";
                    if (!reserving) {
                        reserving = true;
                        showLoadingProgress();
                        mPresenter.reserveRoom(App.myAccount.data.sessionId, roomId, isReserve, position);
                        delayHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoadingProgress();
                            }
                        }, 1000);
                    }
                } else if (roomStatus == 0) {
                    WaWaLiveRoomActivity.start(this, selectedRoom);
                } else {
                    if (baseData == null || baseData.isReservation == 0) return;
                    String isReserve = TextUtils.equals(oderd, "true") ? "false" : "true";
                    if (!reserving) {
                        reserving = true;
                        showLoadingProgress();
                        mPresenter.reserveRoom(App.myAccount.data.sessionId, roomId, isReserve, position);
                        delayHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoadingProgress();
                            }
                        }, 1000);
                    }
                }
                break;
        }
    }

    /**
     * 展示房间列表
     */
    @Override
    public void showWaWaData(BaseEntity<WaWaListBaseData> pager) {
        mSwipeRefreshLayout.setRefreshing(false);
        if (requesting) {
            adapter.setEnableLoadMore(true);
        }
        if (pager != null) {
            // On a failed load-more the page number is rolled back. Example: loadMore raised page
            // to 3, the server answers 500, so page returns to 2 and the next scroll retries page
            // 3.
            if (pager.code != 200) {
                adapter.loadMoreFail();
                if (!requesting && page > 1) page--;
                // Codes 302 and 304 are broadcast as ErrorCode events for handlers elsewhere.
                if (pager.code == 302 || pager.code == 304) {
                    EventBus.getDefault().post(new ErrorCode(pager.code));
                }
            } else {
                baseData = pager.data;
                // Returning here resets requesting and marks the load-more as failed.
                if (baseData == null) {
                    if (!requesting && page > 1) page--;
                    requesting = false;
                    adapter.loadMoreFail();
                    return;
                }

                // Passes the reservation flag to the adapter, which uses it to choose button
                // states, then fills the header with the doll image, name and amount.
                adapter.setIsReservation(baseData.isReservation);
                ImageUtil.loadImg((ImageView) headerView.findViewById(R.id.q1), baseData.getDollImg());
                ((TextView) headerView.findViewById(R.id.aeu)).setText(baseData.getDollName());
                ((TextView) headerView.findViewById(R.id.aet)).setText(getString(R.string.u6, baseData.getAmount()));

                String priceVip = baseData.getPriceVip();
                String price = baseData.getPrice();
                TextView vip = headerView.findViewById(R.id.aex);
                TextView charge = headerView.findViewById(R.id.aew);

                // The VIP price is hidden when it is empty or the same as the normal price.
                if (TextUtils.isEmpty(priceVip) || TextUtils.equals(priceVip, price)) {
                    vip.setVisibility(View.GONE);
                } else {
                    vip.setText(getString(R.string.fq, priceVip));
                    vip.setVisibility(View.VISIBLE);
                }

                if (!TextUtils.isEmpty(price))
                    charge.setText(getString(R.string.fn, price));

                List<WaWaListInfo> rooms1 = pager.data.getRooms();
                int length = rooms1 == null ? 0 : rooms1.size();
                // Example with pageSize 10: a page-1 reply with 0 rooms installs the empty view; a
                // reload replaces all rows; a load-more with 4 rooms appends them. A load-more
                // with 0 rooms adds nothing.
                if (page == 1 && length == 0) {
                    adapter.setNewData(rooms1);
                    rooms = adapter.getData();
                    adapter.setEmptyView(emptyView);
                } else if (requesting) {
                    adapter.setNewData(rooms1);
                    rooms = adapter.getData();
                } else if (length > 0) {
                    adapter.addData(rooms1);
                    rooms = adapter.getData();
                }
                // A short page ends paging. Example: 2 rooms on page 1 call loadMoreEnd(true),
                // because 2 is under 3. A 7-room third page calls loadMoreEnd(false). A full
                // 10-room page calls loadMoreComplete, which allows the next page to load.
                if (length < pageSize) {
                    if (page == 1) {
                        adapter.loadMoreEnd(length < 3);
                    } else {
                        adapter.loadMoreEnd(false);
                    }
                } else {
                    adapter.loadMoreComplete();
                }
            }
        }
        requesting = false;
    }

    @Override
    public void showReserveResult(MainHomeBean result, int position) {
        // Cleared before the null check so that a null response still unblocks later reserve taps.
        reserving = false;
        if (result == null) return;
        if (result.code != 200) {
            if (result.code == 302 || result.code == 304) {
                EventBus.getDefault().post(new ErrorCode(result.code));
                return;
            }
            ToastUtil.showToast(this, result.msg);
            // For 2101 the server message is shown and then the selected room is opened anyway.
            if (result.code == 2101) {
                WaWaLiveRoomActivity.start(this, selectedRoom);
            }
            return;
        }
        MainHomeBean.MainHomeItem mainHomeItem = result.getData();
        // Skips the update when the list was reloaded and position no longer fits.
        if (mainHomeItem == null || rooms.isEmpty() || position >= rooms.size())
            return;
        // A name of "true" means the room is now reserved, so its ids are stored in the global
        // MyConstants fields. Any other name clears them.
        if (TextUtils.equals(mainHomeItem.getName(), "true")) {
            MyConstants.MY_YUYUE_ROOMID_SID = rooms.get(position).getSid1();
            MyConstants.MY_YUYUE_ROOMID_SID2 = rooms.get(position).getSid2();
            MyConstants.MY_YUYUE_MACHINE_SID = rooms.get(position).getMachineId();
            MyConstants.MY_YUYUE_DOLL_ID = "" + rooms.get(position).getDollId();
            MyConstants.MY_YUYUE_ROOMID_SID_GAME = "" + rooms.get(position).getGame_sid();
        } else {
            MyConstants.MY_YUYUE_ROOMID_SID = null;
            MyConstants.MY_YUYUE_ROOMID_SID2 = null;
            MyConstants.MY_YUYUE_MACHINE_SID = null;
            MyConstants.MY_YUYUE_DOLL_ID = null;
            MyConstants.MY_YUYUE_ROOMID_SID_GAME = null;
        }
        // The response value becomes the room's audience count, and its name becomes the new
        // orderd flag.
        rooms.get(position).setAudience(mainHomeItem.getValue());
        rooms.get(position).setOrderd(mainHomeItem.getName());
        // When a different row still holds a reservation, its audience drops by one and it is
        // marked unreserved. Example: the old row has "4", which becomes "3". Integer.parseInt
        // requires that audience be numeric text.
        if (oldReservePosition != -1 && oldReservePosition != position && oldReservePosition < rooms.size()) {
            if (TextUtils.equals(rooms.get(oldReservePosition).getOrderd(), "true")) {
                rooms.get(oldReservePosition).setAudience("" + (Integer.parseInt(rooms.get(oldReservePosition).getAudience()) - 1));
                rooms.get(oldReservePosition).setOrderd("false");
            }
        }
        oldReservePosition = position;
        adapter.notifyDataSetChanged();
    }

    /**
     * 更新数据
     */
    private void refreshList() {
        // Always resets to page 1 and disables load-more, so no scroll-triggered page runs while
        // the reload is pending. showWaWaData re-enables it.
        page = 1;
        adapter.setEnableLoadMore(false);
        if (!requesting) {
            requesting = true;
            mPresenter.loadRooms(App.myAccount.data.sessionId, page, pageSize, groupId);
        }
    }

    @Override
    public void onClick(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * delayHandler runs the dialog dismissals and eventHandler runs the delayed reloads. Both are
     * cleared in onDestroy.
     */
    private Handler delayHandler = new Handler();
    private Handler eventHandler = new Handler();

    /**
     * Entry point for Integer events delivered by EventBus on the main thread. Only
     * EVENT_WWJ_LIST_FLUSH is handled.
     */
    public void onEventMainThread(Integer code) {
        switch (code) {
            case MyConstants.EVENT_WWJ_LIST_FLUSH:
                eventHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // requesting is forced to false so that refreshList does not skip the
                        // reload because of a request still marked in flight.
                        requesting = false;
                        refreshList();
                    }
                }, 100);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending dismissals and reloads, so none of them runs against a destroyed activity.
        if (eventHandler != null)
            eventHandler.removeCallbacksAndMessages(null);
        if (delayHandler != null)
            delayHandler.removeCallbacksAndMessages(null);
    }
}
