/*
 * Collects a shipping address from the user and either adds it or updates an existing one on the
 * server, depending on the type extra (0 adds, 1 updates). The form holds a consignee name, a
 * phone number, a province/city/district chosen in a wheel picker, an optional street/township
 * chosen from a list the server returns for that district, and a free-text detail line. initData
 * reads the extras and prefills the form through setAddr, and the text-changed handlers keep
 * trimmed copies of the fields. The commit button runs handleEmpty, which calls commitAddr only
 * when every check passes. The picker and town callbacks write the shared selection fields that
 * commitAddr later sends.
 */
package com.talrera.module.dolls.dollsorder;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.leyi.amuse.R;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.citywheel.CityPickerView;
import com.talrera.WheelView.view.WheelView;
import com.talrera.bean.BaseEntity;
import com.talrera.bean.db.Address;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.BaseCallBack;
import com.talrera.net.NetCallback;
import com.talrera.service.LogService;
import com.talrera.util.APPUtils;
import com.talrera.util.DialogUtils;
import com.talrera.util.MiscUtils;
import com.talrera.util.ToastUtil;
import com.talrera.view.NewTitleBar;
import com.talrera.view.dialog.EasyDialog;

import java.util.List;

import org.litepal.LitePal;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen built on BaseActivity, which takes the layout from getContentView and calls initData;
 * views are bound by ButterKnife through the annotated fields and handlers below.
 */
public class EditAddrActivity extends BaseActivity {

	/**
	 * Intent extra keys; toEditAddrActivity writes them and initData reads them back, so both
	 * sides must use these same constants.
	 */
	public static final String TO_NAME = "to_name";
	public static final String PHONE = "phone";
	public static final String ADDR = "addr";
	public static final String TYPE = "type";
	public static final String ADDR_ID = "addr_id";
	public static final String IS_SAVE = "isSave";

	public static final String ADDRESSBEAN = "addressbean";
	@BindView(R.id.jc)
	EditText etConsignee;
	@BindView(R.id.jk)
	EditText etPhone;
	@BindView(R.id.j9)
	EditText etAddr;
	@BindView(R.id.aaz)
	NewTitleBar titleBar;
	@BindView(R.id.adn)
	TextView tvCommit;
	@BindView(R.id.c5)
	Switch bnDefault;
	@BindView(R.id.kx)
	FrameLayout flDefault;

	@BindView(R.id.adp)
	TextView tvConsignee;
	@BindView(R.id.aj_)
	TextView tvPhone;
	@BindView(R.id.ako)
	TextView tv_select_addr;
	@BindView(R.id.a68)
	RelativeLayout rl_select_addr;

	@BindView(R.id.a69)
	RelativeLayout rl_select_town;
	@BindView(R.id.akq)
	TextView tv_select_town;
	@BindView(R.id.ap4)
	View view_line;

	/**
	 * Values read from the launching intent; toName, phone and addr serve only to prefill the form
	 * in setAddr.
	 */
	private String toName;
	private String phone;
	private String addr;
	private int type;
	private boolean isSave;

	/**
	 * Trimmed current contents of the three text fields. The text-changed handlers update them and
	 * setAddr seeds them, and the commit button reads them instead of the EditTexts.
	 */
	private String newToName;
	private String newPhone;
	private String newAddr;
	private int isDefault;
	private String addrId;
	/**
	 * Current region selection; areaId holds the district zipcode that is used to fetch towns and
	 * is also sent with the address.
	 */
	private String selectProvince;
	private String selectCity;
	private String selectDistrict;
	private String areaId;
	private AddressEntity.DataBean.AddrsBean preAddress;
	private CityPickerView mCityPicker;
	/**
	 * Town names for the current district; the list stays null until a fetch returns a non-empty
	 * list with code 200.
	 */
	private List<String> townList;
	/**
	 * An empty string means no town is chosen, and that empty value is what gets submitted in that
	 * case.
	 */
	private String selectStreetTownship = "";
	private String order_id;
	private String finished;

	@Override
	protected int getContentView() {
		return R.layout.au;
	}

	@Override
	protected void initData() {
		sm.setStatusBarTintColor(getResources().getColor(R.color.mv));
		setStatusBarWordColor(false);
		Intent intent = getIntent();
		toName = intent.getStringExtra(TO_NAME);
		phone = intent.getStringExtra(PHONE);
		addr = intent.getStringExtra(ADDR);
		// Defaults to 0 when the extra is absent, so the screen falls back to add mode.
		type = intent.getIntExtra(TYPE, 0);
		addrId = intent.getStringExtra(ADDR_ID);
		preAddress = (AddressEntity.DataBean.AddrsBean) intent.getSerializableExtra(ADDRESSBEAN);
		setAddr();
		titleBar.setCenterTextBold(true);
		titleBar.setTitle(getString(R.string.o3));
		if (preAddress != null) {
			selectProvince = preAddress.getProvince();
			selectCity = preAddress.getCity();
			selectDistrict = preAddress.getArea();
			selectStreetTownship = preAddress.getTown();
			areaId = preAddress.getAreaId();
		}
		// When editing, fetches the towns without opening the dialog, so a tap on the town row can
		// show the list right away.
		if (type == 1 && preAddress != null) {
			requestStreetTownship(false, preAddress.getAreaId());
		}
	}

	@OnClick({R.id.adn, R.id.a68, R.id.a69})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.adn:
				// Uses the cached trimmed values, so surrounding spaces never reach validation.
				String toName = this.newToName;
				String phone = this.newPhone;
				String addr = this.newAddr;
				handleEmpty(toName, phone, addr);
				break;
			case R.id.a68:
				APPUtils.hideKeyBoard(this);
				selectAddress();
				break;
			case R.id.a69:
				// The town row needs a loaded list; otherwise a toast asks the user to change the
				// province/city/district first.
				if (townList == null || townList.isEmpty()) {
					ToastUtil.showToast(EditAddrActivity.this, "请切换省市区");
					return;
				}
				// Preselects the current town, or index 0 when it is not in the list. For example,
				// with towns [A, B, C] and B selected, the dialog opens at index 1.
				int position = 0;
				for (int i = 0; i < townList.size(); i++) {
					if (townList.get(i).equals(selectStreetTownship)) {
						position = i;
						break;
					}
				}
				showSelectTownDialog(position);
				break;
		}
	}

	private void selectAddress() {
		// Reuse the existing picker when it is not showing
		if (mCityPicker != null && !mCityPicker.isShow()) {
			mCityPicker.setIndex(selectProvince, selectCity, selectDistrict);
			mCityPicker.show();
			return;
		}
		CityConfig cityConfig = new CityConfig.Builder(EditAddrActivity.this)
				.title("选择省市区")//标题
				.confirTextColor("#0A0701")//   确定按钮字体颜色
				.confirmTextBold(true)
				.cancelTextColor("#0A0701")//取消按钮字体颜色
				.textColor("#414141")   //滚轮文字颜色
				.visibleItemsCount(5)
				.provinceCyclic(false)//省滚轮是否循环滚动
				.cityCyclic(false)//市滚轮是否循环滚动
				.districtCyclic(false)//区滚轮是否循环滚动
				.itemPadding(15)
				.province(selectProvince)//默认显示的省份
				.city(selectCity)//默认显示省份下面的城市
				.district(selectDistrict)//默认显示市下面的区县数据
				.titleBackgroundColor("#C7DAE5")
				.showView(0)
				.viewBackgroundColor("#131B20")
				.build();
		mCityPicker = new CityPickerView(cityConfig);
		// Keeps the picker open after a choice is made; the branches below, the empty-town path in
		// requestStreetTownship and the town confirmation each call hide, so the picker stays
		// behind the town dialog until a town is picked.
		mCityPicker.setSelfHide(false);
		mCityPicker.show();
		mCityPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
			@Override
			public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
				selectProvince = province.getName();
				selectCity = city.getName();
				if (district != null) {
					selectDistrict = district.getName();
					tv_select_addr.setText(selectProvince + selectCity + selectDistrict);
					LogService.writeLog(EditAddrActivity.this, "获取乡镇的id：" + district.getZipcode());
					if (!TextUtils.isEmpty(district.getZipcode())) {
						// Choosing a different district clears the previously picked town, so a
						// town from another district cannot be submitted.
						if (!district.getZipcode().equals(areaId)) {
							selectStreetTownship = "";
							tv_select_town.setText("");
						}
						areaId = district.getZipcode();
						rl_select_town.setVisibility(View.VISIBLE);
						view_line.setVisibility(View.VISIBLE);
						// Passing true opens the town dialog as soon as the list arrives.
						requestStreetTownship(true, district.getZipcode());
					} else {
						// A district without a zipcode has no town step, so the row is hidden and
						// the picker closes straight away.
						selectStreetTownship = "";
						rl_select_town.setVisibility(View.GONE);
						view_line.setVisibility(View.GONE);
						mCityPicker.hide();
					}
				} else {
					// Without a district the label shows only province and city, and the town step
					// is skipped.
					tv_select_addr.setText(selectProvince + selectCity);
					selectStreetTownship = "";
					rl_select_town.setVisibility(View.GONE);
					view_line.setVisibility(View.GONE);
					mCityPicker.hide();
				}
			}

			@Override
			public void onCancel() {

			}
		});
	}

	/**
	 * 获取街道乡镇
	 */
	private void requestStreetTownship(boolean isShowTown, String areaId) {
		// The progress indicator is dismissed in onResult; when data is null, dismissing it is the
		// only effect.
		showLoadingProgress();
		App.retrofit.create(IEditAddrModel.class).requestGetTownListAddr(areaId).enqueue(new NetCallback<>(new BaseCallBack<BaseEntity<List<String>>>() {
			@Override
			public void onResult(BaseEntity<List<String>> data, int what) {
				dismissLoadingProgress();
				if (data != null) {
					int selectPos = 0;
					// Any response other than code 200 with a non-empty list hides the town row.
					// Because the row is hidden, handleEmpty then stops requiring a town.
					if (data.code == 200 && data.data != null && !data.data.isEmpty()) {
						townList = data.data;
						rl_select_town.setVisibility(View.VISIBLE);
						view_line.setVisibility(View.VISIBLE);
						for (int i = 0; i < townList.size(); i++) {
							if (townList.get(i).equals(selectStreetTownship)) {
								selectPos = i;
								break;
							}
						}
						if (isShowTown) {
							showSelectTownDialog(selectPos);
						}
					} else {
						selectStreetTownship = "";
						rl_select_town.setVisibility(View.GONE);
						view_line.setVisibility(View.GONE);
						if (mCityPicker != null) {
							mCityPicker.hide();
						}
					}
				}
			}
		}));
	}

	/**
	 * Shows the town wheel at defaultSelectIndex and stores the confirmed choice in
	 * selectStreetTownship and the town label.
	 */
	private void showSelectTownDialog(int defaultSelectIndex) {
		DialogUtils.showStreetTownship(EditAddrActivity.this, townList, defaultSelectIndex, new DialogUtils.DialogValueCallback() {
			@Override
			public void onSelected(EasyDialog dialog, int which, Object which2) {
				// Acts only when which is 1 and the second value is a WheelView; any other
				// callback is ignored.
				if (which == 1 && which2 instanceof WheelView) {
					LogService.writeLog(EditAddrActivity.this, "最终选择：" + selectStreetTownship);
					WheelView wheelView = (WheelView) which2;
					// An empty wheel value falls back to the town at the index the dialog opened
					// with.
					if (!TextUtils.isEmpty((String) wheelView.getObject())) {
						selectStreetTownship = (String) wheelView.getObject();
					} else {
						selectStreetTownship = townList.get(defaultSelectIndex);
					}
					tv_select_town.setText(selectStreetTownship);
					// Confirming a town ends the whole region flow, so the picker left open by
					// setSelfHide(false) is closed here.
					if (mCityPicker != null) {
						mCityPicker.hide();
					}
				}
			}
		});
	}


	/**
	 * Activity启动
	 */
	public static void toEditAddrActivity(Activity activity, String addrId, String toName, String phone, String addr, int type, AddressEntity.DataBean.AddrsBean addressBean) {
		// type is also the request code, so the caller's onActivityResult receives 0 after an add
		// and 1 after an edit.
		Intent intent = new Intent(activity, EditAddrActivity.class);
		intent.putExtra(ADDR_ID, addrId);
		intent.putExtra(TO_NAME, toName);
		intent.putExtra(PHONE, phone);
		intent.putExtra(ADDR, addr);
		intent.putExtra(TYPE, type);
		intent.putExtra(ADDRESSBEAN, addressBean);
		activity.startActivityForResult(intent, type);
	}

	private void handleEmpty(String toName, String phone, String addr) {
		// Checks run in order and the first failure shows its toast and stops. The name must be 2
		// to 25 characters long, so "A" fails while "AB" passes the length test.
		if (TextUtils.isEmpty(toName) || toName.length() < 2 || toName.length() > 25) {
			ToastUtil.showToast(EditAddrActivity.this, "请输入收件人姓名");
		} else if (TextUtils.isEmpty(phone)) {
			ToastUtil.showToast(EditAddrActivity.this, "请输入手机号");
		} else if (!MiscUtils.isPhoneNumber(phone)) {
			ToastUtil.showToast(EditAddrActivity.this, "请输入正确的手机号");
		} else if (TextUtils.isEmpty(tv_select_addr.getText().toString()) || tv_select_addr.getText().toString().equals("请选择")) {
			ToastUtil.showToast(EditAddrActivity.this, "请选择所在地区");
		} else if (rl_select_town.getVisibility() == View.VISIBLE && TextUtils.isEmpty(tv_select_town.getText())) {
			ToastUtil.showToast(EditAddrActivity.this, "请选择乡镇");
		} else if (TextUtils.isEmpty(addr)) {
			ToastUtil.showToast(EditAddrActivity.this, "请输入详细地址");
		} else if (!addrSpecial(addr)) {
			ToastUtil.showToast(EditAddrActivity.this, "请输入正确的地址");
		} else {
			// validateName returns an empty string for an acceptable name; any other value is the
			// message to show.
			String result = MiscUtils.validateName(toName);
			if (TextUtils.isEmpty(result)) {
				commitAddr(toName, phone, addr);
			} else {
				ToastUtil.showToast(EditAddrActivity.this, result);
			}

		}
	}

	private boolean addrSpecial(String addr) {
		// The whole string may contain only digits, spaces, hyphens, ASCII letters and CJK
		// ideographs U+4E00–U+9FA5, and the lookahead requires at least one ideograph. So "人民路1号"
		// passes, "Main St 1" fails for lacking an ideograph, and "人民路#1" fails because of the
		// '#'.
		String regex = "^(?=.*?[\\u4E00-\\u9FA5])[\\d\\u4E00-\\u9FA5 \\-a-zA-Z]+";
		return addr.matches(regex);
	}

	private void commitAddr(String newToName, String newPhone, String newAddr) {
		Address address = new Address();
		// Only types 0 and 1 send a request; for any other type nothing is sent and the screen
		// stays open.
		switch (type) {
			case 0:
				// The new address is filed under the logged-in account's username, and the switch
				// state is sent as 1 or 0.
				App.retrofit.create(IEditAddrModel.class).requestAddUserAddress(App.myAccount.data.username, newPhone, newAddr, newToName, selectProvince,
						selectCity, selectDistrict, selectStreetTownship, bnDefault.isChecked() ? 1 : 0, areaId).enqueue(new Callback<BaseEntity>() {
					@Override
					public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
						// A missing body is reported like a network failure, and the activity
						// stays open so the user can retry.
						if (response.body() == null) {
							ToastUtil.showToast(EditAddrActivity.this, "无法连接，请检查网络");
							return;
						}
						ToastUtil.showToast(EditAddrActivity.this, response.body().msg);
						// The result is OK whenever a response with a body arrives.
						setResult(RESULT_OK);
						finish();
					}

					@Override
					public void onFailure(Call<BaseEntity> call, Throwable t) {
						ToastUtil.showToast(EditAddrActivity.this, "无法连接，请检查网络");
					}
				});
				break;
			case 1:
				// The update targets the record identified by addrId and sends the same fields as
				// the add request.
				App.retrofit.create(IEditAddrModel.class).requestUpdateUserAddress(String.valueOf(addrId), newPhone, newAddr, newToName, selectProvince, selectCity
						, selectDistrict, selectStreetTownship, bnDefault.isChecked() ? 1 : 0, areaId).enqueue(new Callback<BaseEntity>() {
					@Override
					public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
						if (response.body() == null) {
							ToastUtil.showToast(EditAddrActivity.this, "无法连接，请检查网络");
							return;
						}
						ToastUtil.showToast(EditAddrActivity.this, response.body().msg);
						setResult(RESULT_OK);
						finish();
					}

					@Override
					public void onFailure(Call<BaseEntity> call, Throwable t) {
						ToastUtil.showToast(EditAddrActivity.this, "无法连接，请检查网络");
					}
				});
				break;
		}
	}

	/**
	 * When the default switch is on, clears defaultAddr on every local Address row, or on every
	 * row except the one with the given id.
	 */
	private void setNotDefault(String id) {
		if (bnDefault.isChecked()) {
			ContentValues values = new ContentValues();
			values.put("defaultAddr", false);
			if (TextUtils.isEmpty(id)) {
				LitePal.updateAll(Address.class, values);
			} else {
				LitePal.updateAll(Address.class, values, "id != ?", id);
			}
		}
	}

	/**
	 * Prefills the form from the extras and preAddress; the region fields set here match the ones
	 * initData copies afterwards.
	 */
	private void setAddr() {
		if (!TextUtils.isEmpty(toName)) {
			newToName = toName;
			etConsignee.setText(toName);
			etConsignee.setSelection(toName.length());
		}
		if (!TextUtils.isEmpty(phone)) {
			newPhone = phone;
			etPhone.setText(phone);
		}
		if (!TextUtils.isEmpty(addr)) {
			newAddr = addr;
			// The detail part follows the town (or area) name
			String start;
			if (!TextUtils.isEmpty(preAddress.getTown())) {
				start = preAddress.getTown();
			} else {
				start = preAddress.getArea();
			}
			// Keeps only the detail part of the stored full address: everything after the first
			// occurrence of the town name, or the area name when there is
			// no town. For example, town "城关镇" and addr "某省某市某区城关镇人民路1号" give "人民路1号". This
			// assumes preAddress is non-null whenever the ADDR extra is non-empty.
			int startIndex = addr.indexOf(start);
			etAddr.setText(startIndex < 0 ? addr : addr.substring(startIndex + start.length()));
		}
		// The region label is filled only when the stored address has a province.
		if (preAddress != null && !TextUtils.isEmpty(preAddress.getProvince())) {
			selectProvince = preAddress.getProvince();
			selectCity = preAddress.getCity();
			selectDistrict = preAddress.getArea();
			tv_select_addr.setText(preAddress.getProvince() + preAddress.getCity() + preAddress.getArea());
			tv_select_town.setText(preAddress.getTown());
		}
		if (preAddress != null) {

			// An address that is already the default hides the switch row, and the switch stays
			// checked, so later commits keep it as the default.
			bnDefault.setChecked(preAddress.getIs_default() == 1);

			if (preAddress.getIs_default() == 1) {
				flDefault.setVisibility(View.GONE);
			} else {
				flDefault.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Returns isSave to the caller under IS_SAVE together with RESULT_OK, then closes the screen.
	 */
	private void sendResult() {
		Intent intent = new Intent();
		intent.putExtra(IS_SAVE, isSave);
		setResult(RESULT_OK, intent);
		finish();
	}

	@OnTextChanged(value = R.id.jc, callback = OnTextChanged.Callback.TEXT_CHANGED)
	void afterTextChanged_toName(Editable s) {
		newToName = s.toString().trim();
	}

	@OnTextChanged(value = R.id.jk, callback = OnTextChanged.Callback.TEXT_CHANGED)
	void afterTextChanged_phone(Editable s) {
		newPhone = s.toString().trim();
	}

	@OnTextChanged(value = R.id.j9, callback = OnTextChanged.Callback.TEXT_CHANGED)
	void afterTextChanged_addr(Editable s) {
		newAddr = s.toString().trim();
	}

}
