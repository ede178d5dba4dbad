/*
 * Stores bitmaps as JPEG files in a folder under the app's external cache directory and reads them
 * back as downscaled bitmaps. cacheFile compresses through getBytesFromBitmap and then writes the
 * file. getStoredBitmap reads the raw bytes with readDataFrom and decodes them through decodeFile
 * with a 212 by 160 target. Both give up quietly, writing nothing or returning null, when external
 * storage is not mounted or a step throws, and both create the folder on demand.
 */
package com.drasarel.videoplayerhd.mediautils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class FileUtility {
	public static byte[] getBytesFromBitmap(Bitmap bitmapPicture) {
		ByteArrayOutputStream byteArrayBitmapStream = new ByteArrayOutputStream();
		// Quality is 70 on a 0 to 100 scale, and the output is always JPEG whatever the bitmap's
		// source, so cached files are lossy.
		bitmapPicture.compress(Bitmap.CompressFormat.JPEG, 70,
				byteArrayBitmapStream);
		return byteArrayBitmapStream.toByteArray();
	}

	public static void cacheFile(Context inContext, Bitmap inBitmap,
			String inFileName, String inFolder) {
		byte[] dataDownloaded = null;

		String Filepath;
		try {
			dataDownloaded = getBytesFromBitmap(inBitmap);
			boolean sdPresent = Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED);

			if (!sdPresent) {
				return;
			}

			Filepath = inContext.getExternalCacheDir().getPath()
					+ File.separator + inFolder;

			File directory = new File(Filepath);
			if (!directory.exists()) {
				directory.mkdirs();
			}
			// An existing file with the same name in this folder is overwritten.
			Filepath = Filepath + File.separator + inFileName;
			if (Filepath != null && dataDownloaded != null) {
				try (FileOutputStream outPutstream = new FileOutputStream(Filepath)) {
					outPutstream.write(dataDownloaded);
					outPutstream.flush();
				} catch (FileNotFoundException e) {

				} catch (Exception el) {
				}
			}
		} catch (Exception excp) {
		}

	}

	public static Bitmap getStoredBitmap(Context inContext, String inFileName,
			String inFolder) {
		Bitmap bitmap = null;
		try {
			boolean sdPresent = Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED);
			if (sdPresent) {

				String Filepath = inContext.getExternalCacheDir().getPath()
						+ File.separator + inFolder;
				File directory = new File(Filepath);
				if (!directory.exists()) {
					directory.mkdirs();
				}
				File imgFile = new File(directory, inFileName);
				if (imgFile.exists()) {

					// The whole file is read into memory first; an empty or unreadable file makes
					// readDataFrom return null, the decode then throws, and the catch below leaves
					// bitmap null.
					bitmap = decodeFile(readDataFrom(imgFile), 212, 160);
				}
			}
		} catch (Exception e) {
		}
		return bitmap;
	}

	public static byte[] readDataFrom(File file) {
		byte[] data = null;
		FileInputStream fis = null;
		ByteArrayOutputStream bAOS = null;
		try {
			fis = new FileInputStream(file);
			byte[] buffer = new byte[1024];
			bAOS = new ByteArrayOutputStream();

			int readBytes = 0;
			// Copies in 1 KB chunks until read returns -1 at end of file.
			while ((readBytes = fis.read(buffer)) > -1) {
				bAOS.write(buffer, 0, readBytes);
			}

			data = bAOS.toByteArray();
			fis.close();
			bAOS.close();

			// An empty file yields null rather than a zero-length array.
			if (data != null && data.length > 0)
				return data;
		} catch (Exception e) {
			try {
				if (fis != null)
					fis.close();
			} catch (Exception i) {
				return null;
			}
		}
		return null;
	}

	public static Bitmap decodeFile(byte[] inArr, int inMaxWidth, int inMaxHeight) {
		int REQUIRED_WIDTH_SIZE = 120;
		int REQUIRED_HEIGHT_SIZE = 120;

		// Decode image size
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		// This bounds-only pass fills outWidth and outHeight without allocating pixels.
		BitmapFactory.decodeByteArray(inArr, 0, inArr.length, o);

		// Non-positive limits fall back to 120 pixels.
		if (inMaxWidth <= 0) {
			REQUIRED_WIDTH_SIZE = 120;
		} else {
			REQUIRED_WIDTH_SIZE = inMaxWidth;
		}

		if (inMaxHeight <= 0) {
			REQUIRED_HEIGHT_SIZE = 120;
		} else {
			REQUIRED_HEIGHT_SIZE = inMaxHeight;
		}

		int width_tmp = o.outWidth, height_tmp = o.outHeight;
		int scale = 1;
		// Halves both sides while both halves still reach the limits, so scale is always a power of
		// two and halving never takes a side below its limit.
		// Example: 1920x1080 against 212x160 gives 960x540 (scale 2), then 480x270 (scale 4);
		// it stops there because 240x135 would fall below 160, so the final decode is near 480x270.
		while (true) {
			if (width_tmp / 2 >= REQUIRED_WIDTH_SIZE
					&& height_tmp / 2 >= REQUIRED_HEIGHT_SIZE) {
				width_tmp /= 2;
				height_tmp /= 2;
				scale *= 2;
			} else {
				break;
			}
		}

		// Decode with inSampleSize
		BitmapFactory.Options o2 = new BitmapFactory.Options();
		o2.inSampleSize = scale;
		o.inScaled = false;
		return BitmapFactory.decodeByteArray(inArr, 0, inArr.length, o2);
	}

}
