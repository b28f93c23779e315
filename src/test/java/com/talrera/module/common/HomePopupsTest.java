package com.talrera.module.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.leyi.amuse.R;
import com.talrera.module.main.HomeActivity;
import com.talrera.testing.AppTest;
import com.talrera.util.SPUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import gameserver.State;

public class HomePopupsTest extends AppTest {

    private static FragmentManager dialogs(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentByTag("main").getChildFragmentManager();
    }

    private static Fragment shown(FragmentManager fm, Class<?> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f) && f.isAdded()) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void aNewPlayerClaimsTheNewcomerRewardOnce() {
        State.User user = server.state.create("新玩家");
        HomeActivity home = startSignedIn(user);
        await("the newcomer pop-up", () -> dialogs(home).findFragmentByTag("6") != null);
        View dialog = dialogs(home).findFragmentByTag("6").getView();

        tap(dialog.findViewById(R.id.oz));
        await("the reward", () -> ((TextView) dialog.findViewById(R.id.am4)).getText().toString().contains("100"));
        assertEquals(100, user.coins);
        assertEquals("0", user.newcomerReward);

        // The newcomer pop-up drops the charge offer and activity pages queued behind it.
        tap(dialog.findViewById(R.id.ft));
        frame();
        assertNull(shown(dialogs(home), BuyPurchaseDialog.class));
    }

    @Test
    public void aReturningPlayerSeesTheChargeOfferThenTheActivityPages() {
        State.User user = server.state.create("老玩家");
        user.newcomerReward = "0";
        server.state.alertWindows.add(new State.Link("周末活动", "act/weekend.png", "app://lookRank"));
        try {
            HomeActivity home = startSignedIn(user);
            await("the charge offer", () -> dialogs(home).findFragmentByTag("3") != null);
            ((BuyPurchaseDialog) dialogs(home).findFragmentByTag("3")).dismiss();
            await("the activity pages", () -> dialogs(home).findFragmentByTag("activity_dialog") != null);
        } finally {
            server.state.alertWindows.clear();
        }
    }

    @Test
    public void anActivityPageNotYetDueKeepsTheTimeItWasLastShown() {
        State.User user = server.state.create("回访");
        user.newcomerReward = "0";
        server.state.alertWindows.add(new State.Link("周末活动", "act/weekend.png", "app://lookRank"));
        String shownAnHourAgo = String.valueOf(System.currentTimeMillis() / 1000 - 3600);
        SPUtils.put(RuntimeEnvironment.getApplication(), user.username + "1", shownAnHourAgo);
        try {
            HomeActivity home = startSignedIn(user);
            await("the charge offer", () -> dialogs(home).findFragmentByTag("3") != null);
            ((BuyPurchaseDialog) dialogs(home).findFragmentByTag("3")).dismiss();
            frame();
            assertNull(dialogs(home).findFragmentByTag("activity_dialog"));
            assertEquals(shownAnHourAgo, SPUtils.get(RuntimeEnvironment.getApplication(), user.username + "1", ""));
        } finally {
            server.state.alertWindows.clear();
        }
    }

    @Test
    public void aNewerVersionIsOfferedAndUpdateNowDownloadsAndInstallsIt() {
        server.state.newestVersion = "99.0.0";
        redispatch();
        // The player lets the app install packages.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        try {
            HomeActivity home = startSignedIn(server.state.create("玩家"));
            await("the update pop-up", () -> shown(dialogs(home), UpdateDialog.class) != null);
            View update = shown(dialogs(home), UpdateDialog.class).getView();
            assertNotNull(find(update, "忽略"));
            tap(find(update, "立即更新"));
            await("the installer", () -> {
                Intent next = shadowOf(home.getApplication()).peekNextStartedActivity();
                return next != null && Intent.ACTION_VIEW.equals(next.getAction());
            });
            assertEquals("application/vnd.android.package-archive",
                    shadowOf(home.getApplication()).getNextStartedActivity().getType());
        } finally {
            server.state.newestVersion = "";
        }
    }
}
