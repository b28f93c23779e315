/*
 * Lists the user's shipping addresses and lets them add, edit, delete, pick or default an address.
 * initData builds an adapter over the addrs list and starts requestAddress, which refills that
 * same list from the server. Row child clicks arrive in onItemChildClick and are dispatched by
 * view id. Adding and editing open EditAddrActivity for a result, and any RESULT_OK return reloads
 * the whole list. The "enter" extra given to start decides whether tapping a row hands that
 * address back to the caller.
 */
package com.talrera.module.dolls.dollsorder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.leyi.amuse.R;
import com.talrera.bean.BaseEntity;
import com.talrera.bean.db.Address;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.util.ALDisplayMetricsManager;
import com.talrera.util.DialogUtils;
import com.talrera.util.ToastUtil;
import com.talrera.view.dialog.EasyDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderAddrManagementActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Request codes for EditAddrActivity; onActivityResult reloads the list on RESULT_OK for both.
     */
    public static final int REQUEST_NEW = 0;
    public static final int REQUEST_EDIT = 1;
    /**
     * Values for the "enter" extra; only ENTER_ADDR changes behaviour in this class, by making a
     * row tap return the address.
     */
    public static final int ENTER_ADDR = 3001;
    public static final int ENTER_INFO = 3002;

    /**
     * Extra keys for the result intent built when a row is picked in ENTER_ADDR mode.
     */
    public static final String ADDRESSID = "addressID";
    public static final String TO_NAME = "to_name";
    public static final String PHONE = "phone";
    public static final String ADDR = "addr";
    public static final String ADDRESSBEAN = "addressbean";
    private OrderAddrAdapter mAdapter;

    @BindView(R.id.d9)
    TextView btnAddAddress;

    @BindView(R.id.a71)
    RecyclerView rvAddr;

    private List<AddressEntity.DataBean.AddrsBean> addrs;
    private Address address;
    private int enter;

    /**
     * Callers pass ENTER_ADDR to use this screen as a picker. Any other value, or the default of 0
     * when the extra is missing, only allows managing addresses.
     */
    public static void start(Context context, int enter) {
        Intent intent = new Intent(context, OrderAddrManagementActivity.class);
        intent.putExtra("enter", enter);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        setTitle("管理收货地址");
        btnAddAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(OrderAddrManagementActivity.this, EditAddrActivity.class);
                startActivityForResult(intent, REQUEST_NEW);
            }
        });

        enter = getIntent().getIntExtra("enter", 0);
        // The list is created before the adapter and later refilled in place by queryAddress
        // rather than reassigned, so the adapter keeps reading the same list.
        addrs = new ArrayList<>();
        mAdapter = new OrderAddrAdapter(R.layout.jf, addrs);
        rvAddr.setLayoutManager(new LinearLayoutManager(this));
        mAdapter.setOnItemChildClickListener(this);
        rvAddr.setAdapter(mAdapter);
        // Each row gets a 13 dp gap above it, converted to pixels in the decoration's constructor.
        rvAddr.addItemDecoration(new SpaceItemDecoration(13));

        requestAddress();
        View emptyView = View.inflate(this, R.layout.fl, null);
        mAdapter.setEmptyView(emptyView);
    }

    /**
     * 请求用户地址列表
     */
    private void requestAddress() {
        showLoadingProgress();
        App.retrofit.create(IEditAddrModel.class)
                .requestUserAddress()
                .enqueue(new Callback<AddressEntity>() {
                             @Override
                             public void onResponse(Call<AddressEntity> call, Response<AddressEntity> response) {
                                 dismissLoadingProgress();
                                 if (response != null && response.body() != null) {
                                     // Only code 200 replaces the list; other codes show the
                                     // server's message and leave the current rows as they are.
                                     if (response.body().getCode() == 200) {
                                         List<AddressEntity.DataBean.AddrsBean> addrs = response.body().getData().getAddrs();
                                         queryAddress(addrs);
                                     } else {
                                         ToastUtil.showToast(OrderAddrManagementActivity.this, response.body().getMsg());
                                     }
                                 } else {
                                     ToastUtil.showToast(OrderAddrManagementActivity.this, "请求失败");
                                 }

                             }

                             @Override
                             public void onFailure(Call<AddressEntity> call, Throwable t) {
                                 dismissLoadingProgress();

                                 ToastUtil.showToast(OrderAddrManagementActivity.this, "无法连接，请检查网络");
                             }
                         }
                );
    }

    /**
     * Clears and refills the shared list, then refreshes the adapter so every row rebinds.
     */
    private void queryAddress(List<AddressEntity.DataBean.AddrsBean> list) {
        addrs.clear();
        addrs.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The bean is looked up by adapter position before the switch, so every branch acts on the
        // row that was tapped.
        final AddressEntity.DataBean.AddrsBean bean = addrs.get(position);
        switch (view.getId()) {
            case R.id.a5x:
                // Outside picker mode, tapping the row does nothing.
                if (enter == ENTER_ADDR) {//收货地址入口
                    Intent intent = new Intent();

                    intent.putExtra(ADDRESSID, bean.getId());
                    intent.putExtra(TO_NAME, bean.getToname());
                    intent.putExtra(PHONE, bean.getPhone());

                    String addressAddr = bean.getAddr();
                    // This builds the address with the same region-prefix rule as the adapter.
                    // When addr is empty, the ADDR extra is left out entirely.
                    if (!TextUtils.isEmpty(addressAddr)) {
                        String areaAddr = bean.getProvince() + bean.getCity() + bean.getArea() + bean.getTown();
                        if (addressAddr.contains(areaAddr)) {
                            intent.putExtra(ADDR, bean.getAddr());
                        } else {
                            intent.putExtra(ADDR, bean.getProvince() + bean.getCity() + bean.getArea() + bean.getTown() + addressAddr);
                        }
                    }

                    intent.putExtra(ADDRESSBEAN, bean);

                    // The result is set before finish so the caller receives it in its
                    // onActivityResult.
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            case R.id.aek:
                DialogUtils.showTwoBtnSimpleDialog(this, null,
                        getString(R.string.il),
                        getString(R.string.fh),
                        getString(R.string.fg), new DialogUtils.DialogCallback() {
                            @Override
                            public void onSelected(EasyDialog dialog, int which) {
                                // Button index 0 only closes the dialog; index 1 starts the delete
                                // and then closes it.
                                switch (which) {
                                    case 0:
                                        dialog.dismissDialog();
                                        break;
                                    case 1:
                                        requestDelAddr(position);
                                        dialog.dismissDialog();
                                        break;
                                }
                            }
                        });
                break;

            case R.id.af6:
                String region = "";
                String addressRegion = bean.getAddr();
                if (!TextUtils.isEmpty(addressRegion)) {
                    String strRegion = bean.getProvince() + bean.getCity() + bean.getArea() + bean.getTown();
                    if (!addressRegion.contains(strRegion)) {
                        region = strRegion + bean.getAddr();
                    }
                }

                // The row's stored address is passed unchanged, and REQUEST_EDIT makes a
                // successful edit reload the list.
                EditAddrActivity.toEditAddrActivity(this, String.valueOf(bean.getId()),
                        bean.getToname(),
                        bean.getPhone(),
                        bean.getAddr(),
                        REQUEST_EDIT,
                        bean);
                break;
        }
    }

    private void requestDelAddr(int position) {
        // The position is the one captured when the delete button was tapped; the same index is
        // removed locally once the server confirms.
        AddressEntity.DataBean.AddrsBean bean = addrs.get(position);
        showLoadingProgress();
        App.retrofit.create(IEditAddrModel.class).requestDelUserAddress(String.valueOf(bean.getId()))
                .enqueue(new Callback<BaseEntity>() {
                    @Override
                    public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                        dismissLoadingProgress();
                        if (response != null && response.body() != null) {
                            if (response.body().code == 200) {
                                // The row is removed locally instead of reloading. Only when the
                                // list becomes empty is it fetched again.
                                addrs.remove(position);
                                mAdapter.notifyDataSetChanged();
                                ToastUtil.showToast(OrderAddrManagementActivity.this, response.body().msg);
                                if (addrs.size() == 0) {
                                    requestAddress();
                                }
                            } else {
                                ToastUtil.showToast(OrderAddrManagementActivity.this, response.body().msg);
                            }
                        } else {
                            ToastUtil.showToast(OrderAddrManagementActivity.this, "请求失败");
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseEntity> call, Throwable t) {
                        dismissLoadingProgress();

                        ToastUtil.showToast(OrderAddrManagementActivity.this, "无法连接，请检查网络");
                    }
                });
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK, such as backing out of the editor, leave the list
        // untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_NEW:
                    requestAddress();
                    break;

                case REQUEST_EDIT:
                    requestAddress();
                    break;
            }
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.ar;
    }


    /**
     * This is an inner class rather than a nested one because its constructor needs the activity
     * as the Context for the dp conversion.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        int mSpace;

        public SpaceItemDecoration(int space) {
            mSpace = ALDisplayMetricsManager.dip2px(OrderAddrManagementActivity.this, space);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {
            outRect.left = 0;
            outRect.right = 0;
            outRect.bottom = 0;
            // Only the top offset is set, so the first row also gets the gap above it.
            outRect.top = mSpace;
        }
    }
}
