// Stand-in for the Easemob kefu SDK (com.hyphenate.helpdesk.model): written for this app's calls.
package com.hyphenate.helpdesk.model;

import org.json.JSONObject;

/** Creates message content objects, empty or filled from their stored JSON. */
public final class ContentFactory {
    private ContentFactory() {
    }

    public static VisitorInfo createVisitorInfo(JSONObject source) {
        JSONObject json = new JSONObject();
        if (source != null) {
            try {
                json = new JSONObject(source.toString());
            } catch (Exception ignored) {
            }
        }
        return new VisitorInfo(json);
    }

    public static OrderInfo createOrderInfo(JSONObject source) {
        OrderInfo info = new OrderInfo();
        if (source != null) {
            info.readJson(source);
        }
        return info;
    }

    public static QueueIdentityInfo createQueueIdentityInfo(JSONObject source) {
        QueueIdentityInfo info = new QueueIdentityInfo();
        if (source != null) {
            info.queueName(source.optString("queueName", null));
        }
        return info;
    }
}
