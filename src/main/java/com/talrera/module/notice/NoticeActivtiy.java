package com.talrera.module.notice;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.leyi.amuse.R;
import com.talrera.bean.im.Message;
import com.talrera.constant.MyConstants;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.newsale.common.protocol.json.single.SingleSystemMessageReq;
import com.talrera.util.APPUtils;
import com.talrera.util.SPUtils;
import com.talrera.util.image.ImageUtil;
import com.talrera.view.NewTitleBar;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.litepal.LitePal;

/**
 * 通知
 */
public class NoticeActivtiy extends BaseActivity {

	public static final int REQUEST_ID = 0;

	/* 点击的信息 */
	public Message clickMessage;

	@BindView(R.id.ab6)
	NewTitleBar		 titlebar;
	@BindView(R.id.a83)
	RecyclerView rvShowMessages;
	@BindView(R.id.yd)
	LinearLayout llUserEmpty;

	private BaseQuickAdapter<SingleSystemMessageReq, BaseViewHolder> adapter;

	List<SingleSystemMessageReq> singleSystemMessageList = null;
	@BindView(R.id.adr)
	TextView	tvContent;

	private String systemMessageType;

	public static void start(Context context, String systemMessageType) {
		Intent intent = new Intent(context, NoticeActivtiy.class);
		intent.putExtra("systemMessageType", systemMessageType);
		context.startActivity(intent);
	}

	@Override
	protected int getContentView() {
		return R.layout.lh;
	}

	@Override
	protected void initData() {
		ShortcutBadger.removeCount(NoticeActivtiy.this);
		sm.setStatusBarTintColor(getResources().getColor(R.color.mv));
		setStatusBarWordColor(false);

		systemMessageType = getIntent().getStringExtra("systemMessageType");
		EventBus.getDefault().post(MyConstants.EVENT_MAIN_FLUSH_DOT_REFRESH);

		switch (systemMessageType) {
			case "system":
				titlebar.setTitle("系统通知");
				SPUtils.put(this, "show_system_info_count_" + App.myAccount.data.getUsername(), 0);
				break;
			case "activity":
				titlebar.setTitle("活动通知");
				SPUtils.put(this, "show_activity_info_count_" + App.myAccount.data.getUsername(), 0);
				break;
			case "economy":
				titlebar.setTitle("充值消息");
				SPUtils.put(this, "show_recharge_info_count_" + App.myAccount.data.getUsername(), 0);
				break;
		}

		rvShowMessages.setAdapter(adapter = new BaseQuickAdapter<SingleSystemMessageReq, BaseViewHolder>(
				R.layout.li, singleSystemMessageList) {

			@Override
			protected void convert(BaseViewHolder helper, SingleSystemMessageReq item) {
				bindMessage(helper, item);
			}

			protected void bindMessage(BaseViewHolder helper, final SingleSystemMessageReq item) {
				if (TextUtils.isEmpty(item.transportTime + "") || item.transportTime == 0) {
					item.transportTime = System.currentTimeMillis();
				}

				helper.setGone(R.id.icon, !TextUtils.isEmpty(item.picture))
						.setGone(R.id.cp, !TextUtils.isEmpty(item.body))
						.setGone(R.id.dk, !TextUtils.isEmpty(item.button))
						.setGone(R.id.title, !TextUtils.isEmpty(item.subject))
						.setText(R.id.cp, item.body)
						.setText(R.id.dk, item.button)
						.setText(R.id.title, item.subject)
						.setText(R.id.time, formatTime(new Date(item.transportTime)));

				helper.itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (!TextUtils.isEmpty(item.buttonUrl)) {
							APPUtils.dealUrl(NoticeActivtiy.this, item.buttonUrl);
						}
					}
				});

				ImageUtil.loadImg((ImageView) helper.getView(R.id.icon), item.picture);
			}
		});

		// 在后台线程查询消息，完成后回到主线程刷新列表
		showLoadingProgress();

		new Thread() {
			@Override
			public void run() {

				singleSystemMessageList = LitePal.where("systemMessageType = ?", systemMessageType)
						.order("transportTime desc").find(SingleSystemMessageReq.class);

				NoticeActivtiy.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dismissLoadingProgress();
						adapter.setNewData(singleSystemMessageList);
					}
				});
			}
		}.start();

		rvShowMessages.setLayoutManager(new LinearLayoutManager(this));
		View emptyView = View.inflate(this, R.layout.fl, null);
		TextView tvEmpty = (TextView) emptyView.findViewById(R.id.alt);
		tvEmpty.setText("暂无消息");
		((BaseQuickAdapter) rvShowMessages.getAdapter()).setEmptyView(emptyView);
	}

	private String formatTime(Date dt) {
		String formatTime = "";

		SimpleDateFormat smdfWhatDay = new SimpleDateFormat("yyyy/MM/dd");
		SimpleDateFormat smdfDays = new SimpleDateFormat("HH:mm");
		SimpleDateFormat smdfTasks = new SimpleDateFormat("MM-dd HH:mm");
		String CurrentTime = smdfWhatDay.format(new Date(System.currentTimeMillis()));//获取系统当前的日期。
		String CurrentTime2 = smdfWhatDay.format(dt);//获取消息的日期。

		Date HQTime;
		Date HQTime2;
		/*两个日期都只保留到天，便于下面计算天数差*/
		try
		{
			HQTime = smdfWhatDay.parse(CurrentTime);
			HQTime2 = smdfWhatDay.parse(CurrentTime2);
			long diff = HQTime.getTime() - HQTime2.getTime();
			/*毫秒差除以一天的毫秒数(1天=86400000毫秒)，得出相差的天数*/
			long days = diff / (1000 * 60 * 60 * 24);

			if(days == 0)//天数差为0 就是今天
			{
				formatTime = smdfDays.format(dt);//只显示时间
			}
			else if(days == 1)//昨天
			{
				formatTime = smdfDays.format(dt);
				formatTime = "昨天" + formatTime;
			}
			else if(days == 2) // 前天
			{
				formatTime = smdfTasks.format(dt);
			}
			else // 更早
			{
				formatTime = smdfTasks.format(dt);
			}

		}
		catch (ParseException e)
		{
			e.printStackTrace();
		}

		return formatTime;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1 && resultCode == RESULT_OK && data.getBooleanExtra("isFinish", false)) {
			if (clickMessage != null) {
				// 标记该消息已点击
				clickMessage.isClick = true;
				clickMessage.save();
				adapter.notifyDataSetChanged();
			}
		}
	}

	static class ViewHolder extends RecyclerView.ViewHolder {

		@BindView(R.id.cp)
		TextView		 body;
		@BindView(R.id.v9)
		TextView line;
		@BindView(R.id.dk)
		TextView button;
		@BindView(R.id.title)
		TextView title;
		@BindView(R.id.time)
		TextView time;

		protected ViewHolder() {
			super(null);
		}
	}
}
