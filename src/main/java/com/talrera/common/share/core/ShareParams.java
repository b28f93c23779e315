package com.talrera.common.share.core;

import android.graphics.Bitmap;

/**
 * What to share: a web page (site URL with title, text and thumbnail) or a picture. The flag picks
 * WeChat's target: 0 a chat, anything else Moments.
 */
public class ShareParams {

    String title;
    String text;
    String imageUrl;
    String siteUrl;
    byte[] imageData;
    Bitmap bitmap;
    int flag = 1;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public void setImageData(byte[] imageData) {
        this.imageData = imageData;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
