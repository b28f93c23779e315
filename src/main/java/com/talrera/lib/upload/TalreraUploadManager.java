package com.talrera.lib.upload;

import android.os.Handler;
import android.os.Looper;

import com.talrera.module.app.App;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads files to the upload server the dispatch reply names. The server stores the file under
 * the key given (or a new one) and answers with its address.
 */
public class TalreraUploadManager {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String url;
    private final Type type;

    private TalreraUploadManager(String url, Type type) {
        this.url = url;
        this.type = type;
    }

    public static TalreraUploadManager createQiniuUpload(String url, Type type) {
        return new TalreraUploadManager(url, type);
    }

    public void upload(String key, String filePath, final IUploadCallback callback) {
        File file = new File(filePath);
        String name = key != null ? key : UUID.randomUUID().toString().replace("-", "") + "." + type.extension;
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("servlet", type.servlet)
                .addFormDataPart("bucket", type.bucket)
                .addFormDataPart("key", name)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        App.client.newCall(new Request.Builder().url(url).post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MAIN.post(() -> callback.onUploadFail(-1));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                final String address;
                try {
                    address = response.body() == null ? "" : response.body().string().trim();
                } catch (IOException e) {
                    MAIN.post(() -> callback.onUploadFail(-1));
                    return;
                }
                MAIN.post(() -> {
                    if (code == 200) {
                        callback.onComplete(address);
                    } else {
                        callback.onUploadFail(code);
                    }
                });
            }
        });
    }
}
