/*
 * Waits for USB storage to mount, then scans it with MediaUtility.getUsbFiles, passing itself as
 * the IPartialResult that gets video lists while the scan runs. Partial lists are limited to about
 * one per second, sorted, grouped into folders and sent with the flag true. The final list is sent
 * with false. stopThraed detaches the listener and ends both the wait and later callbacks.
 */
package com.drasarel.videoplayerhd.thread;

import com.drasarel.videoplayerhd.DrasaRelApp;
import com.drasarel.videoplayerhd.entity.MediaFolder;
import com.drasarel.videoplayerhd.entity.VideoFile;
import com.drasarel.videoplayerhd.mediautils.IPartialResult;
import com.drasarel.videoplayerhd.mediautils.IUsbMediaListner;
import com.drasarel.videoplayerhd.mediautils.MediaFileComparer;
import com.drasarel.videoplayerhd.mediautils.MediaUtility;
import com.drasarel.videoplayerhd.mediautils.Util;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Fetch the Files present on USB in background
 * 
 *
 */
public class USBVideosFetchThread extends Thread implements IPartialResult {

	private IUsbMediaListner mUsbMediaListner;
	private boolean mTaskStopped, mIsForced;
	private String mMountedUri;
	/**
	 * Time of the last partial result sent; starting at 0 lets the first callback through.
	 */
	long prevTime = 0;

	public USBVideosFetchThread(IUsbMediaListner inUsbMediaListner, boolean inIsForced, String mountedUri) {
		mUsbMediaListner = inUsbMediaListner;
		mTaskStopped = false;
		mIsForced = inIsForced;
		mMountedUri = mountedUri;
	}	

	public void run() {
		int loop = 0;
		// Polls once a second, at most 40 times, while a device is present but not yet mounted.
		while (!Util.isUSBMounted() && !mTaskStopped && loop < 40) {
			if (Util.isUsbDevicePresent(DrasaRelApp.getContext())) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
				}
			} else {
				// The field is copied to a local so a stopThraed call that nulls it cannot clear
				// it between the null check and the call.
				IUsbMediaListner usbMediaListner = mUsbMediaListner;
				if (usbMediaListner != null)
					usbMediaListner.onMountStateChange(4);
				return;
			}
			loop++;
		}

		if (!mTaskStopped) {
			ArrayList<MediaFolder> filesData;
			filesData = MediaUtility.getUsbFiles(DrasaRelApp.getContext(), this, mMountedUri);
			IUsbMediaListner usbMediaListner = mUsbMediaListner;
			if (filesData != null && filesData.size() > 0) {
				if (usbMediaListner != null)
					usbMediaListner.setFolderData(filesData,false);
			}
			else if(mIsForced || loop == 40){
				if (usbMediaListner != null)
					usbMediaListner.setFolderData(filesData, false);
				if (usbMediaListner != null)
					usbMediaListner.onMountStateChange(5);
			}
		}
	}

	@Override
	public boolean onVideoObtained(ArrayList<VideoFile> mediaToScan) {
		boolean result = true;
		long time = System.currentTimeMillis();
		IUsbMediaListner usbMediaListner = mUsbMediaListner;
		if (usbMediaListner != null && !mTaskStopped) {
			// For example, with prevTime 5000, a call at 5800 is skipped and one at 6001 is sent.
			if(prevTime + 1000 < time) {
				prevTime = time;			
				Collections.sort(mediaToScan,new MediaFileComparer());
				ArrayList<MediaFolder> partialResult = MediaUtility.getUsbVideos(mediaToScan);
				usbMediaListner.setFolderData(partialResult,true);
			}
		} else {
			// Gives false once stopped or without a listener, and true otherwise, even when the
			// throttle skipped sending.
			result = false;
		}

		return result;
	}

	public void stopThraed() {
		mUsbMediaListner = null;
		mTaskStopped = true;
	}
}
