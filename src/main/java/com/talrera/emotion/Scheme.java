package com.talrera.emotion;

/**
 * 图片地址的协议前缀，把本地路径包成图片加载库认识的 uri。
 */
public enum Scheme {
    FILE("file");

    private final String uriPrefix;

    Scheme(String scheme) {
        uriPrefix = scheme + "://";
    }

    /** "/data/emo/a.png" 包成 "file:///data/emo/a.png"。 */
    public String wrap(String path) {
        return uriPrefix + path;
    }
}
