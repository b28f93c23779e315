/*
 * Data holder for share content. WebJsBridge.sharePoster fills it from JSON with Gson and hands it
 * to the share dialog. title, desc and imageUrl are private with getters but no setters, so only
 * reflection such as Gson's can set them.
 */
package com.talrera.util;

import java.util.ArrayList;
import java.util.List;

public class ShareParams2 {
    private String title;
    private String desc;
    private String imageUrl;
    private String link;
    private String sourceId;
    private boolean pinned;
    private String content;
    /**
     * Starts as an empty list when the object is built through its constructor. getImageList
     * returns this same list, so callers can add images directly.
     */
    private List<String> imageList = new ArrayList<>();
    private String miniPath;
    private String userName;
    private String pageUrl;
    private String thumbUrl;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public boolean isPinned() {
        return pinned;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public String getMiniPath() {
        return miniPath;
    }

    public void setMiniPath(String miniPath) {
        this.miniPath = miniPath;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }


    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }
}
