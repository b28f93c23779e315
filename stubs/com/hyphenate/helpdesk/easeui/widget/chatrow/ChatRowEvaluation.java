// Stand-in for the Easemob kefu EaseUI (com.hyphenate.helpdesk.easeui.widget.chatrow): written for this app's calls.
package com.hyphenate.helpdesk.easeui.widget.chatrow;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.hyphenate.chat.Message;

/**
 * Row for an agent's evaluation request: the request text and a button that opens the given
 * evaluation screen with the message id in the "msgId" extra.
 */
public class ChatRowEvaluation extends ChatRow {
    private final Class<?> evaluationActivity;
    private TextView textView;
    private Button button;

    public ChatRowEvaluation(Context context, Message message, int position, BaseAdapter adapter,
                             Class<?> evaluationActivity) {
        super(context, message, position, adapter);
        this.evaluationActivity = evaluationActivity;
    }

    @Override
    protected void onInflatView() {
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                getResources().getDisplayMetrics());
        setGravity(Gravity.CENTER_HORIZONTAL);
        setPadding(pad, pad, pad, pad);
        textView = new TextView(getContext());
        textView.setTextColor(Color.DKGRAY);
        textView.setGravity(Gravity.CENTER);
        addView(textView);
        button = new Button(getContext());
        button.setText("立即评价");
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onFindViewById() {
        // the views are created in onInflatView
    }

    @Override
    protected void onSetUpView() {
        String text = message.body() == null ? null : message.body().getMessage();
        textView.setText(text == null || text.isEmpty() ? "请对本次服务进行评价" : text);
        button.setOnClickListener(v -> onBubbleClick());
    }

    @Override
    protected void onUpdateView() {
    }

    @Override
    protected void onBubbleClick() {
        if (evaluationActivity == null) {
            return;
        }
        Intent intent = new Intent(getContext(), evaluationActivity);
        intent.putExtra("msgId", message.getMsgId());
        if (activity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        getContext().startActivity(intent);
    }
}
