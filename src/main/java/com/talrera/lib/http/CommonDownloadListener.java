package com.talrera.lib.http;

/**
 * A download listener that only cares about the end.
 */
public abstract class CommonDownloadListener implements TalreraDownloadListener {
    @Override
    public void onStart(boolean isRange, long startPosition, TalreraHeaders headers, long total) {
    }

    @Override
    public void onProgress(int loadedPercent, long total) {
    }

    @Override
    public void onCancel() {
    }
}
