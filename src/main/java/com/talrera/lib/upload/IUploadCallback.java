package com.talrera.lib.upload;

/**
 * Hears one upload on the main thread: onComplete gets the stored file's address, onUploadFail
 * the HTTP status (-1 when no answer came).
 */
public interface IUploadCallback {
    void onComplete(String url);

    void onUploadFail(int statusCode);
}
