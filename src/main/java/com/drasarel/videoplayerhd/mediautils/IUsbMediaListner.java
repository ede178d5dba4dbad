/*
 * Receives folder lists with a completeness flag, as the folder listener does, and is also told
 * about mount-state changes.
 */
package com.drasarel.videoplayerhd.mediautils;

import com.drasarel.videoplayerhd.entity.MediaFolder;

import java.util.ArrayList;

public interface IUsbMediaListner {
	void setFolderData(ArrayList<MediaFolder> folders, boolean isComplete);
/**
 * Callback when the mount state changes
 * @param mountState the new mount state
 */
	void onMountStateChange(int mountState);
}
