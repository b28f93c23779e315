/*
 * Shows the stored order notices for the signed-in account as a list with the newest first.
 * initData reads every system message of type order from the LitePal database and attaches each
 * one's goods rows. It then resets this account's unread order counter and builds the title bar
 * and a BaseQuickAdapter over the loaded list. Each row shows a relative time from formatTime, the
 * text fields and an optional button that opens the message's URL. Below that it shows either a
 * single goods panel or a horizontal strip of goods pictures.
 */
package com.talrera.module.notice;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.leyi.amuse.R;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.newsale.common.protocol.json.single.Goods;
import com.talrera.newsale.common.protocol.json.single.SingleSystemMessageReq;
import com.talrera.util.APPUtils;
import com.talrera.util.SPUtils;
import com.talrera.util.image.ImageUtil;
import com.talrera.view.NewTitleBar;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.litepal.LitePal;

public class OrderInfoActivity extends BaseActivity {

    @BindView(R.id.aaz)
    NewTitleBar titleBar;
    @BindView(R.id.a6y)
    RecyclerView rv;

    /**
     * Loaded once in initData and handed to the adapter as its data list; row binding writes back
     * into these same objects.
     */
    List<SingleSystemMessageReq> messages;

    @Override
    protected int getContentView() {
        return R.layout.cc;
    }

    @Override
    protected void initData() {
        // Sorted by transportTime descending, so the newest notice is first.
        messages = LitePal.where("systemMessageType = 'order'").order("transportTime desc").find(SingleSystemMessageReq.class);

        for (SingleSystemMessageReq message : messages) {
            // Goods rows are matched on the association column holding the owning message's id and
            // appended to goodsList, which must already be non-null here.
            message.goodsList.addAll(LitePal.where("singlesystemmessagereq_id = '" + message.getId() + "'").find(Goods.class));
        }

        //清除订单消息提示数
        SPUtils.put(this,"show_order_info_count_" + App.myAccount.data.getUsername(),0);

        titleBar.setCenterTextBold(true);
        titleBar.setTitle("订单消息");
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setItemAnimator(new DefaultItemAnimator());
        rv.setAdapter(new BaseQuickAdapter<SingleSystemMessageReq, BaseViewHolder>(R.layout.jh, messages) {
            @Override
            protected void convert(BaseViewHolder helper, SingleSystemMessageReq item) {
                bindItem(helper, item);
            }

            protected void bindItem(BaseViewHolder helper, SingleSystemMessageReq message) {
                // A transportTime of zero is replaced with the current time, so such a notice
                // shows as just received; the change is made on the cached message, so later binds
                // keep it.
                if (TextUtils.isEmpty(message.transportTime + "") || message.transportTime == 0) {
                    message.transportTime = System.currentTimeMillis();
                }

                // The chained setters return the same holder, so the listener lands on view a6v; a
                // tap does nothing when buttonUrl is empty.
                helper.setText(R.id.aeg, formatTime(new Date(message.transportTime)))
                        .setText(R.id.am4, message.subject)
                        .setText(R.id.aco, message.body)
                        .setText(R.id.acu, message.button).
                        setOnClickListener(R.id.a6v, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!TextUtils.isEmpty(message.buttonUrl))
                                    APPUtils.dealUrl(OrderInfoActivity.this, message.buttonUrl);
                            }
                        });

                // The button row shows only when the message has a button label.
                helper.setGone(R.id.w6, !TextUtils.isEmpty(message.button));

                try {
                    RecyclerView rv = helper.getView(R.id.a7s);

                    if (message.goodsList != null) {

                        // Exactly one goods entry shows the single-item panel with picture, name
                        // and "X" plus count, and hides the strip; zero or several entries take
                        // the other branch and show the strip instead.
                        if (message.goodsList.size() == 1) {
                            helper.setGone(R.id.xj, true);
                            helper.setGone(R.id.a7s, false);
                            Goods goods = message.goodsList.get(0);
                            if (TextUtils.isEmpty(goods.goodsPicture)) {
                                ImageView view = helper.getView(R.id.s4);
                                view.setImageResource(R.drawable.s9);
                            } else {
                                ImageUtil.loadImg(((ImageView) helper.getView(R.id.s4)), goods.goodsPicture);
                            }
                            helper.setText(R.id.ai6, goods.goodsName);
                            helper.setText(R.id.ak7, "X" + goods.goodsNum);

                        } else {

                            helper.setGone(R.id.xj, false);
                            helper.setGone(R.id.a7s, true);
                            // A fresh horizontal manager and adapter are set on every bind, so a
                            // recycled row never keeps the previous message's goods.
                            rv.setLayoutManager(new LinearLayoutManager(OrderInfoActivity.this, LinearLayoutManager.HORIZONTAL, false));
                            rv.setAdapter(new BaseQuickAdapter<Goods, BaseViewHolder>(R.layout.ly, message.goodsList) {
                                @Override
                                protected void convert(BaseViewHolder helper, Goods item) {
                                    bindGoods(helper, item);
                                }

                                protected void bindGoods(BaseViewHolder helper, Goods goods) {
                                    ImageUtil.loadImg(((ImageView) helper.getView(R.id.nu)), goods.goodsPicture);
                                }
                            });
                        }
                    } else {
                        rv.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    // An exception while filling the goods area is printed and swallowed, leaving
                    // the text fields set above in place.
                    e.printStackTrace();
                }

            }
        });

        // The empty view is attached through rv.getAdapter(), so it must come after setAdapter; it
        // shows the no-messages text when the list is empty.
        View view = View.inflate(this, R.layout.fl, null);
        (((TextView) view.findViewById(R.id.alt))).setText("暂无消息");
        ((BaseQuickAdapter) rv.getAdapter()).setEmptyView(view);
    }

    /**
     * Both dates are cut to midnight by formatting with yyyy/MM/dd and parsing back, so err is the
     * whole number of calendar days between now and date. For a notice from yesterday at 21:30,
     * err is 1 and the result is 昨天21:30. Today gives only HH:mm, and any other difference,
     * including a future date, gives MM-dd HH:mm. A ParseException returns the empty string.
     */
    private String formatTime(Date date) {
        String time = "";
        DateFormat format = new SimpleDateFormat("yyyy/MM/dd");
        DateFormat format1 = new SimpleDateFormat("HH:mm");
        DateFormat format2 = new SimpleDateFormat("MM-dd HH:mm");

        String now = format.format(new Date(System.currentTimeMillis()));
        String nTime = format.format(date);
        try {
            //判断是否为同一天
            Date d1 = format.parse(now);
            Date d2 = format.parse(nTime);
            long err = (d1.getTime() - d2.getTime()) / 86400000;
            if (err == 0) {
                time = format1.format(date);
            } else if (err == 1) {
                time = format1.format(date);
                time = "昨天" + time;
            } else if (err == 2) {
                time = format2.format(date);
            } else {
                time = format2.format(date);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return time;
    }

    /**
     * Needs no extras, since the screen reads everything from the database.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, OrderInfoActivity.class));
    }
}
