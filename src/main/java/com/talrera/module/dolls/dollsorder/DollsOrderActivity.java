/*
 * Lets the user pick prizes to ship, choose a courier option and an address, and submit either a
 * free shipping order or a paid postage order. On start it loads the prize list and, in parallel,
 * the postage settings; the postage callback then fetches coupons, and at most one coupon is
 * appended as a courier option before updateView and updateAddress fill the courier and address
 * sections. Taps in DollAdapter call updateDollStatus, which recounts mChecks and enforces
 * MaxChecks. submitOrder picks the free path (confirm dialog, then commitFreeOrder) or the paid
 * path (pay dialog, requestPay, then the WeChat SDK or the Ali flow through mHandler). A
 * successful payment ends in queryOrder, which opens the order list and finishes the page.
 */
package com.talrera.module.dolls.dollsorder;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.percent.PercentRelativeLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.leyi.amuse.R;
import com.talrera.bean.AwardDetailInfoBean;
import com.talrera.bean.BaseEntity;
import com.talrera.bean.CoupnEntity;
import com.talrera.bean.EventTypes;
import com.talrera.bean.FreeOrderSubmitBean;
import com.talrera.bean.MyAwardInfoBean;
import com.talrera.bean.MyAwardInfoBean.AwardInfoData;
import com.talrera.bean.PayEntity;
import com.talrera.bean.PostageInfoData;
import com.talrera.common.share.core.ShareCofig;
import com.talrera.common.share.core.ShareManager;
import com.talrera.constant.MyConstants;
import com.talrera.flavor.FlavorHelper;
import com.talrera.module.app.App;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.coin.buycoin.AliPayResult;
import com.talrera.module.coin.buycoin.BuyCoinContract;
import com.talrera.module.coin.buycoin.QueryProductOrderBean;
import com.talrera.module.coin.buycoin.WeiXinPayInfoBean;
import com.talrera.module.common.ExpressDialog;
import com.talrera.module.common.adapter.RecyclerAdapter;
import com.talrera.module.customerService.DollsRecordActivity;
import com.talrera.module.myinfo.userdolls.UserDollsEntity;
import com.talrera.module.order.OrderActivity;
import com.talrera.net.Tcallback;
import com.talrera.service.LogService;
import com.talrera.util.APPUtils;
import com.talrera.util.DialogUtils;
import com.talrera.util.LogUtils;
import com.talrera.util.MiscUtils;
import com.talrera.util.ToastUtil;
import com.talrera.view.dialog.EasyDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DollsOrderActivity extends BaseActivity<IDollsOrderMVP.Model, DollsOrderPresenter> implements IDollsOrderMVP.View {

    /**
     * Intent extra key for the caller type; its values are FromNotice, FromDolls and
     * FromBoxDetail, and a missing extra counts as FromDolls.
     */
    public static final String TYPE = "type";
    public static final int FromNotice = 1;
    public static final int FromDolls = 2;
    public static final int FromBoxDetail = 3;
    /**
     * Result extra, set to false when a FromNotice caller is left through the back button.
     */
    public static final String IS_FINISH = "isFinish";
    // 标记包邮
    @BindView(R.id.jw)
    View vExpressFree;
    private final int ExpressInvalid = 0;// 无效
    /**
     * Courier type codes. In updateView, ExpressMultiple is only stored in mOrderOptional...
     * mOptionalExpressType, where it means several options exist and the courier dialog can open.
     */
    public static final int ExpressNormal = 10;// 普通快递
    public static final int ExpressFast = 20;// 顺丰
    public final int ExpressMultiple = 30;//多个快递选项
    /**
     * Upper bound on checked items, read by DollAdapter's toast and by updateDollStatus; it starts
     * at 7 and updateView replaces it with the server's postCountLimit.
     */
    int MaxChecks = 7;//最多可选数量
    /**
     * Position of the chosen option in postageInfoData's express list; it is passed to
     * ExpressDialog as the preselected row and used to read that option's free count.
     */
    private int index;
    // 当前快递类型
    private int mExpressType;
    // 支持的邮费类型
    private int mOptionalExpressType;
    // 总价格
    private String mExpressPrice;
    // 免邮条件-包件数量
    private int mFreeCount;
    // 选中的
    private int mChecks;
    // RV区块行数
    private final int DollLines = 4;
    // 选中的奖品
    private ArrayList<AwardInfoData> mCheckedDolls = new ArrayList<>();
    /**
     * Last prize list response; its list becomes awardList in updateDollList.
     */
    private MyAwardInfoBean mDolls;
    // 地址相关
    private int addressId;// 地址id
    /**
     * Recipient name, phone and address text come from the server default in updateAddress or from
     * the address picker in onActivityResult. submitOrder and tryCommitOrder stop while any of the
     * three is empty.
     */
    private String newToName;// 收件人
    private String newAddr;// 详细地址
    private String newPhone;// 电话
    /**
     * Region parts of the chosen address, filled from the same two sources as the recipient
     * fields.
     */
    private String selectProvince;
    private String selectCity;
    private String selectDistrict;
    private String selectTown;
    // 请求用
    private String orderId;
    /**
     * Set by the pay dialog to WXPAY or ALIPAY; onViewClicked resets it to WXPAY on every click.
     */
    private int payType;
    /**
     * 选择支付方式
     */
    private EasyDialog dialog;
    private UserDollsEntity.PurchaseItems purchaseItems;
    /**
     * Id of the selected courier option. commitFreeOrder sends it as the coupon id only when
     * isCoupon is true.
     */
    private String productId;//快递id
    /**
     * Gets the same id as productId at every assignment in this class; the paid path passes it to
     * requestPay.
     */
    private String productRmbId;
    private IWXAPI mWxApi;
    private String couponId;//优惠券id

    /**
     * Set to true when a MsgEvent with code 2001 arrives; it is static, so the value outlives this
     * activity instance.
     */
    public static boolean PAY_CANCEL;
    /**
     * 支付宝支付id
     */
    public static final int SDK_PAY_FLAG = 21;
    /**
     * 优惠券
     */
    private boolean isCoupon;
    /**
     * Pay dialog choices: item index 1 maps to ALIPAY and index 0 maps to WXPAY.
     */
    public static final int ALIPAY = 1;
    public static final int WXPAY = 0;
    /**
     * Product type sent by queryOrderPostage; it starts as "coin" and submitOrder changes it to
     * "postage".
     */
    private String productType = "coin";
    /**
     * 区分支付邮费的逻辑
     */
    private boolean isPostage = false;
    /**
     * Rows shown by the adapter. updateDollList replaces it with the server list, and both submit
     * paths read boxChecked from it.
     */
    private ArrayList<AwardInfoData> awardList = new ArrayList<>();
    private boolean isShow;

    /**
     * Created once in setupDollList, before any network callback can deliver data to it.
     */
    private RecyclerAdapter<AwardInfoData> mDollAdp;
    @BindView(R.id.a7f)
    RecyclerView rvDoll;
    /**
     * 选择快递
     */
    @BindView(R.id.a0u)
    PercentRelativeLayout perNormal;

    @BindView(R.id.ajb)
    TextView tvPhoneNumber;
    @BindView(R.id.aju)
    TextView tvRealName;
    @BindView(R.id.ajv)
    TextView tvReceiveAddr;
    @BindView(R.id.aiq)
    TextView tvOrderCommit;
    @BindView(R.id.a5x)
    RelativeLayout rlReceiveAddr;
    @BindView(R.id.ag4)
    TextView tvFreeCount;
    @BindView(R.id.afn)
    TextView tvExpressFee;
    @BindView(R.id.a87)
    Space s_v;
    @BindView(R.id.adz)
    TextView tvTotalFee;
    @BindView(R.id.a5y)
    RelativeLayout rlReceiveInfo;
    @BindView(R.id.ov)
    View bnBack;
    @BindView(R.id.ro)
    View bnKefu;
    @BindView(R.id.ant)
    View vAnnounce;
    @BindView(R.id.ac8)
    TextView tvAnnounce;
    @BindView(R.id.l9)
    View frameNote;
    @BindView(R.id.jj)
    EditText etNote;
    @BindView(R.id.ao3)
    View vExpressIndy;

    /**
     * Postage settings from getPostageInfo; null until that call succeeds, and updateView does
     * nothing while it is null.
     */
    private PostageInfoData.Data postageInfoData;
    /**
     * Prize passed in by a FromBoxDetail caller; updateDollList puts it first in the list.
     */
    private AwardDetailInfoBean fromBoxDetailDoll;//从盒柜详情跳转来
    private boolean mFreeOrder;// 免邮有些跳转不一样

    SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");

    private int type;// 来源：FromNotice / FromDolls / FromBoxDetail
    /**
     * Order numbers stored by either pay path: mOrderId feeds queryOrderPostage and mOrderNum
     * feeds queryOrder.
     */
    private String mOrderId = "";
    private String mOrderNum = "";

    /**
     * Request code for the address picker started from the receive info row.
     */
    private static final int REQUEST_CODE = 0;

    @Override
    protected int getContentView() {
        return R.layout.ae;
    }

    @Override
    protected void initData() {
        // The status bar color can only be set from Lollipop on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //            设置状态栏底色颜色
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.hn));
        }
        frameNote.setVisibility(View.GONE);

        Intent intent = getIntent();
        type = intent.getIntExtra(TYPE, FromDolls);
        fromBoxDetailDoll = (AwardDetailInfoBean) intent.getSerializableExtra("from_box_detail");

        bnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Back sets a result only for FromNotice (with IS_FINISH false) and FromDolls; a
                // FromBoxDetail caller gets no result set here.
                if (type == FromNotice) {
                    Intent intent = new Intent();
                    //标记是否是返回按钮
                    intent.putExtra(IS_FINISH, false);
                    setResult(RESULT_OK, intent);
                } else if (type == FromDolls) {
                    setResult(RESULT_OK);
                }
                finish();
            }
        });


        // The adapter must exist before the request below, because its callback fills the adapter
        // or shows an error on it.
        setupDollList();
        showLoadingProgress();
        // This request and getPostageInfo run independently, so either callback may arrive first.
        // updateViewExpressChange reads awardList and mChecks, which may still be empty when the
        // postage data lands first.
        getApi().reqMyAward(1, 10000, 1).enqueue(new Tcallback<BaseEntity<MyAwardInfoBean>>() {
            @Override
            public void onCallback(BaseEntity<MyAwardInfoBean> response, int responseCode) {
                dismissLoadingProgress();
                // A negative response code marks failure and shows the adapter's error state.
                if (responseCode > -1) {
                    mDolls = response.data;
                    updateDollList();
                } else {
                    mDollAdp.onLoadError();
                }
            }
        });
        getPostageInfo();
    }

    // 获取优惠券
    private void setInfo() {
        // Asks for unused coupons of kind "express". Each path of the callback ends by calling
        // updateView and updateAddress, with or without a coupon added.
        getApi().getCouponNouseList("express").enqueue(new Tcallback<BaseEntity<CoupnEntity>>() {
            @Override
            public void onCallback(BaseEntity<CoupnEntity> response, int responseCode) {
                // Without a coupon list, the courier section and the default address are still
                // filled in, with no coupon option added.
                if (response == null || response.data == null || response.code != 200) {
                    updateView();
                    updateAddress(postageInfoData.getAddress());
                    return;
                }

                // Coupon times are compared in seconds, so the current milliseconds are divided by
                // 1000; the log lines multiply coupon times by 1000 for formatting.
                long l = System.currentTimeMillis() / 1000;
                for (CoupnEntity.CouponList item : response.data.getCouponList()) {
                    StringBuffer s = new StringBuffer();
                    s.append("包邮券：");
                    s.append(item.getCouponName() + " - ");
                    s.append(item.getCouponId() + " - ");
                    s.append(MiscUtils.formatDateTime(item.getStartTime() * 1000L) + " - ");
                    s.append(MiscUtils.formatDateTime(item.getEntTime() * 1000L) + " - ");
                    LogService.writeLog(DollsOrderActivity.this, s.toString());
                    LogUtils.logVerbose(s.toString());
                    // Coupons outside their window are skipped: one with start 100 and end 200
                    // counts only while the clock reads 100 to 200 seconds, both ends included.
                    if (l < item.getStartTime() || l > item.getEntTime()) {
                        continue;
                    }
                    // The first coupon inside its window is appended as an extra courier option
                    // flagged as a coupon, with the coupon id as its id, and the break keeps it to
                    // one such option. This raises the list size, so a single courier plus a
                    // coupon gives two options, and updateView treats them as multiple.
                    PostageInfoData.Data.ExpressConfList expressConfList = new PostageInfoData.Data.ExpressConfList();
                    expressConfList.setId(Integer.parseInt(item.getCouponId()));
                    expressConfList.setPostName("包邮券");
                    expressConfList.setCoupon(true);
                    postageInfoData.getExpressConfList().add(expressConfList);
                    break;
                }
                updateView();
                updateAddress(postageInfoData.getAddress());

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 移除消息，避免抛错
        if (mHandler != null)
            mHandler.removeCallbacksAndMessages(null);
    }


    private void setupDollList() {
        // DollAdapter takes this activity twice: once as the host for its callbacks and once as
        // its context.
        mDollAdp = new DollAdapter(this, this, R.layout.l5);
        rvDoll.setLayoutManager(new LinearLayoutManager(this));
        rvDoll.setAdapter(mDollAdp);
        mDollAdp.setRefresh(true);
        // Starts with the empty awardList, so no rows show until the server list arrives.
        mDollAdp.onLoadSuccess(awardList, false);
    }

    // 更新奖品列表
    private void updateDollList() {
        // oldSize is read before the list is swapped, so the height check below can compare the
        // old and new row counts.
        int oldSize = mDollAdp.getDataSize();
        int newSize = mDolls.getList().size();
        awardList.clear();
        // awardList now refers to the list held by mDolls.
        awardList = (ArrayList<AwardInfoData>) mDolls.getList();
        // The count restarts at zero because the new entries replace any earlier selection.
        mChecks = 0;

        if (type == FromBoxDetail && fromBoxDetailDoll != null) {

            // Walks backward so that removing an entry does not shift entries not yet visited.
            // Every entry with the passed prize's catch id is dropped before a fresh copy goes to
            // the front.
            for (int i = awardList.size() - 1; i >= 0; i--) {
                AwardInfoData data = awardList.get(i);
                if (TextUtils.equals(fromBoxDetailDoll.getCatchId(), data.getCatchId())) {
                    awardList.remove(data);
                }
            }

            AwardInfoData awardInfo = new AwardInfoData();
            awardInfo.setCatchId(fromBoxDetailDoll.getCatchId());
            awardInfo.setProductName(fromBoxDetailDoll.getProductName());
            awardInfo.setExpireTime(fromBoxDetailDoll.getExpireTime());
            awardInfo.setImage(fromBoxDetailDoll.getImage());
            awardInfo.setSource(fromBoxDetailDoll.getSource());
            awardInfo.setStatus(fromBoxDetailDoll.getStatus());

            // Putting the passed prize at index 0 makes it the one pre-checked by the loop below.
            awardList.add(0, awardInfo);
        }


        // The i < 1 bound pre-checks at most the first entry, so mChecks becomes 1 for a non-empty
        // list and 0 for an empty one.
        for (int i = 0; i < awardList.size() && i < 1; i++) {
            mChecks++;
            awardList.get(i).boxChecked = true;
        }

        // 修改高度
        if ((oldSize < DollLines || newSize < DollLines) && oldSize != newSize) {
            ViewGroup.LayoutParams layoutParams = rvDoll.getLayoutParams();
            layoutParams.height = Math.min(DollLines, newSize) * App.dip2px(100);
            rvDoll.setLayoutParams(layoutParams);
        }
        mDollAdp.setRefresh(true);
        mDollAdp.onLoadSuccess(awardList, false);

        // Below 4 rows the params height becomes wrap content; from 4 rows up it becomes 4 rows of
        // APPUtils.getWidth(this, 30) each.
        if (awardList.size() < 4) {
            ViewGroup.LayoutParams layoutParams = rvDoll.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            ViewGroup.LayoutParams layoutParams = rvDoll.getLayoutParams();
            layoutParams.height = Math.min(DollLines, awardList.size()) * APPUtils.getWidth(this, 30);
        }

        // Nested scrolling is on only when there are more than DollLines rows.
        rvDoll.setNestedScrollingEnabled(mDollAdp.getDataSize() > DollLines);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the address picker result (REQUEST_CODE with RESULT_OK) is handled; the returned
        // address replaces the one from updateAddress.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
            addressId = data.getIntExtra("addressID", 0);
            newToName = data.getStringExtra("to_name");
            newAddr = data.getStringExtra("addr");
            newPhone = data.getStringExtra("phone");
            // Region parts are copied only when the bean is present; otherwise the earlier ones
            // are kept.
            AddressEntity.DataBean.AddrsBean addrsBean = (AddressEntity.DataBean.AddrsBean) data.getSerializableExtra("addressbean");
            if (addrsBean != null) {
                selectProvince = addrsBean.getProvince();
                selectCity = addrsBean.getCity();
                selectDistrict = addrsBean.getArea();
                selectTown = addrsBean.getTown();
            }
            tvReceiveAddr.setText("收货地址：" + newAddr);
            tvRealName.setText("收件人：" + newToName);
            tvPhoneNumber.setText(newPhone);
        }
    }

    @OnClick({R.id.a5y, R.id.aiq, R.id.ro, R.id.c1})
    public void onViewClicked(View view) {
        // Every click starts from WXPAY, so a pay type chosen earlier is not carried into a new
        // submit.
        payType = WXPAY;
        switch (view.getId()) {
            case R.id.ro:
                // 客服
                DollsRecordActivity.startDollsSelectorActivity(this, App.myAccount.data.username, 0);
                break;
            case R.id.aiq:
                // 提交订单
                submitOrder();
                break;

            case R.id.c1:
                // 常规邮费选项
                if (mOptionalExpressType == ExpressMultiple) {
                    ExpressDialog dialog = ExpressDialog.newInstance(mFreeCount, postageInfoData.getExpressConfList(), mExpressType, index);
                    dialog.setClickListener(v -> {
                        // The dialog's choice replaces the courier type, the list position, both
                        // id fields, the price and the free count, and isCoupon follows whether
                        // the coupon option was picked. The fee labels are then refreshed.
                        mExpressType = dialog.getPostage();
                        index = dialog.getSelectedPosition();
                        productRmbId = String.valueOf(dialog.getSelectedId());
                        productId = String.valueOf(dialog.getSelectedId());
                        mExpressPrice = dialog.getSelectedRmb();
                        // The free count is read from the option at the chosen position, so each
                        // courier can have its own threshold.
                        mFreeCount = postageInfoData.getExpressConfList().get(index).getFreePostCount();
                        isCoupon = dialog.isSelectedCoupon();
                        updateViewExpressChange();
                    }).show(getSupportFragmentManager(), null);
                }
                break;
            case R.id.a5y:
                // The picker's result comes back through onActivityResult with REQUEST_CODE.
                Intent intented = new Intent(DollsOrderActivity.this, OrderAddrManagementActivity.class);
                intented.putExtra("enter", 3001);
                startActivityForResult(intented, REQUEST_CODE);
                break;
        }
    }

    private void submitOrder() {
        // productType is set before any check, so even a rejected submit makes later
        // queryOrderPostage calls use "postage".
        productType = "postage";
        if (mDollAdp == null) return;
        // The && terms bind first, so a selected coupon alone takes the free path. Otherwise
        // mFreeCount must be non-zero, mChecks must be at least mFreeCount, and the courier must
        // not be ExpressFast. With mFreeCount 3 and 3 checked on ExpressNormal the order goes
        // free; with 2 checked it falls through to paying.
        if (mFreeCount != 0 && mChecks >= mFreeCount && mExpressType != ExpressFast || isCoupon) {
            tryCommitOrder();//包邮
            return;
        }
        // Marks the paid path, so the pay dialog pays with productRmbId.
        isPostage = true;
        // Checks run in the order address, selection, price, and only the first failure is shown.
        if (TextUtils.isEmpty(newToName) || TextUtils.isEmpty(newPhone)
                || TextUtils.isEmpty(newAddr)) {
            ToastUtil.showToast(this, getString(R.string.np));
        } else if (mChecks == 0) {
            ToastUtil.showToast(this, "请先选择一个奖品");
        } else if (mExpressPrice == null) {
            ToastUtil.showToast(this, "请求失败");
        } else {
            productType = "postage";
            StringBuilder builder = new StringBuilder();
            mCheckedDolls.clear();
            // Checked catch ids are joined with a trailing comma: items "a" and "b" give "a,b,".
            // The result is kept in orderId for requestPay.
            for (AwardInfoData item : awardList) {
                if (item.boxChecked) {
                    mCheckedDolls.add(item);
                    builder.append(item.getCatchId()).append(",");
                }
            }
            orderId = builder.toString();
            // mExpressPrice is in cents, so "800" is shown as 8.0.
            showPayDialog(null, "" + Double.valueOf(mExpressPrice) / 100.0, "奖品发货支付运费");
        }
    }

    private void showPayDialog(String title, String content, String msg) {
        // The amount fills string lh. The callback records the chosen pay type and starts the
        // request.
        dialog = DialogUtils.showPayPostage(this, title, getString(R.string.lh, content), msg,
                new DialogUtils.DialogCallback() {
                    @Override
                    public void onSelected(EasyDialog dialog, int index) {
                        // Any index other than 0 or 1 leaves payType as it is, which is WXPAY
                        // after onViewClicked.
                        if (index == 0) {
                            payType = WXPAY;
                        } else if (index == 1) {
                            payType = ALIPAY;
                        }
                        if (isPostage) {
                            requestPay(productRmbId);
                        } else {
                            couponId = null;
                            requestPay(productId);
                        }
                    }
                });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The pay dialog is toggled and its reference dropped when the page pauses, so paying
        // after returning needs a new submit.
        if (dialog != null) {
            dialog.toggleDialog();
            dialog = null;
        }
    }


    private void requestPay(String productId) {

        // Both branches send the checked catch ids in orderId, the given option id and addressId;
        // a payType other than WXPAY or ALIPAY sends nothing.
        if (payType == WXPAY) {
            App.retrofit.create(BuyCoinContract.BuyCoinApi.class).payPostageByWeChat(orderId, productId, addressId)
                    .enqueue(new Callback<WeiXinPayInfoBean>() {
                        @Override
                        public void onResponse(Call<WeiXinPayInfoBean> call, Response<WeiXinPayInfoBean> response) {
                            if (response != null && response.body() != null) {
                                // Only code 200 hands the returned data to the WeChat SDK; other
                                // codes show the server message.
                                if (response.body().getCode() == 200) {
                                    // ------微信支付-----
                                    weiXinPay(response.body().getData());
                                } else {
                                    ToastUtil.showToast(App.mContext, response.body().getMsg());
                                }
                            } else {
                                ToastUtil.showToast(App.mContext, "请求失败");
                            }
                        }

                        @Override
                        public void onFailure(Call<WeiXinPayInfoBean> call, Throwable t) {
                            ToastUtil.showToast(App.mContext, "请求失败");
                        }
                    });
        } else if (payType == ALIPAY) {
            App.retrofit.create(BuyCoinContract.BuyCoinApi.class).payPostageByAli(orderId, productId, addressId)
                    .enqueue(new Callback<BaseEntity<PayEntity>>() {
                        @Override
                        public void onResponse(Call<BaseEntity<PayEntity>> call, Response<BaseEntity<PayEntity>> response) {
                            // An empty body ends here with no message.
                            if (response.body() == null) return;
                            if (response.body().data != null) {
                                // Single quotes in the returned sign become double quotes before
                                // the sign goes to the pay call.
                                final String orderSign = response.body().data.sign.replace("\'", "\"");
                                // The order numbers are kept for queryOrder, which runs after the
                                // pay result arrives.
                                mOrderId = response.body().data.orderNo;
                                mOrderNum = response.body().data.orderNum;
                                // The pay call runs on its own thread and reports back by sending
                                // SDK_PAY_FLAG to mHandler, which handles it on the main thread.
                                Thread thread = new Thread() {
                                    @Override
                                    public void run() {
                                        FlavorHelper.payByAli(DollsOrderActivity.this, orderSign, mHandler, SDK_PAY_FLAG);
                                    }
                                };
                                thread.start();
                            } else {
                                ToastUtil.showToast(App.mContext, response.body().getMsg());
                            }

                        }

                        @Override
                        public void onFailure(Call<BaseEntity<PayEntity>> call, Throwable t) {
                            ToastUtil.showToast(App.mContext, "请求失败");
                        }
                    });
        }
    }

    /**
     * Created along with the activity, so it is bound to the main thread's looper.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == SDK_PAY_FLAG) {
                AliPayResult payResult = null;
                try {
                    // The cast requires msg.obj to be a map of String to String.
                    payResult = new AliPayResult((Map<String, String>) msg.obj);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    // On success, the order is queried by mOrderNum before the toast.
                    queryOrder();
                    ToastUtil.showToast(DollsOrderActivity.this, "支付成功");
                } else {
                    // 判断resultStatus 为非"9000"则代表可能支付失败
                    ToastUtil.showToast(DollsOrderActivity.this, "支付取消");
                }
            }
        }

    };

    private void tryCommitOrder() {
        // Same address and selection checks as the paid path; no price is needed on this path.
        if (TextUtils.isEmpty(newToName) || TextUtils.isEmpty(newPhone)
                || TextUtils.isEmpty(newAddr)) {
            ToastUtil.showToast(this, getString(R.string.np));
            return;
        }
        if (mChecks == 0) {
            ToastUtil.showToast(this, "请先选择一个奖品");
            return;
        }
        comfireOrder(true, false);
    }

    private void comfireOrder(boolean isFree, boolean isRebox) {
        // Button index 1 confirms and submits, while index 0 only logs a cancel event through
        // MobclickAgent; the dialog is dismissed in both cases.
        DialogUtils.showTwoBtnSimpleDialog(this, null,
                "是否确认提交，并申请发货？", "取消", "确定", (dialog1, index) -> {
                    if (index == 1) {
                        MobclickAgent.onEvent(this, "box_details_submit_confirm");
                        commitFreeOrder();
                    } else if (index == 0) {
                        MobclickAgent.onEvent(this, "box_details_submit_cancel");
                    }
                    dialog1.dismissDialog();
                });
    }

    private void commitFreeOrder() {
        showLoadingProgress();

        // The checked list is rebuilt here because the free branch of submitOrder returns before
        // building it.
        StringBuilder builder = new StringBuilder();
        mCheckedDolls.clear();
        for (AwardInfoData item : awardList) {
            if (item.boxChecked) {
                mCheckedDolls.add(item);
                builder.append(item.getCatchId()).append(",");
            }
        }

        ((IDollsOrderMVP.Model) mModel).freeOrderSubmit(String.valueOf(addressId), builder.toString(), etNote.getText().toString(),
                isCoupon ? productId : "").enqueue(new Callback<FreeOrderSubmitBean>() {
            @Override
            public void onResponse(Call<FreeOrderSubmitBean> call, Response<FreeOrderSubmitBean> response) {

                dismissLoadingProgress();
                if (response.body() == null) {
                    Toast.makeText(DollsOrderActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Code 200 posts EVENT_ORDER_FLUSH, opens the order list and closes this page; any
                // other code shows the server message and keeps the page open.
                if (response.body().getCode() == 200) {
                    ToastUtil.showToast(DollsOrderActivity.this, "提交成功");
                    EventBus.getDefault().post(MsgEvent.obtain(MyConstants.EVENT_ORDER_FLUSH));
                    OrderActivity.start(DollsOrderActivity.this);
                    finish();
                } else {
                    Toast.makeText(DollsOrderActivity.this, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<FreeOrderSubmitBean> call, Throwable t) {
                // A network failure closes the page after the toast, unlike a non-200 reply.
                dismissLoadingProgress();
                Toast.makeText(DollsOrderActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }


    @Override
    public void showAddrInfo(List<UserDollsEntity.Dolls> data) {

    }

    /**
     * 根据不同快递,获取快递ID
     */
    private int getExpressId() {
        // With two or more options the first match wins: ExpressNormal takes the first option not
        // named "SF" and ExpressFast the first one named "SF". For options [SF, Std] and
        // ExpressNormal the result is Std's id. With no match the result stays 0; with fewer than
        // two options productId is parsed instead.
        int expressId = 0;
        if (postageInfoData.getExpressConfList().size() >= 2) {
            for (PostageInfoData.Data.ExpressConfList confList : postageInfoData.getExpressConfList()) {
                if (mExpressType == ExpressNormal && !"SF".equalsIgnoreCase(confList.getPostName())) {
                    expressId = confList.getId();
                    break;
                } else if (mExpressType == ExpressFast && "SF".equalsIgnoreCase(confList.getPostName())) {
                    expressId = confList.getId();
                    break;
                }
            }
        } else {
            expressId = Integer.parseInt(productId);
        }
        return expressId;
    }

    @Override
    public void hideLoadView() {
        dismissLoadingProgress();
    }

    private void queryOrder() {
        // mOrderNum comes from whichever pay path ran last. A code 200 reply refreshes orders,
        // opens the order list and finishes this page.
        App.retrofit.create(BuyCoinContract.BuyCoinApi.class).findPayOrderBase(mOrderNum)
                .enqueue(new Callback<BaseEntity>() {
                    @Override
                    public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                        if (response != null && response.body() != null) {
                            if (response.body().code == 200) {
                                EventBus.getDefault().post(MsgEvent.obtain(MyConstants.EVENT_ORDER_FLUSH));
                                OrderActivity.start(DollsOrderActivity.this);
                                finish();
                            } else {
                                ToastUtil.showToast(DollsOrderActivity.this, response.body().msg);
                            }
                        } else {
                            ToastUtil.showToast(DollsOrderActivity.this, "请求失败");
                        }

                    }

                    @Override
                    public void onFailure(Call<BaseEntity> call, Throwable t) {
                        ToastUtil.showToast(DollsOrderActivity.this, "请求失败");
                    }
                });
    }

    private void weiXinPay(WeiXinPayInfoBean.Data data) {
        // The app id comes from the share config registered as "wechat". The request fields are
        // copied from the server reply, and the order numbers are kept for queryOrder.
        ShareCofig config = ShareManager.getInstance().getConfig("wechat");
        mWxApi = WXAPIFactory.createWXAPI(this, config.getAppid());
        System.out.println("---mWxApi-->>" + config.getAppid());
        if (mWxApi != null) {
            PayReq payReq = new PayReq();
            payReq.appId = config.getAppid();
            payReq.partnerId = data.getPartnerid();
            mOrderId = data.getOrderNo();
            mOrderNum = data.getOrderNum();
            payReq.prepayId = data.getPrepayid();
            payReq.packageValue = data.getPackageValue();
            payReq.nonceStr = data.getNoncestr();
            payReq.timeStamp = data.getTimestamp();
            payReq.sign = data.getSign();

            // onEventMainThread(WeiXinPaySuccess) below continues this flow with queryOrder.
            mWxApi.sendReq(payReq);
        }
    }

    // 微信支付成功
    public void onEventMainThread(EventTypes.WeiXinPaySuccess msg) {
        // EventBus delivers onEventMainThread handlers on the main thread, so UI calls here need
        // no extra posting.
        ToastUtil.showToast(App.mContext, "支付成功");
        queryOrder();
    }

    @Override
    public void onEventMainThread(MsgEvent msg) {
        if (msg.what == MyConstants.EVENT_HUAWEI_PAY) {
            queryOrderPostage();
        } else if (msg.what == MyConstants.EVENT_HUAWEI_PAY_POSTAGE) {
            queryOrder();
        } else if (msg.what == 2001) {
            // Code 2001 marks a cancel: the static flag is set and a bare Integer 2001 is posted
            // on the bus for any subscriber of that type.
            ToastUtil.showToast(this, "支付取消");
            PAY_CANCEL = true;
            EventBus.getDefault().post(2001);
        }
    }

    private void queryOrderPostage() {
        // Uses mOrderId and productType. The coupon dialog and loading progress follow a 200
        // status only while productType is still "coin", which in this class means submitOrder has
        // not run yet.
        App.economicRetrofit.create(BuyCoinContract.BuyCoinApi.class).queryProductOrder(App.myAccount.data.sessionId, mOrderId, productType)
                .enqueue(new Callback<QueryProductOrderBean>() {
                    @Override
                    public void onResponse(Call<QueryProductOrderBean> call, Response<QueryProductOrderBean> response) {
                        if (response != null && response.body() != null) {
                            if (response.body().getStatus() == 200) {
                                if (productType.equals("coin")) {
                                    DialogUtils.showCoupon(DollsOrderActivity.this, getString(R.string.m2));
                                    showLoadingProgress();
                                }
                            } else {
                                ToastUtil.showToast(DollsOrderActivity.this, response.body().getMsg());
                            }
                        } else {
                            ToastUtil.showToast(DollsOrderActivity.this, "请求失败");
                        }
                    }

                    @Override
                    public void onFailure(Call<QueryProductOrderBean> call, Throwable t) {
                        ToastUtil.showToast(DollsOrderActivity.this, "无法连接，请检查网络");
                    }
                });
    }

    // 邮费详情
    private void getPostageInfo() {
        // A successful reply stores the settings and moves on to setInfo. A null body or a non-200
        // code only shows a toast and leaves the courier section as it was, while a network
        // failure closes the page.
        mModel.getPostageInfo().enqueue(new Callback<PostageInfoData>() {
            @Override
            public void onResponse(Call<PostageInfoData> call, Response<PostageInfoData> response) {
                if (response.body() == null) {
                    Toast.makeText(DollsOrderActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (response.body().getCode() == 200) {
                    postageInfoData = response.body().getData();
                    setInfo();
                } else {
                    Toast.makeText(DollsOrderActivity.this, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<PostageInfoData> call, Throwable t) {
                Toast.makeText(DollsOrderActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    private void updateAddress(PostageInfoData.Data.Address address) {

        // With no default address, a prompt to add one is shown and the phone is hidden. The
        // address fields keep their values, so submitting still asks for an address.
        if (address == null) {
            tvRealName.setText("新增地址");
            tvPhoneNumber.setVisibility(View.GONE);
            tvReceiveAddr.setText("还没有地址哦～");
            return;
        }

        addressId = address.getAddressId();
        newToName = address.getName();
        newAddr = address.getAddress();
        newPhone = address.getPhone();
        selectProvince = address.getProvince();
        selectCity = address.getCity();
        selectDistrict = address.getArea();
        selectTown = address.getTown();
        // The full address is shown when it already contains province, city, area and town joined
        // together; otherwise only that joined region text is shown. With parts "P", "C", "A",
        // "T", the address "PCAT No. 5" shows whole, while "No. 5" shows "PCAT".
        if (!TextUtils.isEmpty(newAddr)) {
            if (newAddr.contains(address.getProvince() + address.getCity() + address.getArea() + address.getTown())) {
                tvReceiveAddr.setText("收货地址：" + newAddr);
            } else {
                tvReceiveAddr.setText("收货地址：" + (address.getProvince() + address.getCity() + address.getArea() + address.getTown()));
            }
        }
        tvRealName.setText("收件人：" + newToName);
        tvPhoneNumber.setText(newPhone);
        tvPhoneNumber.setVisibility(View.VISIBLE);
    }

    // 更新列表状态
    final void updateDollStatus() {
        // The count is rebuilt from the adapter's data on each call rather than moved by one, so
        // it stays right after a list swap.
        mChecks = 0;
        for (AwardInfoData data : mDollAdp.getData()) {
            if (data.boxChecked) mChecks++;
        }

        // Unlike updateViewExpressChange, this check does not compare the list size with
        // mFreeCount.
        boolean free = mFreeCount != 0 && mChecks >= mFreeCount && mExpressType == ExpressNormal;
        tvExpressFee.setVisibility(free ? View.INVISIBLE : View.VISIBLE);
        vExpressFree.setVisibility(free ? View.VISIBLE : View.INVISIBLE);
        if (free) tvTotalFee.setText("免邮费");
        else if (mExpressPrice != null) tvTotalFee.setText(getString(R.string.lh, Double.valueOf(mExpressPrice) / 100.0 + ""));
        // A selected coupon overrides the labels set above.
        if (isCoupon) {
            tvTotalFee.setText("免邮费");
            tvExpressFee.setVisibility(View.INVISIBLE);
            vExpressFree.setVisibility(View.VISIBLE);
            tvFreeCount.setText("(已选推荐包邮券)");
        }

        // With no more rows than MaxChecks the limit cannot be hit, so the enable flags are left
        // as they are.
        if (mDollAdp.getDataSize() <= MaxChecks)
            return;

        // At the limit only checked rows stay enabled, and dropping to MaxChecks - 1 enables every
        // row again. With MaxChecks 7 and 10 rows, checking a 7th disables the 3 unchecked rows,
        // and unchecking any one restores all 10.
        if (mChecks >= MaxChecks) {
            for (AwardInfoData data : mDollAdp.getData()) {
                data.boxEnable = data.boxChecked;
            }
        } else if (mChecks == MaxChecks - 1) {
            for (AwardInfoData data : mDollAdp.getData()) {
                data.boxEnable = true;
            }
        }
    }

    // 邮费信息更新页面
    private void updateView() {
        // Nothing happens until getPostageInfo has stored the settings.
        if (postageInfoData == null) return;

        // The server's limit and free threshold replace the defaults. A single or multiple option
        // list then overrides mFreeCount with that option's own value.
        MaxChecks = postageInfoData.getPostCountLimit();
        mFreeCount = postageInfoData.getFreePostCount();
        mOptionalExpressType = ExpressNormal;
        // 多个快递选项时的默认快递类型
        int dolType = ExpressNormal;

        // 设置支持的邮费类型
        if (APPUtils.isListEmpty(postageInfoData.getExpressConfList())) {
            // With no options, mExpressPrice and the id fields keep their earlier values (null on
            // first load), so the fee labels may stay unset.
            mOptionalExpressType = ExpressNormal;
        } else if (postageInfoData.getExpressConfList().size() == 1) {
            PostageInfoData.Data.ExpressConfList conf = postageInfoData.getExpressConfList().get(0);
            // With one option, it counts as fast when named "SF" (any case) and as normal
            // otherwise, and its price and id become current.
            mOptionalExpressType = "SF".equalsIgnoreCase(conf.getPostName()) ? ExpressFast : ExpressNormal;
            mExpressPrice = conf.getRmb();
            productRmbId = String.valueOf(conf.getId());
            productId = String.valueOf(conf.getId());
            mFreeCount = conf.getFreePostCount();
        } else {
            // With several options, the first one is the fallback and the first with isDefault 1
            // replaces it. If none is default, dolType stays ExpressNormal because the first
            // item's isDefault was not 1; if one is default, its name decides between ExpressFast
            // and ExpressNormal.
            PostageInfoData.Data.ExpressConfList confItem = postageInfoData.getExpressConfList().get(0);
            index = 0;
            mExpressPrice = confItem.getRmb();
            productRmbId = String.valueOf(confItem.getId());
            productId = String.valueOf(confItem.getId());
            mOptionalExpressType = ExpressMultiple;
            mFreeCount = confItem.getFreePostCount();
            dolType = confItem.getIsDefault() == 1 ? ExpressFast : ExpressNormal;

            for (int i = 0; i < postageInfoData.getExpressConfList().size(); i++) {
                PostageInfoData.Data.ExpressConfList conf = postageInfoData.getExpressConfList().get(i);
                if (conf.getIsDefault() == 1) {
                    confItem = conf;
                    index = i;
                    mExpressPrice = confItem.getRmb();
                    productRmbId = String.valueOf(confItem.getId());
                    productId = String.valueOf(confItem.getId());
                    mOptionalExpressType = ExpressMultiple;
                    mFreeCount = confItem.getFreePostCount();
                    dolType = "SF".equalsIgnoreCase(confItem.getPostName())?ExpressFast:ExpressNormal;
                    break;
                }
            }
        }

        // mExpressType never gets ExpressMultiple here: with several options it takes dolType,
        // otherwise the single option's type.
        mExpressType = mOptionalExpressType == ExpressMultiple ? dolType : mOptionalExpressType;
        // The indicator for the courier dialog shows only when several options exist.
        vExpressIndy.setVisibility(mOptionalExpressType == ExpressMultiple ? View.VISIBLE : View.GONE);

        s_v.setVisibility(View.VISIBLE);
        perNormal.setVisibility(View.VISIBLE);
        updateViewExpressChange();
    }

    /**
     * Refreshes the fee labels after a courier change. The price is in cents ("800" shows as 8.0).
     * Shipping shows as free only with ExpressNormal when both the list size and the checked count
     * reach a non-zero mFreeCount.
     */
    private void updateViewExpressChange() {
        // With mFreeCount 3 the normal label uses 3 as its item count. ExpressFast gets a fixed
        // label, and any other type leaves the label unchanged.
        if (mExpressType == ExpressNormal) {
            tvFreeCount.setText(String.format("(%d件及以上包邮,普通快递)", mFreeCount));
        } else if (mExpressType == ExpressFast) {
            tvFreeCount.setText("(特快快递)");
        }

        // With a null price the earlier fee text stays in place.
        if (mExpressPrice != null) {
            tvTotalFee.setText(getString(R.string.lh, Double.valueOf(mExpressPrice) / 100.0 + ""));
            tvExpressFee.setText(getString(R.string.lh, Double.valueOf(mExpressPrice) / 100.0 + ""));
        }
        // The free display here also needs the list itself to hold at least mFreeCount items.
        if (mFreeCount != 0 && awardList.size() >= mFreeCount && mChecks >= mFreeCount && mExpressType == ExpressNormal) {
            tvExpressFee.setVisibility(View.INVISIBLE);
            tvTotalFee.setText("免邮费");
            showView(vExpressFree);
        } else {
            vExpressFree.setVisibility(View.INVISIBLE);
            showView(tvExpressFee);
        }
        // The coupon check comes last, so it overrides both the free-count result and the courier
        // label.
        if (isCoupon) {
            tvTotalFee.setText("免邮费");
            tvExpressFee.setVisibility(View.INVISIBLE);
            vExpressFree.setVisibility(View.VISIBLE);
            tvFreeCount.setText("(已选推荐包邮券)");
        }
    }
}
