package com.talrera.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.widget.EditText;

import com.leyi.amuse.R;
import com.talrera.module.app.App;
import com.talrera.module.myinfo.settings.InputCodeActivity;
import com.talrera.testing.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;

import gameserver.State;

public class LogUploadTest extends AppTest {

    @Test
    public void theLogWrittenInPlayIsUploadedAndReportedAtTheNextLogin() {
        State.User user = server.state.create("记录员");
        user.phone = "13900139017";
        startSignedIn(user);
        LogService.writeLog(App.mContext, "打开首页");
        runStarted(LogService.class);
        File dir = new File(App.mContext.getDir("l_o_g", 0), "log_" + user.username);
        await("the log file", () -> dir.list() != null && dir.list().length == 1);

        Intent phone = new Intent().putExtra("phone", user.phone);
        InputCodeActivity code = open(InputCodeActivity.class, phone).get();
        tap(code.findViewById(R.id.adg));
        await("the SMS code", () -> server.state.smsCodes.containsKey(user.phone));
        ((EditText) code.findViewById(R.id.jb)).setText(server.state.smsCodes.get(user.phone));
        tap(code.findViewById(R.id.aib));
        await("the login reply", () -> shadowOf(code).peekNextStartedActivity() != null);
        runStarted(UploadService.class);

        await("the log report", () -> !server.state.logReports.isEmpty());
        State.LogReport report = server.state.logReports.get(0);
        assertEquals(user.username, report.userId);
        assertEquals("Android", report.os);
        String log = new String(server.state.uploads.get(report.fileId), StandardCharsets.UTF_8);
        assertTrue(log, log.contains("打开首页"));
        await("the uploaded log removed", () -> dir.list().length == 0);
    }

    /** Runs the services of the given type the app started, as the system would. */
    private static void runStarted(Class<? extends Service> type) {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (type.getName().equals(intent.getComponent().getClassName())) {
                Robolectric.buildService(type, intent).create().startCommand(0, 1);
            }
        }
    }
}
