/*
 * Screen where a user enters an invitation code. On start it shows a loading dialog and asks
 * whether the user may enter a code. The answer shows either the input panel (body code 200) or
 * the invite-friend panel (body code 702). Submitting sends the trimmed text through the
 * presenter, and success swaps to the invite panel. The loading dialog is shown before each
 * request, and the presenter closes it through dismissLoading when the reply arrives.
 */
package com.talrera.module.invitationcode.inputinvitationcode;

import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.leyi.amuse.R;
import com.talrera.bean.BaseBean;
import com.talrera.bean.BaseEntity;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.inviteqrcode.InviteFriendActivity2;
import com.talrera.util.APPUtils;
import com.talrera.util.ToastUtil;
import com.talrera.view.NewTitleBar;

public class InputInvitationCodeActivity extends BaseActivity<InputInvitationCodeContract.InputInvitationCodeApi, InputInvitationCodePresenter> implements InputInvitationCodeContract.InputInvitationCodeView{

  @BindView(R.id.apg)
  NewTitleBar viewTitle;
  @BindView(R.id.ap1)
  View viewInputBg;
  @BindView(R.id.r5)
  ImageView ivIconTip;
  @BindView(R.id.agl)
  TextView tvInputTip;
  @BindView(R.id.jf)
  EditText etInputInvitationCode;
  @BindView(R.id.ps)
  ImageView ivCommit;
  @BindView(R.id.a56)
  ConstraintLayout rlInputBg;
  @BindView(R.id.ap2)
  View viewInputBg2;
  @BindView(R.id.r6)
  ImageView ivIconTip2;
  @BindView(R.id.agm)
  TextView tvInputTip2;
  @BindView(R.id.rb)
  ImageView ivInviteFriend;
  @BindView(R.id.x2)
  ConstraintLayout llInviteFriend;

  /**
   * Static launcher, so callers need not build the Intent themselves.
   */
  public static void start(Context context){
    context.startActivity(new Intent(context, InputInvitationCodeActivity.class));
  }

  @Override
  protected int getContentView() {
    return R.layout.c1;
  }

  @Override
  protected void initData() {
    sm.setStatusBarTintColor(getResources().getColor(R.color.mv));
    setStatusBarWordColor(false);
    viewTitle.setTitle(R.string.hz);
    // Shown before the query. The presenter's callback calls dismissLoading to close it.
    showLoadingProgress();
    mPresenter.queryInvitation();
  }

  @Override
  public void showInviteResult(BaseBean result) {
    // The presenter only forwards replies whose callback code is 200. This check is on the body's
    // own code, and any other value shows the body's message.
    if(result.code == 200){
      APPUtils.hideInputMethod(this);
      // Hides the input panel and shows the invite panel, so the code cannot be submitted twice
      // from this screen.
      rlInputBg.setVisibility(View.GONE);
      llInviteFriend.setVisibility(View.VISIBLE);
    }else{
      ToastUtil.showToast(this, result.msg);
    }
  }

  @Override
  public void showQueryResult(BaseEntity result) {
    // Body code 702 shows the invite panel in place of the input panel, and 200 opens the input
    // panel and raises the keyboard. Any other code shows the message and leaves both panels as
    // they were.
    if(result.getCode() == 702){
      llInviteFriend.setVisibility(View.VISIBLE);
      rlInputBg.setVisibility(View.GONE);
    }else if(result.getCode() == 200){
      llInviteFriend.setVisibility(View.GONE);
      rlInputBg.setVisibility(View.VISIBLE);
      APPUtils.showSoftInput(etInputInvitationCode);
    }else{
      ToastUtil.showToast(this, result.msg);
    }
  }

  @Override
  public void dismissLoading(){
    dismissLoadingProgress();
  }

  @OnClick({R.id.ps,R.id.rb})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.ps:// 提交
        // Shown first, then dismissed on each path that sends no request.
        showLoadingProgress();
        // Trimmed, so input made only of spaces counts as empty and gives the R.string.ht toast.
        String invitationCode = etInputInvitationCode.getText().toString().trim();
        if(!TextUtils.isEmpty(invitationCode)){
          // Without a session id the dialog just closes and nothing is sent.
          if(!TextUtils.isEmpty(App.myAccount.data.sessionId)){
            mPresenter.invite(invitationCode);
          }else{
            dismissLoadingProgress();
          }
        }else{
          dismissLoadingProgress();
          ToastUtil.showToastRes(this, R.string.ht);
        }

        break;
      case R.id.rb://邀请好友
        InviteFriendActivity2.start(this);

        break;
      default:
    }
  }

}
