// Stand-in for PictureSelector 2.x (com.luck.picture.lib): written for this app's calls.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.MediaStore;
import android.util.Log;

import com.luck.picture.lib.config.PictureMimeType;

/**
 * Gallery options. They are kept as given; the system picker honours only the media kind and
 * whether several items may be chosen (no crop, compression or custom grid).
 */
public class PictureSelectionModel {
    private final Activity activity;
    private final int mimeType;
    private int maxSelectNum = 9;
    private int minSelectNum;
    private int imageSpanCount = 4;
    private int selectionMode;
    private boolean previewImage;
    private boolean previewVideo;
    private boolean enablePreviewAudio;
    private boolean isCamera;
    private boolean enableCrop;
    private boolean compress;
    private int minimumCompressSize;
    private int overrideWidth;
    private int overrideHeight;
    private int aspectRatioX;
    private int aspectRatioY;
    private boolean hideBottomControls;
    private boolean isGif;
    private boolean freeStyleCropEnabled;
    private boolean circleDimmedLayer;
    private boolean showCropFrame;
    private boolean showCropGrid;
    private boolean openClickSound;
    private boolean previewEggs;
    private boolean rotateEnabled;
    private boolean scaleEnabled;

    PictureSelectionModel(Activity activity, int mimeType) {
        this.activity = activity;
        this.mimeType = mimeType;
    }

    public PictureSelectionModel maxSelectNum(int n) {
        maxSelectNum = n;
        return this;
    }

    public PictureSelectionModel minSelectNum(int n) {
        minSelectNum = n;
        return this;
    }

    public PictureSelectionModel imageSpanCount(int n) {
        imageSpanCount = n;
        return this;
    }

    /** 1 picks a single item, anything else several (up to maxSelectNum). */
    public PictureSelectionModel selectionMode(int mode) {
        selectionMode = mode;
        return this;
    }

    public PictureSelectionModel previewImage(boolean on) {
        previewImage = on;
        return this;
    }

    public PictureSelectionModel previewVideo(boolean on) {
        previewVideo = on;
        return this;
    }

    public PictureSelectionModel enablePreviewAudio(boolean on) {
        enablePreviewAudio = on;
        return this;
    }

    public PictureSelectionModel isCamera(boolean on) {
        isCamera = on;
        return this;
    }

    public PictureSelectionModel enableCrop(boolean on) {
        enableCrop = on;
        return this;
    }

    public PictureSelectionModel compress(boolean on) {
        compress = on;
        return this;
    }

    public PictureSelectionModel minimumCompressSize(int kb) {
        minimumCompressSize = kb;
        return this;
    }

    public PictureSelectionModel glideOverride(int width, int height) {
        overrideWidth = width;
        overrideHeight = height;
        return this;
    }

    public PictureSelectionModel withAspectRatio(int x, int y) {
        aspectRatioX = x;
        aspectRatioY = y;
        return this;
    }

    public PictureSelectionModel hideBottomControls(boolean on) {
        hideBottomControls = on;
        return this;
    }

    public PictureSelectionModel isGif(boolean on) {
        isGif = on;
        return this;
    }

    public PictureSelectionModel freeStyleCropEnabled(boolean on) {
        freeStyleCropEnabled = on;
        return this;
    }

    public PictureSelectionModel circleDimmedLayer(boolean on) {
        circleDimmedLayer = on;
        return this;
    }

    public PictureSelectionModel showCropFrame(boolean on) {
        showCropFrame = on;
        return this;
    }

    public PictureSelectionModel showCropGrid(boolean on) {
        showCropGrid = on;
        return this;
    }

    public PictureSelectionModel openClickSound(boolean on) {
        openClickSound = on;
        return this;
    }

    public PictureSelectionModel previewEggs(boolean on) {
        previewEggs = on;
        return this;
    }

    public PictureSelectionModel rotateEnabled(boolean on) {
        rotateEnabled = on;
        return this;
    }

    public PictureSelectionModel scaleEnabled(boolean on) {
        scaleEnabled = on;
        return this;
    }

    /** Starts the system picker (ACTION_PICK, else ACTION_GET_CONTENT) for requestCode. */
    public void forResult(int requestCode) {
        String type = mimeType == PictureMimeType.ofImage() ? "image/*" : "*/*";
        boolean multiple = selectionMode != 1 && maxSelectNum > 1;
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, type);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType(type);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
        }
        if (multiple) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException ex) {
            Log.w("PictureSelector", "no picker app for " + type, ex);
        }
    }
}
