/*
 * Downsamples image files on disk and writes bitmaps back out through a content Uri. isLandscape
 * and decodeSampledBitmap each first read only the image bounds, using BitmapFactory.Options with
 * inJustDecodeBounds, so no pixel memory is allocated. decodeSampledBitmap then derives an integer
 * inSampleSize from the requested box and decodes a second time. saveBitmapToUri encodes a bitmap
 * as a quality-95 JPEG into the stream the content resolver opens for the Uri. A missing or
 * zero-length file gives false or null rather than an exception.
 */
package com.talrera.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.OutputStream;

public class ImageCompressUtil {

	/**
	 * Only a strictly wider image counts as landscape, so a square image returns false.
	 */
	public static boolean isLandscape(String filenameName) {
		File file = new File(filenameName);
		if (file.exists() && file.length() > 0) {
			// 只读取图片尺寸，不解码像素
			int width = 0;
			int height = 0;
			try {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				// With inJustDecodeBounds set, this call returns no bitmap and only fills outWidth
				// and outHeight.
				BitmapFactory.decodeFile(filenameName, options);
				width = options.outWidth;
				height = options.outHeight;
			} catch (Exception e) {
				e.printStackTrace();
				System.gc();
				return false;
			}
			System.gc();
			return width > height;
		}
		System.gc();
		return false;
	}

	/**
	 * @param filename
	 * @param reqWidth
	 * @param reqHeight
	 * @return Bitmap
	 * @Title: decodeSampledBitmap
	 * @Description: 通过图片名称和图片的期望宽度以及高度来获得已经压缩的bitmap对象
	 */
	public static Bitmap decodeSampledBitmap(String filename, int reqWidth, int reqHeight) {
		Bitmap bitmap = null;
		File file = new File(filename);
		long length = file.length();
		if (file.exists() && length > 0) {
			try {
				// 第一次解析将inJustDecodeBounds设置为true，来获取图片大小
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(filename, options);
				// 计算inSampleSize值
				if (options.outWidth <= reqWidth && options.outHeight <= reqHeight) {
					options.inSampleSize = 1;
				} else {
					// The larger of the two integer ratios is used so that both sides shrink
					// toward the box. For example, 4000x3000 into 1280x768 gives max(3, 3) = 3,
					// and 1000x2000 into 1280x768 gives max(0, 2) = 2.
					options.inSampleSize = Math.max(options.outWidth / reqWidth, options.outHeight / reqHeight);
				}
				// 使用获取到的inSampleSize值再次解析图片
				options.inJustDecodeBounds = false;
				bitmap = BitmapFactory.decodeFile(filename, options);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
		}
		System.gc();
		return bitmap;
	}

	/**
	 * @param context
	 * @param bitmap
	 * @param imageUri  void
	 * @Title: saveBitmapToUri
	 * @Description: 将bitmap保存在已有文件当中，如果bitmap比较大，建议先进行一次压缩
	 */
	public static void saveBitmapToUri(Context context, Bitmap bitmap, Uri imageUri) {
		OutputStream outputStream = null;
		try {
			outputStream = context.getContentResolver().openOutputStream(imageUri);
			// The finally block below closes the stream even when opening or compressing fails.
			// Failures are only logged, so callers cannot tell whether the write succeeded.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 95, outputStream);
			outputStream.close();
			System.gc();
		} catch (Exception exception) {
			Log.e("Error", "exception while writing image" + exception);
			System.gc();
		} finally {
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (Exception closeException) {
					Log.e("Error", "exception while closing image stream" + closeException);
				}
			}
		}
	}

}
