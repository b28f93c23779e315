package com.talrera.module.notice;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.leyi.amuse.R;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.kefu.KefuChatLauncher;
import com.talrera.newsale.common.protocol.json.single.SingleSystemMessageReq;
import com.talrera.util.MiscUtils;
import com.talrera.util.SPUtils;
import com.talrera.view.NewTitleBar;

import java.util.List;

import org.litepal.LitePal;

/**
 * 消息中心页面
 */
public class MessageCenterActivity extends BaseActivity {

	@BindView(R.id.aaz)
	NewTitleBar	titleBar;
	@BindView(R.id.adr)
	TextView	tvContent;
	@BindView(R.id.aln)
	TextView	tvSystemCount;
	@BindView(R.id.alp)
	TextView	tvSystemTime;
	@BindView(R.id.gm)
	ConstraintLayout	consSystemInfo;
	@BindView(R.id.abz)
	TextView	tvActivityContent;
	@BindView(R.id.ac0)
	TextView	tvActivityCount;
	@BindView(R.id.ac1)
	TextView	tvActivityTime;
	@BindView(R.id.air)
	TextView	tvOrderContent;
	@BindView(R.id.ais)
	TextView	tvOrderCount;
	@BindView(R.id.aiy)
	TextView	tvOrderTime;
	@BindView(R.id.ajw)
	TextView	tvRechargeContent;
	@BindView(R.id.ajx)
	TextView	tvRechargeCount;
	@BindView(R.id.ajy)
	TextView	tvRechargeTime;
	@BindView(R.id.ah5)
	TextView	tvKefuCount;
	@BindView(R.id.ah7)
	TextView	tvKefuTime;

	@Override
	protected int getContentView() {
		return R.layout.c8;
	}

	@Override
	protected void initData() {
		titleBar.setCenterTextBold(true);
		titleBar.setTitle("消息中心");

		List<SingleSystemMessageReq> systemMessages = LitePal.where("systemMessageType = 'system'")
				.order("transportTime desc").limit(1).find(SingleSystemMessageReq.class);
		List<SingleSystemMessageReq> activityMessages = LitePal.where("systemMessageType = 'activity'")
				.order("transportTime desc").limit(1).find(SingleSystemMessageReq.class);
		List<SingleSystemMessageReq> economyMessages = LitePal.where("systemMessageType = 'economy'")
				.order("transportTime desc").limit(1).find(SingleSystemMessageReq.class);
		List<SingleSystemMessageReq> orderMessages = LitePal.where("systemMessageType = 'order'")
				.order("transportTime desc").limit(1).find(SingleSystemMessageReq.class);

		if (systemMessages != null && !systemMessages.isEmpty()) {
			SingleSystemMessageReq systemMsg = systemMessages.get(0);
			tvContent.setVisibility(View.VISIBLE);
			tvContent.setText(systemMsg.getBody());
			tvSystemTime.setVisibility(View.VISIBLE);
			tvSystemTime.setText(MiscUtils.formatDateTime(systemMsg.transportTime));
		} else {
			tvSystemTime.setVisibility(View.GONE);
			tvContent.setVisibility(View.GONE);
		}

		if (activityMessages != null && !activityMessages.isEmpty()) {
			SingleSystemMessageReq activityMsg = activityMessages.get(0);
			tvActivityContent.setVisibility(View.VISIBLE);
			tvActivityContent.setText(activityMsg.getBody());
			tvActivityTime.setVisibility(View.VISIBLE);
			tvActivityTime.setText(MiscUtils.formatDateTime(activityMsg.transportTime));
		} else {
			tvActivityTime.setVisibility(View.GONE);
			tvActivityContent.setVisibility(View.GONE);
		}

		if (economyMessages != null && !economyMessages.isEmpty()) {
			SingleSystemMessageReq economyMsg = economyMessages.get(0);
			tvRechargeContent.setVisibility(View.VISIBLE);
			tvRechargeContent.setText(economyMsg.getBody());
			tvRechargeTime.setVisibility(View.VISIBLE);
			tvRechargeTime.setText(MiscUtils.formatDateTime(economyMsg.transportTime));
		} else {
			tvRechargeTime.setVisibility(View.GONE);
			tvRechargeContent.setVisibility(View.GONE);
		}

		if (orderMessages != null && !orderMessages.isEmpty()) {
			SingleSystemMessageReq orderMsg = orderMessages.get(0);
			tvOrderContent.setVisibility(View.VISIBLE);
			tvOrderContent.setText(orderMsg.getBody());
			tvOrderTime.setVisibility(View.VISIBLE);
			tvOrderTime.setText(MiscUtils.formatDateTime(orderMsg.transportTime));
		} else {
			tvOrderTime.setVisibility(View.GONE);
			tvOrderContent.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		refreshUnreadCounts();
	}

	private void refreshUnreadCounts() {
		int systemInfoCount = (Integer) SPUtils.get(this, "show_system_info_count_" + App.myAccount.data.getUsername(), 0);
		int orderInfoCount = (Integer) SPUtils.get(this, "show_order_info_count_" + App.myAccount.data.getUsername(), 0);
		int activityInfoCount = (Integer) SPUtils.get(this, "show_activity_info_count_" + App.myAccount.data.getUsername(), 0);
		int rechargeInfoCount = (Integer) SPUtils.get(this, "show_recharge_info_count_" + App.myAccount.data.getUsername(), 0);

		if (systemInfoCount > 0) {
			tvSystemCount.setVisibility(View.VISIBLE);
			tvSystemCount.setText(systemInfoCount > 99 ? "99+" : String.valueOf(systemInfoCount));
		} else {
			tvSystemCount.setVisibility(View.GONE);
		}

		if (orderInfoCount > 0) {
			tvOrderCount.setVisibility(View.VISIBLE);
			tvOrderCount.setText(orderInfoCount > 99 ? "99+" : String.valueOf(orderInfoCount));
		} else {
			tvOrderCount.setVisibility(View.GONE);
		}

		if (activityInfoCount > 0) {
			tvActivityCount.setVisibility(View.VISIBLE);
			tvActivityCount.setText(activityInfoCount > 99 ? "99+" : String.valueOf(activityInfoCount));
		} else {
			tvActivityCount.setVisibility(View.GONE);
		}

		if (rechargeInfoCount > 0) {
			tvRechargeCount.setVisibility(View.VISIBLE);
			tvRechargeCount.setText(rechargeInfoCount > 99 ? "99+" : String.valueOf(rechargeInfoCount));
		} else {
			tvRechargeCount.setVisibility(View.GONE);
		}

		int kefuCount = (Integer) SPUtils.get(this, "kefu_m_c30", 0);
		if (kefuCount > 0) {
			tvKefuCount.setVisibility(View.VISIBLE);
			tvKefuCount.setText(kefuCount > 99 ? "99+" : String.valueOf(kefuCount));
		} else {
			tvKefuCount.setVisibility(View.GONE);
		}
	}

	@OnClick({R.id.gm, R.id.g6, R.id.gg, R.id.gi, R.id.gb})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.gm:
				NoticeActivtiy.start(this, "system");
				break;
			case R.id.g6:
				NoticeActivtiy.start(this, "activity");
				break;
			case R.id.gi:
				NoticeActivtiy.start(this, "economy");
				break;
			case R.id.gg:
				OrderInfoActivity.start(this);
				break;
			case R.id.gb:
				SPUtils.put(this, "kefu_m_c30", 0);
				KefuChatLauncher.create(this).open((Bundle) null);
				break;
		}
	}
}
