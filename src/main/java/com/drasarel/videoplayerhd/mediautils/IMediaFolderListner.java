/*
 * Callback that receives a list of media folders plus a flag saying whether the list is complete.
 */
package com.drasarel.videoplayerhd.mediautils;

import com.drasarel.videoplayerhd.entity.MediaFolder;

import java.util.ArrayList;

public interface IMediaFolderListner {
	void setFolderData(ArrayList<MediaFolder> folders, boolean isComplete);
}
