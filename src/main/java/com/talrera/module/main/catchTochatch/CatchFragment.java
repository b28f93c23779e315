/*
 * Shows recommended doll rooms as a vertical list that moves one page at a time, and the visible
 * page plays its room's video. loadRooms fetches pages of rooms into the adapter and keeps the
 * rooms field pointing at the adapter's list. The pager listener starts and stops videos as pages
 * change, and on each settled page loadRoomInfo fetches details that applyRoomInfo merges into
 * that item. Tapping a room opens the live room activity after a short delay, while lifecycle and
 * hidden-state callbacks stop and reload the current video.
 */
package com.talrera.module.main.catchTochatch;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.leyi.amuse.R;
import com.talrera.bean.CatchRecommendDollsBean;
import com.talrera.bean.CatchRoomInfoBean;
import com.talrera.bean.EventTypes;
import com.talrera.constant.MyConstants;
import com.talrera.media.IjkVideoView;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.BaseFragment;
import com.talrera.module.wawaList.WaWaListInfo;
import com.talrera.module.wawajiLive.WaWaLiveRoomActivity;
import com.talrera.net.DollService;
import com.talrera.util.SPUtils;
import com.talrera.util.ViewPagerLayoutManager;
import com.talrera.util.LogUtils;
import com.talrera.util.OnActionListener;
import com.talrera.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class CatchFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.a77)
    RecyclerView rv_catch;

    @BindView(R.id.lx)
    ViewStub guide_viewstub;

    private CatchShowAdapter adapter;
    private ViewPagerLayoutManager layoutManager;
    /**
     * Adapter position of the page last reported as selected; it is reset to 0 when the pager
     * reports that it is ready.
     */
    private int currentPosition;
    /**
     * Video view of the page being played. playVideoAt sets it, and the lifecycle and hidden-state
     * callbacks stop or reload it.
     */
    private IjkVideoView videoView;
    /**
     * Cover image of the page being played. It is shown on page changes and reloads and hidden on
     * the first rendered frame.
     */
    private ImageView thumbView;
    /**
     * Next page to request, starting at 1. onLoadMoreRequested increments it and failLoadMore
     * steps it back.
     */
    private int page = 1;
    private int pageSize = 10;
    private WaWaListInfo selectedRoom;
    /**
     * Stays true until the first reply with code 200; while true, the end-of-list footer is
     * hidden.
     */
    private boolean firstLoad = true;
    /**
     * Starts as the list given to the adapter. After each non-empty page it is reassigned to the
     * adapter's own data list, so both see the same items.
     */
    private List<CatchRecommendDollsBean.Data.RoomRecommendInfo> rooms = new ArrayList<>();
    /**
     * Handler for the delayed room opening; onDestroy clears its pending posts.
     */
    private Handler handler = new Handler();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected int setContentView() {
        return R.layout.g_;
    }

    @Override
    protected void initData() {
        // The guide shows only while the stored flag is true. True is also the default when
        // nothing has been stored yet.
        if ((boolean) SPUtils.get(App.mContext, MyConstants.NEW_FIRST_USE_SHOW_ROOM_CATCH_GUIDE, true)) {
            ImageView guide = (ImageView) guide_viewstub.inflate().findViewById(R.id.qq);
            guide.setVisibility(View.VISIBLE);
            guide.setOnClickListener(view -> {
                hideGuide(guide, view);
            });
        }
        adapter = new CatchShowAdapter(getActivity(), R.layout.j3, rooms);
        layoutManager = new ViewPagerLayoutManager(getActivity(), OrientationHelper.VERTICAL);
        rv_catch.setLayoutManager(layoutManager);
        rv_catch.setHasFixedSize(true);
        rv_catch.setAdapter(adapter);
        // With no item animator, notifyItemChanged in applyRoomInfo redraws the page without the
        // default change animation.
        rv_catch.setItemAnimator(null);
        // Load-more fires once the list scrolls to within five items of its end.
        adapter.setPreLoadNumber(5);
        adapter.setOnLoadMoreListener(this, rv_catch);
        adapter.disableLoadMoreIfNotFullPage();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the room id is set on the room that is passed to the live activity.
                selectedRoom = new WaWaListInfo();
                selectedRoom.setRoomId(rooms.get(position).getRoomId());
                previewImage = rooms.get(position).getDollImage();
                // The room opens after 350 ms. If the fragment is destroyed first, onDestroy
                // removes the pending post.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        openRoom(selectedRoom);
                    }
                }, 350);
            }
        });
        setupPager();
        // The first request passes true, so the loading spinner is shown.
        loadRooms(page, pageSize, true);
    }

    /**
     * Cover image of the room last tapped, sent with the intent as previewFileid.
     */
    private String previewImage;

    /**
     * Hides the guide and stores false, so it does not appear on later launches.
     */
    private static void hideGuide(ImageView guide, View view) {
        guide.setVisibility(View.GONE);
        SPUtils.put(App.mContext, MyConstants.NEW_FIRST_USE_SHOW_ROOM_CATCH_GUIDE, false);
    }

    private void openRoom(WaWaListInfo waWaListInfo) {
        Intent intent = new Intent(getActivity(), WaWaLiveRoomActivity.class);
        intent.putExtra("info", waWaListInfo);
        intent.putExtra("previewFileid", previewImage);
        // getActivity returns null once the fragment is detached, for example when the delayed
        // post fires late, and then nothing starts.
        if (getActivity() != null) {
            getActivity().startActivity(intent);
        }
    }

    private void setupPager() {
        layoutManager.setOnViewPagerListener(new OnActionListener() {
            @Override
            public void onReady() {
                Log.e("CatchFragment", "onInitComplete");
                currentPosition = 0;
                playVideoAt(0);
            }

            @Override
            public void onStatusChanged(boolean isNext, int position) {
                Log.e("CatchFragment", "释放位置:" + position + " 下一页:" + isNext);
                // Moving forward releases the first attached child, and moving back releases the
                // second.
                int index = 0;
                if (isNext) {
                    index = 0;
                } else {
                    index = 1;
                }
                stopVideoAt(index);
            }

            @Override
            public void onResult(int position, boolean isBottom) {
                Log.e("CatchFragment", "选中位置:" + position + "  是否是滑动到底部:" + isBottom);
                if (currentPosition != position) {
                    // A newly selected page shows its cover again until onPlayerInfo hides it on
                    // the first frame.
                    if (thumbView != null) thumbView.setVisibility(View.VISIBLE);
                    currentPosition = position;
                }
                // Playback always starts in the first attached child view, and then the details
                // for the selected adapter position are fetched.
                playVideoAt(0);
                loadRoomInfo(rooms.get(position).getRoomId(), position);
            }
        });
    }

    private void playVideoAt(int index) {
        // getChildAt counts attached child views, not adapter positions. With no child at that
        // index nothing plays, and videoView and thumbView keep their previous values.
        View itemView = rv_catch.getChildAt(index);
        if (itemView == null) return;
        videoView = itemView.findViewById(R.id.aoi);
        thumbView = itemView.findViewById(R.id.se);
        // The info listener is set before start, so the render-start event that hides the cover
        // can reach it.
        videoView.setOnInfoListener(this::onPlayerInfo);
        videoView.start();
    }

    // Hides the cover image once the first video frame is rendered.
    private boolean onPlayerInfo(IMediaPlayer iMediaPlayer, int info, int extra) {
        if (info == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            if (thumbView != null) {
                thumbView.setVisibility(View.GONE);
            }
        }
        return false;
    }

    private void stopVideoAt(int index) {
        View itemView = rv_catch.getChildAt(index);
        if (itemView == null) return;
        // A local variable, so stopping a neighbouring page leaves the videoView field used by the
        // lifecycle callbacks unchanged.
        IjkVideoView videoView = itemView.findViewById(R.id.aoi);
        if (null != videoView) {
            videoView.stopPlayback();
        }
    }

    private void loadRoomInfo(String roomId, int position) {
        DollService dollService = App.retrofit.create(DollService.class);
        // Sends the session id of the signed-in account held in App together with the room id.
        Call<CatchRoomInfoBean> call = dollService.reqCatchRoomInfo(App.myAccount.data.sessionId, roomId);
        call.enqueue(new Callback<CatchRoomInfoBean>() {
            @Override
            public void onResponse(Call<CatchRoomInfoBean> call, Response<CatchRoomInfoBean> response) {
                // A missing body only shows a failure toast, and the item keeps its current data.
                if (null == response || null == response.body()) {
                    ToastUtil.showToast(App.mContext, "请求失败");
                    return;
                }
                if (response.body().getCode() == 200) {
                    CatchRoomInfoBean.Data data = response.body().getData();
                    applyRoomInfo(data, position);
                } else {
                    // For body codes other than 200, the toast shows the HTTP status message of
                    // the response, not a message from the body.
                    ToastUtil.showToast(App.mContext, response.message());
                }
            }

            @Override
            public void onFailure(Call<CatchRoomInfoBean> call, Throwable t) {
                ToastUtil.showToast(App.mContext, "请求失败");
            }
        });
    }

    private void applyRoomInfo(CatchRoomInfoBean.Data data, int position) {
        // The position comes from the pager's onResult and indexes the same list that the adapter
        // displays.
        rooms.get(position).setUserNick(data.getUserNick());
        rooms.get(position).setAvatar(data.getAvatar());
        rooms.get(position).setAudience(data.getAudience());
        rooms.get(position).setDollImage(data.getDollImage());
        rooms.get(position).setReviveNum(data.getReviveNum());
        List<CatchRoomInfoBean.Data.UserBasicInfos> mInfos = data.getUserBasicInfos();
        // A null or empty audience list leaves the item's previous audience unchanged. Otherwise
        // each entry is copied into the recommend-list type, keeping only the avatar and the
        // username.
        if (mInfos != null && mInfos.size() > 0) {
            List<CatchRecommendDollsBean.Data.RoomRecommendInfo.UserBasicInfos> infos = new ArrayList<>();
            for (int i = 0; i < mInfos.size(); i++) {
                CatchRecommendDollsBean.Data.RoomRecommendInfo.UserBasicInfos info = new CatchRecommendDollsBean.Data.RoomRecommendInfo.UserBasicInfos();
                info.setAvatar(mInfos.get(i).getAvatar());
                info.setUsername(mInfos.get(i).getUsername());
                infos.add(info);
            }
            rooms.get(position).setUserBasicInfos(infos);
        }
        // Rebinds only the page whose details changed.
        adapter.notifyItemChanged(position);
    }

    /**
     * Fails the load-more and steps back from a failed later page, so the retry asks for it again.
     */
    private void failLoadMore(int failedPage) {
        // Example: a failed page 3 sets page to 2, so the next onLoadMoreRequested increments it
        // back to 3. A failed first page leaves page at 1.
        if (failedPage > 1) {
            page = failedPage - 1;
        }
        adapter.loadMoreFail();
    }

    /**
     * The parameters page and firstLoad shadow the fields. In the callbacks, page is the requested
     * page and CatchFragment.this.firstLoad is the field.
     */
    private void loadRooms(int page, int pageSize, boolean firstLoad) {
        if (firstLoad) {
            // If there is no host activity, or it is not a BaseActivity, the exception is caught
            // and printed, and the request still goes out without a spinner.
            try {
                BaseActivity activity = (BaseActivity) getActivity();
                activity.showLoadingProgress();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        DollService dollService = App.retrofit.create(DollService.class);
        Call<CatchRecommendDollsBean> call = dollService.reqCatchRooms(App.myAccount.data.sessionId, page, pageSize);
        call.enqueue(new Callback<CatchRecommendDollsBean>() {
            @Override
            public void onResponse(Call<CatchRecommendDollsBean> call, Response<CatchRecommendDollsBean> response) {
                try {
                    // The spinner is dismissed on every reply, whether or not this load showed it.
                    BaseActivity activity = (BaseActivity) getActivity();
                    activity.dismissLoadingProgress();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (null == response || null == response.body()) {
                    ToastUtil.showToast(App.mContext, "请求失败");
                    failLoadMore(page);
                    return;
                }
                if (response.body().getCode() == 200) {
                    CatchRecommendDollsBean.Data data = response.body().getData();
                    List<CatchRecommendDollsBean.Data.RoomRecommendInfo> mRooms = data.getRoomRecommendInfo();
                    int size = mRooms == null ? 0 : mRooms.size();
                    // An empty page still counts as success: a toast appears, and because 0 is
                    // below pageSize, loading ends.
                    if (size == 0) {
                        ToastUtil.showToast(getActivity(), "没有娃娃房间信息");
                    } else {
                        // Page 1 replaces the whole list, and later pages append to it.
                        if (page == 1) {
                            rooms.clear();
                            adapter.setNewData(mRooms);
                        } else {
                            adapter.addData(mRooms);
                        }
                        // After setNewData the adapter holds mRooms itself, so rooms is re-pointed
                        // at the adapter's list. This keeps the positions used in applyRoomInfo
                        // matching the pages shown.
                        rooms = adapter.getData();
                    }
                    // Example: with pageSize 10, a reply of 7 rooms ends loading, and exactly 10
                    // rooms allow another request. loadMoreEnd receives true only on the first
                    // successful reply, which keeps the end footer hidden.
                    if (size < pageSize) {
                        adapter.loadMoreEnd(CatchFragment.this.firstLoad);
                    } else {
                        adapter.loadMoreComplete();
                    }
                    // Any reply with code 200, even an empty one, clears the first-load flag.
                    CatchFragment.this.firstLoad = false;
                } else {
                    ToastUtil.showToast(App.mContext, response.message());
                    failLoadMore(page);
                }
            }

            @Override
            public void onFailure(Call<CatchRecommendDollsBean> call, Throwable t) {
                try {
                    BaseActivity activity = (BaseActivity) getActivity();
                    activity.dismissLoadingProgress();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ToastUtil.showToast(App.mContext, "请求失败");
                // Network failures follow the same path as bad replies: the spinner goes off, a
                // toast appears and the page steps back.
                failLoadMore(page);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fragment hidden behind another tab starts its video when it is shown again.
        if (null != videoView && !isHidden()) {
            LogUtils.logError("---videoView--onResume--");
            // The cover is shown before the reload, so it stays until the next first-frame event
            // hides it.
            if (thumbView != null) thumbView.setVisibility(View.VISIBLE);
            videoView.reLoad();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != videoView) {
            LogUtils.logError("---videoView--onPause--");
            videoView.stopPlayback();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding stops the video and showing reloads it, matching what onPause and onResume do.
        if (hidden) {
            if (null != videoView) {
                LogUtils.logError("---videoView--hidden--");
                videoView.stopPlayback();
            }
        } else {
            if (null != videoView) {
                LogUtils.logError("---videoView-0000-hidden--");
                videoView.reLoad();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops the pending delayed openRoom, so it cannot start an activity after the
            // fragment is destroyed.
            handler.removeCallbacksAndMessages(null);
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onLoadMoreRequested() {
        // Load-more requests the next page without showing the spinner.
        page++;
        loadRooms(page, pageSize, false);
    }

    /**
     * EventBus delivers Integer events here on the main thread, and the handler does nothing with
     * them.
     */
    public void onEventMainThread(Integer status) {

    }

    /**
     * Tab host animation events arrive here on the main thread and are ignored.
     */
    public void onEventMainThread(EventTypes.TabHostAnimationFinish finish) {
    }
}
