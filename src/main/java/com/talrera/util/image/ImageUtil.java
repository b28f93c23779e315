/*
 * Static helpers that show images in an ImageView through two libraries: Universal-Image-Loader,
 * used with the shared DisplayImageOptions fields, and Glide, used with a RequestOptions built on
 * each call. Other helpers save, capture, pick and shrink pictures. Most loader methods treat a
 * url starting with "http" as absolute and otherwise prefix App.LOADIMAGE_URL, while the Glide
 * methods pass the url through APPUtils.getImgUrl. Saved pictures go to files made by
 * createImageFile, and each save sends a media scanner broadcast so that other apps can find the
 * new file.
 */
package com.talrera.util.image;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.leyi.amuse.R;
import com.talrera.lib.http.CommonDownloadListener;
import com.talrera.lib.http.TalreraHttp;
import com.talrera.module.app.App;
import com.talrera.util.APPUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * ImageUtil
 * Description:封装了 Universal-Image-Loader 与 Glide 的图片加载
 */
public class ImageUtil {
    public static String url = "http://www.2cto.com/uploadfile/Collfiles/20140615/20140615094106112.jpg";

    /**
     * 圆形加载
     */
    public static int ROUND_IMAGE = 1000000;
    /**
     * 圆角矩形加载
     */
    public static int SQUARE_IMAGE = 1000001;

    /**
     * 显示圆形的图片
     */
    private static DisplayImageOptions roundImageOptions = new DisplayImageOptions.Builder()
            .displayer(new RoundedBitmapDisplayer(180))
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .delayBeforeLoading(0)
            .build();

    /**
     * Same settings as roundImageOptions but with a 20 px corner radius; loadOverShapeImg uses it.
     * Like the other option sets here, it decodes to RGB_565, which uses two bytes per pixel and
     * has no alpha channel.
     */
    private static DisplayImageOptions smallRoundImageOptions = new DisplayImageOptions.Builder()
            .displayer(new RoundedBitmapDisplayer(20))
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .delayBeforeLoading(0)
            .build();

    /**
     * Same settings as roundImageOptions but with a 50 px corner radius; loadOverShapeImg4 uses
     * it.
     */
    private static DisplayImageOptions roundShapeImageOptions = new DisplayImageOptions.Builder()
            .displayer(new RoundedBitmapDisplayer(50))
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .delayBeforeLoading(0)
            .build();


    /**
     * 显示正常的图片图片
     */
    public static DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .delayBeforeLoading(0)
            .resetViewBeforeLoading(false)
            .build();

    /**
     * Keeps nothing in the memory or disk cache, so every display fetches the image again;
     * loadNoCacheImg uses it.
     */
    private static DisplayImageOptions noCacheOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(false)
            .cacheOnDisk(false)
            .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .delayBeforeLoading(0)
            .resetViewBeforeLoading(false)
            .build();

    /**
     * Glide caches both the source data and the transformed result on disk.
     */
    public static RequestOptions glideOption = new RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL);

    /**
     * Glide skips the disk cache entirely for requests using these options.
     */
    public static RequestOptions glideOption2 = new RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.NONE);

    /**
     * Sets only a high request priority and leaves caching at Glide's defaults.
     */
    public static RequestOptions glideOption3 = new RequestOptions()
            .priority(Priority.HIGH);

    /**
     * @param activity
     * @param url
     * @param iamgeView void
     * @Title: loadInto
     * @Description: 使用GLIDE加载图片
     */
    public static void loadInto(Context activity, String url, ImageView iamgeView) {
        // Glide.with rejects a destroyed Activity, so the call returns early in that case.
        // isDestroyed exists only from API 17, so older devices skip this check.
        if (activity instanceof Activity) {
            if (Build.VERSION.SDK_INT >= 17 && ((Activity) activity).isDestroyed()) {
                return;
            }
        }
        // Priority is raised, and the error drawable replaces the image when the load fails.
        final RequestOptions requestOptions = new RequestOptions()
                .priority(Priority.HIGH)
                .error(R.drawable.s9);
        Glide.with(activity).load(APPUtils.getImgUrl(url)).apply(requestOptions).into(iamgeView);
    }

    public static void loadImg(ImageView imageView, String url) {
        try {
            // A null url fails this test and goes to the else branch, where string concatenation
            // gives the prefix followed by "null".
            if (url != null && url.startsWith("http")) {
                ImageLoader.getInstance().displayImage(url, imageView, options);
            } else {
                ImageLoader.getInstance().displayImage(App.LOADIMAGE_URL + url, imageView, options);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadNoCacheImg(ImageView imageView, String url) {
        try {
            // Unlike loadImg, there is no null check here; a null url throws a
            // NullPointerException, which the catch below prints.
            if (url.startsWith("http")) {
                ImageLoader.getInstance().displayImage(url, imageView, noCacheOptions);
            } else {
                ImageLoader.getInstance().displayImage(App.LOADIMAGE_URL + url, imageView, noCacheOptions);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadImg(ImageView imageView, Integer resource_id) {
        try {
            String drawable = "drawable://" + resource_id;
            ImageLoader.getInstance().displayImage(drawable, imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadRoundImg(ImageView imageView, String url) {
        try {
            if (url.startsWith("http")) {
                ImageLoader.getInstance().displayImage(url, imageView, roundImageOptions);
            } else {
                ImageLoader.getInstance().displayImage(App.LOADIMAGE_URL + url, imageView, roundImageOptions);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadOverShapeImg(ImageView imageView, String url) {
        try {
            if (url.startsWith("http")) {
                ImageLoader.getInstance().displayImage(url, imageView, smallRoundImageOptions);
            } else {
                ImageLoader.getInstance().displayImage(App.LOADIMAGE_URL + url, imageView, smallRoundImageOptions);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadOverShapeImg4(ImageView imageView, String url) {
        try {
            if (url.startsWith("http")) {
                ImageLoader.getInstance().displayImage(url, imageView, roundShapeImageOptions);
            } else {
                ImageLoader.getInstance().displayImage(App.LOADIMAGE_URL + url, imageView, roundShapeImageOptions);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadRoundImg(ImageView imageView, Integer resource_id) {
        try {
            String drawable = "drawable://" + resource_id;
            ImageLoader.getInstance().displayImage(drawable, imageView,roundImageOptions);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadSmallRoundImg(ImageView imageView, String url, int angle) {
        try {
            // These options set only the corner radius and leave caching and scaling at the
            // library defaults. The prefix is always added, even to urls that start with "http".
            DisplayImageOptions localOptions = new DisplayImageOptions.Builder()
                    .displayer(new RoundedBitmapDisplayer(angle))
                    .build();
            ImageLoader.getInstance().displayImage(App.LOADIMAGE_URL + url, imageView, localOptions);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void saveListPictureToLocal(final Context context, List<String> list) {
        // A null or empty list does nothing. Each url starts its own download through
        // savePictureToLocal.
        if (list != null && list.size() > 0) {
            for (String url : list) {
                savePictureToLocal(context, url);
            }
        }
    }

    public static void savePictureToLocal(final Context context, String url) {
        try {
            // The empty file is created first to reserve a unique name, and the download is then
            // directed to that folder and name. Download errors are ignored, and onFinish asks the
            // media scanner to index the finished path.
            File file = createImageFile();
            TalreraHttp.createHttp().download(App.LOADIMAGE_URL + url, file.getParentFile().getAbsolutePath(), file.getName(), true, true, new CommonDownloadListener() {
                @Override
                public void onDownloadError(Exception e) {
                }

                @Override
                public void onFinish(String s) {
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(Uri.fromFile(new File(s)));
                    context.sendBroadcast(intent);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The target file is created by createImageFile. The finally block closes the stream even if
     * compress throws, and any IOException reaches the caller. The scan broadcast and the returned
     * path happen only after a successful write.
     */
    public static String savePictureToLocal(final Context context, Bitmap bitmap) throws IOException {
        File file = createImageFile();
        BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(file));
        try {
            // PNG is lossless, so the quality argument of 80 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 80, out);
            out.flush();
        } finally {
            out.close();
        }
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(file));
        context.sendBroadcast(intent);
        return file.getAbsolutePath();
    }

    public static File takePhoto(Activity activity, int requestCode) {
        File file = null;
        try {
            file = createImageFile();
            Uri uri = null;
            if (Build.VERSION.SDK_INT < 24) {
                uri = Uri.fromFile(file);
            } else {
                ContentValues contentValues = new ContentValues(1);
                contentValues.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
                uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            }

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            if (activity != null) {
                activity.startActivityForResult(intent, requestCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns null only when createImageFile throws. Any later failure still returns the
        // created, empty file, which the camera fills only after the activity result.
        return file;
    }

    public static void selectPicture(Activity activity, int requestCode) {
        try {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            // Wrapping the pick intent in a chooser with no title lets the user choose which
            // gallery app handles it.
            Intent wrapperIntent = Intent.createChooser(intent, null);
            if (activity != null) {
                activity.startActivityForResult(wrapperIntent, requestCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static File createImageFile() throws IOException {
        File folder = new File(App.SAVE_PIC_PATH);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File imageFile = new File(folder, createImageFileName());
        // An existing file with the same name gets a numbered suffix, so every call has its own file.
        int n = 1;
        // createNewFile returns false when the name is taken, so each retry builds a new name. If
        // mkdirs could not create the folder, createNewFile throws an IOException, which reaches
        // the caller.
        while (!imageFile.createNewFile()) {
            imageFile = new File(folder, createImageFileName().replace(".png", "_" + n++ + ".png"));
        }
        return imageFile;
    }

    private static String createImageFileName() {
        long time = System.currentTimeMillis();
        String millTime = String.valueOf(time);
        // Keeps only the last 10 digits of the millisecond clock, e.g. 1234567890123 becomes
        // "4567890123.png". Calls within the same millisecond get the same name; createImageFile
        // then adds a suffix.
        millTime = millTime.substring(millTime.length() - 10, millTime.length());
        return millTime + ".png";
    }

    public static String getRealUrl(String url) {
        return "http://" + url;
    }

    /**
     * Landscape images are fitted into 1280x768 and all others, squares included, into 768x1280.
     * The sampled bitmap is then written back as JPEG into the same file, whatever its extension.
     * If decoding returns null, saveBitmapToUri only logs the failure. The same File is returned
     * in every case.
     */
    public static File compressImage(Context context, String fileName) {
        // 获得的 bitmap 对象则是按照我们期望的大小进行缩放后的图片
        Bitmap bitmap = null;
        boolean landscape = ImageCompressUtil.isLandscape(fileName);
        int maxWidth = 1280;
        int maxHeight = 768;
        if (!landscape) {
            maxWidth = 768;
            maxHeight = 1280;
        }
        File file = new File(fileName);
        if (file.exists() && file.length() > 0) {
            bitmap = ImageCompressUtil.decodeSampledBitmap(fileName, maxWidth, maxHeight);
            /* 将bitmap保存在已有文件中 */
            ImageCompressUtil.saveBitmapToUri(context, bitmap, Uri.fromFile(file));
        }
        return file;
    }

    public static boolean isUiThread() {
        // myLooper is null on a thread without a Looper, so such threads also return false.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * No options are passed, so the loader's configured defaults apply. The listener switches the
     * view to FIT_CENTER only when the bitmap is narrower than the view's content area.
     */
    public static void loadIntoUseFitWidth(final ImageView imageView, String imageUrl) {
        ImageLoader.getInstance().displayImage(imageUrl, imageView, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                if(imageView == null) {
                    return;
                }
                ViewGroup.LayoutParams para = imageView.getLayoutParams();
                // The content width is the view width minus its horizontal padding. This is 0 if
                // the view has not been laid out yet.
                int imageViewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
                int bitmapWidth = new BitmapDrawable(App.mContext.getResources(), bitmap).getIntrinsicWidth();
                // For example, a content width of 1080 and an intrinsic bitmap width of 720 give a
                // ratio of 1.5, so FIT_CENTER is set. With float division, a bitmap width of 0
                // gives Infinity, which also selects FIT_CENTER.
                if((float) imageViewWidth / (float) bitmapWidth > 1) {
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                }
                // Setting the unchanged layout params again makes the view request a new layout.
                imageView.setLayoutParams(para);
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
    }

    public static Bitmap readBitMap(Context context, int resourceId){
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // RGB_565 halves memory compared with ARGB_8888, at the cost of transparency.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        //获取资源图片
        InputStream is = context.getResources().openRawResource(resourceId);
        try {
            // The stream is closed in the finally block whether decoding succeeds or throws, and
            // the decoder's result, which may be null, is returned.
            return BitmapFactory.decodeStream(is,null,opt);
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static void loadImgWithChange(ImageView imageView, String url) {
        try {
            // The disk cache key must be the exact string displayed below, so the same prefix rule
            // is applied here. Both the disk entry and the memory cache entries are removed.
            ImageLoader.getInstance().getDiskCache().remove(url.startsWith("http")?url:App.LOADIMAGE_URL + url);
            MemoryCacheUtils.removeFromCache(url.startsWith("http")?url:App.LOADIMAGE_URL + url, ImageLoader.getInstance().getMemoryCache());
            // After the cache entries are removed, the image is displayed with the normal cached
            // options, so the fresh download is stored again. A null url throws a
            // NullPointerException, which the catch prints.
            if (url.startsWith("http")) {
                ImageLoader.getInstance().displayImage(url, imageView, options);
            } else {
                ImageLoader.getInstance().displayImage(App.LOADIMAGE_URL + url, imageView, options);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadIntoWithPlace(Context context,String url,ImageView image){
        if (context instanceof Activity) {
            if (Build.VERSION.SDK_INT >= 17 && ((Activity) context).isDestroyed()) {
                return;
            }
        }
        // The view's current drawable is used as the placeholder, so the old image stays visible
        // until the new one arrives.
        final RequestOptions requestOptions = new RequestOptions()
                .placeholder(image.getDrawable())
                .priority(Priority.HIGH)
                .error(R.drawable.s9);
        Glide.with(context).load(APPUtils.getImgUrl(url)).apply(requestOptions).into(image);
    }

    public static void loadGifInto(Context context, String url, ImageView iamgeView, RequestListener<GifDrawable> onloaded) {
        if (context instanceof Activity) {
            if (Build.VERSION.SDK_INT >= 17 && ((Activity) context).isDestroyed()) {
                return;
            }
        }
        final RequestOptions requestOptions = new RequestOptions()
                .placeholder(iamgeView.getDrawable());
        // asGif makes Glide decode an animated GIF and hand a GifDrawable to the listener. No
        // error drawable is set.
        Glide.with(context).asGif().load(APPUtils.getImgUrl(url)).apply(requestOptions).listener(onloaded)
                .into(iamgeView);
    }

    public static void loadGif(final ImageView imageView, String imageUrl) {
        try {
            if (imageUrl.startsWith("http")) {
                // The file goes to the root of external storage and is named by the current time
                // in milliseconds.
                TalreraHttp.createHttp().download(imageUrl, Environment.getExternalStorageDirectory().getAbsolutePath(), System.currentTimeMillis() + "", true, false, new CommonDownloadListener() {
                    @Override
                    public void onDownloadError(Exception e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onFinish(String s) {
                        try {
                            // The file is first opened as an animated GIF with the
                            // android-gif-drawable library. If that throws, for example because
                            // the file is not a GIF, it is shown as a static bitmap instead.
                            pl.droidsonroids.gif.GifDrawable gifDrawable = new pl.droidsonroids.gif.GifDrawable(new File(s));
                            imageView.setImageDrawable(gifDrawable);
                        } catch (Exception e) {
                            imageView.setImageBitmap(BitmapFactory.decodeFile(s));
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                // Relative urls get the prefix, and the file is named with the url string itself
                // rather than a timestamp.
                TalreraHttp.createHttp().download(App.LOADIMAGE_URL + imageUrl, Environment.getExternalStorageDirectory().getAbsolutePath(), imageUrl, true, false, new CommonDownloadListener() {
                    @Override
                    public void onDownloadError(Exception e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onFinish(String s) {
                        try {
                            // Same fallback as the absolute-url branch: show the file as an
                            // animated GIF, or as a static bitmap if that fails.
                            pl.droidsonroids.gif.GifDrawable gifDrawable = new pl.droidsonroids.gif.GifDrawable(new File(s));
                            imageView.setImageDrawable(gifDrawable);
                        } catch (Exception e) {
                            imageView.setImageBitmap(BitmapFactory.decodeFile(s));
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
