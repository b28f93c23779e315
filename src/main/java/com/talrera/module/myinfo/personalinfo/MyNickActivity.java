/*
 * Edits the user's nickname. The current value arrives as the "nick" extra, and the save button is
 * enabled only while the box holds text. On save, a name that is blank or unchanged, or that
 * contains any cached sensitive word, is settled locally. Any other name is sent with
 * NickInfoApi.updateNickName. On code 200 the shared account is updated, posted on EventBus and
 * returned as the "nick" result.
 */
package com.talrera.module.myinfo.personalinfo;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.leyi.amuse.R;
import com.talrera.bean.BaseBean;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.BaseCallBack;
import com.talrera.net.NetCallback;
import com.talrera.util.ACache;
import com.talrera.util.ToastUtil;
import com.talrera.view.NewTitleBar;

import de.greenrobot.event.EventBus;

import retrofit2.Call;

public class MyNickActivity extends BaseActivity {

	@BindView(R.id.jh)
	EditText etName;

	@BindView(R.id.ab6)
	NewTitleBar titlebar;

	@BindView(R.id.ck)
	TextView bnSave;

	/**
	 * May be null, in which case any non-empty new name counts as a change.
	 */
	private String originalNick;
	/**
	 * Trimmed text of the edit box, refreshed on every change by the bound handler below.
	 */
	private String newNick;
	private String[] sensitiveWords;

	@Override
	protected int getContentView() {
		return R.layout.aq;
	}

	@Override
	protected void initData() {
		titlebar.setTitle("昵称");
		sm.setStatusBarTintColor(getResources().getColor(R.color.mv));
		setStatusBarWordColor(false);


		originalNick = getIntent().getStringExtra("nick");
		if (!TextUtils.isEmpty(originalNick)) {
			etName.setText(originalNick);
			// The cursor is moved to the end only for names of 13 characters or fewer.
			if(originalNick.length()<=13){
				etName.setSelection(originalNick.length());
			}

		}

		loadSensitiveWords();

		etName.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				if (charSequence.length() > 0) {
					bnSave.setEnabled(true);
				} else {
					bnSave.setEnabled(false);
				}
			}

			@Override
			public void afterTextChanged(Editable editable) {

			}
		});

		// Sets the first button state by hand, because setText above ran before the watcher was
		// attached and so never reached it.
		if(etName.getText().toString().length()>0){
			bnSave.setEnabled(true);
		} else {
			bnSave.setEnabled(false);
		}
	}

	private void loadSensitiveWords() {
		String words = ACache.get(App.mContext).getAsString("save_sensitive_world");
		if (!TextUtils.isEmpty(words)) {
			// For example "a,b" gives {"a","b"}; when nothing is cached the field stays null and
			// the check in onViewClicked is skipped.
			sensitiveWords = words.split(",");
		}
	}

	@OnTextChanged(value = R.id.jh, callback = OnTextChanged.Callback.TEXT_CHANGED)
	void afterTextChanged(Editable editable) {
		newNick = editable.toString().trim();
	}


	@OnClick(R.id.ck)
	public void onViewClicked() {
		// Whitespace-only input also stops here, since newNick is trimmed.
		if (TextUtils.isEmpty(newNick)) {
			ToastUtil.showToast(this, getString(R.string.nl));
			return;
		}

		// No request is sent when the name is unchanged, but the caller still receives RESULT_OK
		// with the same value.
		if (TextUtils.equals(originalNick, newNick)) {
			Intent intent = new Intent();
			intent.putExtra("nick", newNick);
			setResult(RESULT_OK, intent);
			finish();
			return;
		}

		if (sensitiveWords != null && sensitiveWords.length > 0) {
			for (int i = 0; i < sensitiveWords.length; i++) {
				// This is a plain substring match: with the word "ab", the name "xaby" is refused.
				if (newNick.contains(sensitiveWords[i])) {
					ToastUtil.showToast(this, "该昵称存在敏感词，不可使用哦～");
					return;
				}
			}
		}

		showLoadingProgress();
		Call call = App.retrofit.create(NickInfoApi.class).updateNickName(newNick);
		call.enqueue(new NetCallback(new BaseCallBack() {
			@Override
			public void onResult(Object baseBean, int requestCode) {
				BaseBean bean = (BaseBean) baseBean;
				// A null bean only hides the progress; no message is shown.
				if (bean != null) {
					dismissProgress();
					if (bean.code == 200) {
						App.myAccount.data.setNickName(newNick);

						Intent intent = new Intent();
						intent.putExtra("nick", newNick);
						setResult(RESULT_OK, intent);

						EventBus.getDefault().post(App.myAccount);
						ToastUtil.showToast(MyNickActivity.this, "保存成功");
						finish();
					} else {
						ToastUtil.showToast(MyNickActivity.this, bean.msg);
					}
				} else {
					dismissProgress();
				}
			}
		}));
	}
}
