package com.talrera.emotion.bean;

/**
 * emotion_config.xml 里的一个表情包描述文件，path 形如 "assets://emotion_default.xml"。
 */
public class EmotionFile {

    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
