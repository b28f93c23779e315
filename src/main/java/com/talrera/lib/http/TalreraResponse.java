package com.talrera.lib.http;

public class TalreraResponse<T> {

    private final T result;

    TalreraResponse(T result) {
        this.result = result;
    }

    public T get() {
        return result;
    }
}
