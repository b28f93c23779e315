/*
 * Shows the appeal screen for one game record. initData reads the record and room ids from the
 * intent and asks AppealPresenter to load them. onAppealLoaded then fills in the record details
 * and the category list, or falls back to the empty view. The user picks one category in
 * AppealListAdapter and types a reason, and onViewClicked checks it and sends it through
 * submitAppeal; the submitting flag blocks repeat sends until showMessage answers. EventBus
 * supplies two inputs: a new record id that triggers a reload, and the "其他" row's EditText, whose
 * text is then required on submit.
 */
package com.talrera.module.appeal;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.leyi.amuse.R;
import com.talrera.bean.BaseEntity;
import com.talrera.constant.MyConstants;
import com.talrera.module.app.App;
import com.talrera.module.app.AppConfig;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.customerService.DollsRecordActivity;
import com.talrera.module.main.HomeActivity;
import com.talrera.module.main.WebViewActivity;
import com.talrera.util.ALDisplayMetricsManager;
import com.talrera.util.APPUtils;
import com.talrera.util.TransitionTime;
import com.talrera.util.ToastUtil;
import com.talrera.util.image.ImageUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class AppealActivity extends BaseActivity<AppealContract.AppealApi, AppealPresenter> implements BaseQuickAdapter.OnItemClickListener, AppealContract.AppealView {

    private String gameRecordId;
    private String roomId;
    @BindView(R.id.am4)
    TextView tvTitle;
    @BindView(R.id.ajn)
    TextView tvQuestion;
    @BindView(R.id.adr)
    TextView tvContent;
    @BindView(R.id.cc)
    TextView bnJump;
    @BindView(R.id.ao2)
    RelativeLayout vEmpty;
    @BindView(R.id.u9)
    ImageView ivWawa;
    @BindView(R.id.ai6)
    TextView tvName;
    @BindView(R.id.alw)
    TextView tvTime;
    @BindView(R.id.aip)
    TextView tvOrder;
    @BindView(R.id.ale)
    TextView tvStatus;
    @BindView(R.id.aj3)
    TextView tvOtherRecord;
    @BindView(R.id.a6y)
    RecyclerView rv;
    @BindView(R.id.alh)
    TextView tvSubmit;
    @BindView(R.id.wi)
    LinearLayout llData;
    @BindView(R.id.ut)
    LinearLayout layout;
    @BindView(R.id.jl)
    EditText et_reason;
    @BindView(R.id.it)
    TextView edit_tip;
    private AppealListAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so clearing and refilling it here and then
     * calling notifyDataSetChanged updates the rows.
     */
    private List<AppealListInfo> appealList;
    /**
     * Record state from the response: 0 keeps the reason box editable and any other value locks
     * it, while 1 to 4 choose a status label in getStatusText.
     */
    private int status;
    /**
     * Posts the delayed finish after a successful submit; onDestroy removes its pending callbacks.
     */
    private Handler handler = new Handler();
    /**
     * EditText of the "其他" row, received from the adapter through EventBus; it stays null until
     * that row has been bound.
     */
    private EditText otherEditText;
    private String selectedProblemId; //已选申诉的id
    private String otherContent; //其他的输入内容
    private String submittedReason; //已经提交申诉的原因
    private String problemName;
    /**
     * Set just before submitAppeal and cleared only by a non-success showMessage, so submit taps
     * in between are ignored.
     */
    private boolean submitting;

    /**
     * Launches the screen; initData reads the two extras back under the same keys.
     */
    public static void start2(Context context, String args, String args2) {
        Intent intent = new Intent(context, AppealActivity.class);
        intent.putExtra("gameRecordId", args);
        intent.putExtra("roomId", args2);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.a7;
    }

    @Override
    protected void initData() {
        sm.setStatusBarTintColor(getResources().getColor(R.color.mv));
        setStatusBarWordColor(false);
        vEmpty.setVisibility(View.VISIBLE);
        gameRecordId = getIntent().getStringExtra("gameRecordId");
        roomId = getIntent().getStringExtra("roomId");
        appealList = new ArrayList<>();
        adapter = new AppealListAdapter(R.layout.a8, appealList);
        // The layout manager reports that it cannot scroll vertically, so the category list itself
        // never scrolls.
        rv.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        // Submit stays disabled until a category is selected and the reason is non-empty; the text
        // watcher below and onItemClick both re-check this.
        tvSubmit.setEnabled(false);
        mPresenter.loadAppeal(App.myAccount.data.sessionId, gameRecordId, roomId);

        //输入监听
        et_reason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counter against a limit of 50; for example, 12 typed characters show "12/50".
                edit_tip.setText(et_reason.getText().length() + "/50");
                // Submit is enabled only when some row is selected and the text is non-empty; text
                // typed with no row selected leaves it disabled.
                boolean isSelcted = false;
                for (AppealListInfo info : appealList) {
                    if (info.isSelceted) {
                        isSelcted = true;
                        break;
                    }
                }
                if (isSelcted == false) {
                    tvSubmit.setEnabled(false);
                } else if (TextUtils.isEmpty(et_reason.getText())) {
                    tvSubmit.setEnabled(false);
                } else {
                    tvSubmit.setEnabled(true);
                }
            }
        });

    }

    @OnClick({R.id.ajn, R.id.cc, R.id.aj3, R.id.alh})
    public void onViewClicked(View view) {
        String reason = null;
        switch (view.getId()) {
            case R.id.ajn: //常见问题
                //H5
                WebViewActivity.toWebView(this, AppConfig.QUESTION_URL);
                break;
            case R.id.cc: //返回首页
                Intent intent = new Intent(AppealActivity.this, HomeActivity.class);
                intent.putExtra("pos", 0);
                startActivity(intent);
                break;
            case R.id.aj3: //查看其他记录
                DollsRecordActivity.startDollsSelectorActivity(this, App.myAccount.data.username, 1, 1);
                break;
            case R.id.alh: //提交申诉
                // The checks run in order (empty, shorter than 8 characters, contains emoji), and
                // each failure shows a toast and stops; for example, "abc" has 3 characters and
                // fails the length check.
                reason = et_reason.getText().toString();
                if (reason.isEmpty()) {
                    ToastUtil.showToast(this, "提交内容不能为空");
                    return;
                } else if (reason.length() < 8) {
                    ToastUtil.showToast(this, "提交内容不少于8个字");
                    return;
                } else if (APPUtils.containsEmoji(reason)) {
                    ToastUtil.showToast(this, "不支持输入表情或特殊符号");
                    return;
                } else {
                    // Drops the tap while an earlier submit is still waiting for showMessage.
                    if (submitting) {
                        return;
                    }
                    // When the "其他" row's box is visible, its trimmed text must be non-empty,
                    // otherwise a toast is shown and nothing is sent; a hidden or absent box
                    // clears otherContent.
                    if (otherEditText != null && otherEditText.getVisibility() == View.VISIBLE) {
                        if (TextUtils.isEmpty(otherEditText.getText().toString().trim())) {
                            ToastUtil.showToast(this, getString(R.string.c0));
                            return;
                        } else {
                            otherContent = otherEditText.getText().toString().trim(); //其他输入的内容
                        }
                    } else {
                        otherContent = null;
                    }
                    // Set before the call so a second tap cannot send a duplicate.
                    submitting = true;
                    mPresenter.submitAppeal(App.myAccount.data.sessionId, gameRecordId, problemName, selectedProblemId, reason);
                }
                break;
        }
    }

    @Override
    public void showMessage(String message) {
        // Success is recognised by comparing the message with the R.string.et text; any other
        // message counts as failure and only re-allows submitting.
        if (TextUtils.equals(message, getString(R.string.et))) {
            APPUtils.hideInputMethod(this);
            ToastUtil.showToast(this, message);
            //关闭页面
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1000);
            // Tells EventBus subscribers that the catch record list should refresh.
            EventBus.getDefault().post(MyConstants.EVENT_FLUSH_CATCH_RECORD);
        } else {
            submitting = false;
        }
    }

    @Override
    public void onAppealLoaded(BaseEntity<AppealEntity> baseEntity, int type) {
        // A missing response, data or gameRecord each shows the empty view instead of the details.
        if (baseEntity == null) {
            showEmptyState();
            return;
        }
        AppealEntity appealEntity = baseEntity.data;
        if (appealEntity == null) {
            showEmptyState();
            return;
        }
        AppealInfo info = appealEntity.gameRecord;
        if (info == null) {
            showEmptyState();
            return;
        }

        // Prefills the reason box with the stored attachment text.
        et_reason.setText(info.attachment);

        vEmpty.setVisibility(View.GONE);
        llData.setVisibility(View.VISIBLE);

        // A non-empty reply marks the record as already appealed: the adapter activates the row
        // whose id matches it, onItemClick ignores taps, and the submit button shows the status
        // text.
        submittedReason = info.reply; //已提交的申诉原因
        adapter.setSelectedId(submittedReason);
        adapter.setOtherContent(info.attachment); //其他的输入内容

        // gameRecordId is replaced by info.name from the response, so later submits and reloads
        // use that value.
        gameRecordId = info.name;
        ImageUtil.loadImg(ivWawa, info.type);
        tvName.setText(info.remark);
        tvTime.setText(getString(R.string.kh, TransitionTime.formartAppealTime(info.time)));
        tvOrder.setText(getString(R.string.kf, info.content));
        status = info.state;
        String statusStr = getStatusText(status);
        // The status string is inserted into R.string.kg and rendered as HTML.
        tvStatus.setText(Html.fromHtml(getString(R.string.kg, statusStr)));
        if (!TextUtils.isEmpty(submittedReason)) {
            tvSubmit.setText(statusStr);
        } else {
            tvSubmit.setText("提交申诉");
        }

        //加载列表
        List<AppealListInfo> list = appealEntity.appeal_catalog;
        // The list is refilled from appeal_catalog; notifyDataSetChanged runs only when the
        // response has entries.
        appealList.clear();
        if (list != null && !list.isEmpty()) {
            appealList.addAll(list);
            adapter.notifyDataSetChanged();
        }


        // Only state 0 allows editing the reason.
        if (status == 0) {
            et_reason.setEnabled(true);
        } else {
            et_reason.setEnabled(false);
        }
    }

    /**
     * 获取状态文本
     */
    private String getStatusText(int status) {
        // Values 1 to 4 map to string resources; any other value, for example 0, yields the empty
        // string.
        String statusStr = "";
        switch (status) {
            case 1:
                statusStr = getString(R.string.bv);
                break;
            case 2:
                statusStr = getString(R.string.bw);
                break;
            case 3:
                statusStr = getString(R.string.bx);
                break;
            case 4:
                statusStr = getString(R.string.by);
                break;
        }
        return statusStr;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        // Once an appeal has been submitted, the selection is frozen.
        if (!TextUtils.isEmpty(submittedReason)) { //已经提交过申诉时，不可选
            return;
        }

        // Single choice: the tapped row is selected and every other row is cleared, and
        // problemName and selectedProblemId take the tapped row's values.
        for (int i = 0; i < appealList.size(); i++) {
            if (i == position) {
                appealList.get(i).setSelected(true);
                problemName = appealList.get(i).problem_name;
            } else {
                appealList.get(i).setSelected(false);
            }
        }
        selectedProblemId = appealList.get(position).id;

        this.adapter.notifyDataSetChanged();
        tvSubmit.setEnabled(true);
        // Choosing "其他" registers the layout listener that moves the form above the keyboard; any
        // other row hides the keyboard instead.
        if (TextUtils.equals(appealList.get(position).problem_name, "其他")) { //选择其他
            getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        } else { //隐藏软键盘
            APPUtils.hideInputMethod(AppealActivity.this);
        }

        // The final enabled state depends only on whether the reason text is empty, and this
        // overrides the setEnabled(true) above.
        if (TextUtils.isEmpty(et_reason.getText())) { //判空处理
            tvSubmit.setEnabled(false);
        } else {
            tvSubmit.setEnabled(true);
        }
    }

    ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // The keyboard counts as shown when the part hidden below the visible frame is more
            // than a third of the screen. For example, a 1920 px screen with r.bottom 1100 gives
            // 820 > 640, so layout moves up by twice the submit button's height plus 13 dp;
            // otherwise it moves back to 0.
            Rect r = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            int screenHeight = ALDisplayMetricsManager.getScreenHeight(App.mContext);
            int heightDiff = screenHeight - r.bottom;
            boolean visible = heightDiff > screenHeight / 3;
            if (visible) {
                int y = tvSubmit.getHeight();
                layout.animate().translationY(-y * 2 - ALDisplayMetricsManager.dip2px(App.mContext, 13)).setDuration(0).start();
            } else {
                layout.animate().translationY(0).start();
            }
        }
    };

    private void showEmptyState() {
        vEmpty.setVisibility(View.VISIBLE);
        llData.setVisibility(View.GONE);
    }

    @Override
    public void onEventMainThread(String event) {
        gameRecordId = event;
        tvSubmit.setEnabled(false);
        mPresenter.loadAppeal(App.myAccount.data.sessionId, gameRecordId, roomId);
    }

    @Override
    public void onBackPressed() {
        APPUtils.hideInputMethod(AppealActivity.this);
        super.onBackPressed();
    }


    /**
     * Receives the "其他" row's EditText, posted by AppealListAdapter.bindItem.
     */
    public void onEventMainThread(EditText editText) {
        otherEditText = editText;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending delayed finish so it does not run after the activity is destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
