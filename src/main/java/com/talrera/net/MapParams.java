/*
 * Builds a Map<String, Object> of request parameters by chaining put calls, the form NetRequest's
 * methods take.
 */
package com.talrera.net;

import java.util.HashMap;
import java.util.Map;

/**
 * net param
 */
public class MapParams {
    private Map<String, Object> params;

    public MapParams() {
        this.params = new HashMap<>();
    }

    public MapParams put(String key, Object value) {
        this.params.put(key, value);
        return this;
    }

    /**
     * Returns the live map, not a copy, so later put calls still change it.
     */
    public Map<String, Object> build() {
        return this.params;
    }
}
