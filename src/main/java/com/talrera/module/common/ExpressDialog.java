/*
 * Lets the user pick one delivery option from a list passed to newInstance and shown as
 * RecyclerView rows. The list, the preselected index, the postage and the type live only in
 * fields, not in the arguments Bundle. selectItem marks exactly one entry as selected and copies
 * its id, price and coupon flag into fields. Each row tap runs selectItem again and redraws the
 * list. A caller can read the choice through the getters from the listener given to
 * setClickListener, which runs when c2 is tapped, just before the dialog dismisses.
 */
package com.talrera.module.common;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ExposedDialogFragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.leyi.amuse.R;
import com.talrera.bean.PostageInfoData;
import com.talrera.module.common.adapter.BaseViewHolder;
import com.talrera.module.common.adapter.RecyclerAdapter;

import java.util.List;

public class ExpressDialog extends ExposedDialogFragment {
    @BindView(R.id.a7h)
    RecyclerView rvExpress;

    Unbinder unbinder;

    /**
     * Shared with the caller. selectItem writes each entry's select flag, and the adapter reads
     * that flag to activate a row.
     */
    private List<PostageInfoData.Data.ExpressConfList> expressList;
    /**
     * selectItem overwrites this with 20 for an SF entry and 10 otherwise, so the value passed to
     * newInstance lasts only while expressList is null.
     */
    private int postage;
    private int expressType;

    private RecyclerAdapter<PostageInfoData.Data.ExpressConfList> adapter;
    /**
     * Index into expressList. selectItem calls get with it, so it must be in range whenever the
     * list is non-null.
     */
    private int selectedPosition = 0;
    private int selectedId;
    private String selectedRmb;
    private View.OnClickListener clickListener;
    private boolean selectedIsCoupon;


    /**
     * The values are set directly on the instance and the Bundle stays empty, so an instance
     * recreated by the system starts with these fields at their defaults.
     */
    public static ExpressDialog newInstance(int type, List<PostageInfoData.Data.ExpressConfList> expressList,
                                            int postage, int selectedPos) {
        Bundle args = new Bundle();
        ExpressDialog fragment = new ExpressDialog();
        fragment.setArguments(args);
        fragment.expressList = expressList;
        fragment.postage = postage;
        fragment.selectedPosition = selectedPos;
        fragment.expressType = type;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.f2);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.db, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs before the adapter is built, so the select flags are already set when rows first
        // bind.
        selectItem(selectedPosition);
        adapter = new RecyclerAdapter<PostageInfoData.Data.ExpressConfList>(getContext(), R.layout.kz) {
            @Override
            protected void convert(BaseViewHolder holder, PostageInfoData.Data.ExpressConfList conf) {
                // Coupon rows show two fixed texts. Other rows build the label from the sender
                // name, adding the free-post count for every post name except SF.
                if (conf.isCoupon()) {
                    holder.setText2(R.id.afm, "(包邮券)");
                    holder.setText2(R.id.aii, "免运费");
                } else {
                    if ("SF".equalsIgnoreCase(conf.getPostName())) {
                        holder.setText2(R.id.afm, getString(R.string.lp, conf.getSendName()));
                    } else {
                        holder.setText2(R.id.afm, getString(R.string.lq, String.valueOf(conf.getFreePostCount()),
                                conf.getSendName()));
                    }
                    // getRmb must be a numeric string. It is divided by 100, so "1250" shows as
                    // 12.5. A non-numeric string throws NumberFormatException.
                    holder.setText2(R.id.aii, getString(R.string.ol, String.valueOf(
                            Double.valueOf(conf.getRmb()) / 100.)));
                }

                if (conf.isSelect()) {
                    holder.getView(R.id.e3).setActivated(true);
                } else {
                    holder.getView(R.id.e3).setActivated(false);
                }

                // The listener is reset on every bind, so it always carries the entry currently
                // bound to this holder.
                holder.setItemOnClickListener(v -> onItemSelected(conf, holder, v));
            }

            // selectedIsCoupon is set in selectItem and again here from the tapped row.
            // notifyDataSetChanged redraws every row so that only the new choice is activated.
            private void onItemSelected(PostageInfoData.Data.ExpressConfList conf, BaseViewHolder holder, View view) {
                // selectItem writes these two fields again from the entry at the holder's
                // position, so the tapped entry and that index must agree.
                selectedId = conf.getId();
                selectedRmb = conf.getRmb();
                // Uses the holder's layout position as the index into expressList.
                selectItem(holder.getLayoutPosition());
                adapter.notifyDataSetChanged();
                selectedIsCoupon = conf.isCoupon();
            }
        };

        rvExpress.setLayoutManager(new LinearLayoutManager(getContext()));
        rvExpress.setItemAnimator(new DefaultItemAnimator());
        rvExpress.setAdapter(adapter);
        adapter.onLoadSuccess(expressList, false);
    }

    private void selectItem(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        if (expressList != null) {
            // The post name is compared ignoring case: "sf" sets postage to 20, and any other name
            // sets 10.
            if ("SF".equalsIgnoreCase(expressList.get(selectedPosition).getPostName())) {
                postage = 20;
            } else {
                postage = 10;
            }
            // Clears the flag on every other entry, so at most one entry is marked selected.
            for (int i = 0; i < expressList.size(); i++) {
                if (i == selectedPosition) {
                    selectedId = expressList.get(i).getId();
                    selectedRmb = expressList.get(i).getRmb();
                    selectedIsCoupon = expressList.get(i).isCoupon();
                    expressList.get(i).setSelect(true);
                } else {
                    expressList.get(i).setSelect(false);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView, which clears rvExpress and the
        // c2 click listener.
        unbinder.unbind();
    }

    public ExpressDialog setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public int getSelectedId() {
        return selectedId;
    }

    public String getSelectedRmb() {
        return selectedRmb;
    }

    public int getPostage() {
        return postage;
    }

    public boolean isSelectedCoupon() {
        return selectedIsCoupon;
    }

    /**
     * The listener runs before dismiss, so it can still read the current selection through the
     * getters.
     */
    @OnClick({R.id.c2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.c2:
                if (clickListener != null) {
                    clickListener.onClick(view);
                }
                dismiss();
                break;
        }
    }
}
