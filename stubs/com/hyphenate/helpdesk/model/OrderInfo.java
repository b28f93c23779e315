// Stand-in for the Easemob kefu SDK (com.hyphenate.helpdesk.model): written for this app's calls.
package com.hyphenate.helpdesk.model;

import org.json.JSONException;
import org.json.JSONObject;

/** Order/track card attached to a message with Message.addContent. */
public class OrderInfo {
    private String title;
    private String orderTitle;
    private String desc;
    private String imageUrl;

    OrderInfo() {
    }

    public OrderInfo title(String title) {
        this.title = title;
        return this;
    }

    public OrderInfo orderTitle(String orderTitle) {
        this.orderTitle = orderTitle;
        return this;
    }

    public OrderInfo desc(String desc) {
        this.desc = desc;
        return this;
    }

    public OrderInfo imageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public String getOrderTitle() {
        return orderTitle;
    }

    public String getDesc() {
        return desc;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /** The JSON form stored in the message attributes (used by Message.addContent). */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("title", title);
            json.put("order_title", orderTitle);
            json.put("desc", desc);
            json.put("img_url", imageUrl);
        } catch (JSONException ignored) {
        }
        return json;
    }

    void readJson(JSONObject json) {
        title = json.optString("title", null);
        orderTitle = json.optString("order_title", null);
        desc = json.optString("desc", null);
        imageUrl = json.optString("img_url", null);
    }
}
