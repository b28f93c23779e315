/*
 * Shows a dialog where the user picks an appeal reason for the current game flow, optionally types
 * details, and submits it to the appeal API. The reason list is given through setAppealList and
 * handed to a RecyclerAdapter; clicking an item marks that reason selected and enables the commit
 * view. Submitting checks the reason's minimum text length, shows the host's loading indicator,
 * and on a positive result records the flow as appealed and dismisses the dialog. A global layout
 * listener watches the visible window height and slides the input frame up when the bottom of the
 * screen is covered.
 */
package com.talrera.module.common;

import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ExposedDialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.leyi.amuse.R;
import com.talrera.bean.BaseEntity;
import com.talrera.module.app.App;
import com.talrera.module.appeal.AppealContract;
import com.talrera.module.appeal.AppealListInfo;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.MyContext;
import com.talrera.module.common.adapter.BaseViewHolder;
import com.talrera.module.common.adapter.LinearDivider;
import com.talrera.module.common.adapter.RecyclerAdapter;
import com.talrera.net.Tcallback;
import com.talrera.service.LogService;
import com.talrera.util.APPUtils;
import com.talrera.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class AppealDialog extends ExposedDialogFragment implements ViewTreeObserver.OnGlobalLayoutListener {

    @BindView(R.id.a7v)
    RecyclerView rvReason;
    @BindView(R.id.gq)
    View cFrame;
    @BindView(R.id.jl)
    EditText etReason;
    @BindView(R.id.c3)
    View bnCommit;

    private RecyclerAdapter<AppealListInfo> adapter;
    Unbinder unbinder;

    private String flow = "";//游戏流水号
    private String room = ""; //房间号

    private List<AppealListInfo> appealList = new ArrayList<>();//申诉原因列表

    boolean appealSent = false;//是否发送申诉的标记：用于区分点击“申诉”和其他方式关闭弹窗的行为

    /**
     * Stores flow and room in the fragment arguments, so onCreate can read them back even after
     * the system recreates the fragment.
     */
    public static AppealDialog newInstance(String flow, String room) {
        Bundle args = new Bundle();
        args.putString("flow", flow);
        args.putString("room", room);
        AppealDialog fragment = new AppealDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.f1);
        LogService.writeLog(App.mContext,"弹出游戏中申诉弹窗");
        // The dialog must come from newInstance, since the arguments are read here without a null
        // check.
        flow = getArguments().getString("flow");
        room = getArguments().getString("room");
        adapter = new RecyclerAdapter<AppealListInfo>(getContext(), R.layout.kx) {
            @Override
            protected void convert(BaseViewHolder holder, AppealListInfo item) {
                bindItem(holder, item);
            }

            protected void bindItem(@NonNull final BaseViewHolder holder, final AppealListInfo info) {
                holder.getView(R.id.pk).setSelected(info.isSelceted);
                holder.setText(R.id.adr, info.problem_name);
                holder.setItemOnClickListener(view -> onItemClicked(info, view));
            }

            private void onItemClicked(AppealListInfo info, View view) {
                // After the adapter records the chosen item, notifyDataSetChanged rebinds every
                // row so each row shows its current flag. The commit view is then enabled.
                setSelectItem(info);
                notifyDataSetChanged();
                bnCommit.setEnabled(true);
            }
        };

        // Logs a close only when the dialog goes away without a successful submit. The submit
        // callback sets appealSent before dismissing to suppress this log.
        setOnDismissListening(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (!appealSent) {
                    LogService.writeLog(App.mContext,"游戏中申诉弹窗：点击关闭");
                }
            }
        });

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.du, container, false);
        unbinder = ButterKnife.bind(this, view);
        // With cancel turned off, back presses and outside touches do not close the dialog; only
        // dismiss() does.
        setCancelable(false);
        view.getViewTreeObserver().addOnGlobalLayoutListener(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rvReason.setAdapter(adapter);
        rvReason.setNestedScrollingEnabled(false);
        rvReason.setLayoutManager(new LinearLayoutManager(getContext()));
        rvReason.addItemDecoration(new LinearDivider(0, UIUtil.dip2px(getContext(), 13)));
        // appealList is handed to the adapter only here. setAppealList must therefore run before
        // the view is created, because a later call only replaces the field.
        adapter.setRefresh(true);
        adapter.onLoadSuccess(appealList, false);
    }

    @Override
    public void onDestroyView() {
        // The listener is removed before super.onDestroyView and unbind, so no layout callback
        // touches cFrame or bnCommit after unbind nulls them.
        getView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.c3)
    public void onViewClicked() {

        if (adapter.getSelectItem() == null) {
            ToastUtil.showToast(getContext(), "请选择申诉理由");
        } else {
            AppealListInfo info = adapter.getSelectItem();
            // A positive wordMinNumber demands that many characters. For example, with a minimum
            // of 10 and 6 typed, the toast shows 10 and nothing is sent. Zero or less skips the
            // check.
            if (info.wordMinNumber > 0 && etReason.length() < info.wordMinNumber) {
                ToastUtil.showToast(getContext(), getString(R.string.bz, info.wordMinNumber));
                return;
            }

            if (getActivity() instanceof BaseActivity) {
                ((BaseActivity) getActivity()).showLoadingProgress();
            }

            LogService.writeLog(App.mContext,"游戏中申诉弹窗：点击提交申诉");
            // Sends the session id, flow, reason name, reason id and typed text.
            // App.myAccount.data must already be set, or this dereference fails.
            App.retrofit.create(AppealContract.AppealApi.class).meToAppeal(App.myAccount.data.sessionId, flow, info.problem_name, info.id, etReason.getText().toString())
                    .enqueue(new Tcallback<BaseEntity>() {
                        @Override
                        public void onCallback(BaseEntity baseEntity, int row) {

                            // The indicator is hidden before row is examined, so it closes on
                            // every callback that reaches this point.
                            if (getActivity() instanceof BaseActivity) {
                                ((BaseActivity) getActivity()).dismissLoadingProgress();
                            }

                            // Only a positive row marks the flow as appealed in MyContext and
                            // shows the server message. appealSent is set before dismiss() so the
                            // dismiss listener skips its close log.
                            if (row > 0) {
                                MyContext.flowInfo.appealedFlow = flow;
                                ToastUtil.showToast(App.mContext, baseEntity.msg);
                                appealSent = true;
                                dismiss();
                            }
                        }
                    }.acceptNullData(true));
        }
    }


    private int screenHeight;
    private boolean keyboardShown;
    private int keyboardOffset;

    /**
     * Asks APPUtils once and caches a positive result. A zero or negative height is asked for
     * again on the next call.
     */
    private int getScreenHeight() {
        if (screenHeight > 0) return screenHeight;
        screenHeight = APPUtils.getHeight(getContext());
        return screenHeight;
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        getDialog().getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        int screenHeight = getScreenHeight();
        // The height hidden below the visible frame. For example, a 2000 px screen with its
        // visible bottom at 1200 px gives 800.
        int keyboardHeight = screenHeight - r.bottom;
        // Animating View.Y changes the view's translation, not its layout top. getTop() therefore
        // keeps reporting the unshifted position after a slide.
        int cFrameTop = cFrame.getTop();// cFrame未上移时的顶部位置，用于还原
        // More than a fifth of the screen counts as covered. With a 2000 px screen the threshold
        // is 400 px, so 800 qualifies.
        if (Math.abs(keyboardHeight) > screenHeight / 5) {
            keyboardShown = true;
            // This is the distance the frame must rise for bnCommit to clear the covered area.
            // With 800 covered, frame top 500, frame height 600 and bnCommit top 450, it is 800 -
            // 500 - 150 = 150, so the frame animates to Y 350. Zero or less leaves the frame in
            // place.
            int newTop = keyboardHeight - cFrameTop - (cFrame.getHeight() - bnCommit.getTop());
            if (newTop > 0) {
                keyboardOffset = newTop;
                animator = ObjectAnimator.ofFloat(cFrame, View.Y,
                        cFrame.getY(), cFrameTop - keyboardOffset);
                startAnimator();
            }
        } else {
            // Slides back only once per change from covered to uncovered, and only if an upward
            // offset had been applied.
            if (keyboardShown) {
                keyboardShown = false;
                if (keyboardOffset > 0) {
                    keyboardOffset = 0;
                    animator = ObjectAnimator.ofFloat(cFrame, View.Y,
                            cFrame.getY(), cFrameTop);
                    startAnimator();
                }
            }
        }
    }

    private ObjectAnimator animator;

    private void startAnimator() {
        if (animator != null) {
            animator.setDuration(100).setInterpolator(new LinearInterpolator());
            animator.start();
        }
    }

    /**
     * Replaces the list reference and returns this, so the call can be chained after newInstance.
     */
    public AppealDialog setAppealList(List<AppealListInfo> list) {
        appealList = list;
        return this;
    }

}
