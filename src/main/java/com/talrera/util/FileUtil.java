/*
 * Static helpers that move files, turn drawables, views and bitmaps into image files on external
 * storage, and register those files with the media provider. Bitmaps reach disk by three routes: a
 * plain write under App.SAVE_PIC_PATH; a permission-gated write to the public Pictures/images
 * folder that then calls addImage and reports the path through an EventBus event; and a
 * permission-gated write under DCIM that inserts into MediaStore and broadcasts a scan request.
 * Content resolver access goes through App.mContext unless an Activity is passed in. The two
 * permission-gated methods do their work only inside the AndPermission granted callback.
 */
package com.talrera.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.leyi.amuse.R;
import com.talrera.bean.EventTypes;
import com.talrera.module.app.App;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class FileUtil {

    /**
     * Insert target for insertImageRecord; the string constants below are the column keys it fills
     * in its ContentValues.
     */
    private static final Uri IMAGES_URI = Uri.parse("content://media/external/images/media");
    public static final String DATA = "_data";
    public static final String SIZE = "_size";
    public static final String TITLE = "title";
    public static final String DISPLAY_NAME = "_display_name";
    public static final String DATE_TAKEN = "datetaken";
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";
    public static final String MIME_TYPE = "mime_type";
    public static final String ORIENTATION = "orientation";

    /**
     * Queries the given content Uri for its DATA column through App.mContext and returns that
     * column of the first row. An empty result or a null cursor yields null, and the cursor is
     * closed on both paths.
     */
    public static String getFilePathByUri(Uri uri) {

        ContentResolver resolver = App.mContext.getContentResolver();
        Cursor cursor = resolver.query(uri, new String[]{MediaStore.Images.Media.DATA},
                null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            String path = cursor.getString(column_index);
            cursor.close();
            return path;
        }
        if (cursor != null) {
            cursor.close();
        }
        return null;
    }

    /*
     * 复制单个文件，复制后删除原文件
     * oldPath String 原文件路径
     * newPath String 复制后路径
     */
    public static void copyFile(String oldPath, String newPath) {
        // Acts as a move: the source is deleted only after both streams have been closed in the
        // nested finally blocks. An exception during open, read or write jumps to the catch below
        // and leaves the source in place. A missing source does nothing.
        try {
            int bytesum = 0;
            int byteread = 0;
            File oldfile = new File(oldPath);
            if (oldfile.exists()) { //文件存在时
                InputStream inStream = new FileInputStream(oldPath); //读入原文件
                try {
                    FileOutputStream fs = new FileOutputStream(newPath);
                    try {
                        // Copies in chunks of this buffer size; only the first byteread bytes of
                        // each read are written, so a short final chunk is not padded.
                        byte[] buffer = new byte[1444];
                        while ((byteread = inStream.read(buffer)) != -1) {
                            bytesum += byteread; //字节数 文件大小
                            System.out.println(bytesum);
                            fs.write(buffer, 0, byteread);
                        }
                    } finally {
                        fs.close();
                    }
                } finally {
                    inStream.close();
                }
                deleteOldFile(oldPath);
            }
        } catch (Exception e) {
            System.out.println("复制单个文件操作出错");
            e.printStackTrace();

        }

    }

    /**
     * 删除文件
     *
     * @param tagetPath 待删除文件的路径
     */
    public static void deleteOldFile(String tagetPath) {
        final File taget = new File(tagetPath);

        // Only regular files are removed; a directory or a missing path is left alone, and the
        // result of delete() is discarded, unlike in deleteFile below.
        if (taget.isFile() && taget.exists()) {
            taget.delete();
        }
    }


    /**
     * 删除文件
     *
     * @param tagetPath 待删除文件的路径
     */
    public static boolean deleteFile(String tagetPath) {
        final File taget = new File(tagetPath);
        // Returns delete()'s result for a regular file and false for a directory or a path that
        // does not exist.
        if (taget.isFile() && taget.exists()) {
            boolean delete = taget.delete();
            return delete;
        }
        return false;
    }

    /**
     * drawable转bitmap，保存本地
     *
     * @param resId    drawable资源
     * @param savePath 保存路径
     * @param type     保存类型
     */
    public static void saveDrawableById(int resId, String savePath, Bitmap.CompressFormat type) {
        // Chains the resource lookup, the BitmapDrawable unwrapping and the App.SAVE_PIC_PATH
        // write, so savePath here is a file name relative to that folder.
        Bitmap bitmap = FileUtil.drawableToBitmap(FileUtil.idToDrawable(resId));
        FileUtil.saveBitmap(bitmap, savePath, type);
    }

    /**
     * 根据id获取drawable
     *
     * @param resId 资源id
     * @return drawable
     */
    public static Drawable idToDrawable(int resId) {
        return App.mContext.getResources().getDrawable(resId);
    }

    /**
     * drawable转bitmap
     *
     * @param drawable drawable
     * @return bitmap
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) return null;
        // Because of this cast, only bitmap-backed resources work; any other Drawable subclass,
        // such as a vector or shape drawable, throws ClassCastException here.
        BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
        return bitmapDrawable.getBitmap();
    }

    /**
     * bitmap保存在本地
     *
     * @param bitmap   bitmap
     * @param savePath 保存路径
     * @param type     保存类型
     */
    public static void saveBitmap(Bitmap bitmap, String savePath, Bitmap.CompressFormat type) {
        // savePath is resolved as a child of App.SAVE_PIC_PATH. If that folder does not exist, the
        // stream constructor throws, the IOException is printed and nothing is written.
        File f = new File(App.SAVE_PIC_PATH, savePath);
        try {
            FileOutputStream out = new FileOutputStream(f);
            // Quality 100 is ignored by lossless PNG and gives the highest JPEG quality.
            bitmap.compress(type, 100, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public static File getOutputPath(Context context, String albumName) {
        // Resolves the shared public directory for the given type name (callers pass
        // DIRECTORY_PICTURES) and appends an images subfolder, creating it when absent. The mkdirs
        // result is not checked, so a failed create only surfaces when a file is later opened
        // inside it.
        File path = Environment.getExternalStoragePublicDirectory(albumName);

        File file = new File(path, "images"); //文件夹名
        if (!file.isDirectory()) {
            //noinspection ResultOfMethodCallIgnored
            file.mkdirs();
        }
        return file;
    }

    public static String saveBitmap(Activity ctx, final int shareType, final Bitmap image, final Bitmap.CompressFormat type) {
        // One-element array, so that the anonymous callback, which can only capture effectively
        // final locals, can still write the path back.
        final String[] path = {null};
        // All work happens in the granted callback; on denial only a toast is shown and no event
        // is posted.
        AndPermission.with(ctx).runtime().permission(Permission.Group.STORAGE).onGranted(new Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {
                //save bitmap
                File file = FileUtil.getOutputPath(ctx, Environment.DIRECTORY_PICTURES);
                String pitType;
                // Any format other than PNG, WEBP included, gets a .jpg suffix, and
                // insertImageRecord later picks image/jpeg from that suffix.
                if (type == Bitmap.CompressFormat.PNG) {
                    pitType = ".png";
                } else {
                    pitType = ".jpg";
                }
                // The current millisecond count is the file name, so two saves in the same
                // millisecond write the same file.
                File pic = new File(file, System.currentTimeMillis() + pitType);
                FileOutputStream outputStream = null;
                try {
                    outputStream = new FileOutputStream(pic);
                    image.compress(type, 100, outputStream);
                    path[0] = pic.getAbsolutePath();
                    // Registers the new file in the media provider; an exception from here or from
                    // compress resets path[0] to null before the event is built.
                    FileUtil.addImage(ctx.getContentResolver(), path[0]);
                } catch (Exception e) {
                    path[0] = null;
                    e.printStackTrace();
                } finally {
                    // The ShareGetPath event is posted only when the stream was opened, so a
                    // failure to open the file sends no event. Otherwise listeners receive the
                    // absolute path, or null after a failure, together with shareType.
                    if (null != outputStream) {
                        try {
                            EventTypes.ShareGetPath event = new EventTypes.ShareGetPath();
                            event.path = path[0];
                            event.shareType = shareType;
                            EventBus.getDefault().post(event);
                            outputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }).onDenied(new Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {
                ToastUtil.showToast(ctx, "获取不到存储权限");
            }
        }).start();
        // Returns path[0] as it stands when start() returns; listeners of ShareGetPath receive the
        // path set inside the callback.
        return path[0];
    }

    /**
     * Splits the file name at its last dot, for example 123.png into title 123 and extension .png,
     * then rebuilds the same name. A name without any dot makes lastIndexOf return -1 and
     * substring throw. The record gets the current time, orientation 0 and no location.
     */
    public static Uri addImage(ContentResolver cr, String imagePath) {
        File tempFile = new File(imagePath);
        String imageName = tempFile.getName();
        String title = imageName.substring(0, imageName.lastIndexOf("."));
        String extension = imageName.substring(imageName.lastIndexOf("."));
        imageName = title + extension;
        String path = tempFile.getParent();
        int degree[] = {0};
        long date = System.currentTimeMillis();

        return insertImageRecord(cr, title, date, null, path, imageName, degree);
    }

    /**
     * Fills the media columns from the arguments. The MIME type depends only on a .png suffix, and
     * SIZE comes from File.length, which is 0 when the file does not exist. Latitude and longitude
     * are added only for a non-null Location. Returns the Uri of the inserted row from
     * ContentResolver.insert.
     */
    private static Uri insertImageRecord(ContentResolver cr, String name, long dateTaken, Location 位置, String path, String filename, int degree[]) {
        // Save the name and description of a image
        ContentValues v = new ContentValues(9);
        v.put(TITLE, name);
        v.put(DISPLAY_NAME, filename);
        v.put(DATE_TAKEN, dateTaken);
        v.put(MIME_TYPE, filename.endsWith(".png") ? "image/png" : "image/jpeg");
        v.put(ORIENTATION, degree[0]);
        File f = new File(path, filename);
        v.put(DATA, f.getAbsolutePath());
        long size = f.length();
        v.put(SIZE, size);

        if (位置 != null) {
            v.put(LATITUDE, 位置.getLatitude());
            v.put(LONGITUDE, 位置.getLongitude());
        }
        return cr.insert(IMAGES_URI, v);
    }

    /**
     * After storage permission is granted, renders the view into a bitmap at its current size,
     * halves both dimensions and saves the result through saveBitmap(Activity, Bitmap, String)
     * under a timestamp name.
     */
    public static void SaveBitmapFromView(Activity ctx, View view) {
        AndPermission.with(ctx).runtime().permission(Permission.Group.STORAGE).onGranted(new Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {
                //save bitmap

                //创建一个当前屏幕view的bitmap对象
                Bitmap bmp = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                //创建一个Canvas对象来构造当前屏幕view的bitmap对象
                Canvas canvas = new Canvas(bmp);
                // The view must already be laid out: a zero width or height makes the createBitmap
                // call above throw IllegalArgumentException.
                view.draw(canvas);

                Matrix matrix = new Matrix();
                // Scales both axes by 0.5, so a 1080 by 1920 view becomes a 540 by 960 bitmap with
                // a quarter of the pixels.
                matrix.postScale(0.5f, 0.5f); //长和宽放大缩小的比例
                Bitmap resizeBmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);

                //生成图片保存时的文件名,根据系统当前的时间
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                // The name is the local time to the second plus .JPEG, so two captures within one
                // second share a name and the later one replaces the earlier file.
                FileUtil.saveBitmap(ctx, resizeBmp, simpleDateFormat.format(new Date()) + ".JPEG");

            }
        }).onDenied(new Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {
                ToastUtil.showToast(ctx, "获取不到存储权限");
            }
        }).start();

    }

    /**
     * 保存bitmap到文件中
     *
     * @param bitmap
     * @param filename
     */
    public static void saveBitmap(Activity ctx, Bitmap bitmap, String filename) {
        // One exact brand value routes the file into DCIM/Camera/; every other device, and any
        // other spelling of that brand, uses DCIM/ directly. Both paths sit under the external
        // storage root.
        String brand = Build.BRAND;
        String savePath;
        if (brand.equals("Xiaomi")) { // 小米手机
            savePath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/";
        } else {
            savePath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/";
        }
        savePath = savePath + filename;
        File file = new File(savePath);
        // Any existing file with the same name is removed before the new write.
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Writes JPEG at quality 90 whatever the file name's extension. A false return from
            // compress ends the method without inserting, broadcasting or showing a toast.
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                out.flush();
                out.close();
                // Adds the written file to MediaStore with filename as the title and no
                // description.
                MediaStore.Images.Media.insertImage(ctx.getContentResolver(), file.getAbsolutePath(), filename, null);
            } else {
                return;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        } finally {
            // Runs on every path, including after the explicit close in the success branch.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The scan broadcast and the toast run only when writing succeeded.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.parse("file://" + savePath);
        intent.setData(uri);
        ctx.sendBroadcast(intent);
        ToastUtil.showToastRes(ctx, R.string.ou);
    }
}
