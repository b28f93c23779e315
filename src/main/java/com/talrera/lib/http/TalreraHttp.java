package com.talrera.lib.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.talrera.module.app.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Plain HTTP requests and file downloads over the app's OkHttp client, for addresses outside the
 * Retrofit servers. Results are delivered on the main thread.
 */
public class TalreraHttp {

    public static Context application;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static TalreraHttp createHttp() {
        return new TalreraHttp();
    }

    public <T> void get(TalreraRequestParams params, Class<T> type, OnTalreraResponseListener<T> listener) {
        HttpUrl.Builder url = HttpUrl.get(params.url).newBuilder();
        for (String[] v : params.values) {
            url.addQueryParameter(v[0], v[1]);
        }
        send(new Request.Builder().url(url.build()).build(), listener);
    }

    public <T> void post(TalreraRequestParams params, Class<T> type, OnTalreraResponseListener<T> listener) {
        RequestBody body;
        if (params.files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (String[] v : params.values) {
                form.add(v[0], v[1]);
            }
            body = form.build();
        } else {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (String[] v : params.values) {
                multipart.addFormDataPart(v[0], v[1]);
            }
            for (Object[] f : params.files) {
                File file = (File) f[1];
                multipart.addFormDataPart((String) f[0], file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file));
            }
            body = multipart.build();
        }
        send(new Request.Builder().url(params.url).post(body).build(), listener);
    }

    /** Only text answers are read; T is String for every caller. */
    @SuppressWarnings("unchecked")
    private <T> void send(Request request, final OnTalreraResponseListener<T> listener) {
        listener.onStart();
        App.client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                MAIN.post(() -> {
                    listener.onFailed(e, -1);
                    listener.onFinish();
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                final String text;
                try {
                    text = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    MAIN.post(() -> {
                        listener.onFailed(e, -1);
                        listener.onFinish();
                    });
                    return;
                }
                MAIN.post(() -> {
                    if (code == 200) {
                        listener.onSucceed(new TalreraResponse<>((T) text));
                    } else {
                        listener.onFailed(new IOException("HTTP " + code), code);
                    }
                    listener.onFinish();
                });
            }
        });
    }

    /**
     * Saves url as dir/fileName. With deleteOld an earlier copy is fetched again; without it an
     * existing complete copy is used as it is. isRange is passed to onStart.
     */
    public void download(String url, String dir, String fileName, final boolean isRange, boolean deleteOld,
                         final TalreraDownloadListener listener) {
        final File file = new File(dir, fileName);
        if (file.exists() && !deleteOld && file.length() > 0) {
            MAIN.post(() -> listener.onFinish(file.getAbsolutePath()));
            return;
        }
        file.delete();
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            MAIN.post(() -> listener.onDownloadError(e));
            return;
        }
        App.client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MAIN.post(() -> listener.onDownloadError(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful() || response.body() == null) {
                        if (response.body() != null) {
                            response.body().close();
                        }
                        throw new IOException("HTTP " + response.code());
                    }
                    final long total = response.body().contentLength();
                    final TalreraHeaders headers = new TalreraHeaders();
                    MAIN.post(() -> listener.onStart(isRange, 0, headers, total));
                    file.getParentFile().mkdirs();
                    File part = new File(file.getPath() + ".part");
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                        byte[] buffer = new byte[8192];
                        long loaded = 0;
                        int n;
                        while ((n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                            loaded += n;
                            if (total > 0) {
                                final int percent = (int) (loaded * 100 / total);
                                MAIN.post(() -> listener.onProgress(percent, total));
                            }
                        }
                    }
                    if (!part.renameTo(file)) {
                        throw new IOException("cannot write " + file);
                    }
                    MAIN.post(() -> listener.onFinish(file.getAbsolutePath()));
                } catch (IOException e) {
                    MAIN.post(() -> listener.onDownloadError(e));
                }
            }
        });
    }
}
