/*
 * Checks the folder scan's rules on real files under the test storage folder. A lone subtitle goes
 * to the only video in its folder, and otherwise a subtitle goes to the video with the same name,
 * ignoring case. Folders are grouped by their last path segment, videos are ordered by the
 * comparer, and millisToString uses clock form.
 */
package com.drasarel.videoplayerhd;

import static com.drasarel.videoplayerhd.TestSupport.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Environment;

import com.drasarel.videoplayerhd.entity.MediaFolder;
import com.drasarel.videoplayerhd.entity.VideoFile;
import com.drasarel.videoplayerhd.mediautils.MediaFileComparer;
import com.drasarel.videoplayerhd.mediautils.MediaUtility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The rules the folder scan rests on. */
@RunWith(RobolectricTestRunner.class)
public class MediaRulesTest {

	private final File storage = Environment.getExternalStorageDirectory();

	private MediaFolder folder(List<MediaFolder> folders, String name) {
		// The lookup builds a MediaFolder with only a name, so it works only if MediaFolder.equals
		// compares names.
		return folders.get(folders.indexOf(new MediaFolder(name, null)));
	}

	@Test
	public void subtitleIsTheLoneOneOrTheOneWithTheVideosName() throws Exception {
		// "Lone" holds one video and one subtitle with an unrelated name, so the two are paired
		// anyway.
		touch(new File(storage, "Lone"), "film.mp4");
		File lone = touch(new File(storage, "Lone"), "whatever.srt");
		touch(new File(storage, "Pair"), "one.mkv");
		touch(new File(storage, "Pair"), "two.avi");
		// In "Pair", ONE.srt matches one.mkv despite the case. two.avi gets nothing even though
		// three.ass is there, because two subtitles are present and neither has its name.
		File match = touch(new File(storage, "Pair"), "ONE.srt");
		touch(new File(storage, "Pair"), "three.ass");

		ArrayList<MediaFolder> folders = MediaUtility.getMediaFolders(DrasaRelApp.getContext(), null);

		assertEquals(lone.getPath(), folder(folders, "Lone").getVideoList().get(0).getSubTitlePath());
		List<VideoFile> pair = folder(folders, "Pair").getVideoList();
		// one.mkv comes first in the list, which is why get(0) is the video that should carry
		// ONE.srt.
		assertEquals("one.mkv", pair.get(0).getName());
		assertEquals(match.getPath(), pair.get(0).getSubTitlePath());
		assertNull(pair.get(1).getSubTitlePath());
	}

	@Test
	public void foldersAreGroupedByTheirLastPathSegment() throws Exception {
		// a/Movies and b/Movies both end in "Movies", so the scan yields one folder holding both
		// videos.
		touch(new File(storage, "a/Movies"), "x.mp4");
		touch(new File(storage, "b/Movies"), "y.mp4");

		ArrayList<MediaFolder> folders = MediaUtility.getMediaFolders(DrasaRelApp.getContext(), null);

		assertEquals(1, folders.size());
		assertEquals(2, folder(folders, "Movies").getVideoList().size());
	}

	@Test
	public void videosSortByParentThenName() {
		// The parents are "/A", "/a" and "/b". "/A" sorts first, so the order is a1, a2, b2, even
		// though a2 and b2 share the name "2.mp4".
		VideoFile b2 = new VideoFile("2.mp4", "/b/2.mp4", "/b", null);
		VideoFile a2 = new VideoFile("2.mp4", "/a/2.mp4", "/a", null);
		VideoFile a1 = new VideoFile("1.mp4", "/A/1.mp4", "/A", null);
		List<VideoFile> videos = new ArrayList<VideoFile>(Arrays.asList(b2, a2, a1));

		Collections.sort(videos, new MediaFileComparer());

		assertEquals(Arrays.asList(a1, a2, b2), videos);
	}

	@Test
	public void millisToStringUsesClockForm() {
		// 3723000 ms is 1 h 2 min 3 s, giving "1:02:03". -65000 gives "-1:05". 999 ms is under a
		// second and shows as "0:00".
		assertEquals("1:02:03", MediaUtility.millisToString(3723000));
		assertEquals("-1:05", MediaUtility.millisToString(-65000));
		assertEquals("0:00", MediaUtility.millisToString(999));
	}
}
