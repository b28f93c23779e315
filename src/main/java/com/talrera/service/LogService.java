/*
 * Appends timestamped log lines to a per-user text file on a background worker thread, and hands
 * that user's log directory to UploadService for sending. writeLog formats a line and starts this
 * service with it as an extra. onHandleIntent then appends it in UTF-8, prefixed with
 * App.curVersion, to a file named from the account's now_time and username inside an app-private
 * directory. Both paths read App.myAccount.data, so a line is dropped whenever no account is
 * loaded. uploadLog builds the same directory path, so the uploader sees the files this service
 * wrote.
 */
package com.talrera.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.talrera.module.app.App;
import com.talrera.util.APPUtils;
import com.talrera.util.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogService extends IntentService {

    /**
     * The pattern gives a two-digit year, time down to milliseconds and a trailing space, so the
     * message text follows the stamp directly.
     */
    private static SimpleDateFormat timeFormat = new SimpleDateFormat("yy-MM-dd HH:mm:ss:SSS ");

    public LogService() {
        // IntentService queues intents and handles them one at a time on this named worker thread,
        // so appends from many writeLog calls never interleave in the file.
        super("log_oper");
    }

    public static void writeLog(Context context, Object obj) {

        if (obj == null || context == null) return;
        String log;
        if (obj instanceof String) {
            log = (String) obj;

        } else {
            log = obj.toString();
        }
        // The line is dropped before any service start, because the file name needs username and
        // now_time; onHandleIntent checks again, since the account may be gone by the time the
        // queued intent runs.
        if (App.myAccount == null || App.myAccount.data == null) return;

        // On O and later this path uses startForegroundService, which only works because onCreate
        // calls startForeground; the other branch uses plain startService and ignores any failure
        // silently.
        if (!APPUtils.isOPPO() && Build.VERSION.SDK_INT > 19) {
            Intent mLog = new Intent(context, LogService.class);
            // The stamp is taken at call time, not at write time, so a queued line keeps the time
            // it was logged.
            mLog.putExtra("l_o_g", timeFormat.format(new Date()) + log + "\n");
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(mLog);
                } else {
                    context.startService(mLog);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                Intent mLog = new Intent(context, LogService.class);
                mLog.putExtra("l_o_g", timeFormat.format(new Date()) + log + "\n");
                context.startService(mLog);
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                // A service started with startForegroundService must call startForeground soon or
                // the system stops it; the channel with id "1" is created first because the
                // notification below refers to it.
                NotificationChannel notificationChannel = new NotificationChannel("1", "Log_Service", NotificationManager.IMPORTANCE_DEFAULT);

                /**通知管理者创建的通道*/
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.createNotificationChannel(notificationChannel);

                /**通知进入前台,并指定渠道*/
                Notification notification = new Notification.Builder(getApplicationContext(), "1").build();

                startForeground(1, notification);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The key is the current log file name; UploadService prefixes it with "log/" and adds
     * "_index" per file in the directory, e.g. now_time 1700 and user amy give
     * "log/1700_amy.txt_0".
     */
    public static void uploadLog(Context context) {

        if (context == null) return;
        Intent logIntent = new Intent(context, UploadService.class);
        long now = App.myAccount.data.now_time;
        logIntent.putExtra("key", App.myAccount.data.now_time + "_" + App.myAccount.data.username + ".txt");
        logIntent.setData(Uri.fromFile(new File(context.getDir("l_o_g", Context.MODE_PRIVATE), "log_" + App.myAccount.data.username)));

        // Both branches start the service the same way and differ only in whether a failure's
        // stack trace is printed.
        if (APPUtils.isOPPO()) {
            try {
                context.startService(logIntent);
            } catch (Exception ignored) {
            }
        } else {
            try {
                context.startService(logIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {

        if (intent == null) return;
        String log = intent.getStringExtra("l_o_g");
        // A missing or empty extra ends the call with nothing written.
        if (TextUtils.isEmpty(log)) return;
        if (App.myAccount == null || App.myAccount.data == null) {
            LogUtils.logInfo("帐号不存在,创建娃娃机日志文件失败");
            return;
        }

        File rootDir = null;

        try {
            rootDir = new File(getDir("l_o_g", Context.MODE_PRIVATE), "log_" + App.myAccount.data.username);

            if (!rootDir.isDirectory()) {
                rootDir.mkdirs();
            }

            // The second check catches a failed mkdirs, and in that case the line is dropped.
            if (!rootDir.isDirectory()) {
                LogUtils.logInfo("创建娃娃机日志文件失败");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String fileName = null;
        try {
            // One file exists per now_time value, so lines keep appending to the same file until
            // now_time changes.
            fileName = App.myAccount.data.now_time + "_" + App.myAccount.data.username + ".txt";
        } catch (Exception e) {
            e.printStackTrace();
        }

        FileOutputStream fos = null;
        try {
            // Each stored line reads as version, "##", timestamp, message and newline.
            log = App.curVersion + "##" + log;
            File logFile = new File(rootDir, fileName);
            if (!logFile.isFile()) logFile.createNewFile();
            // Append mode keeps earlier lines; createNewFile runs only when the file is absent.
            fos = new FileOutputStream(logFile, true);

            OutputStreamWriter osw = new OutputStreamWriter(fos, "UTF-8");
            osw.write(log);
            osw.flush();
            osw.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing osw already closes fos; this close covers the case where writing threw
            // before osw.close ran.
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception ignored) {
                }
            }
        }


    }
}
