/*
 * Callback fed the growing video list during a scan; returning false stops the scan.
 */
package com.drasarel.videoplayerhd.mediautils;

import com.drasarel.videoplayerhd.entity.VideoFile;

import java.util.ArrayList;

public interface IPartialResult {
	boolean onVideoObtained(ArrayList<VideoFile> inVideoFiles);
}
