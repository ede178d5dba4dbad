/*
 * Lets an item expose an image URL and accept the loaded bitmap with its file path.
 */
package com.drasarel.videoplayerhd.callbacks;

import android.graphics.Bitmap;

public interface Downloadable {
	public String getUrl();
	public void setBitmap(String pathToImageOnDisk, Bitmap bitmap);
}
