package com.drasarel.videoplayerhd.mediautils;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * What the scan takes as a video, and the folders it never scans.
 */
public class Media {

	/** Lower-case extensions, dot included. */
	public static final Set<String> VIDEO_EXTENSIONS = new HashSet<String>(Arrays.asList(".mp4", ".m4v", ".mkv",
			".avi", ".3gp", ".3g2", ".flv", ".wmv", ".asf", ".mov", ".mpg", ".mpeg", ".ts", ".m2ts", ".vob", ".webm",
			".ogv", ".rm", ".rmvb", ".divx"));

	/** Lower-case paths that are never scanned. */
	public static final Set<String> FOLDER_BLACKLIST = new HashSet<String>(Arrays.asList("/mnt/secure", "/mnt/asec",
			"/mnt/obb", "/mnt/shell", "/storage/self", "/storage/emulated/legacy", "/mnt/sdcard/android/data",
			"/storage/emulated/0/android/data"));

	/**
	 * The file's name without its extension.
	 */
	public static String getFileName(File inFile) {
		String name = inFile.getName();
		int dotIndex = name.lastIndexOf('.');
		return dotIndex > 0 ? name.substring(0, dotIndex) : name;
	}
}
