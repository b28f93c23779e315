/*
 * Uploads a log file, or every file in a log directory, given as the intent's data URI, and
 * reports each finished upload to the log server. The remote name is "log/" plus the "key" extra,
 * with "_index" added for directory entries. Each upload gets its own FileUploadCallback. On
 * success that callback deletes the local file and reports the remote name through
 * DollService.reportLog. Failures are only logged, so the file stays on disk.
 */
package com.talrera.service;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.leyi.amuse.R;
import com.talrera.lib.upload.IUploadCallback;
import com.talrera.lib.upload.TalreraUploadManager;
import com.talrera.lib.upload.Type;
import com.talrera.module.app.App;
import com.talrera.net.DollService;
import com.talrera.util.LogUtils;

import java.io.File;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UploadService extends IntentService {

    public UploadService() {
        super("UploadService");
        LogUtils.logInfo("上传服务启动");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {

        if (intent == null || intent.getData() == null) {
            return;
        }

        String uri = intent.getData().getPath();
        // A missing "key" extra turns into the text "log/null" through string concatenation.
        String key = "log/" + intent.getStringExtra("key");

        Log.d("UploadService", "onHandleIntent: 上传");
        if (TextUtils.isEmpty(uri)) return;
        File file = new File(uri);
        if (!file.exists()) {
            Log.d("UploadService", "文件不存在");
            return;
        }

        Type type = new Type("PhotoServlet", "", "imeach");
        String uploadUrl = App.qiNiuUploadUrl;

        // If listFiles returns null, the path is not a regular file either, so nothing is
        // uploaded; suffix indexes follow listFiles order, which is not fixed, so a file's suffix
        // can change between runs.
        if (file.isDirectory() && file.listFiles() != null) {
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                TalreraUploadManager.createQiniuUpload(uploadUrl, type).upload(key + "_" + i, files[i].getAbsolutePath(), new FileUploadCallback(files[i], key + "_" + i));
            }
        } else if (file.isFile()) {
            TalreraUploadManager.createQiniuUpload(uploadUrl, type).upload(key, file.getAbsolutePath(), new FileUploadCallback(file, key));
        }
    }

    private static class FileUploadCallback implements IUploadCallback {

        private final File file;
        private final String remoteName;

        FileUploadCallback(File file, String remoteName) {
            this.file = file;
            this.remoteName = remoteName;
        }

        @Override
        public void onUploadFail(int code) {
            Log.d("UploadService", "上传失败" + code);
        }

        @Override
        public void onComplete(String url) {
            // Local deletion happens only on a successful upload. The report then sends username,
            // the string resource ke, "Android" and the remote name, and its outcome is only
            // logged.
            file.delete();
            LogUtils.logError("----上传onComplete----" + remoteName);
            App.logRetrofit.create(DollService.class).reportLog(App.myAccount.data.username, App.app.getString(R.string.ke), "Android", remoteName).enqueue(new Callback<JSONObject>() {
                @Override
                public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                    LogUtils.logError("----上传report成功----");
                }

                @Override
                public void onFailure(Call<JSONObject> call, Throwable t) {
                    LogUtils.logError("----上传report失败----");
                }
            });
        }
    }

}
