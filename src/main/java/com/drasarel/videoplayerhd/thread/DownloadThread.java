/*
 * Loads small video thumbnails for queued Downloadable items, taking the most recently added first
 * and handling at most six per run. Each thumbnail is read from the "ThumbImages" file cache under
 * a key derived from the URL, or created from the video and then stored there. The bitmap goes to
 * the item and to ImageCache, and ImageCache.stopThead is called when the loop ends. addItem only
 * queues anything if the constructor got a non-null item, because the stack is created only then.
 */
package com.drasarel.videoplayerhd.thread;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore.Images;

import com.drasarel.videoplayerhd.callbacks.Downloadable;
import com.drasarel.videoplayerhd.mediautils.FileUtility;
import com.drasarel.videoplayerhd.mediautils.ImageCache;

import java.util.Stack;

/**
 * 
 * Loads thumbnails for queued video files, from the file cache or by creating them
 *
 */
public class DownloadThread extends Thread {
	private Context mContext;
	/**
	 * Caps items per run; it drops for every popped item, null ones included, so anything past the
	 * sixth stays queued.
	 */
	private int mAtmost;
	private boolean mStopped;
	private Stack<Downloadable> mDownloadList;

	public DownloadThread(Context inContext, Downloadable inDownloadItem) {
		mContext = inContext;
		mAtmost = 6;
		if (inDownloadItem != null) {
			mDownloadList = new Stack<Downloadable>();
			mDownloadList.push(inDownloadItem);
		}

	}

	public void addItem(Downloadable inDownloadItem) {
		if (mDownloadList != null && inDownloadItem != null) {
			mDownloadList.push(inDownloadItem);
		}
	}

	public void run() {
		while (!mDownloadList.isEmpty() && mAtmost > 0 && !mStopped ) {
			// The stack gives LIFO order, so the latest addItem call is served first.
			Downloadable mediaFile = mDownloadList.pop();
			if(mediaFile != null){
				try {
					String url = mediaFile.getUrl();
					// The key is the URL's hashCode as decimal text, so a repeated URL finds the
					// file cached earlier.
					String name = String.valueOf(url.hashCode());
					Bitmap bmp = FileUtility.getStoredBitmap(mContext, name, "ThumbImages");
					if (null == bmp) {
						bmp = ThumbnailUtils.createVideoThumbnail(url, Images.Thumbnails.MICRO_KIND);
						FileUtility.cacheFile(mContext, bmp, name, "ThumbImages");
					}
					mediaFile.setBitmap(url, bmp);
					ImageCache.setBitmap(url, bmp);
				} catch (Exception e) {
				} catch (Error e) {
				}
			}
			mAtmost--;
		}
		ImageCache.stopThead();
	}
	
	/**
	 * The loop checks this flag only before each item, so the item in progress still completes.
	 */
	public void stopThread(){
		mStopped = true;
	}
}
