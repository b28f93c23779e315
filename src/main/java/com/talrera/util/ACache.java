package com.talrera.util;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

/**
 * A file cache of strings and bytes by key, kept in the app's cache folder.
 */
public class ACache {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static ACache instance;
    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    /** One cache per application's cache directory. */
    public static synchronized ACache get(Context context) {
        File dir = new File(context.getApplicationContext().getCacheDir(), "ACache");
        if (instance == null || !instance.dir.equals(dir)) {
            instance = new ACache(dir);
        }
        return instance;
    }

    private File file(String key) {
        return new File(dir, String.valueOf(key.hashCode()));
    }

    public void put(String key, byte[] value) {
        try (FileOutputStream out = new FileOutputStream(file(key))) {
            out.write(value);
        } catch (IOException e) {
            LogUtils.logError("ACache: " + e);
        }
    }

    public void put(String key, String value) {
        put(key, value.getBytes(UTF8));
    }

    public void put(String key, JSONArray value) {
        put(key, value.toString());
    }

    private byte[] read(String key) {
        File f = file(key);
        if (!f.exists()) {
            return null;
        }
        byte[] data = new byte[(int) f.length()];
        try (FileInputStream in = new FileInputStream(f)) {
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return data;
        } catch (IOException e) {
            return null;
        }
    }

    public String getAsString(String key) {
        byte[] data = read(key);
        return data == null ? null : new String(data, UTF8);
    }

    public JSONArray getAsJSONArray(String key) {
        String s = getAsString(key);
        try {
            return s == null ? null : new JSONArray(s);
        } catch (JSONException e) {
            return null;
        }
    }

    public void remove(String key) {
        file(key).delete();
    }
}
