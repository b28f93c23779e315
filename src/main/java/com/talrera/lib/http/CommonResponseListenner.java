package com.talrera.lib.http;

/**
 * A response listener that only cares about the result.
 */
public abstract class CommonResponseListenner<T> implements OnTalreraResponseListener<T> {
    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
    }
}
