package com.talrera.emotion.bean;

import com.talrera.emotion.EmotionManager;

import java.util.List;

/**
 * 一个表情包：emotion.xml 的 package 节点及其表情。
 */
public class EmotionPackage {

    private String id;
    private String name;
    private String icon;
    private EmotionManager.EmotionType type = EmotionManager.EmotionType.normal;
    private String from;
    private String url;
    private List<Emotion> emos;

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public EmotionManager.EmotionType getType() {
        return type;
    }

    public void setType(EmotionManager.EmotionType type) {
        this.type = type;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<Emotion> getEmos() {
        return emos;
    }

    public void setEmos(List<Emotion> emos) {
        this.emos = emos;
    }
}
