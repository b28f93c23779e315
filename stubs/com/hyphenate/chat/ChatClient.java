// Stand-in for the Easemob kefu SDK (com.hyphenate.chat): written for this app's calls.
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.helpdesk.callback.Callback;

import java.util.HashMap;
import java.util.Map;

/**
 * Offline client: accounts are kept in an in-memory record for the process lifetime and every
 * call answers synchronously on the caller's thread.
 */
public class ChatClient {
    /** Error codes given to Callback.onError. */
    private static final int ERROR_WRONG_PASSWORD = 202;
    private static final int ERROR_USER_ALREADY_EXISTS = 203;
    private static final int ERROR_USER_NOT_FOUND = 204;
    private static final int ERROR_INVALID_USER_NAME = 205;

    private static final ChatClient INSTANCE = new ChatClient();

    private final ChatManager chatManager = new ChatManager();
    private final Map<String, String> accounts = new HashMap<>();
    private Context context;
    private Options options;
    private String currentUser;

    public static ChatClient getInstance() {
        return INSTANCE;
    }

    public boolean init(Context context, Options options) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.options = options;
        return true;
    }

    public ChatManager chatManager() {
        return chatManager;
    }

    public synchronized boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public synchronized String currentUserName() {
        return currentUser;
    }

    public void register(String username, String password, Callback callback) {
        int code = 0;
        synchronized (this) {
            if (username == null || username.isEmpty()) {
                code = ERROR_INVALID_USER_NAME;
            } else if (accounts.containsKey(username)) {
                code = ERROR_USER_ALREADY_EXISTS;
            } else {
                accounts.put(username, password);
            }
        }
        if (code == 0) {
            callback.onSuccess();
        } else {
            callback.onError(code, code == ERROR_USER_ALREADY_EXISTS ? "user already exists" : "invalid user name");
        }
    }

    public void login(String username, String password, Callback callback) {
        int code = 0;
        synchronized (this) {
            if (!accounts.containsKey(username)) {
                code = ERROR_USER_NOT_FOUND;
            } else if (!String.valueOf(accounts.get(username)).equals(String.valueOf(password))) {
                code = ERROR_WRONG_PASSWORD;
            } else {
                currentUser = username;
            }
        }
        if (code == 0) {
            callback.onSuccess();
        } else {
            callback.onError(code, code == ERROR_USER_NOT_FOUND ? "user not found" : "wrong password");
        }
    }

    public void logout(boolean unbindToken, Callback callback) {
        synchronized (this) {
            currentUser = null;
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /** SDK settings; kept but not acted on offline. */
    public static class Options {
        private String appkey;
        private String tenantId;
        private boolean showAgentInputState;
        private boolean showVisitorWaitCount;
        private String mipushAppId;
        private String mipushAppKey;
        private boolean consoleLog = true;

        public Options setAppkey(String appkey) {
            this.appkey = appkey;
            return this;
        }

        public Options setTenantId(String tenantId) {
            this.tenantId = tenantId;
            return this;
        }

        public Options showAgentInputState() {
            showAgentInputState = true;
            return this;
        }

        public Options showVisitorWaitCount() {
            showVisitorWaitCount = true;
            return this;
        }

        public Options setMipushConfig(String appId, String appKey) {
            mipushAppId = appId;
            mipushAppKey = appKey;
            return this;
        }

        public Options setConsoleLog(boolean enable) {
            consoleLog = enable;
            return this;
        }
    }
}
