/*
 * Lists the friends the user has invited, using a RecyclerAdapter that tracks paging itself.
 * initData sets the title, builds the adapter with a row binder, wires up the refresh and
 * load-more listeners, then shows the spinner and starts the first refresh. Refresh and load-more
 * send the same request for adapter.getNextPage() with a page size of 20; they differ only in the
 * refresh flag set on the adapter just before. Both share one callback, which passes each result
 * or error back to the adapter.
 */
package com.talrera.module.inviteqrcode;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.leyi.amuse.R;
import com.talrera.bean.BaseEntity;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.BaseCallBack;
import com.talrera.module.base.BaseView;
import com.talrera.module.common.adapter.BaseViewHolder;
import com.talrera.module.common.adapter.OnLoadMoreListener;
import com.talrera.module.common.adapter.RecyclerAdapter;
import com.talrera.net.NetCallback;
import com.talrera.view.TitleBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 已邀请的好友列表的activity
 */

public class InvitedGuysActivity extends BaseActivity<InviteApi.InviteService, Object>
    implements SwipeRefreshLayout.OnRefreshListener, BaseView, OnLoadMoreListener {

	@BindView(R.id.aaz)
	TitleBar titleBar;
	@BindView(R.id.a6y)
	RecyclerView rvInvited;
	@BindView(R.id.a_p)
	SwipeRefreshLayout swipeLayout;

	private RecyclerAdapter<InviteFriendListBean.InviteFriend> adapter;
	/**
	 * The only user is bindFriendItem, which formats each row's time with it.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	/**
	 * A single callback instance serves both the refresh and the load-more requests.
	 */
	private NetCallback callback = new NetCallback<Object>(new BaseCallBack() {
		@Override
		public void onResult(Object msg, int resultCode) {
			handleResult((BaseEntity<InviteFriendListBean>) msg, resultCode);
		}

		public void handleResult(BaseEntity<InviteFriendListBean> base, int resultCode) {
			if (resultCode > -1) {
				if (base.data != null && base.data.getFriends() != null) {
					adapter.onLoadSuccess(base.data.getFriends());
				} else {
					// A reply without data or without a friend list counts as an empty successful
					// page, not as an error.
					adapter.onLoadSuccess(new ArrayList());
				}
			} else {
				adapter.onLoadError();
			}
			// The spinner stops on both success and failure.
			swipeLayout.setRefreshing(false);
		}
	});

	@Override
	protected void initData() {
		titleBar.setTitle("已邀请好友列表");
		adapter = new RecyclerAdapter<InviteFriendListBean.InviteFriend>(this,
		    R.layout.l4) {
			@Override
			protected void convert(BaseViewHolder holder,
			    InviteFriendListBean.InviteFriend o) {
				InviteFriendListBean.InviteFriend friend = (InviteFriendListBean.InviteFriend) o;
				bindFriendItem(holder, friend);
			}

			protected void bindFriendItem(BaseViewHolder holder,
			    InviteFriendListBean.InviteFriend item) {
				holder.loadRoundImage(R.id.m2, item.getAvatar());
				holder.setText(R.id.zn, (CharSequence) item.getNickname());
				// the server sends seconds
				holder.setText(R.id.time, (CharSequence) dateFormat.format(new Date(item.getTime() * 1000L)));
			}
		};

		// This must match the "20" sent in both requests below; change them together.
		adapter.setPageSize(20);
		adapter.setOnLoadMoreListener(this);
		rvInvited.setLayoutManager(new LinearLayoutManager(this));
		rvInvited.setAdapter(adapter);
		swipeLayout.setOnRefreshListener(this);

		// setRefreshing(true) only shows the spinner and does not notify the listener, so
		// onRefresh is called directly.
		swipeLayout.setRefreshing(true);
		onRefresh();
	}

	@Override
	protected int getContentView() {
		return R.layout.bi;
	}

	@Override
	public void onRefresh() {
		adapter.setRefresh(true);
		mModel.getInviteFriendList(adapter.getNextPage() + "", "20",
		    App.myAccount.data.sessionId).enqueue(callback);
	}

	@Override
	public void onLoadMoreRequested() {
		adapter.setRefresh(false);
		mModel.getInviteFriendList(adapter.getNextPage() + "", "20",
		    App.myAccount.data.sessionId).enqueue(callback);
	}



}
