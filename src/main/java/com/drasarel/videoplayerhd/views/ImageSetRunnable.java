/*
 * Runnable to be posted to a view's handler that shows the bitmap only while its URL still equals
 * the view's URL, ignoring case.
 */
package com.drasarel.videoplayerhd.views;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.drasarel.videoplayerhd.R;

public class ImageSetRunnable implements Runnable
{
	private Bitmap mBitmap;
	private ImageView mImgView;
	private String mBitmapUrl;
	private String mViewUrl;

	public ImageSetRunnable(Bitmap inBitmap, ImageView inImagView,
			String inBitmapUrl, String inViewUrl)
    {
		mBitmap = inBitmap;
		mImgView = inImagView;
		mBitmapUrl = inBitmapUrl;
		mViewUrl = inViewUrl;
    }

	@Override
	public void run()
	{
		if(mBitmap != null && mImgView != null && mBitmapUrl != null
					&& mViewUrl != null && mBitmapUrl.equalsIgnoreCase(mViewUrl))
		{
			mImgView.setImageBitmap(mBitmap);
		}
		else if(mImgView != null)
		{
			// Any null value or URL mismatch, including a null bitmap, shows the default drawable
			// instead.
			mImgView.setImageResource(R.drawable.default_image);
		}
	}
}
