/*
 * Finds video files by walking storage directories, attaches a matching subtitle file to each, and
 * groups the files into MediaFolder lists for display. getAllVideoFiles does the walk and reports
 * progress through IPartialResult. The public getters pass its result to classifyAsFolders, and
 * the USB path first keeps only paths that contain "usb". onItemClick routes list taps to the
 * folder screen or to the player, and millisToString formats playback times.
 */
package com.drasarel.videoplayerhd.mediautils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.drasarel.videoplayerhd.MediaFolderActivity;
import com.drasarel.videoplayerhd.SettingsActivity;
import com.drasarel.videoplayerhd.VideoPlayer;
import com.drasarel.videoplayerhd.adapter.FolderAdapter;
import com.drasarel.videoplayerhd.adapter.MediaAdapter;
import com.drasarel.videoplayerhd.entity.MediaFolder;
import com.drasarel.videoplayerhd.entity.VideoFile;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.Stack;

/**
 * Class to do utility work like getting list of video folder,video files etc
 * 
 */
public class MediaUtility {
	public static final String ALL_MEDIA_ITEMS = "all_media_items";
	/**
	 * Intent extra key that carries the tapped item's index to the player.
	 */
	public static final String CUR_ITEM_POSITION = "cur_item_position";
	/**
	 * To get all video files
	 * 
	 * @param inContext
	 * @return
	 */
	public static ArrayList<VideoFile> getVideoFiles(Context inContext, IPartialResult inListner) {
		// A null mount URI is passed, which leaves the choice of roots to
		// Util.getMediaDirectories.
		return getAllVideoFiles(inContext, inListner, null);
	}

	/**
	 * To get folders containing video files
	 * 
	 * @return
	 */
	public static ArrayList<MediaFolder> getMediaFolders(Context inContext, IPartialResult inListner) {
		ArrayList<MediaFolder> mediaFolderList = null;
		ArrayList<VideoFile> allVideoFiles = getVideoFiles(inContext, inListner);
		if (allVideoFiles != null) {
			// Folders are built in list order, so files keep the sorted order inside each folder,
			// unless the listener stopped the scan early and the list came back unsorted.
			mediaFolderList = classifyAsFolders(allVideoFiles);
		}
		return mediaFolderList;
	}
	/**
	 * To get Video folders from Video files
	 * @param allVideoFiles
	 * @return
	 */
	public static ArrayList<MediaFolder> getVideoFolders(ArrayList<VideoFile> allVideoFiles) {
		ArrayList<MediaFolder> mediaFolderList = null;
		if (allVideoFiles != null) {
			mediaFolderList = classifyAsFolders(allVideoFiles);
		}
		return mediaFolderList;
	}
	/**
	 * Get list of Media Folders containing Media Files(Video) from Removable Devices(Usb)
	 * 
	 * @param inContext
	 * @param inPartialResultListner
	 * @param inMountedUri
	 * @return
	 */
	public static ArrayList<MediaFolder> getUsbFiles(Context inContext, IPartialResult inPartialResultListner, String inMountedUri) {
		ArrayList<MediaFolder> mediaFolderList = null;
		// The mounted URI decides which roots Util.getMediaDirectories returns; the full result is
		// then narrowed by the text of each path.
		ArrayList<VideoFile> allVideoFiles = MediaUtility.getAllVideoFiles(inContext,
				inPartialResultListner, inMountedUri);
		mediaFolderList = MediaUtility.getUsbVideos(allVideoFiles);
		return mediaFolderList;
	}

	/**
	 * Get list of Media Folders containing Media Files(Video) from Usb
	 * 
	 * @param inAllVideoFiles
	 * @return
	 */
	public static ArrayList<MediaFolder> getUsbVideos(
			ArrayList<VideoFile> inAllVideoFiles) {
		ArrayList<MediaFolder> mediaFolderList = null;
		ArrayList<VideoFile> usbVideoFiles = filterUsbFiles(inAllVideoFiles);
		if (usbVideoFiles != null) {
			mediaFolderList = classifyAsFolders(usbVideoFiles);
		}
		return mediaFolderList;
	}

	/**
	 * To filter files from removable devices (Usb) from All Video Files
	 * @param inAllVideoFiles
	 * @return
	 */
	private static ArrayList<VideoFile> filterUsbFiles(
			ArrayList<VideoFile> inAllVideoFiles) {
		ArrayList<VideoFile> usbVideoFiles = new ArrayList<VideoFile>();
		VideoFile videoFile;
		for (int i = 0; i < inAllVideoFiles.size(); i++) {
			videoFile = inAllVideoFiles.get(i);
			// This is a case-insensitive substring test anywhere in the path, so "/mnt/USB1/a.mp4"
			// and "/sdcard/usbclips/b.mkv" both pass.
			String path = videoFile.getPath().toLowerCase();
			if (path.contains("usb")) {
				usbVideoFiles.add(videoFile);
			}
		}
		return usbVideoFiles;
	}

	/**
	 * Classify video files as folders
	 * 
	 * @param inAllVideoFiles
	 * @return
	 */
	private static ArrayList<MediaFolder> classifyAsFolders(
			ArrayList<VideoFile> inAllVideoFiles) {
		ArrayList<MediaFolder> videoFolderList = new ArrayList<MediaFolder>();
		String parent;
		// A null input returns null, while an empty list returns an empty folder list.
		if (inAllVideoFiles != null) {
			for (int i = 0; i < inAllVideoFiles.size(); i++) {
				VideoFile file = inAllVideoFiles.get(i);
				parent = file.getParent();
				// Files without a parent path are grouped under the fixed name "Video Files".
				if (TextUtils.isEmpty(parent)) {
					addFileToFolder(videoFolderList, "Video Files", file);
				} else {
					// Grouping uses only the last path segment, so "/a/Movies" and "/b/Movies"
					// both map to the key "Movies".
					addFileToFolder(videoFolderList, getFileName(parent), file);
				}
			}
		} else {
			return null;
		}
		return videoFolderList;
	}

	/**
	 * Get list of Video files
	 * 
	 * @param inContext
	 * @param inPartialResultListner
	 * @param inMountedUri
	 * @return
	 */
	private static ArrayList<VideoFile> getAllVideoFiles(Context inContext,
			IPartialResult inPartialResultListner, String inMountedUri) {
		// Used as a queue, not a stack: items are taken from index 0 while subdirectories are
		// pushed onto the end, so the walk runs breadth-first from the storage roots.
		Stack<File> directories = new Stack<File>();
		HashSet<String> directoriesScanned = new HashSet<String>();
		List<File> media = new ArrayList<File>();
		String[] storageDirs = Util.getMediaDirectories(inContext,
				inMountedUri);
		// Roots that don't exist are dropped before the walk begins.
		for (String dir : storageDirs) {
			File dirFile = new File(dir);
			if (dirFile.exists()) {
				media.add(dirFile);
			}
		}
		directories.addAll(media);

		MediaItemFilter mediaFileFilter = new MediaItemFilter();
		SubTitleFilters subTitleFilters = new SubTitleFilters();
		ArrayList<VideoFile> mediaToScan = new ArrayList<VideoFile>();
		String dirPath;
		while (!directories.isEmpty()) {
			File dir = directories.firstElement();
			directories.remove(0);
			dirPath = dir.getAbsolutePath();

			/*
			 * avoid dirs that we shouldn't scan. These are for proc, sys, and
			 * dev files.
			 */
			if (dirPath.startsWith("/proc/") || dirPath.startsWith("/sys/")
					|| dirPath.startsWith("/dev/")) {
				continue;
			}
			try {
				// Canonical paths let symlinks and ".." forms of the same directory share one
				// entry in directoriesScanned, so each real directory is listed once; if resolving
				// fails, the absolute path is used.
				dirPath = dir.getCanonicalPath();
			} catch (IOException e) {
			}

			if (!directoriesScanned.contains(dirPath)) {

				directoriesScanned.add(dirPath);

				/*
				 * if a dir contains a .nomedia file, don't scan it unless the
				 * setting says to include such dirs
				 */
				File nomedia = new File(dirPath + "/.nomedia");
				// The setting is read again for every directory that holds a .nomedia file; when
				// such a directory is excluded, its subfolders are never queued from it either.
				if (nomedia.exists() && !SettingsActivity.isNoMediaInclude(inContext)) {
					continue;
				}
				try {
					// listFiles returns null for an unreadable directory, which is then skipped.
					File[] files = dir.listFiles(mediaFileFilter);
					if (files != null) {
						for (File file : files) {
							if(file.isFile()){
								File subTitleFile = getSubtitle(file, subTitleFilters);
								String subTitleStrPath = null;
								if(subTitleFile != null){
									subTitleStrPath = subTitleFile.getPath();
								}
								mediaToScan.add(new VideoFile(file.getName(),
										file.getPath(), file.getParent(),
										subTitleStrPath));
								
								// The listener gets the whole growing list after each file, not
								// just the new one; returning false ends the scan at once and
								// returns the list unsorted.
								if(inPartialResultListner != null && !inPartialResultListner.onVideoObtained(mediaToScan)){
									// the listener asked to stop scanning
									return mediaToScan;
								}
									
							}else if (file.isDirectory()) {
								directories.push(file);
							}
						
						}
					}

				} catch (Exception e) {
				}
			}
		}

		// Sorting happens only after a full walk, and it puts files of the same parent next to
		// each other for classifyAsFolders.
		Collections.sort(mediaToScan, new MediaFileComparer());
		return mediaToScan;
	}

	/**
	 * get Subtitle(srt,sub..etc) File for particular Media File
	 * @param file
	 * @param subTitleFilters
	 * @return
	 */
	private static File getSubtitle(File file,
			SubTitleFilters subTitleFilters) {
		try {
			File parentFile = file.getParentFile();
			File subTitleFile = null;
			
			if(parentFile != null && parentFile.isDirectory()){
				File[] subTitls = parentFile.listFiles(subTitleFilters);
				
				if(subTitls != null){
					// A lone subtitle file in the folder is attached to every video there,
					// whatever its name.
					if(subTitls.length == 1){
						return subTitls[0];
					}
				
					String subTitleFileName;
					String mediaFileName;
					// With several candidates, the first whose Media.getFileName result equals the
					// video's, ignoring case, is chosen; if none matches, null is returned.
					for (int i = 0; i < subTitls.length; i++) {
							subTitleFile = subTitls[i];
							subTitleFileName = Media.getFileName(subTitleFile);
							mediaFileName = Media.getFileName(file);
							if(subTitleFileName != null && mediaFileName != null && subTitleFileName.equalsIgnoreCase(mediaFileName)){
								return subTitleFile;
							}
						
					}
				}
			}
		} catch (Exception e) {
		}
		return null;
	}
	/**
	 * Get file name without path
	 * @param parent
	 * @return
	 */
	private static String getFileName(String parent) {
		String folderName = "Video Files";
		try {
			int lastIndexOfSlash = parent.lastIndexOf("/");
			// A slash at index 0 counts the same as no slash, so "/Movies" gives "Video Files"
			// while "/mnt/usb/Movies" gives "Movies".
			if (lastIndexOfSlash > 0) {
				folderName = parent.substring(lastIndexOfSlash + 1,
						parent.length());
			}

		} catch (Exception e) {

		}

		return folderName;
	}

	/**
	 * Build media folders from a map of folder names to video files
	 * 
	 * @param videoFolderMap
	 * @return
	 */
	@SuppressWarnings("unused")
	private static ArrayList<MediaFolder> getFilesInFolder(
			HashMap<String, ArrayList<VideoFile>> videoFolderMap) {
		ArrayList<MediaFolder> mediaFolderList = new ArrayList<MediaFolder>();
		MediaFolder mediaFolderItem;
		Set<String> keySet = videoFolderMap.keySet();

		for (String key : keySet) {
			ArrayList<VideoFile> list = videoFolderMap.get(key);
			mediaFolderItem = new MediaFolder(key, list);
			mediaFolderList.add(mediaFolderItem);
		}

		return mediaFolderList;
	}

	/**
	 * Add Video file to Folder(Media Folder). Video File as list of Video Files
	 * in side a folder (Media Folder)
	 * 
	 * @param videoFolderList
	 * @param parent
	 * @param video
	 */
	private static void addFileToFolder(
			ArrayList<MediaFolder> videoFolderList, String parent, VideoFile video) {
		// Looks up an existing folder through MediaFolder.equals, using a probe built with the
		// same name and a null list.
		int index = videoFolderList.indexOf(new MediaFolder(parent, null));
		if (index > -1) {
			MediaFolder parentList = videoFolderList.get(index);
			if (parentList != null && parentList.getVideoList() != null) {
				parentList.getVideoList().add(video);
			} else {
				String key = parent;
				ArrayList<VideoFile> value = new ArrayList<VideoFile>();
				value.add(video);
				videoFolderList.add(new MediaFolder(key, value));
			}
		} else {
			String key = parent;
			ArrayList<VideoFile> value = new ArrayList<VideoFile>();
			value.add(video);
			videoFolderList.add(new MediaFolder(key, value));
		}
	}

	/**
	 * *Handle item click of Listview/Gridview Control
	 * 
	 * @param parent
	 * @param view
	 * @param position
	 * @param id
	 */

	public static void onItemClick(AdapterView<?> parent,
			View view, int position, long id) {

		Adapter adapter = parent.getAdapter();
		// A folder tap opens MediaFolderActivity with the whole MediaFolder under the "mediaitems"
		// extra.
		if (adapter instanceof FolderAdapter) {
			Context context = parent.getContext();
			FolderAdapter folderAdapter = (FolderAdapter) adapter;
			MediaFolder item = folderAdapter.getItem(position);
			
			Intent intent = new Intent();
			intent.setClass(context, MediaFolderActivity.class);
			intent.putExtra("mediaitems", item);
			context.startActivity(intent);
		} else if (adapter instanceof MediaAdapter) {
			MediaAdapter mediaAdapter = (MediaAdapter) adapter;
			VideoFile mediaItem = mediaAdapter.getItem(position);
			Context context = parent.getContext();
			Intent intent = new Intent();
			intent.setClass(context, VideoPlayer.class);
			intent.putExtra(VideoPlayer.SUB_TITLE, mediaItem.getSubTitlePath());
			// The data URI is parsed from a plain file path, and the subtitle extra may be null
			// when no subtitle was found.
			intent.setData(Uri.parse(mediaItem.getPath()));
			intent.putExtra(CUR_ITEM_POSITION, position);
			// The adapter's full list is handed to VideoPlayer statically before the activity
			// starts, so CUR_ITEM_POSITION indexes into that list.
			VideoPlayer.setFolderMediaList(mediaAdapter.getAllItems());

			context.startActivity(intent);
		}
	}

	/**
	 * Internal class to filter video files
	 * 
	 */
	private static class MediaItemFilter implements FileFilter {
		@Override
		public boolean accept(File f) {
			boolean accepted = false;
			if (!f.isHidden()) {
				// Accepts visible directories that are not on the blacklist, so the walk can
				// descend into them. It also accepts visible files whose lower-cased extension,
				// dot included such as ".mp4", is in Media.VIDEO_EXTENSIONS.
				if (f.isDirectory()
						&& !Media.FOLDER_BLACKLIST.contains(f.getPath()
								.toLowerCase(Locale.ENGLISH))) {
					accepted = true;
				} else {
					String fileName = f.getName().toLowerCase(Locale.ENGLISH);
					int dotIndex = fileName.lastIndexOf(".");
					if (dotIndex != -1) {
						String fileExt = fileName.substring(dotIndex);
						if (Media.VIDEO_EXTENSIONS.contains(fileExt)) {
							accepted = true;
						}
					}
				}
			}
			return accepted;
		}

	}

	/**
	 * Convert time in millisec to minutes...etc
	 * 
	 * @param millis
	 * @return
	 */
	public static String millisToString(long millis) {
		return millisToString(millis, false);
	}

	/**
	 * With inFromStudio the result uses short units such as "1h02min", "5min" or "42s"; otherwise
	 * it uses clock form. Example: 3723000 ms becomes 3723 s, giving sec 3, min 2, hours 1 and
	 * "1:02:03", while -65000 ms gives "-1:05".
	 */
	private static String millisToString(long millis, boolean inFromStudio) {
		boolean negative = millis < 0;
		millis = Math.abs(millis);

		millis /= 1000;
		int sec = (int) (millis % 60);
		millis /= 60;
		int min = (int) (millis % 60);
		millis /= 60;
		int hours = (int) millis;

		String time;
		DecimalFormat format = (DecimalFormat) NumberFormat
				.getInstance(Locale.US);
		format.applyPattern("00");
		if (inFromStudio) {
			// millis now holds whole hours, so this tests for at least one hour.
			if (millis > 0) {
				time = (negative ? "-" : "") + hours + "h" + format.format(min)
						+ "min";
			} else if (min > 0) {
				time = (negative ? "-" : "") + min + "min";
			} else {
				time = (negative ? "-" : "") + sec + "s";
			}
		} else {
			if (millis > 0) {
				time = (negative ? "-" : "") + hours + ":"
						+ format.format(min) + ":" + format.format(sec);
			} else {
				time = (negative ? "-" : "") + min + ":" + format.format(sec);
			}
		}
		return time;
	}

}
