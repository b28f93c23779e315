// Stand-in for the old Sina Weibo SDK (com.sina.weibo.sdk): written for this app's calls.
package com.sina.weibo.sdk.openapi.models;

import org.json.JSONException;
import org.json.JSONObject;

/** A Weibo API error: {"error": ..., "error_code": ..., "request": ...}. */
public class ErrorInfo {

    private String error;
    private String errorCode;
    private String request;

    /** Text that is not JSON is kept whole as the error message. */
    public static ErrorInfo parse(String json) {
        ErrorInfo info = new ErrorInfo();
        if (json == null) {
            return info;
        }
        try {
            JSONObject o = new JSONObject(json);
            info.error = o.optString("error");
            info.errorCode = o.optString("error_code");
            info.request = o.optString("request");
        } catch (JSONException e) {
            info.error = json;
        }
        return info;
    }

    @Override
    public String toString() {
        return "error: " + error + ", error_code: " + errorCode + ", request: " + request;
    }
}
