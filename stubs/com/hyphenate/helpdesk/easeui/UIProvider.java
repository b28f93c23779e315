// Stand-in for the Easemob kefu EaseUI (com.hyphenate.helpdesk.easeui): written for this app's calls.
package com.hyphenate.helpdesk.easeui;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.Message;

import java.util.ArrayList;
import java.util.List;

/** EaseUI entry point: holds the profile provider, the notifier and the visible activities. */
public class UIProvider {
    public interface UserProfileProvider {
        void setNickAndAvatar(Context context, Message message, ImageView userAvatarView, TextView usernickView);
    }

    private static final UIProvider INSTANCE = new UIProvider();

    private final List<Activity> activities = new ArrayList<>();
    private UserProfileProvider userProfileProvider;
    private Notifier notifier;

    public static UIProvider getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        notifier = new Notifier();
    }

    public void setUserProfileProvider(UserProfileProvider provider) {
        userProfileProvider = provider;
    }

    /** Used by the chat rows to fill avatar and nickname. */
    public UserProfileProvider getUserProfileProvider() {
        return userProfileProvider;
    }

    public synchronized void pushActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(0, activity);
        }
    }

    public synchronized void popActivity(Activity activity) {
        activities.remove(activity);
    }

    public Notifier getNotifier() {
        return notifier;
    }
}
