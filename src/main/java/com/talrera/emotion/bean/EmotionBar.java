package com.talrera.emotion.bean;

/**
 * 表情栏上的一个表情包图标。from 为 "drawable" 时 emotionIcon 是资源 id 的十进制字符串，否则是本地图片路径。
 */
public class EmotionBar {

    private String emotionIcon;
    private String from;

    public String getEmotionIcon() {
        return emotionIcon;
    }

    public void setEmotionIcon(String emotionIcon) {
        this.emotionIcon = emotionIcon;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }
}
