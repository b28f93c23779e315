/*
 * Shows and edits the shared account's avatar, nickname, sex and bound phone, all read from and
 * written to App.myAccount.data. Clicks are dispatched by view id. The avatar row opens the image
 * picker; the picked file is uploaded through createQiniuUpload, and the returned URL is saved
 * with updateAvatar. The nick and sex rows open dialogs whose confirmed value is sent through
 * PersonalInfoApi.UserInfoApi. The phone row opens PhoneLoginActivity. Successful updates write
 * into the account and refresh the view; avatar and nickname changes also post the account on
 * EventBus. The phone row is refreshed on resume and on a MsgEvent whose what is 2024.
 */
package com.talrera.module.myinfo.personalinfo;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.leyi.amuse.R;
import com.talrera.bean.BaseBean;
import com.talrera.lib.upload.IUploadCallback;
import com.talrera.lib.upload.TalreraUploadManager;
import com.talrera.lib.upload.Type;
import com.talrera.module.app.App;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.BaseCallBack;
import com.talrera.module.main.PhoneLoginActivity;
import com.talrera.net.NetCallback;
import com.talrera.util.ACache;
import com.talrera.util.APPUtils;
import com.talrera.util.DialogUtils;
import com.talrera.util.LogUtils;
import com.talrera.util.MiscUtils;
import com.talrera.util.PictureSelectorHelper;
import com.talrera.util.ToastUtil;
import com.talrera.util.image.ImageUtil;
import com.talrera.view.NewTitleBar;
import com.talrera.view.dialog.EasyDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PersonalInfoActivity extends BaseActivity {

	@BindView(R.id.aaz)
	NewTitleBar titleBar;

	@BindView(R.id.on)
	CircleImageView ivAvatar;

	@BindView(R.id.a4c)
	RelativeLayout rlAvatar;

	@BindView(R.id.aic)
	TextView tvNick;

	@BindView(R.id.aky)
	TextView tvSex;

	@BindView(R.id.a5k)
	RelativeLayout rlNick;

	@BindView(R.id.acn)
	ImageView tvBindPhoneBtn;

	@BindView(R.id.acm)
	TextView tvBindPhone;

	@BindView(R.id.c0)
	RelativeLayout bnBindPhone;

	/**
	 * Starts empty; onComplete sets it just before updateAvatar reads it, and updateAvatar takes
	 * no parameter.
	 */
	private String avatarUrl = "";
	/**
	 * Split once in initData and handed to the nickname dialog; it stays null when the cache holds
	 * no words.
	 */
	private String[] sensitiveWords;

	/**
	 * Replaced by each picker result, and every entry in it is uploaded.
	 */
	private List<LocalMedia> selectedMedia = new ArrayList<>();

	public static final int SECLECT_PHOTO_REQUEST_CODE = 71;

	@Override
	protected int getContentView() {
		return R.layout.as;
	}

	@Override
	protected void initData() {
		sm.setStatusBarTintColor(getResources().getColor(R.color.hn));
		setStatusBarWordColor(false);

		titleBar.setTitle(getString(R.string.md));
		ImageUtil.loadImg(ivAvatar, App.myAccount.data.avatar);
		tvNick.setText(App.myAccount.data.nickName);

		// Only the string "0" shows 女 (female); any other value, null included, shows 男 (male).
		if (TextUtils.equals("0", App.myAccount.data.sex)) {
			tvSex.setText("女");
		} else {
			tvSex.setText("男");
		}

		loadSensitiveWords();
	}

	private void loadSensitiveWords() {
		String words = ACache.get(App.mContext).getAsString("save_sensitive_world");
		if (!TextUtils.isEmpty(words)) {
			sensitiveWords = words.split(",");
		}
	}

	@Override
	public void onEventMainThread(MsgEvent event) {
		if (event.what == 2024) {
			refreshPhoneBinding();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rechecked on every resume, so the row follows App.myAccount.data.phone after returning
		// from another screen.
		refreshPhoneBinding();
	}

	private void refreshPhoneBinding() {
		String phone = MiscUtils.maskRange(App.myAccount.data.phone, 3, 7);
		// The states use different tests: activation checks empty-or-null, while clickability and
		// tvBindPhoneBtn check null only. So an empty string leaves the row unclickable and the
		// icon hidden.
		tvBindPhone.setActivated(TextUtils.isEmpty(phone));
		tvBindPhone.setText(TextUtils.isEmpty(phone) ? "" : phone);
		bnBindPhone.setClickable(phone == null);
		tvBindPhoneBtn.setVisibility(phone != null ? View.INVISIBLE : View.VISIBLE);
	}

	@OnClick({R.id.a4c, R.id.a5k, R.id.a6a,R.id.c0})
	public void onViewClicked(View v) {
		switch (v.getId()) {
			case R.id.a4c:
				//修改头像
				if (!APPUtils.isNetworkAvailable(this)) {
					ToastUtil.showToastRes(this, R.string.rk);
					break;
				}

				PictureSelectorHelper.openImagePicker(this);
				break;

			case R.id.a5k:
				//修改昵称
				showModifyNickDialog();
				break;

			case R.id.a6a:
				//修改性别
				showModifySexDialog();
				break;

			case R.id.c0:
				//绑定手机号
				Intent intent = new Intent(App.mContext, PhoneLoginActivity.class);
				intent.putExtra("bind", true);
				intent.putExtra("from", 747);
				startActivity(intent);
				break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
        // Only request code 188 with RESULT_OK and non-null data is handled; any other result gets
        // just the superclass call.
        if (requestCode == 188 && resultCode == RESULT_OK && data != null) {
            selectedMedia = PictureSelector.obtainMultipleResult(data);
            for (LocalMedia selectMedia : selectedMedia) {
                // A cropped image uploads its crop path, otherwise its original path. With several
                // selections each starts its own upload, and each completed upload triggers its
                // own updateAvatar.
                if (selectMedia.isCut()) {
                    Log.i("图片---cut--》", selectMedia.getCutPath());
                    uploadAvatar(selectMedia.getCutPath());

                }else {
                    Log.i("图片-----》", selectMedia.getPath());
					uploadAvatar(selectMedia.getPath());
                }

            }
        }
	}

	private void uploadAvatar(String path) {
		// A null path is ignored without feedback; a missing file shows a toast and stops before
		// any upload.
		if (path != null) {
			File file = new File(path);
			if (!file.exists()) {
				ToastUtil.showToast(this, getString(R.string.rp));
				return;
			}
			//上传到七牛云的参数
			Type type = new Type("PhotoServlet", "jpg", "imeach");
			// onUploadFail only logs, so the user sees no message when the upload fails.
			TalreraUploadManager.createQiniuUpload(App.qiNiuUploadUrl, type)
					.upload(null, file.getAbsolutePath(), new IUploadCallback() {
				@Override
				public void onUploadFail(int statusCode) {
					LogUtils.logError("----onUploadFail----");
				}

				@Override
				public void onComplete(final String url) {
					// The field must be set before updateAvatar runs, because that method sends
					// avatarUrl.
					avatarUrl = url;
					LogUtils.logError("----onComplete----"+avatarUrl);
					updateAvatar();
				}
			});
		}
	}

	private void updateAvatar() {
		// Uses a plain Retrofit Callback, unlike the nickname and sex updates, so no progress
		// dialog is shown. A missing body and a network failure show the same toast.
		Call call = App.retrofit.create(PersonalInfoApi.UserInfoApi.class).updateAvatar(avatarUrl);
		call.enqueue(new Callback<BaseBean>() {
			@Override
			public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
				if (response != null && response.body() != null) {
					if (response.body().code == 200) {
						ToastUtil.showToast(PersonalInfoActivity.this, "更换成功");
						// The account is updated before the reload, because the image is loaded
						// back from App.myAccount.data.avatar.
						App.myAccount.data.setAvatar(avatarUrl);
						ImageUtil.loadImg(ivAvatar, App.myAccount.data.avatar);

						EventBus.getDefault().post(App.myAccount);
					} else {
						ToastUtil.showToast(PersonalInfoActivity.this, response.body().msg);
					}
				} else {
					ToastUtil.showToast(PersonalInfoActivity.this, "请求失败");
				}
			}

			@Override
			public void onFailure(Call<BaseBean> call, Throwable t) {
				ToastUtil.showToast(PersonalInfoActivity.this, "请求失败");
			}
		});
	}

	private void showModifyNickDialog() {
		DialogUtils.showModifyNickDialog(this,sensitiveWords, App.myAccount.data.nickName, new DialogUtils.DialogValueCallback() {
			@Override
			public void onSelected(EasyDialog dialog, int index, Object value) {
				// Index 1 is the only choice acted on; any other index sends no request.
				if (index == 1) {
					updateNickName((String) value);
				}
			}
		});
	}

	private void updateNickName(final String newNick) {
		showLoadingProgress();
		Call call = App.retrofit.create(PersonalInfoApi.UserInfoApi.class).updateNickName(newNick);
		call.enqueue(new NetCallback(new BaseCallBack() {
			@Override
			public void onResult(Object baseBean, int requestCode) {
				BaseBean bean = (BaseBean) baseBean;
				if (bean != null) {
					// Progress is hidden on both branches; a null bean shows no message.
					dismissProgress();
					if (bean.code == 200) {
						// After code 200 the label and the shared account both take the new name,
						// and the account is posted so other EventBus subscribers can refresh.
						App.myAccount.data.setNickName(newNick);
						tvNick.setText(newNick);
						EventBus.getDefault().post(App.myAccount);
						ToastUtil.showToast(PersonalInfoActivity.this, "修改成功");
					} else {
						ToastUtil.showToast(PersonalInfoActivity.this, bean.msg);
					}
				} else {
					dismissProgress();
				}
			}
		}));


	}

	private void showModifySexDialog() {
		DialogUtils.showModifySexDialog(this, App.myAccount.data.sex, new DialogUtils.DialogValueCallback() {
			@Override
			public void onSelected(EasyDialog dialog, int index, Object value) {
				if (index == 1) {
					updateSex((String) value);
				}
			}
		});
	}

	private void updateSex(final String newSex) {
		showLoadingProgress();
		Call call = App.retrofit.create(PersonalInfoApi.UserInfoApi.class).updateSex(newSex);
		call.enqueue(new NetCallback(new BaseCallBack() {
			@Override
			public void onResult(Object t, int requestCode) {
				BaseBean bean = (BaseBean) t;
				if (bean != null) {
					dismissProgress();
					if (bean.code == 200) {
						// The label is recomputed from the stored value with the same "0" rule as
						// initData, so screen and account agree.
						App.myAccount.data.setSex(newSex);
						ToastUtil.showToast(PersonalInfoActivity.this, "修改成功");
						if (TextUtils.equals("0", App.myAccount.data.sex)) {
							tvSex.setText("女");
						} else {
							tvSex.setText("男");
						}
					} else {
						ToastUtil.showToast(PersonalInfoActivity.this, bean.msg);
					}
				} else {
					dismissProgress();
				}
			}
		}));
	}
}
