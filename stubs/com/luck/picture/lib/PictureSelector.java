// Stand-in for PictureSelector 2.x (com.luck.picture.lib): written for this app's calls.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/** Opens the system picker for images and turns its result into LocalMedia items. */
public final class PictureSelector {
    /** Application context of the last create(), used to resolve content Uris to file paths. */
    private static Context appContext;

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        appContext = activity.getApplicationContext();
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, mimeType);
    }

    /** The picked items of an onActivityResult data Intent (several via ClipData, else getData()). */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) {
            return result;
        }
        ClipData clip = data.getClipData();
        if (clip != null && clip.getItemCount() > 0) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                Uri uri = clip.getItemAt(i).getUri();
                if (uri != null) {
                    result.add(new LocalMedia(pathOf(uri)));
                }
            }
        } else if (data.getData() != null) {
            result.add(new LocalMedia(pathOf(data.getData())));
        }
        return result;
    }

    /** A file path where one can be found (file:// Uri or the _data column), else the Uri text. */
    private static String pathOf(Uri uri) {
        if ("file".equals(uri.getScheme()) && uri.getPath() != null) {
            return uri.getPath();
        }
        if ("content".equals(uri.getScheme()) && appContext != null) {
            String column = MediaStore.MediaColumns.DATA;
            try (Cursor cursor = appContext.getContentResolver()
                    .query(uri, new String[]{column}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(column);
                    String path = index >= 0 ? cursor.getString(index) : null;
                    if (!TextUtils.isEmpty(path)) {
                        return path;
                    }
                }
            } catch (RuntimeException ignored) {
                // the provider has no such column or refuses the query: fall back to the Uri
            }
        }
        return uri.toString();
    }
}
