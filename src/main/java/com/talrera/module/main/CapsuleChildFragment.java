/*
 * Shows one capsule-machine category as a paged list with load-more. initData reads the category
 * from the arguments, then either shows cached capsules when offline or starts a forced first-page
 * request. The response callback either replaces the adapter data on a fresh load or appends it on
 * load-more, and it updates the load-more footer. It also caches the items loaded so far under
 * capsule_machine on a background thread. refresh, onLoadMoreRequested and that callback all share
 * page, isLoadingNew and the capsule lists.
 */
package com.talrera.module.main;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.leyi.amuse.R;
import com.talrera.bean.BaseEntity;
import com.talrera.bean.CapsuleTypeItem;
import com.talrera.bean.ErrorCode;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseCallBack;
import com.talrera.module.base.BaseFragment;
import com.talrera.module.common.adapter.OnLoadMoreListener;
import com.talrera.net.NetCallback;
import com.talrera.util.ACache;
import com.talrera.util.APPUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CapsuleChildFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener,
        OnLoadMoreListener {

    @BindView(R.id.a75)
    RecyclerView rvCapsuleChild;
    private View emptyView;
    private CapsuleChildAdapter adapter;

    /**
     * 1-based page number: refresh sets it to 1, load-more increments it, and a failed load-more
     * steps it back.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Given to the adapter at creation and reassigned to adapter.getData() after each non-empty
     * response.
     */
    private List<CapsuleEntity.CapsuleInfo> capsules = new ArrayList<>();
    /**
     * Items loaded since the last fresh load; this is what the capsule_machine cache receives.
     */
    private List<CapsuleEntity.CapsuleInfo> loadedCapsules = new ArrayList<>();
    /**
     * Chooses between replacing and appending in the callback. Set by refresh, cleared by
     * load-more and after a handled response.
     */
    private boolean isLoadingNew;
    private CapsuleTypeItem.CapsuleTypeItemInfo typeInfo;

    /**
     * The category travels as a Serializable argument under "info" and is read back in initData.
     */
    public static CapsuleChildFragment newInstance(CapsuleTypeItem.CapsuleTypeItemInfo typeInfo) {
        Bundle args = new Bundle();
        args.putSerializable("info", typeInfo);
        CapsuleChildFragment fragment = new CapsuleChildFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
        typeInfo = (CapsuleTypeItem.CapsuleTypeItemInfo) getArguments().getSerializable("info");
        // Runs before the adapter is built. Offline, it fills capsules so the adapter starts with
        // cached rows. Online, the Retrofit call is only enqueued, so its callback runs later.
        loadInitialData();
        rvCapsuleChild.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CapsuleChildAdapter(getContext(), R.layout.im, capsules);
        adapter.setOnLoadMoreListener(this, rvCapsuleChild);
        adapter.setHasStableIds(true);
        emptyView = getActivity().getLayoutInflater().inflate(R.layout.al, (ViewGroup) rvCapsuleChild.getParent(), false);
        // Requests the next page when ten items remain, which matches pageSize.
        adapter.setPreLoadNumber(10);
        adapter.setEmptyView(emptyView);
        adapter.setLoadMoreView(new MainLoadMoreView());
        adapter.setEnableLoadMore(true);
        rvCapsuleChild.setAdapter(adapter);
    }

    @Override
    protected int setContentView() {
        return R.layout.fp;
    }


    @Override
    public void onLoadMoreRequested() {
        page++;
        isLoadingNew = false;
        requestCapsules();
    }

    /**
     * Always resets to page one in replace mode. A forced call always fetches; otherwise it
     * fetches only when the list is null or empty.
     */
    public void refresh(boolean force) {
        isLoadingNew = true;
        page = 1;
        if (force) {
            requestCapsules();
        } else {
            if (capsules == null || capsules.isEmpty()) {
                requestCapsules();
            }
        }
    }

    /**
     * Does nothing without a category; otherwise it fetches page and pageSize for the category's
     * room type id.
     */
    private void requestCapsules() {
        if (typeInfo != null) {
            App.retrofit.create(CapsuleContract.CapsuleApi.class).fetchCapsuleList(page, pageSize, typeInfo.getRoomTypeId())
                    .enqueue(new NetCallback<>(new BaseCallBack<BaseEntity<CapsuleEntity>>() {
                        @Override
                        public void onResult(BaseEntity<CapsuleEntity> capsuleEntityBaseEntity, int code) {
                            handleResult(capsuleEntityBaseEntity, code);
                        }

                        public void handleResult(BaseEntity<CapsuleEntity> capsuleEntityBaseEntity, int code) {
                            int size = 0;
                            // A callback code other than 200 ends load-more with loadMoreEnd(true)
                            // and returns before any other step.
                            if (code != 200) {
                                adapter.loadMoreEnd(true);
                                return;
                            }
                            if (capsuleEntityBaseEntity != null) {
                                if (capsuleEntityBaseEntity.code == 200) {
                                    List<CapsuleEntity.CapsuleInfo> newCapsules = capsuleEntityBaseEntity.data.getList();
                                    // A null list is treated as empty.
                                    if (newCapsules == null) {
                                        newCapsules = new ArrayList<>();
                                    }
                                    size = newCapsules == null ? 0 : newCapsules.size();
                                    // An empty first page keeps the current data and shows the
                                    // empty view. An empty later page goes to the append branch.
                                    if (page == 1 && size == 0) {
                                        adapter.setEmptyView(emptyView);
                                    } else {
                                        if (isLoadingNew) {
                                            loadedCapsules.clear();
                                            if (newCapsules.size() > 0) {
                                                loadedCapsules.addAll(newCapsules);
                                            }
                                            adapter.setNewData(newCapsules);
                                            capsules = adapter.getData();
                                        } else {
                                            loadedCapsules.addAll(newCapsules);
                                            adapter.addData(newCapsules);
                                            capsules = adapter.getData();
                                            // The server's more flag must equal the string "true"
                                            // to allow another page; any other value, including
                                            // null, ends load-more.
                                            if (TextUtils.equals("true", capsuleEntityBaseEntity.data.getMore())) {
                                                adapter.loadMoreComplete();
                                            } else {
                                                adapter.loadMoreEnd();
                                            }
                                        }
                                    }
                                    // Copied before the thread starts, so later changes to
                                    // loadedCapsules do not reach the writer.
                                    final List<CapsuleEntity.CapsuleInfo> snapshot = new ArrayList<>(loadedCapsules);
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ACache.get(App.mContext).put("capsule_machine", JSON.toJSONString(snapshot));
                                        }
                                    }).start();
                                } else {
                                    // Marks load-more failed. For a failed load-more, the page
                                    // increment is undone so a retry asks for the same page;
                                    // failing on page 3 leaves page 2. Codes 302 and 304 are also
                                    // posted on the EventBus as ErrorCode.
                                    adapter.loadMoreFail();
                                    if (!isLoadingNew && page > 1) {
                                        page--;
                                    }
                                    if (capsuleEntityBaseEntity.code == 302 || capsuleEntityBaseEntity.code == 304) {
                                        EventBus.getDefault().post(new ErrorCode(capsuleEntityBaseEntity.code));
                                    }
                                }
                            }
                            // Reached whenever the callback code was 200, including when the
                            // entity is null.
                            isLoadingNew = false;
                        }
                    }));
        }
    }

    /**
     * Returns whether the network was available. Offline, it restores capsules from the
     * capsule_machine cache if that parses to a non-empty list. Online, it starts a forced refresh
     * instead.
     */
    private boolean loadInitialData() {
        boolean hasNet = APPUtils.isNetworkAvailable(App.mContext);
        if (!hasNet) {
            String cache = ACache.get(App.mContext).getAsString("capsule_machine");
            List<CapsuleEntity.CapsuleInfo> result = JSON.parseArray(cache, CapsuleEntity.CapsuleInfo.class);
            if (result != null && !result.isEmpty()) {
                capsules.clear();
                capsules.addAll(result);
            }
        } else {
            refresh(true);
        }
        return hasNet;
    }
}
