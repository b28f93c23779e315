package com.talrera.lib.http;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A request's address and its parameters; a file parameter makes a multipart upload.
 */
public class TalreraRequestParams {

    final String url;
    final List<String[]> values = new ArrayList<>();
    final List<Object[]> files = new ArrayList<>();

    public TalreraRequestParams(String url) {
        this.url = url;
    }

    public void add(String key, String value) {
        values.add(new String[]{key, value == null ? "" : value});
    }

    public void add(String key, File file) {
        files.add(new Object[]{key, file});
    }
}
