package com.talrera.module.main;

/**
 * One banner: an image and the link it opens. MainFragment caches the list with fastjson and reads
 * it back offline, which needs the setters.
 */
public class BannerInfo {

    private String img;
    private String url;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
