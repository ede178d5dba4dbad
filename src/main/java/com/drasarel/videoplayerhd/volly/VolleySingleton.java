/*
 * Lazily builds one process-wide Volley RequestQueue and ImageLoader from the application context.
 * The queue caches responses on disk in a "logos" folder under the external cache directory, or
 * under the internal one when external storage is unavailable, and it is started at once. The
 * ImageLoader uses that queue and keeps bitmaps in a BitmapLruCache.
 */
package com.drasarel.videoplayerhd.volly;

import android.content.Context;

import com.android.volley.Network;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;
import com.drasarel.videoplayerhd.DrasaRelApp;

import java.io.File;

public class VolleySingleton
{
	private static VolleySingleton mInstance = null;

	private ImageLoader mImageLoader;
	private RequestQueue mRequestQueue;

	private static final String DEFAULT_CACHE_DIR = "logos";
	/**
	 * 25 * 1024 * 1024 = 26,214,400, which is passed to BitmapLruCache; the DiskBasedCache is
	 * built without a size, so it uses Volley's default limit.
	 */
	private static final int DEFAULT_DISK_USAGE_BYTES = 25 * 1024 * 1024;

	private VolleySingleton(Context context)
	{
		init(context);
	}

	private void init(Context context)
	{
		ImageLoader.ImageCache imageCache = new BitmapLruCache(DEFAULT_DISK_USAGE_BYTES);
		mRequestQueue = newRequestQueueForDiskBasedCache(context);
		mImageLoader = new ImageLoader(mRequestQueue, imageCache);
	}

	private static RequestQueue newRequestQueueForDiskBasedCache(
			Context context)
	{
		File rootCache = context.getExternalCacheDir();
		if (rootCache == null)
		{
			rootCache = context.getCacheDir();
		}
		File cacheDir = new File(rootCache, DEFAULT_CACHE_DIR);
		cacheDir.mkdirs();
		HttpStack stack = new HurlStack();
		Network network = new BasicNetwork(stack);
		DiskBasedCache diskBasedCache = new DiskBasedCache(cacheDir);
		RequestQueue queue = new RequestQueue(diskBasedCache, network);
		// start launches the cache and network dispatcher threads, so requests added later run
		// with no further setup.
		queue.start();
		return queue;
	}

	public static VolleySingleton getInstance()
	{
		if (mInstance == null)
		{
			mInstance = new VolleySingleton(DrasaRelApp.getContext());
		}

		return mInstance;
	}

	public RequestQueue getRequestQueue()
	{
		if (mRequestQueue != null)
		{
			return mRequestQueue;
		}
		else
		{
			throw new IllegalStateException("RequestQueue is not initialized");
		}
	}

	public ImageLoader getImageLoader()
	{
		if (mImageLoader != null)
		{
			return mImageLoader;
		}
		else
		{
			throw new IllegalStateException("ImageLoader is not initialized");
		}
	}
}
