// Stand-in for the Easemob kefu SDK (com.hyphenate.helpdesk.model): written for this app's calls.
package com.hyphenate.helpdesk.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Visitor details sent with messages; parcelable so it can travel in intent extras. */
public class VisitorInfo implements Parcelable {
    private final JSONObject json;

    VisitorInfo(JSONObject json) {
        this.json = json;
    }

    public VisitorInfo nickName(String value) {
        return set("userNickname", value);
    }

    public VisitorInfo name(String value) {
        return set("trueName", value);
    }

    public VisitorInfo qq(String value) {
        return set("qq", value);
    }

    public VisitorInfo description(String value) {
        return set("description", value);
    }

    public VisitorInfo phone(String value) {
        return set("phone", value);
    }

    public VisitorInfo companyName(String value) {
        return set("companyName", value);
    }

    public VisitorInfo vip(List<String> tags) {
        return set("tags", tags == null ? null : new JSONArray(tags));
    }

    /** The JSON form stored in the message attributes (used by Message.addContent). */
    public JSONObject toJson() {
        return json;
    }

    private VisitorInfo set(String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
        }
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(json.toString());
    }

    public static final Creator<VisitorInfo> CREATOR = new Creator<VisitorInfo>() {
        @Override
        public VisitorInfo createFromParcel(Parcel source) {
            try {
                return new VisitorInfo(new JSONObject(source.readString()));
            } catch (JSONException e) {
                return new VisitorInfo(new JSONObject());
            }
        }

        @Override
        public VisitorInfo[] newArray(int size) {
            return new VisitorInfo[size];
        }
    };
}
