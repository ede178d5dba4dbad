/*
 * Robolectric tests of the Video Folders tab, the folder screen and two settings. Each test
 * creates empty files under external storage with touch, starts MainActivity, and checks which
 * folders and video counts appear, how refresh and search change them, how a .nomedia folder
 * depends on include_nomedia, and how thumbnails depend on show_thumbnails. Only file names
 * matter, except in the thumbnail test, which registers a video's metadata and one frame with
 * ShadowMediaMetadataRetriever.
 */
package com.drasarel.videoplayerhd;

import static com.drasarel.videoplayerhd.TestSupport.idleUntil;
import static com.drasarel.videoplayerhd.TestSupport.rows;
import static com.drasarel.videoplayerhd.TestSupport.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.ListView;

import com.drasarel.videoplayerhd.fragments.MediaFolderFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.util.List;

/** Video Folders tab, folder screen, settings. */
@RunWith(RobolectricTestRunner.class)
public class VideoFoldersTest {

	private final File storage = Environment.getExternalStorageDirectory();

	@Test
	public void tabListsFoldersRefreshFindsNewFilesAndSearchNarrows() throws Exception {
		touch(new File(storage, "Movies"), "a.mp4");
		touch(new File(storage, "Movies"), "b.mkv");
		// notes.txt is not expected to count: Movies should show "2 VIDEOS", from a.mp4 and b.mkv.
		touch(new File(storage, "Movies"), "notes.txt");
		touch(new File(storage, "Clips"), "c.avi");
		MainActivity activity = TestSupport.start().get();
		final ListView list = TestSupport.folderList(activity);
		idleUntil(() -> list.getCount() == 2);
		List<String> rows = rows(list);
		// Folders are expected in name order, Clips before Movies, each followed by its count.
		assertEquals("[Clips, 1 VIDEOS, Movies, 2 VIDEOS]", rows.toString());

		// Shows is created after the first scan, so it is expected to appear only after the
		// refresh.
		touch(new File(storage, "Shows"), "d.webm");
		shadowOf(activity).clickMenuItem(R.id.action_refresh);
		idleUntil(() -> list.getCount() == 3);
		assertTrue(rows(list).contains("Shows"));

		// The lower-case query "mov" is expected to match "Movies".
		TestSupport.search(activity, "mov");
		idleUntil(() -> list.getCount() == 1);
		assertEquals("[Movies, 2 VIDEOS]", rows(list).toString());
	}

	@Test
	public void emptyStorageShowsNoVideoFolders() throws Exception {
		MainActivity activity = TestSupport.start().get();
		idleUntil(() -> TestSupport.texts(TestSupport.tab(activity, MediaFolderFragment.class))
				.contains("NO VIDEO FOLDERS"));
	}

	@Test
	public void folderTapOpensFolderScreenWithItsVideosAndSearch() throws Exception {
		touch(new File(storage, "Movies"), "alpha.mp4");
		touch(new File(storage, "Movies"), "beta.mp4");
		touch(new File(storage, "Clips"), "gamma.mp4");
		// Position 1 is Movies, because Clips sorts first.
		MediaFolderActivity folder = TestSupport.openFolder(TestSupport.start().get(), 1);

		assertEquals("Movies", folder.getTitle().toString());
		ListView videos = (ListView) folder.findViewById(R.id.media_list);
		assertEquals("[alpha.mp4, beta.mp4]", rows(videos).toString());

		TestSupport.search(folder, "bet");
		idleUntil(() -> videos.getCount() == 1);
		assertTrue(rows(videos).contains("beta.mp4"));
	}

	@Test
	public void noMediaFolderAppearsOnlyWhenSettingIncludesIt() throws Exception {
		touch(new File(storage, "Movies"), "a.mp4");
		touch(new File(storage, "Hidden"), "b.mp4");
		// The .nomedia file keeps Hidden out of the list until include_nomedia is toggled and the
		// list refreshed.
		touch(new File(storage, "Hidden"), ".nomedia");
		MainActivity activity = TestSupport.start().get();
		final ListView list = TestSupport.folderList(activity);
		idleUntil(() -> list.getCount() == 1);
		assertFalse(rows(list).contains("Hidden"));

		TestSupport.toggleSetting(activity, "include_nomedia");
		shadowOf(activity).clickMenuItem(R.id.action_refresh);
		idleUntil(() -> list.getCount() == 2);
		assertTrue(rows(list).contains("Hidden"));
	}

	@Test
	public void thumbnailsShowOnlyWhenSettingIsOn() throws Exception {
		File video = touch(new File(storage, "Movies"), "a.mp4");
		Bitmap frame = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		// ShadowMediaMetadataRetriever keys this data by the file's path: a width of 64, a height
		// of 48 and a duration of 2000 ms.
		ShadowMediaMetadataRetriever.addMetadata(video.getAbsolutePath(), android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64");
		ShadowMediaMetadataRetriever.addMetadata(video.getAbsolutePath(), android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "48");
		ShadowMediaMetadataRetriever.addMetadata(video.getAbsolutePath(), android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
		// The frame time is in microseconds, so this registers the frame at 1 s.
		ShadowMediaMetadataRetriever.addFrame(video.getAbsolutePath(), 1000000, frame);

		// The storage is reported as mounted before the start.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MainActivity activity = TestSupport.start().get();
		MediaFolderActivity folder = TestSupport.openFolder(activity, 0);
		final ListView videos = (ListView) folder.findViewById(R.id.media_list);
		rows(videos);
		final ImageView thumb = (ImageView) videos.getChildAt(0).findViewById(R.id.ml_item_thumbnail);
		// A 64-pixel-wide bitmap can only be the registered frame, since the default image would
		// not match.
		idleUntil(() -> thumb.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) thumb.getDrawable()).getBitmap().getWidth() == 64);
		// The expected cache file is ThumbImages/ plus the hashCode of the video's path, resolved
		// under the external cache dir.
		String cached = "ThumbImages/" + video.getPath().hashCode();
		assertTrue(cached, new File(activity.getExternalCacheDir(), cached).exists());

		// The toggle turns thumbnails off, since they were showing just before. The reopened
		// folder should then show default_image.
		TestSupport.toggleSetting(activity, "show_thumbnails");
		folder = TestSupport.openFolder(activity, 0);
		ListView plain = (ListView) folder.findViewById(R.id.media_list);
		rows(plain);
		ImageView noThumb = (ImageView) plain.getChildAt(0).findViewById(R.id.ml_item_thumbnail);
		assertEquals(R.drawable.default_image, shadowOf(noThumb.getDrawable()).getCreatedFromResId());
	}
}
