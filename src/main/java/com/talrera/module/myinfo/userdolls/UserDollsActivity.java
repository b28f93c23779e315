/*
 * Shows a given user's dolls by hosting UserDollsFragment. startUserDollsActivity puts the id,
 * avatar and nick into intent extras under this class's key constants. initData reads those extras
 * back, builds the fragment from them and adds it to the container.
 */
package com.talrera.module.myinfo.userdolls;

import android.content.Context;
import android.content.Intent;

import com.leyi.amuse.R;
import com.talrera.module.base.BaseActivity;

public class UserDollsActivity extends BaseActivity {

    public static final String USER_ID = "userid";
    public static final String USER_AVATAR = "user_avatar";
    public static final String USER_NICK = "user_nick";
    private String userId;
    private String userAvatar;
    private String userNick;

    @Override
    protected int getContentView() {
        return R.layout.ay;
    }
 @Override
    protected void initData() {
        sm.setStatusBarTintColor(getResources().getColor(R.color.mv));
        setStatusBarWordColor(false);
        Intent intent = getIntent();
        // Missing extras come back as null and are passed to the fragment unchecked.
        userId = intent.getStringExtra(USER_ID);
        userAvatar = intent.getStringExtra(USER_AVATAR);
        userNick = intent.getStringExtra(USER_NICK);
        UserDollsFragment fragment = UserDollsFragment.newInstance(userId, userAvatar, userNick);
        // commitAllowingStateLoss lets the add go ahead even after state has been saved, though
        // the transaction may then be lost on restore.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.wf, fragment, "dolls").commitAllowingStateLoss();
    }
    public static void startUserDollsActivity(Context context, String userid, String userAvatar, String userNick)
    {
        Intent intent = new Intent(context, UserDollsActivity.class);
        intent.putExtra(USER_ID, userid);
        intent.putExtra(USER_AVATAR, userAvatar);
        intent.putExtra(USER_NICK, userNick);
        context.startActivity(intent);
    }
}
