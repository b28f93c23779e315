// Stand-in for xUtils 2 (com.lidroid.xutils): written for this app's calls.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** Downloads files with OkHttp and reports to a {@link RequestCallBack} on the main thread. */
public class HttpUtils {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final long PROGRESS_INTERVAL_MS = 100;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public HttpUtils() {
    }

    /** xUtils caches only GET text results; downloads are never cached, so nothing to set. */
    public void configCurrentHttpCacheExpiry(long expiryMillis) {
    }

    public void download(String url, final String target, final RequestCallBack<File> callBack) {
        onMain(callBack::onStart);
        final Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            fail(callBack, e);
            return;
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callBack, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        fail(callBack, new IOException("HTTP " + response.code() + " " + response.message()));
                        return;
                    }
                    final File file = save(response.body(), new File(target), callBack);
                    onMain(() -> callBack.onSuccess(new ResponseInfo<>(file)));
                } catch (IOException e) {
                    fail(callBack, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private File save(ResponseBody body, File file, RequestCallBack<File> callBack) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("Cannot create " + parent);
        }
        final long total = body.contentLength();
        long current = 0;
        long lastReport = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                current += n;
                long now = SystemClock.uptimeMillis();
                if (now - lastReport >= PROGRESS_INTERVAL_MS) {
                    lastReport = now;
                    final long done = current;
                    onMain(() -> callBack.onLoading(total, done, false));
                }
            }
        }
        final long done = current;
        onMain(() -> callBack.onLoading(total < 0 ? done : total, done, false));
        return file;
    }

    private void fail(final RequestCallBack<File> callBack, final Exception cause) {
        final String msg = String.valueOf(cause.getMessage());
        onMain(() -> callBack.onFailure(new HttpException(msg, cause), msg));
    }

    private void onMain(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            mainHandler.post(action);
        }
    }
}
