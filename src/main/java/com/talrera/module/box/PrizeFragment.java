/*
 * Shows the products of a lucky room in a two-column grid, each tile with an image, a title and an
 * optional level badge. newInstance stores the room both in a field and in the arguments. initData
 * reads the room back from the arguments and, if it has a product list, sets up the RecyclerView
 * with spacing and an adapter over that list. Tapping a tile logs an analytics event and opens
 * LookPicActivity at the tile's position.
 */
package com.talrera.module.box;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.leyi.amuse.R;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseFragment;
import com.talrera.module.base.LookPicActivity;
import com.talrera.net.EnterLuckyRoom;
import com.talrera.util.image.ImageUtil;
import com.umeng.analytics.MobclickAgent;

public class PrizeFragment extends BaseFragment {

    /**
     * initData dereferences this, so it must be bound before initData runs.
     */
    @BindView(R.id.a6y)
    RecyclerView rv;

    /**
     * The room whose data.productList feeds the grid. The click handler also hands its data to
     * LookPicActivity.
     */
    private EnterLuckyRoom luckyRoom;

    /**
     * The room is kept in a field and in the arguments Bundle, from which a fragment that the
     * system rebuilds takes it back.
     */
    public static PrizeFragment newInstance(EnterLuckyRoom luckyRoom) {
        Bundle args = new Bundle();
        PrizeFragment fragment = new PrizeFragment();
        fragment.luckyRoom = luckyRoom;
        args.putSerializable("luckyRoom", luckyRoom);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
        // The arguments take precedence over the field, so a fragment built without newInstance's
        // field assignment still gets its room.
        if (getArguments() != null) {
            luckyRoom = (EnterLuckyRoom) getArguments().getSerializable("luckyRoom");
        }
        // Without a room, data or product list, the grid gets no layout manager or adapter and
        // stays empty.
        if (luckyRoom == null || luckyRoom.data == null || luckyRoom.data.productList == null) {
            return;
        }

        rv.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // Each tile gets 2dp, converted to pixels, on every side. Two neighbouring tiles therefore
        // sit 4dp apart, while the outer edges are inset 2dp.
        rv.addItemDecoration(new SpaceItemDecoration(App.dip2px(2.0F)));
        rv.setAdapter(new BaseQuickAdapter<EnterLuckyRoom.Data.ProductList, BaseViewHolder>(R.layout.ml, luckyRoom.data.productList) {
            @Override
            protected void convert(BaseViewHolder helper, EnterLuckyRoom.Data.ProductList item) {
                bindItem(helper, item);
            }

            protected void bindItem(BaseViewHolder holder, final EnterLuckyRoom.Data.ProductList data) {
                ImageUtil.loadImg((ImageView) holder.getView(R.id.n8), data.image);
                // level is a String and must not be null, because a switch on a null String throws
                // NullPointerException. The values "1", "2" and "3" pick a badge drawable.
                switch (data.level) {
                    case "1":
                        holder.setVisible(R.id.uq, true);
                        holder.setImageResource(R.id.uq, R.drawable.a8v);
                        break;
                    case "2":
                        holder.setVisible(R.id.uq, true);
                        holder.setImageResource(R.id.uq, R.drawable.a8w);
                        break;
                    case "3":
                        holder.setVisible(R.id.uq, true);
                        holder.setImageResource(R.id.uq, R.drawable.a8u);
                        break;
                    default:
                        // Holders are recycled, so the badge must be hidden explicitly here, or a
                        // tile could keep an earlier item's badge.
                        holder.setVisible(R.id.uq, false);
                        break;
                }
                holder.setText(R.id.title, data.goodsName);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEvent(getActivity(), "luckyroom_goods");
                        // The position is read at click time rather than captured at bind time, so
                        // it matches where the item now sits in the list.
                        LookPicActivity.start(getActivity(), luckyRoom.data, holder.getAdapterPosition());
                    }
                });
            }
        });

    }

    @Override
    protected int setContentView() {
        return R.layout.mk;
    }

    /**
     * Adds the same inset on all four sides of every item, whatever its position.
     */
    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.bottom = space;
            outRect.right = space;
            outRect.top = space;
        }
    }
}
