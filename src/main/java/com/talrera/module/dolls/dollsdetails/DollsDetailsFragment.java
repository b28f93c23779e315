/*
 * A bottom-sheet dialog that shows a doll box's details: a header with series, name and price text
 * above a list of detail pictures. newInstance stores the box in the arguments, and onCreateView
 * inflates and binds the layout. onViewCreated then builds the header, creates the adapter around
 * an empty picture list, and fills both from the box. Nothing is requested from the network here;
 * everything comes from the box passed in, and the loading overlay is simply hidden.
 */
package com.talrera.module.dolls.dollsdetails;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.leyi.amuse.R;
import com.talrera.module.wawajiLive.EnterBoxData;
import com.talrera.view.dialog.FixBottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * desc:   娃娃详情
 */
public class DollsDetailsFragment extends FixBottomSheetDialogFragment {

    @BindView(R.id.a7g)
    RecyclerView rvDollDetail;
    @BindView(R.id.a5g)
    RelativeLayout rl_loading;
    @BindView(R.id.a4l)
    RelativeLayout rl_close;

    /**
     * Backing list of the adapter; fillData appends the split picture paths through the adapter.
     */
    private List<String> picUrls;
    private DollsDetailsAdapter detailAdapter;
    private BottomSheetBehavior<View> behavior;
    private View headerView;
    TextView seriesText;
    TextView nameText;
    TextView tipText;
    TextView countText;
    TextView stockText;
    TextView priceText;

    /**
     * Read from the arguments in setupViews; a null box leaves the header blank and the list
     * empty.
     */
    private EnterBoxData.Box box;


    public static final String DOLL_ID = "box";

    public static DollsDetailsFragment newInstance(EnterBoxData.Box box) {

        Bundle args = new Bundle();

        // Storing the box in the arguments keeps it available if the dialog is recreated;
        // setupViews reads it back.
        args.putSerializable(DOLL_ID, box);

        DollsDetailsFragment fragment = new DollsDetailsFragment();

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.gd, container, false);
        // Binding here fills the annotated fields before onViewCreated uses them.
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {

        super.onStart();

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // bindViews must run first, because setupViews attaches headerView to the adapter and
        // fillData writes to the header's text views.
        bindViews();

        setupViews();

    }

    private void bindViews() {
        // The header is inflated without a parent; the adapter places it above the picture rows.
        headerView = View.inflate(getActivity(), R.layout.kq, null);

        seriesText = (TextView) headerView.findViewById(R.id.ul);
        nameText = (TextView) headerView.findViewById(R.id.apt);
        tipText = (TextView) headerView.findViewById(R.id.aev);
        countText = (TextView) headerView.findViewById(R.id.afc);
        stockText = (TextView) headerView.findViewById(R.id.aj5);
        priceText = (TextView) headerView.findViewById(R.id.aj4);
    }

    private void setupViews() {
        box = (EnterBoxData.Box) getArguments().getSerializable(DOLL_ID);
        picUrls = new ArrayList<>();
        rvDollDetail.setLayoutManager(new LinearLayoutManager(getActivity()));
        detailAdapter = new DollsDetailsAdapter(R.layout.iz, picUrls);
        rvDollDetail.setAdapter(detailAdapter);
        // The header takes the first row, so the picture rows follow it.
        detailAdapter.setHeaderView(headerView);

        rl_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DollsDetailsFragment.this.dismiss();
            }
        });
        fillData();
    }

    /**
     * 填充数据
     */
    private void fillData() {

        // The overlay is hidden before the null check, so it is gone even when there is no box to
        // show.
        rl_loading.setVisibility(View.GONE);

        if (this.box == null) {
            return;
        }

        String pic = this.box.detailPic;

        // The series text joins both ids, so series 3 and box 12 give "3-12"; it is set only when
        // boxId is non-empty.
        if (!TextUtils.isEmpty(box.boxId)) {
            if (seriesText != null)
                seriesText.setText(this.box.seriesId + "-" + this.box.boxId);
        }

        if (!TextUtils.isEmpty(box.name)) {
            if (nameText != null)
                nameText.setText(this.box.name);
        }

        if (!TextUtils.isEmpty(box.price)) {
            // isAdded limits the price text to times when the fragment is attached.
            if (priceText != null && isAdded())
                priceText.setText("¥" + this.box.price);
        }

        if (!TextUtils.isEmpty(pic)) {

            // detailPic holds comma-separated paths: "a.jpg,b.jpg" becomes two rows. Each piece
            // goes to the adapter as it is, without trimming.
            String[] picsUrl = pic.split(",");

            detailAdapter.addData(Arrays.asList(picsUrl));

            // Invalidate and requestLayout ask the list to redraw and remeasure with the new rows.
            rvDollDetail.invalidate();
            rvDollDetail.requestLayout();

        }

    }


    /**
     * 底部弹窗事件监听
     */
    private BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior
            .BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            // Any drag resets behavior to collapsed, so the sheet does not follow the user's
            // finger.
            if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        }
    };


    @Override
    public void onDestroyView() {

        super.onDestroyView();

    }
}
