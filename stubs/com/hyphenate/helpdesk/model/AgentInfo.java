// Stand-in for the Easemob kefu SDK (com.hyphenate.helpdesk.model): written for this app's calls.
package com.hyphenate.helpdesk.model;

import org.json.JSONObject;

/** The agent who sent a message, read from its "weichat.agent" attribute. */
public class AgentInfo {
    private final String nickname;
    private final String avatar;

    AgentInfo(JSONObject json) {
        nickname = json.optString("userNickname", null);
        avatar = json.optString("avatar", null);
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }
}
