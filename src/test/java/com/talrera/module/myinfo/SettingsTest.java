package com.talrera.module.myinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.leyi.amuse.R;
import com.talrera.module.common.UpdateDialog;
import com.talrera.module.main.HomeActivity;
import com.talrera.module.main.LoginActivity;
import com.talrera.module.main.WelcomeActivity;
import com.talrera.module.myinfo.about.AboutActivity;
import com.talrera.module.myinfo.settings.SettingsActivity;
import com.talrera.testing.AppTest;
import com.talrera.util.ACache;
import com.talrera.util.SPUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import gameserver.State;

public class SettingsTest extends AppTest {

    private static SettingsActivity openSettings(HomeActivity home) {
        View tab = MeTabTest.openMeTab(home);
        tap(tab.findViewById(R.id.te));
        return follow(home, SettingsActivity.class).get();
    }

    @Test
    public void settingsOpenAboutWithTheAppVersion() {
        HomeActivity home = startSignedIn(server.state.create("小设"));
        SettingsActivity settings = openSettings(home);
        assertTrue(texts(settings.getWindow().getDecorView()).contains("退出登录"));

        tap(settings.findViewById(R.id.a48));
        AboutActivity about = follow(settings, AboutActivity.class).get();
        assertTrue(texts(about.getWindow().getDecorView()).toString(),
                texts(about.getWindow().getDecorView()).stream().anyMatch(t -> t.startsWith("当前版本 V")));
    }

    @Test
    public void loggingOutThenStartingAgainReachesLogin() {
        State.User user = server.state.create("小退");
        HomeActivity home = startSignedIn(user);
        SettingsActivity settings = openSettings(home);

        tap(settings.findViewById(R.id.ahj));
        Dialog confirm = latestDialog();
        tap(confirm.findViewById(R.id.a62));
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertNull(ACache.get(settings).getAsString("save_my_account_data"));
        assertTrue(settings.isFinishing());

        WelcomeActivity welcome = open(WelcomeActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        follow(welcome, LoginActivity.class);
    }

    @Test
    public void theUpdateCheckDownloadsFromTheServedAddress() throws Exception {
        server.state.newestVersion = "99.1.0";
        try {
            HomeActivity home = startSignedIn(server.state.create("小更"));
            await("the newer version noted", () -> "99.1.0".equals(SPUtils.get(home, "latest_ver", "")));
            SettingsActivity settings = openSettings(home);
            tap(settings.findViewById(R.id.ani));
            frame();
            UpdateDialog update = (UpdateDialog) settings.getSupportFragmentManager().getFragments().get(0);
            tap(update.getView().findViewById(R.id.a1f));
            await("the download", () -> ShadowToast.showedToast("下载完成"));
            assertEquals("amuse 99.1.0", new String(Files.readAllBytes(
                    new File(settings.getExternalCacheDir(), "99.1.0").toPath()), StandardCharsets.UTF_8));
        } finally {
            server.state.newestVersion = "";
        }
    }
}
