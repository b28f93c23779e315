// Stand-in for the old Sina Weibo SDK (com.sina.weibo.sdk): written for this app's calls.
package com.sina.weibo.sdk.openapi.models;

import org.json.JSONException;
import org.json.JSONObject;

/** A Weibo user as returned by users/show. */
public class User {

    public String id;
    public String name;
    /** "m", "f" or "n". */
    public String gender;
    public String avatar_hd;
    public String province;
    public String city;

    /** Returns null when the text is not a JSON object. */
    public static User parse(String json) {
        if (json == null) {
            return null;
        }
        try {
            JSONObject o = new JSONObject(json);
            User u = new User();
            u.id = o.optString("idstr", o.optString("id", ""));
            u.name = o.optString("name", "");
            u.gender = o.optString("gender", "");
            u.avatar_hd = o.optString("avatar_hd", "");
            u.province = o.optString("province", "");
            u.city = o.optString("city", "");
            return u;
        } catch (JSONException e) {
            return null;
        }
    }
}
