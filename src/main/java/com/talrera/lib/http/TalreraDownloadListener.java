package com.talrera.lib.http;

/**
 * Hears one download; every call comes on the main thread.
 */
public interface TalreraDownloadListener {
    /** isRange: the download resumes a partial file from startPosition; total: the full size. */
    void onStart(boolean isRange, long startPosition, TalreraHeaders headers, long total);

    void onProgress(int loadedPercent, long total);

    void onFinish(String filePath);

    void onCancel();

    void onDownloadError(Exception e);
}
