/*
 * Shows the invited friends as a paged list inside a pull-to-refresh layout. onViewCreated binds
 * the views, builds the adapter and requests page 1. Pull-to-refresh resets the page to 1 and
 * bumps a generation counter, while the adapter's load-more callback advances the page. Each
 * request captures its page index and the current generation. Replies from an older generation are
 * dropped, a failed later page rolls the page back, and a short page ends load-more.
 */
package com.talrera.module.inviteqrcode;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.leyi.amuse.R;
import com.talrera.bean.BaseEntity;
import com.talrera.module.app.App;
import com.talrera.module.base.CompatFragment;
import com.talrera.net.Tcallback;
import com.talrera.util.MyLinearLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class InvitedFragment extends CompatFragment implements View.OnClickListener,
    BaseQuickAdapter.OnItemClickListener,
    BaseQuickAdapter.RequestLoadMoreListener, OnRefreshListener {

	@BindView(R.id.a_q)
	SmartRefreshLayout swipeRefreshLayout;
	@BindView(R.id.a7u)
	RecyclerView recyclerView;
	@BindView(R.id.ov)
	ImageView ivBack;

	private int page = 1;
	private int pageSize = 20;
	/**
	 * Bumped on each refresh. A response is applied only if this still equals the value captured
	 * when its request started, so replies to requests sent before the latest pull-to-refresh are
	 * ignored.
	 */
	private int loadGeneration;
	private Unbinder unbinder;
	private invitedAdapter adapter;
	List<InviteFriendListBean.InviteFriend> invitedList = new ArrayList<>();

	public static InvitedFragment newInstance() {
		InvitedFragment fragment = new InvitedFragment();
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
		Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.gl, container, false);
		// The returned Unbinder is kept so onDestroyView can clear the bound view fields.
		unbinder = ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The null check covers the case where onCreateView never ran.
		if (unbinder != null)
			unbinder.unbind();
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// initViews must run before loadData, because the response handler uses adapter.
		initViews();
		loadData();
		setRefreshListener();
	}

	@Override
	public void onClick(View view) {
	}


	private void initViews() {

		adapter = new invitedAdapter(R.layout.j_, invitedList, this);
		adapter.setOnLoadMoreListener(this);
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});

		recyclerView.setLayoutManager(new MyLinearLayoutManager(getActivity()));
		recyclerView.setHasFixedSize(true);
		recyclerView.setAdapter(adapter);
	}

	private void loadData() {
		loadInvitedList(page);
	}

	private void setRefreshListener() {
		swipeRefreshLayout.setOnRefreshListener(this);
	}

	@Override
	public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

	}

	@Override
	public void onLoadMoreRequested() {
		// The page advances before the request is sent; if that request fails, the handler sets it
		// back to pageIndex - 1.
		page++;
		loadInvitedList(page);
	}

	@Override
	public void onRefresh(@NonNull RefreshLayout refreshLayout) {
		page = 1;
		loadGeneration++;
		loadInvitedList(page);
	}

	private void loadInvitedList(final int pageIndex) {
		// The value is captured now and compared when the reply arrives, since loadGeneration may
		// have moved on by then.
		final int generation = loadGeneration;
		getApi().reqInvitedList(pageIndex + "", pageSize + "",
		    App.myAccount.data.sessionId).enqueue(new Tcallback() {
			@Override
			public void onCallback(Object msg, int resultCode) {
				handleInvitedResult((BaseEntity<InviteFriendListBean>) msg, resultCode);
			}

			public void handleInvitedResult(BaseEntity<InviteFriendListBean> result, int resultCode) {
				if (generation != loadGeneration)
					return;

				// After onDestroyView the binding sets this field to null, so a late reply must
				// not touch it.
				if (swipeRefreshLayout != null)
					swipeRefreshLayout.finishRefresh();
				if (resultCode < 0 || result == null || result.data == null) {
					// If page 3 fails, page goes back to 2 so the next load-more retries page 3; a
					// failed first page leaves the current list as it is.
					if (pageIndex != 1) {
						page = pageIndex - 1;
						adapter.loadMoreFail();
					}
					return;
				}

				List<InviteFriendListBean.InviteFriend> friends = result.data.getFriends();
				Boolean isOpen = result.data.isOpen();
				// An empty later page ends load-more; an empty first page returns and keeps
				// whatever the list already shows.
				if (friends == null || friends.isEmpty() || friends.size() == 0) {
					if (pageIndex != 1)
						adapter.loadMoreEnd(false);
					return;
				}

				// Page 1 replaces the list, as after a refresh; later pages append to it.
				if (pageIndex == 1) {
					adapter.setNewData(friends);
				} else {
					adapter.addData(friends);
				}

				// With pageSize 20, a page of 12 items means there is nothing left, so load-more
				// ends; a full page of 20 keeps it enabled, even if the next request then comes
				// back empty.
				if (friends.size() < pageSize) {
					adapter.loadMoreEnd(true);
				} else {
					adapter.loadMoreComplete();
				}
			}
		});
	}
}
