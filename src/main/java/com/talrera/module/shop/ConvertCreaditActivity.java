/*
 * Shows the user's prizes that can be exchanged, fetched page by page from the server, and lets
 * the user tick those whose creation time is over 24 hours old; the ticked items' exchange
 * integral values are summed into a running total. initData builds an inline adapter over
 * awardList and loads page 1, and onLoadMoreRequested advances page and loads again. Each row
 * click flips the item's boxChecked flag and calls updateTotal. The convert button joins the catch
 * ids of ticked items, asks for confirmation, and exchangeCredit sends them; on success it posts
 * an order-flush event, sets MyContext.needUpdateCredit and closes the screen.
 */
package com.talrera.module.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.leyi.amuse.R;
import com.talrera.bean.BaseEntity;
import com.talrera.bean.MyAwardInfoBean;
import com.talrera.constant.MyConstants;
import com.talrera.module.app.App;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.MyContext;
import com.talrera.module.dolls.dollsorder.IDollsOrderMVP;
import com.talrera.module.main.HomeActivity;
import com.talrera.module.myinfo.userdolls.UserDollsEntity;
import com.talrera.net.Tcallback;
import com.talrera.util.DialogUtils;
import com.talrera.util.ToastUtil;
import com.talrera.util.image.ImageUtil;
import com.talrera.view.NewTitleBar;
import com.talrera.view.dialog.EasyDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import org.json.JSONObject;

public class ConvertCreaditActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.a7d)
    RecyclerView rvCredit;
    @BindView(R.id.aaz)
    NewTitleBar titleBar;
    @BindView(R.id.aeb)
    TextView tvCredit;
    @BindView(R.id.adx)
    TextView bnConvert;
    @BindView(R.id.ao4)
    View vFrame;
    private BaseQuickAdapter adapter;
    /**
     * 1-based page index sent to getUncommitDolls; it only grows, by one per load-more request.
     */
    private int page = 1;
    private int pageSize = 50;

    /**
     * Backing list handed to the adapter; rows appended with addData end up here.
     */
    private ArrayList<MyAwardInfoBean.AwardInfoData> awardList = new ArrayList<>();

    @Override
    protected void initData() {
        titleBar.setCenterTextBold(true);
        titleBar.setTitle("兑换积分");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.hn));
        }
        UserDollsEntity userDollsEntity = (UserDollsEntity) getIntent().getSerializableExtra("dolls");

        adapter = new BaseQuickAdapter<MyAwardInfoBean.AwardInfoData, BaseViewHolder>(R.layout.kw, awardList) {
            @Override
            protected void convert(BaseViewHolder holder, MyAwardInfoBean.AwardInfoData boxInfoData) {
                bindItem(holder, boxInfoData);
            }

            protected void bindItem(BaseViewHolder holder, final MyAwardInfoBean.AwardInfoData awardInfo) {
                // Age of the record in seconds, so getCreateTime is compared as seconds, not
                // milliseconds. Example: created 90000 s ago gives 90000 > 86400, so the row is
                // clickable; at exactly 86400 s it is not.
                long intervals = System.currentTimeMillis() / 1000 - awardInfo.getCreateTime();
                boolean clickable;
                clickable = intervals > 24 * 3600 ? true : false;
                ImageView imageView = holder.getView(R.id.q1);
                ImageUtil.loadImg(imageView, awardInfo.getImage());
                holder.setText(R.id.aer, awardInfo.getProductName());
                holder.setText(R.id.aeb, awardInfo.getExchangeIntegral() + "积分");
                // The selected look comes from boxChecked on every bind, so a recycled row view
                // shows the state of the item it now holds.
                holder.getView(R.id.any).setSelected(awardInfo.boxChecked);
                // Shown only while the item is still inside its 24-hour lock.
                holder.setVisible(R.id.am3, !clickable);
                holder.setEnabled(R.id.any, clickable);
                // Shown for every row but the last, by adapter position.
                holder.setVisible(R.id.ii, holder.getAdapterPosition() < getItemCount() - 1);
                // Captured by the click listener, which ignores taps on locked rows.
                final boolean clickable2 = clickable;
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!clickable2) {
                            return;
                        }
                        // Toggle, redraw just this row, then recompute the total from all ticked
                        // items.
                        awardInfo.boxChecked = !awardInfo.boxChecked;
                        adapter.notifyItemChanged(holder.getAdapterPosition());
                        updateTotal();
                    }
                });
            }
        };
        adapter.addData(awardList);
        rvCredit.setLayoutManager(new LinearLayoutManager(this));
        rvCredit.setAdapter(adapter);
        // Load-more is triggered when the list scrolls within 20 items of its end.
        adapter.setPreLoadNumber(20);
        adapter.setOnLoadMoreListener(this, rvCredit);
        adapter.setEmptyView(createEmptyView());
        // First request uses page 1; later pages come through onLoadMoreRequested.
        loadUncommitDolls();
    }

    /**
     * Removes zero-integral items in place through the iterator, which allows removal during
     * iteration, and returns the same list object it was given.
     */
    private List<MyAwardInfoBean.AwardInfoData> filterZeroIntegral(List<MyAwardInfoBean.AwardInfoData> awardInfoDataList) {
        ListIterator<MyAwardInfoBean.AwardInfoData> iterator = awardInfoDataList.listIterator();
        while (iterator.hasNext()){
            if (iterator.next().getExchangeIntegral()==0){
                iterator.remove();
            }
        }

        return awardInfoDataList;
    }

    private void loadUncommitDolls() {
        IDollsOrderMVP.Model model = App.retrofit.create(IDollsOrderMVP.Model.class);
        model.getUncommitDolls(page, pageSize, 1).enqueue(new Tcallback<BaseEntity<MyAwardInfoBean>>() {
            @Override
            public void onCallback(BaseEntity<MyAwardInfoBean> entity, int total) {
                // A reply with total of -1 or less, or with no list, changes nothing, so the
                // load-more state is left as it was.
                if (total > -1 && entity.data.getList() != null) {
                    List<MyAwardInfoBean.AwardInfoData> awardInfos = entity.data.getList();
                    // The server sends "more" as a string; any value other than "true" ends
                    // load-more for good.
                    if (TextUtils.equals("true", entity.data.getMore())) {
                        adapter.loadMoreComplete();
                    } else {
                        adapter.loadMoreEnd();
                    }
                    // Filtering runs after the page bookkeeping, so a page whose items all have
                    // zero integral still counts as loaded and appends nothing.
                    List<MyAwardInfoBean.AwardInfoData> list = filterZeroIntegral(entity.data.getList());
                    adapter.addData(list);
                }
            }
        });
    }

    private View createEmptyView() {
        // Inflated against the content view only for its layout params; it is not attached there,
        // since the adapter shows it when the list is empty.
        View empty = LayoutInflater.from(this).inflate(R.layout.fj, (ViewGroup) findViewById(android.R.id.content), false);
        // The button opens HomeActivity with "pos" set to 0.
        empty.findViewById(R.id.cc).setOnClickListener(v -> {
            Intent intent = new Intent(this, HomeActivity.class);
            intent.putExtra("pos", 0);
            startActivity(intent);
        });
        return empty;
    }

    /**
     * Sums exchangeIntegral over ticked items in the adapter's data. Example: ticked items worth
     * 30 and 20 give 50, shown as "50积分", and both views become selected; a total of 0 clears
     * their selected state.
     */
    private void updateTotal() {
        int total = 0;
        for (MyAwardInfoBean.AwardInfoData boxInfoData : (List<MyAwardInfoBean.AwardInfoData>) adapter.getData()) {
            if (boxInfoData.boxChecked)
                total += boxInfoData.getExchangeIntegral();
        }
        if (0 == total) {
            tvCredit.setSelected(false);
            bnConvert.setSelected(false);
        } else {
            tvCredit.setSelected(true);
            bnConvert.setSelected(true);
        }
        tvCredit.setText(total + "积分");
    }

    @Override
    protected int getContentView() {
        return R.layout.b9;
    }

    /*
     * 兑换积分
     */
    @OnClick(R.id.adx)
    public void onViewClicked(View view) {
        // Each ticked item adds its catch id plus a comma, so ids 7 and 9 give "7,9,". With
        // nothing ticked ids stays empty and no dialog opens.
        if (view.getId() == R.id.adx) {
            String ids = "";
            for (MyAwardInfoBean.AwardInfoData awardList : (List<MyAwardInfoBean.AwardInfoData>) adapter.getData()) {
                if (awardList.boxChecked) {
                    ids += awardList.getCatchId() + ",";
                }
            }
            if (!TextUtils.isEmpty(ids)) {
                String finalIds = ids;
                // The message is built from the total text already shown in tvCredit.
                DialogUtils.showTwoBtnSimpleDialog(this, null, getString(R.string.oz, tvCredit.getText()),
                        getString(R.string.ds), getString(R.string.sl), new DialogUtils.DialogCallback() {
                            @Override
                            public void onSelected(EasyDialog dialog, int btn) {
                                // Button 1 is the confirm choice and starts the exchange; any
                                // other button only closes the dialog.
                                if (btn == 1) {
                                    exchangeCredit(finalIds);
                                    dialog.toggleDialog();
                                } else {
                                    dialog.toggleDialog();
                                }
                            }
                        });
            }

        }
    }

    /**
     * The loading indicator is dismissed on every callback. Only a total above 0 counts as
     * success; otherwise the screen stays open with the selection unchanged.
     */
    private void exchangeCredit(String ids) {
        showLoadingProgress();
        getApi().reqConvertCredit(ids).enqueue(new Tcallback<BaseEntity<JSONObject>>() {
            @Override
            public void onCallback(BaseEntity<JSONObject> entity, int total) {
                dismissLoadingProgress();
                if (total > 0) {
                    EventBus.getDefault().post(MsgEvent.obtain(MyConstants.EVENT_ORDER_FLUSH));
                    MyContext.needUpdateCredit = true;
                    ToastUtil.showToast(ConvertCreaditActivity.this, "兑换成功");
                    finish();
                }
            }
        }.acceptNullData(true));
    }

    /**
     * Starts the screen with no extras.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, ConvertCreaditActivity.class));
    }

    @Override
    public void onLoadMoreRequested() {
        page++;
        loadUncommitDolls();
    }
}
