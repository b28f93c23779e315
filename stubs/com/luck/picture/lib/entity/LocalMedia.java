// Stand-in for PictureSelector 2.x (com.luck.picture.lib): written for this app's calls.
package com.luck.picture.lib.entity;

/** One picked item. Nothing is cropped, so isCut() is false and getCutPath() null. */
public class LocalMedia {
    private final String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public boolean isCut() {
        return false;
    }

    public String getCutPath() {
        return null;
    }
}
