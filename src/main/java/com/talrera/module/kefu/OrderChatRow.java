/*
 * Renders a chat message as an order card when the user sent it and as plain text when it was
 * received. The message direction picks the layout, the views that are looked up and how the row
 * is filled, so only the fields for that direction are ever set. For sent cards it also watches
 * delivery and refreshes the list once the message succeeds.
 */
package com.talrera.module.kefu;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.callback.Callback;
import com.hyphenate.helpdesk.easeui.adapter.MessageAdapter;
import com.hyphenate.helpdesk.easeui.widget.chatrow.ChatRow;
import com.hyphenate.helpdesk.model.MessageHelper;
import com.hyphenate.helpdesk.model.OrderInfo;
import com.hyphenate.helpdesk.util.Log;
import com.leyi.amuse.R;
import com.talrera.util.image.ImageUtil;

public class OrderChatRow extends ChatRow {

    ImageView imageView;
    TextView titleView;
    TextView orderTitleView;
    TextView descView;
    TextView textView;

    public OrderChatRow(Context context, Message message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflatView() {
        // Uses layout hm for received messages and ff for sent ones; onFindViewById must pick the
        // matching ids.
        inflater.inflate(message.direct() == Message.Direct.RECEIVE ?
                R.layout.hm : R.layout.ff, this);
    }

    @Override
    protected void onFindViewById() {
        if (message.direct() == Message.Direct.SEND) {
            imageView = (ImageView) findViewById(R.id.q1);
            titleView = (TextView) findViewById(R.id.aer);
            orderTitleView = (TextView) findViewById(R.id.ahp);
            descView = (TextView) findViewById(R.id.ajd);
        } else {
            textView = (TextView) findViewById(R.id.ade);
        }
    }

    @Override
    protected void onUpdateView() {

    }

    @Override
    protected void onBubbleClick() {
    }

    @Override
    protected void onSetUpView() {
        // The body is cast to a text body, so the row expects text messages such as those
        // KefuActivity sends.
        EMTextMessageBody txtBody = (EMTextMessageBody) message.body();
        if (message.direct() == Message.Direct.RECEIVE) {
            textView.setText(txtBody.getMessage());
            // Returning true consumes long presses on received text, so no further long-click
            // handling runs.
            textView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
        } else {
            OrderInfo orderInfo = MessageHelper.getOrderInfo(message);
            // Without attached order info, the card views keep their layout defaults.
            if (orderInfo == null) {
                return;
            }
            titleView.setText(orderInfo.getTitle());
            orderTitleView.setText(orderInfo.getOrderTitle());
            descView.setText(orderInfo.getDesc());
            ImageUtil.loadImg(imageView, orderInfo.getImageUrl());

            message.setMessageStatusCallback(new Callback() {
                @Override
                public void onSuccess() {
                    // The status callback may run off the main thread, so the refresh is posted to
                    // the UI thread. A MessageAdapter uses refresh, and other adapters use
                    // notifyDataSetChanged.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (adapter instanceof MessageAdapter) {
                                adapter.refresh();
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    });
                }

                @Override
                public void onError(int code, String error) {
                    // Failures are only logged, and the row is not refreshed.
                    Log.e(TAG, "error:" + error);
                }

                @Override
                public void onProgress(int progress, String status) {

                }
            });
        }

    }
}
