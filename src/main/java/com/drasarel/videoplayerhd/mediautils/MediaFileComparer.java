/*
 * Orders videos by parent folder path ignoring case, then by file name within the same folder, so
 * a sorted list keeps each folder's files together.
 */
package com.drasarel.videoplayerhd.mediautils;

import com.drasarel.videoplayerhd.entity.VideoFile;

import java.util.Comparator;

public class MediaFileComparer implements Comparator<VideoFile> {

	@Override
	public int compare(VideoFile lhs, VideoFile rhs) {
		int i = 0;
		try {
			// Parents that match ignoring case are compared by name; any exception, such as a null
			// parent, leaves the result 0.
			if (lhs.getParent().equalsIgnoreCase(rhs.getParent())) {
				i = lhs.getName().compareTo(rhs.getName());

			} else {
				i = lhs.getParent().compareToIgnoreCase(rhs.getParent());
			}

		} catch (Exception e) {

		}
		return i;
	}

}
