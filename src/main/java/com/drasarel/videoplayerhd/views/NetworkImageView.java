/*
 * An ImageView that remembers which URL it should show. When a bitmap arrives for some URL, it
 * hands the update to an ImageSetRunnable on the view's UI thread, which shows the bitmap or the
 * default image.
 */
package com.drasarel.videoplayerhd.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.drasarel.videoplayerhd.callbacks.Downloadable;

public class NetworkImageView extends ImageView implements Downloadable
{
	private String mUrl;

	public NetworkImageView(Context context)
	{
		super(context);
	}

	public NetworkImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public NetworkImageView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	public String getUrl()
	{
		return mUrl;
	}

	@Override
	public void setBitmap(String inUrl, Bitmap inBitmap)
	{
		// A stale or null URL sends a null bitmap, so the view falls back to the default image
		// instead of showing another item's picture.
		if (mUrl != null && inUrl != null && mUrl.equalsIgnoreCase(inUrl))
		{
			setImageBitmap(inBitmap, inUrl);
		}
		else
		{
			setImageBitmap(null, inUrl);
		}
	}

	private void setImageBitmap(Bitmap inBitmap, String inUrl)
	{
		// getHandler returns null while the view is detached from a window, and the update is then
		// dropped; mUrl is captured when the runnable is posted.
		Handler handler = getHandler();
		if (handler != null)
		{
			handler.post(new ImageSetRunnable(inBitmap, this, inUrl, mUrl));
		}
	}

	public void setUrl(String path)
	{
		mUrl = path;
	}

}
