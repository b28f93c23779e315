// Stand-in for the Easemob kefu EaseUI (com.hyphenate.helpdesk.easeui.util): written for this app's calls.
package com.hyphenate.helpdesk.easeui.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.hyphenate.helpdesk.model.QueueIdentityInfo;
import com.hyphenate.helpdesk.model.VisitorInfo;

/**
 * Builds the intent that opens a chat screen. Its extras are meant to become the ChatFragment's
 * arguments: "extra_service_im_number", "extra_title_name", "extra_show_nick",
 * "extra_visitor_info", "extra_queue_info" and "extra_bundle".
 */
public class IntentBuilder {
    private final Context context;
    private Class<?> targetClass;
    private VisitorInfo visitorInfo;
    private String serviceIMNumber;
    private QueueIdentityInfo queueInfo;
    private String titleName;
    private boolean showUserNick;
    private Bundle bundle;

    public IntentBuilder(Context context) {
        this.context = context;
    }

    public IntentBuilder setTargetClass(Class<?> targetClass) {
        this.targetClass = targetClass;
        return this;
    }

    public IntentBuilder setVisitorInfo(VisitorInfo visitorInfo) {
        this.visitorInfo = visitorInfo;
        return this;
    }

    public IntentBuilder setServiceIMNumber(String serviceIMNumber) {
        this.serviceIMNumber = serviceIMNumber;
        return this;
    }

    public IntentBuilder setScheduleQueue(QueueIdentityInfo queueInfo) {
        this.queueInfo = queueInfo;
        return this;
    }

    public IntentBuilder setTitleName(String titleName) {
        this.titleName = titleName;
        return this;
    }

    public IntentBuilder setShowUserNick(boolean showUserNick) {
        this.showUserNick = showUserNick;
        return this;
    }

    public IntentBuilder setBundle(Bundle bundle) {
        this.bundle = bundle;
        return this;
    }

    public Intent build() {
        if (targetClass == null) {
            throw new IllegalStateException("setTargetClass was not called");
        }
        Intent intent = new Intent(context, targetClass);
        intent.putExtra("extra_service_im_number", serviceIMNumber);
        intent.putExtra("extra_title_name", titleName);
        intent.putExtra("extra_show_nick", showUserNick);
        if (visitorInfo != null) {
            intent.putExtra("extra_visitor_info", visitorInfo);
        }
        if (queueInfo != null) {
            intent.putExtra("extra_queue_info", queueInfo);
        }
        if (bundle != null) {
            intent.putExtra("extra_bundle", bundle);
        }
        return intent;
    }
}
