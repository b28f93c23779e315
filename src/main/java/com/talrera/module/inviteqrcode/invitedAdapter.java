/*
 * Renders the invited-friends list and lets the user call back a friend from a row. convert casts
 * each item to InviteFriend, and bindFriendItem fills the name, the avatar and a status line.
 * Status 0 shows the formatted time, 1 shows an underlined call-back link and 2 shows a pending
 * label. Tapping the link sends the call-back request; on a 200 code the friend's status is set to
 * 2 in place, the row is redrawn and a refresh event is posted on the EventBus.
 */
package com.talrera.module.inviteqrcode;

import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.leyi.amuse.R;
import com.talrera.bean.CallBackFriendInfoBean;
import com.talrera.constant.MyConstants;
import com.talrera.module.app.App;
import com.talrera.net.DollService;
import com.talrera.util.MiscUtils;
import com.talrera.util.image.ImageUtil;
import com.talrera.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class invitedAdapter extends BaseQuickAdapter {


  private InvitedFragment fragment;

  @Override
  protected void convert(BaseViewHolder baseViewHolder, Object s) {
    InviteFriendListBean.InviteFriend friend = (InviteFriendListBean.InviteFriend) s;
    bindFriendItem(baseViewHolder, friend);
  }

  public invitedAdapter(int layoutResId, @Nullable List data, InvitedFragment fragment) {
    super(layoutResId, data);
    this.fragment = fragment;

  }

  protected void bindFriendItem(BaseViewHolder helper, InviteFriendListBean.InviteFriend friend) {
    helper.setText(R.id.s2, friend.getNickname());
    ImageUtil.loadRoundImg((ImageView)helper.getView(R.id.on), friend.getAvatar());

    // Each branch resets the text, colour, paint flags, click listener and qk visibility because
    // the holder may last have shown another status. setFlags replaces all paint flags, so
    // anti-aliasing has to be switched back on afterwards.
    if (friend.getStatus() == 2) {
      helper.setText(R.id.s3, "待到帐");
      ((TextView) helper.getView(R.id.s3)).setOnClickListener(null);
      helper.setTextColor(R.id.s3, ContextCompat.getColor(this.mContext, R.color.fg));
      ((TextView) helper.getView(R.id.s3)).getPaint().setFlags(0);
      ((TextView) helper.getView(R.id.s3)).getPaint().setAntiAlias(true);
      helper.setVisible(R.id.qk, false);
    } else if (friend.getStatus() == 1) {
      helper.setText(R.id.s3, "召回领取");
      helper.setTextColor(R.id.s3, ContextCompat.getColor(this.mContext, R.color.fg));
      ((TextView) helper.getView(R.id.s3)).getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
      ((TextView) helper.getView(R.id.s3)).getPaint().setAntiAlias(true);
      ((TextView) helper.getView(R.id.s3)).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // A friend id of "0" makes the tap do nothing, so no request is sent for that friend.
          if (friend.getFriendId().equals("0")) return;
          // The position is read when the tap happens, not when the row was bound, so it points at
          // the row's current place in the list.
          callFriendBack(friend, helper.getAdapterPosition());
        }
      });

      helper.setVisible(R.id.qk, true);

    } else if (friend.getStatus() == 0) {
      // The time is multiplied by 1000 before formatting, so a stored 1500000000 becomes
      // 1500000000000 milliseconds.
      helper.setText(R.id.s3, MiscUtils.formatDateTime(friend.getTime() * 1000L));
      helper.setTextColor(R.id.s3, ContextCompat.getColor(this.mContext, R.color.cu));
      ((TextView) helper.getView(R.id.s3)).setOnClickListener(null);
      ((TextView) helper.getView(R.id.s3)).getPaint().setFlags(0);
      ((TextView) helper.getView(R.id.s3)).getPaint().setAntiAlias(true);
      helper.setVisible(R.id.qk, false);

    }

  }

  private void callFriendBack(InviteFriendListBean.InviteFriend friend, int position) {

    //召回好友请求
    App.gamehallRetrofit.create(DollService.class).reqCallFriendsBack(App.myAccount.data.sessionId, friend.getFriendId()).enqueue(new Callback<CallBackFriendInfoBean>() {
      @Override
      public void onResponse(Call<CallBackFriendInfoBean> call, Response<CallBackFriendInfoBean> response) {
        // A missing response or body shows the generic error string and leaves the friend's status
        // unchanged.
        if (response == null || response.body() == null) {
          ToastUtil.showToast(App.mContext, mContext.getResources().getString(R.string.rn));
          return;
        }
        if (response.body().getCode() == 200) {
          ToastUtil.showToast(App.mContext, "发送召回");
          // Setting the status on the shared item and redrawing only this row makes bindFriendItem
          // take the status 2 branch, which replaces the link with the pending label.
          friend.setStatus(2);
          notifyItemChanged(position);
          EventBus.getDefault().post(MyConstants.EVENT_REFRESH_invite);
        } else ToastUtil.showToast(App.mContext, response.body().getMsg());
      }

      @Override
      public void onFailure(Call<CallBackFriendInfoBean> call, Throwable t) {
        ToastUtil.showToast(App.mContext, mContext.getResources().getString(R.string.rn));
      }
    });
  }

}
