/*
 * Lets the user rate a help-desk agent for the chat message named by the msgId extra, then sends
 * the rating. initData looks the message up, shows the agent's name and avatar, reads the
 * evaluation request and starts at degree 5. The rating bar then swaps the selected degree and its
 * label. Submitting checks the tag rule, shows a progress indicator and sends the evaluation,
 * closing the screen with RESULT_OK on success.
 */
package com.talrera.module.kefu;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.callback.Callback;
import com.hyphenate.helpdesk.model.AgentInfo;
import com.hyphenate.helpdesk.model.EvaluationInfo;
import com.hyphenate.helpdesk.model.MessageHelper;
import com.leyi.amuse.R;
import com.talrera.module.base.BaseActivity;
import com.talrera.util.image.ImageUtil;
import com.talrera.util.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EvaluateActivity extends BaseActivity {

    private Message message;
    private EvaluationInfo evaluation;
    /**
     * Written by initData and by the rating listener, and read on submit.
     */
    private volatile EvaluationInfo.Degree degree;

    private EditText input = null;
    private TextView degreeNameView = null;
    /**
     * Selected tags sent with the evaluation; when the current degree lists any appraise tags,
     * submitting with this list empty is refused.
     */
    private List<EvaluationInfo.TagInfo> tags = Collections.synchronizedList(new ArrayList<>());

    @Override
    protected void initData() {
        String msgId = getIntent().getStringExtra("msgId");
        message = ChatClient.getInstance().chatManager().getMessage(msgId);
        // A message id that no longer resolves closes the screen before any view is touched.
        if (message == null) {
            finish();
            return;
        }
        // initViews must run before refreshDegreeName, which writes to the degreeNameView that
        // initViews sets.
        initViews();
        AgentInfo agent = MessageHelper.getAgentInfo(message);
        if (agent != null) {
            ((TextView) findViewById(R.id.aic)).setText(agent.getNickname());
            if (!TextUtils.isEmpty(agent.getAvatar())) {
                ImageUtil.loadRoundImg((ImageView) findViewById(R.id.qs), agent.getAvatar());
            }
        }
        // Without an evaluation request an empty EvaluationInfo is used; if getDegree then finds
        // nothing, a blank Degree is used and the label shows empty.
        evaluation = MessageHelper.getEvalRequest(message);
        if (evaluation == null) {
            evaluation = new EvaluationInfo();
        }
        degree = evaluation.getDegree(5);
        if (degree == null) {
            degree = new EvaluationInfo.Degree();
        }
        refreshDegreeName();

        findViewById(R.id.ov).setOnClickListener(this::onBackClick);
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    private void refreshDegreeName() {
        if (!TextUtils.isEmpty(degree.getName())) {
            degreeNameView.setText(degree.getName());
        } else {
            degreeNameView.setText("");
        }
    }

    private void initViews() {
        RatingBar rb = (RatingBar) findViewById(R.id.a2t);
        Button submitBtn = (Button) findViewById(R.id.a_i);
        input = (EditText) findViewById(R.id.iu);
        degreeNameView = (TextView) findViewById(R.id.ahg);
        submitBtn.setOnClickListener(new SubmitClickListener());

        rb.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Zero stars is not allowed: setRating(1) moves the bar back, which calls this
                // listener again with 1, and that call updates the degree.
                if (rating < 1) {
                    ratingBar.setRating(1);
                    return;
                }
                // The rating is truncated to an int degree, so 3.5 stars selects degree 3.
                EvaluationInfo.Degree selected = evaluation.getDegree((int) rating);
                degree = selected != null ? selected : new EvaluationInfo.Degree();
                refreshDegreeName();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here stops the progress indicator from outliving the screen if it closes
        // during a send.
        dismissLoadingProgress();
    }

    public void back(View view) {
        finish();
    }

    @Override
    protected int getContentView() {
        return R.layout.bk;
    }

    class SubmitClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Example: a degree with two appraise tags and no tags chosen shows the toast and
            // sends nothing, while a degree without tags skips the check.
            if (null != degree && null != degree.getAppraiseTag() && !degree.getAppraiseTag().isEmpty()
                    && (null == tags || tags.isEmpty())) {
                ToastUtil.showToast(EvaluateActivity.this, "最少选择一个标签！");
                return;
            }
            showLoadingProgress();
            if (degree == null) {
                return;
            }
            MessageHelper.sendEvalMessage(message, input.getText().toString(), degree, tags, new Callback() {
                @Override
                public void onSuccess() {
                    // Both callbacks switch to the UI thread before touching the progress
                    // indicator, toasts or the activity result.
                    EvaluateActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoadingProgress();
                            Toast.makeText(getApplicationContext(), "评论成功", Toast.LENGTH_SHORT).show();
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
                }

                @Override
                public void onError(int error, String errorMsg) {
                    EvaluateActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoadingProgress();
                            // On error the screen stays open, so the user can submit again.
                            Toast.makeText(getApplicationContext(), R.string.rn, Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void onProgress(int progress, String status) {
                }
            });
        }
    }
}
