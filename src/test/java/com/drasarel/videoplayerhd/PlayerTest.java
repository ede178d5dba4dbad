/*
 * Drives the two player screens. VideoPlayer receives the intent and starts HDVideoPlayer for a
 * result, and play builds both. playFirstVideoOfFolder opens folder 0 from the home screen, taps
 * its first video and checks the path that reached the video view. The tests then fire the view's
 * prepared, completion and error listeners by hand. They also swipe the screen, press buttons, and
 * feed in intents from outside with stream URLs, ad positions and headers.
 */
package com.drasarel.videoplayerhd;

import static com.drasarel.videoplayerhd.TestSupport.rows;
import static com.drasarel.videoplayerhd.TestSupport.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import io.vov.vitamio.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Map;

/** Play a video, player controls, play what another app hands in. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

	private final File storage = Environment.getExternalStorageDirectory();

	/** VideoPlayer as it starts from the intent, and the player screen that it starts. */
	private Activity[] play(Intent intent) {
		// Building VideoPlayer with setup() runs its start-up, which should start HDVideoPlayer
		// for a result. The test asserts that before building the second screen.
		Activity videoPlayer = Robolectric.buildActivity(VideoPlayer.class, intent).setup().get();
		Intent next = shadowOf(videoPlayer).getNextStartedActivityForResult().intent;
		assertEquals(HDVideoPlayer.class.getName(), next.getComponent().getClassName());
		return new Activity[] { videoPlayer, Robolectric.buildActivity(HDVideoPlayer.class, next).setup().get() };
	}

	private ShadowVideoView video(Activity player) {
		return shadowOf((VideoView) player.findViewById(R.id.surface_view));
	}

	private String info(Activity player) {
		return ((TextView) player.findViewById(R.id.player_overlay_info)).getText().toString();
	}

	private Activity[] playFirstVideoOfFolder(File first) throws Exception {
		MediaFolderActivity folder = TestSupport.openFolder(TestSupport.start().get(), 0);
		ListView videos = (ListView) folder.findViewById(R.id.media_list);
		// The row texts are read first so the list has child views, which getChildAt(0) needs for
		// the click.
		rows(videos);
		videos.performItemClick(videos.getChildAt(0), 0, 0);
		Activity[] screens = play(shadowOf(folder).getNextStartedActivity());
		assertEquals(first.getPath(), video(screens[1]).getVideoPath());
		return screens;
	}

	@Test
	public void tappedVideoPlaysWithSubtitleThenTheNextThenBothScreensFinish() throws Exception {
		File first = touch(new File(storage, "Movies"), "a.mp4");
		File second = touch(new File(storage, "Movies"), "b.mp4");
		// a.srt shares its name with a.mp4, so it becomes a.mp4's subtitle.
		File subtitle = touch(new File(storage, "Movies"), "a.srt");
		Activity[] screens = playFirstVideoOfFolder(first);
		Activity player = screens[1];
		assertEquals(subtitle.getPath(), player.getIntent().getStringExtra(VideoPlayer.SUB_TITLE));

		MediaPlayer mediaPlayer = new MediaPlayer();
		// Once the video is prepared with subtitles enabled, the subtitle view becomes visible.
		video(player).getOnPreparedListener().onPrepared(mediaPlayer);
		assertEquals(View.VISIBLE, player.findViewById(R.id.subtitle_view).getVisibility());

		// The first completion moves on to b.mp4. The second finds no next video and finishes the
		// player.
		video(player).getOnCompletionListener().onCompletion(mediaPlayer);
		assertEquals(second.getPath(), video(player).getVideoPath());
		assertFalse(player.isFinishing());
		video(player).getOnCompletionListener().onCompletion(mediaPlayer);
		assertTrue(player.isFinishing());

		// Passing the player's result back makes VideoPlayer finish as well.
		shadowOf(screens[0]).receiveResult(player.getIntent(), Activity.RESULT_OK, new Intent());
		assertTrue(screens[0].isFinishing());
	}

	@Test
	public void subtitleStaysHiddenWhenTheSettingIsOff() throws Exception {
		File first = touch(new File(storage, "Movies"), "a.mp4");
		touch(new File(storage, "Movies"), "a.srt");
		MainActivity activity = TestSupport.start().get();
		// show_subtitles is on by default, so a single toggle turns it off. The subtitle view then
		// stays GONE even though a.srt exists.
		TestSupport.toggleSetting(activity, "show_subtitles");
		Activity player = playFirstVideoOfFolder(first)[1];

		video(player).getOnPreparedListener().onPrepared(new MediaPlayer());
		assertEquals(View.GONE, player.findViewById(R.id.subtitle_view).getVisibility());
	}

	/**
	 * Each swipe is a down, a move and an up event, 50 ms apart, all at the same pointer position
	 * except the start.
	 */
	private void swipe(Activity player, float fromX, float fromY, float toX, float toY) {
		long time = SystemClock.uptimeMillis();
		player.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
		player.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, toX, toY, 0));
		player.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, toX, toY, 0));
	}

	@Test
	public void swipesChangeVolumeBrightnessAndSeekAndLayoutButtonCyclesModes() throws Exception {
		File first = touch(new File(storage, "Movies"), "a.mp4");
		Activity player = playFirstVideoOfFolder(first)[1];
		AudioManager audio = (AudioManager) player.getSystemService(Context.AUDIO_SERVICE);
		// Volume starts at 2, so a rise can be seen.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 2, 0);
		int width = player.getResources().getDisplayMetrics().widthPixels;

		// An upward swipe at 80% of the width raises the volume. The overlay shows a no-break
		// space followed by the new level.
		swipe(player, width * 0.8f, 300, width * 0.8f, 100);
		int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
		assertTrue("volume " + volume, volume > 2);
		assertEquals("\u00A0" + volume, info(player));

		// The same swipe at 20% of the width changes brightness instead. Brightness must end above
		// 0.01, and the overlay shows a number.
		swipe(player, width * 0.2f, 300, width * 0.2f, 100);
		assertTrue(player.getWindow().getAttributes().screenBrightness > 0.01f);
		assertTrue(info(player), info(player).matches("\u00A0\\d+"));

		// A 600000 ms (10 min) duration gives the horizontal swipe room to seek. Going from x=50
		// to almost the right edge must move at least 3000 ms, and the overlay shows a time such
		// as "0:..".
		video(player).setDuration(600000);
		swipe(player, 50, 200, width - 20, 200);
		int position = ((VideoView) player.findViewById(R.id.surface_view)).getCurrentPosition();
		assertTrue("position " + position, position >= 3000);
		assertTrue(info(player), info(player).startsWith("0:"));

		View layoutButton = player.findViewById(R.id.btn_change_layout);
		StringBuilder modes = new StringBuilder();
		// Four presses cycle through the layout modes in the order STRETCH, CROP, 100%, FIT
		// SCREEN.
		for (int i = 0; i < 4; i++) {
			layoutButton.performClick();
			modes.append(info(player)).append('/');
		}
		assertEquals("STRETCH/CROP/100%/FIT SCREEN/", modes.toString());
	}

	/**
	 * A depth-first search returns the first TextView whose text is exactly the given string, or
	 * null.
	 */
	private View findText(View view, String text) {
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = findText(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void lockAndUnlockTheControls() throws Exception {
		Activity player = playFirstVideoOfFolder(touch(new File(storage, "Movies"), "a.mp4"))[1];
		// The controller is read through reflection from the player's mMediaController field.
		io.vov.vitamio.widget.MediaController controller = ReflectionHelpers.getField(player, "mMediaController");

		findText(controller, "LOCK").performClick();
		assertTrue(controller.isLocked());
		assertEquals("LOCKED", info(player));

		player.findViewById(R.id.unlock_btn).performClick();
		assertFalse(controller.isLocked());
		assertEquals("UNLOCKED", info(player));
	}

	@Test
	public void playbackErrorSaysCannotPlayOnlineAndNoNetworkOffline() throws Exception {
		File first = touch(new File(storage, "Movies"), "a.mp4");
		Activity player = playFirstVideoOfFolder(first)[1];
		// The first error happens while online, so the dialog title is "Cannot play video".
		video(player).getOnErrorListener().onError(new MediaPlayer(), 1, 0);
		assertEquals("Cannot play video", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

		ConnectivityManager connectivity = (ConnectivityManager) player.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the same error gives the "NO Network" title instead.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		video(player).getOnErrorListener().onError(new MediaPlayer(), 1, 0);
		assertEquals("NO Network", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}

	@Test
	public void streamsHandedInByOtherAppsReachTheVideoView() {
		Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("rtsp://localhost/live"));
		// The manifest must send an rtsp VIEW intent to VideoPlayer first. The intent is then made
		// explicit so play can build it.
		assertEquals(VideoPlayer.class.getName(), org.robolectric.RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(view, 0).get(0).activityInfo.name);
		view.setClassName("com.drasarel.videoplayerhd", VideoPlayer.class.getName());
		assertEquals("rtsp://localhost/live", video(play(view)[1]).getVideoPath());

		// A data_url extra carries the stream URL. The bottom ad position puts one banner in the
		// bottom holder and none in the top one.
		Intent banner = new Intent().setClassName("com.drasarel.videoplayerhd", VideoPlayer.class.getName())
				.putExtra("data_url", "rtsp://localhost/news").putExtra("ad_position", AdmobAdActivity.AD_POSITION_BOTTOM);
		Activity player = play(banner)[1];
		assertEquals("rtsp://localhost/news", video(player).getVideoPath());
		assertEquals(1, ((ViewGroup) player.findViewById(R.id.bottom_ad_holder)).getChildCount());
		assertEquals(0, ((ViewGroup) player.findViewById(R.id.top_ad_holder)).getChildCount());

		// In this data_url form, "t=" gives the URL and "a=" gives a value that must reach the
		// view's headers. Both are read through reflection on the platform VideoView fields.
		Intent headers = new Intent().setClassName("com.drasarel.videoplayerhd", VideoPlayer.class.getName())
				.putExtra("data_url", "t=http://localhost/tv.m3u8 a=TestAgent");
		android.widget.VideoView videoView = (android.widget.VideoView) play(headers)[1].findViewById(R.id.surface_view);
		assertEquals("http://localhost/tv.m3u8", ReflectionHelpers.getField(videoView, "mUri").toString());
		Map<String, String> sent = ReflectionHelpers.getField(videoView, "mHeaders");
		assertTrue(sent.toString(), sent.containsValue("TestAgent"));
	}
}
