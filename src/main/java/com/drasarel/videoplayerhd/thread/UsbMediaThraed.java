/*
 * Waits without a poll limit for USB storage to mount while a device is present, reporting state 4
 * and ending if the device disappears. Once mounted, it reports state 2, then scans up to five
 * times and sends the first non-empty folder list with the flag false. During a scan, each partial
 * list is grouped into folders and sent with true, with no throttle or sorting. stopThraed clears
 * the listener and sets the stop flag.
 */
package com.drasarel.videoplayerhd.thread;

import com.drasarel.videoplayerhd.DrasaRelApp;
import com.drasarel.videoplayerhd.entity.MediaFolder;
import com.drasarel.videoplayerhd.entity.VideoFile;
import com.drasarel.videoplayerhd.mediautils.IPartialResult;
import com.drasarel.videoplayerhd.mediautils.IUsbMediaListner;
import com.drasarel.videoplayerhd.mediautils.MediaUtility;
import com.drasarel.videoplayerhd.mediautils.Util;

import java.util.ArrayList;

public class UsbMediaThraed extends Thread implements IPartialResult {
	private IUsbMediaListner mUsbMediaListner;
	private boolean mTaskStopped;

	public UsbMediaThraed(IUsbMediaListner inUsbMediaListner) {
		mUsbMediaListner = inUsbMediaListner;
	}

	public void run() {
		// There is no attempt cap; the loop ends only on mount, stop or a missing device.
		while(!Util.isUSBMounted() && !mTaskStopped){
			if (Util.isUsbDevicePresent(DrasaRelApp.getContext())) {
				try{
					Thread.sleep(1000);
				}catch(InterruptedException e){}
			} else { 
				IUsbMediaListner usbMediaListner = mUsbMediaListner;
				if(usbMediaListner != null)
					usbMediaListner.onMountStateChange(4);
				return;
			}
		}
		
		if(!mTaskStopped){
			IUsbMediaListner usbMediaListner = mUsbMediaListner;
			if(usbMediaListner != null)
				usbMediaListner.onMountStateChange(2);
			
			// If all five scans return null or empty, no final list is sent.
			for(int i= 0 ;i<5 && !mTaskStopped; i++){
				ArrayList<MediaFolder> filesData = MediaUtility.getUsbFiles(DrasaRelApp.getContext(),this,null);
				if(filesData != null && filesData.size()>0){
					// Set folder Datas
					usbMediaListner = mUsbMediaListner;
					if(usbMediaListner != null)
						usbMediaListner.setFolderData(filesData,false);
					return;
				}
			}
		}
	}
	
	@Override
	public boolean onVideoObtained(ArrayList<VideoFile> mediaToScan) {
		boolean result = true;
		IUsbMediaListner usbMediaListner = mUsbMediaListner;
		// Only the listener is checked here, so clearing it in stopThraed is what makes later
		// callbacks return false.
		if(usbMediaListner != null){
			ArrayList<MediaFolder> partialResult = MediaUtility.getUsbVideos(mediaToScan);
			usbMediaListner.setFolderData(partialResult,true);
		}else{
			result = false;
		}
		
		return result;
	}
	
	public void stopThraed(){
		mUsbMediaListner = null;
		mTaskStopped = true;
	}
}
