// Stand-in for PictureSelector 2.x (com.luck.picture.lib): written for this app's calls.
package com.luck.picture.lib.config;

/** Media kinds the gallery can be opened for. */
public final class PictureMimeType {
    private static final int TYPE_IMAGE = 1;

    private PictureMimeType() {
    }

    public static int ofImage() {
        return TYPE_IMAGE;
    }
}
