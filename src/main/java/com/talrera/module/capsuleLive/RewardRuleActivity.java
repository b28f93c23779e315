/*
 * Shows a room's product list in a two-column grid under a fixed title, with a footer view after
 * the last item. The list arrives through the intent: start puts it under the key "productList",
 * and initData reads it back under that same key, so the two must agree. Each item shows the
 * product name, its image and a label chosen from its level.
 */
package com.talrera.module.capsuleLive;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.leyi.amuse.R;
import com.talrera.bean.CapsuleEnterInfo;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.util.image.ImageUtil;
import com.talrera.view.NewTitleBar;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class RewardRuleActivity extends BaseActivity {

    @BindView(R.id.aaz)
    NewTitleBar titleBar;
    @BindView(R.id.a6y)
    RecyclerView rv;

    /**
     * Replaced in initData by the list read from the intent, so the empty list only holds until
     * then.
     */
    private List<CapsuleEnterInfo.RoomInfoBean.ProductListBean> productList = new ArrayList<>();
    private BaseQuickAdapter adapter;

    @Override
    protected int getContentView() {
        return R.layout.cg;
    }

    @Override
    protected void initData() {
        titleBar.setCenterTextBold(true);
        titleBar.setTitle("奖品池与规则");
        // getSerializableExtra needs the list to be sent as a Serializable, which is why start
        // takes an ArrayList rather than any List.
        productList = (List<CapsuleEnterInfo.RoomInfoBean.ProductListBean>) getIntent().getSerializableExtra("productList");
        rv.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new BaseQuickAdapter<CapsuleEnterInfo.RoomInfoBean.ProductListBean, BaseViewHolder>(R.layout.jm, productList) {
            @Override
            protected void convert(BaseViewHolder holder, CapsuleEnterInfo.RoomInfoBean.ProductListBean bean) {
                bindProductItem(holder, bean);
            }

            protected void bindProductItem(BaseViewHolder holder, CapsuleEnterInfo.RoomInfoBean.ProductListBean bean) {
                // Level 1 and level 2 each get their own label, while any other level keeps the
                // empty string; level 3, for example, gives "".
                String level = "";
                if (bean.getLevel() == 1) {
                    level = "超高价商品";
                } else if (bean.getLevel() == 2) {
                    level = "高价值商品";
                }
                // setGone(id, visible) shows the label container only when a label exists, so a
                // product of another level shows no empty badge.
                holder.setGone(R.id.uq, !TextUtils.isEmpty(level));
                holder.setText(R.id.ah9, level);
                holder.setText(org.litepal.R.id.title, bean.getProductName());
                ImageUtil.loadImg((ImageView) holder.getView(R.id.n8), bean.getImage());
            }
        };
        rv.setAdapter(adapter);
        // The 6dp gap is converted to pixels, with outer edges included, and the span count of 2
        // matches the GridLayoutManager above.
        rv.addItemDecoration(new GridSpacingItemDecoration(2, App.dip2px(6), true));
        View view = LayoutInflater.from(this).inflate(R.layout.mq, null);
        adapter.setFooterView(view);
    }

    public static void start(Context context, ArrayList<CapsuleEnterInfo.RoomInfoBean.ProductListBean> list) {
        Intent intent = new Intent(context, RewardRuleActivity.class);
        intent.putExtra("productList", list);
        context.startActivity(intent);
    }

}
