package com.drasarel.videoplayerhd.views;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.drasarel.videoplayerhd.R;

public class ImageSetRunnable implements Runnable
{
	private Bitmap mBitmap;
	private ImageView mImgView;
	private String mUrl1;
	private String mUrl2;

	public ImageSetRunnable(Bitmap inBitmap, ImageView inImagView,
			String inUrl1, String inUrl2)
    {
		mBitmap = inBitmap;
		mImgView = inImagView;
		mUrl1 = inUrl1;
		mUrl2 = inUrl2;
    }

	@Override
	public void run()
	{
		if(mBitmap != null && mImgView != null && mUrl1 != null
					&& mUrl2 != null && mUrl1.equalsIgnoreCase(mUrl2))
		{
			mImgView.setImageBitmap(mBitmap);
		}
		else if(mImgView != null)
		{
			mImgView.setImageResource(R.drawable.default_image);
		}
	}
}
