/*
 * Keeps an in-memory map from image URL to a weakly held bitmap and hands misses to one shared
 * background DownloadThread. getImage returns a cached bitmap, or null after queuing the item on a
 * miss, and entries enter the map through setBitmap. All state is static, so every caller shares
 * the same map and the same thread.
 */
package com.drasarel.videoplayerhd.mediautils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.drasarel.videoplayerhd.callbacks.Downloadable;
import com.drasarel.videoplayerhd.thread.DownloadThread;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class ImageCache {

	/**
	 * Weak references let the bitmaps be garbage collected once nothing else holds them; a
	 * collected entry then counts as a miss and is requested again.
	 */
	private static HashMap<String, WeakReference<Bitmap>> smCachedImages;
	private static DownloadThread smDownloadThread;

	public static Bitmap getImage(Context inContext, Downloadable inDownloadable) {

		Bitmap bitmap = null;

		if (smCachedImages == null) {
			smCachedImages = new HashMap<String, WeakReference<Bitmap>>();
		}

		String imgUrl = inDownloadable.getUrl();
		if (!TextUtils.isEmpty(imgUrl)) {
			WeakReference<Bitmap> bitmapRef = smCachedImages.get(imgUrl);
			if (bitmapRef != null && bitmapRef.get() != null) {
				bitmap = bitmapRef.get();
			} else {
				setImgInThread(inContext, inDownloadable);
			}
		}
		return bitmap;
	}

	private static void setImgInThread(Context inContext, Downloadable inDownloadable) {
		try {
			// Reuses the running thread's queue, and starts a new thread only when none is alive.
			if (smDownloadThread != null && smDownloadThread.isAlive()) {
				if (smDownloadThread != null) {
					smDownloadThread.addItem(inDownloadable);
				}
			} else {
				smDownloadThread = new DownloadThread(inContext, inDownloadable);
				smDownloadThread.start();
			}
		} catch (Exception e) {

		}

	}

	public static void stopThead() {
		smDownloadThread = null;
	}

	public static void setBitmap(String inUrl, Bitmap inBitmap) {
		if (smCachedImages == null) {
			smCachedImages = new HashMap<String, WeakReference<Bitmap>>();
		}
		if (inUrl != null)
			smCachedImages.put(inUrl, new WeakReference<Bitmap>(inBitmap));

	}

	public static void stopThumbCreation() {
		if ((smDownloadThread != null) && smDownloadThread.isAlive()) {
			smDownloadThread.stopThread();
		}
	}

}
