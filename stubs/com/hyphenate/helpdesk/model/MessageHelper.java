// Stand-in for the Easemob kefu SDK (com.hyphenate.helpdesk.model): written for this app's calls.
package com.hyphenate.helpdesk.model;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.callback.Callback;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Reads the extension data attached to messages, and sends evaluation replies. */
public final class MessageHelper {
    public enum ExtMsgType { GeneralMsg, RobotMenuMsg, OrderMsg, EvaluationMsg }

    private MessageHelper() {
    }

    public static ExtMsgType getMessageExtType(Message message) {
        JSONObject msgtype = getContainerObject(message, "msgtype");
        if (msgtype != null && msgtype.has("order")) {
            return ExtMsgType.OrderMsg;
        }
        if (msgtype != null && msgtype.has("choice")) {
            return ExtMsgType.RobotMenuMsg;
        }
        JSONObject weichat = getContainerObject(message, "weichat");
        if (weichat != null && "inviteEnquiry".equals(weichat.optString("ctrlType"))) {
            return ExtMsgType.EvaluationMsg;
        }
        return ExtMsgType.GeneralMsg;
    }

    /** The object attribute with that name, or null. */
    public static JSONObject getContainerObject(Message message, String name) {
        try {
            return message.getJSONObjectAttribute(name);
        } catch (Exception e) {
            return null;
        }
    }

    public static AgentInfo getAgentInfo(Message message) {
        JSONObject weichat = getContainerObject(message, "weichat");
        JSONObject agent = weichat == null ? null : weichat.optJSONObject("agent");
        return agent == null ? null : new AgentInfo(agent);
    }

    public static OrderInfo getOrderInfo(Message message) {
        JSONObject msgtype = getContainerObject(message, "msgtype");
        JSONObject order = msgtype == null ? null : msgtype.optJSONObject("order");
        return order == null ? null : ContentFactory.createOrderInfo(order);
    }

    public static EvaluationInfo getEvalRequest(Message message) {
        if (getMessageExtType(message) != ExtMsgType.EvaluationMsg) {
            return null;
        }
        JSONObject args = getContainerObject(message, "weichat").optJSONObject("ctrlArgs");
        EvaluationInfo info = new EvaluationInfo();
        if (args != null) {
            info.readJson(args);
        }
        return info;
    }

    /** Sends the visitor's rating back to the agent who asked for it. */
    public static void sendEvalMessage(Message request, String content, EvaluationInfo.Degree degree,
                                       List<EvaluationInfo.TagInfo> tags, Callback callback) {
        EvaluationInfo eval = getEvalRequest(request);
        String name = degree.getName() == null ? "" : degree.getName();
        String text = content == null || content.isEmpty() ? name : name + "\n" + content;
        Message reply = Message.createTxtSendMessage(text, request.from());
        try {
            JSONArray tagArray = new JSONArray();
            if (tags != null) {
                for (EvaluationInfo.TagInfo t : tags) {
                    tagArray.put(new JSONObject().put("id", t.id).put("name", t.name));
                }
            }
            JSONObject args = new JSONObject()
                    .put("inviteId", eval == null ? null : eval.inviteId)
                    .put("summary", degree.level)
                    .put("detail", content)
                    .put("appraiseTags", tagArray);
            reply.setAttribute("weichat", new JSONObject().put("ctrlType", "enquiry").put("ctrlArgs", args));
        } catch (JSONException e) {
            callback.onError(1, e.getMessage());
            return;
        }
        ChatClient.getInstance().chatManager().sendMessage(reply);
        callback.onSuccess();
    }
}
