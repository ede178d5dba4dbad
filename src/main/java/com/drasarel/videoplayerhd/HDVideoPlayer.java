/*
 * Full-screen Vitamio video player. onCreate reads the source from intent extras or the intent's
 * data, sets it as a URI with headers or as a plain path, decides seekability and whether to show
 * a banner, and wires player listeners for buffering, subtitles, errors and completion. Touch
 * gestures drive volume on the right half, brightness on the left half and horizontal seek, and
 * mTouchAction holds one gesture per touch from down to up. A static list set by
 * setFolderMediaList lets completion advance to the next file. onPause saves the playback position
 * and onResume restores it, and the controller's lock state decides whether touches are handled at
 * all.
 */
package com.drasarel.videoplayerhd;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.TextView;

import com.drasarel.videoplayerhd.entity.VideoFile;
import com.drasarel.videoplayerhd.mediautils.MediaUtility;
import com.drasarel.videoplayerhd.mediautils.Util;

import io.vov.vitamio.LibsChecker;
import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.videoview.OnLockedListner;
import io.vov.vitamio.videoview.SettingsUtlity;
import io.vov.vitamio.videoview.URLObj;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

import java.util.ArrayList;

public class HDVideoPlayer
		extends AdmobAdActivity
		implements OnLockedListner {

	public static final String SUB_TITLE                 = "sub_title";

	/**
	 * Gesture kinds for mTouchAction. ACTION_DOWN resets it to TOUCH_NONE, and the first gesture
	 * that acts claims the touch, so the other gestures return early until the finger lifts.
	 */
	private static final int TOUCH_NONE       = 0;
	private static final int TOUCH_VOLUME     = 1;
	private static final int TOUCH_BRIGHTNESS = 2;
	private static final int TOUCH_SEEK       = 3;

	@SuppressWarnings("hiding")
	private VideoView mVideoView;
	private View mProgressIndicator;
	/**
	 * Static so that setFolderMediaList can fill it before the activity starts. It is shared by
	 * every instance and cleared in onDestroy.
	 */
	private static ArrayList<VideoFile> mAllFolderVideos;
	private MediaController mMediaController;
	private AudioManager mAudioManager;
	protected TextView mSubtitleView;

	private View mRoot;
	/**
	 * Music stream volume captured on ACTION_DOWN. Volume gestures are computed from this value,
	 * not from the live volume.
	 */
	private float mVol;
	/**
	 * Vertical pixel span that a full drag maps onto. It is set lazily, on the first touch, to the
	 * smaller screen dimension.
	 */
	private int mSurfaceYDisplayRange;
	private int mTouchAction;
	private int mVideoLayout;
	private int mAudioMax;
	/**
	 * Raw screen coordinates of the last ACTION_DOWN. Move and up events measure their offsets
	 * from here.
	 */
	private float mTouchY, mTouchX;
	private boolean mIsSeekable;
	private boolean mIsFirstBrightnessGesture;
	private TextView mInfo;
	private boolean mIsRunning;
	private boolean mEnableBrightnessGesture;
	private View mUnlockBtn;
	private Animation mInfoAnimation;
	private Animation mUnlockAnimation;
	/**
	 * Playback position in milliseconds, saved in onPause and consumed by onResume.
	 */
	private long mPosition;
	protected boolean mIsAdLoaded;
	private AlertDialog mAlert;
	/**
	 * Index of the current file in mAllFolderVideos, or -1 when the intent gave none, which turns
	 * off auto-advance.
	 */
	private int mCurItemPosition;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// If the Vitamio libraries are not ready, nothing below runs and every view field stays
		// null. The lifecycle overrides check for null before they use them.
		if (!LibsChecker.checkVitamioLibs(this)) {
			return;
		}
		setContentView(R.layout.videoview);
		// Init extra views
		this.mRoot = findViewById(R.id.main_content);
		this.mVideoView = (VideoView) findViewById(R.id.surface_view);
		this.mSubtitleView = (TextView) findViewById(R.id.subtitle_view);
		this.mVideoLayout = VideoView.VIDEO_LAYOUT_SCALE;
		this.mIsFirstBrightnessGesture = true;
		this.mInfo = (TextView) findViewById(R.id.player_overlay_info);
		this.mUnlockBtn = findViewById(R.id.unlock_btn);

		this.mIsRunning = true;
		this.mEnableBrightnessGesture = true;
		this.mInfoAnimation = AnimationUtils.loadAnimation(this,
				R.anim.fade_out);
		this.mUnlockAnimation = AnimationUtils.loadAnimation(this,
				R.anim.fade_out2);
		this.mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		if (this.mAudioManager != null) {
			this.mAudioMax = this.mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		}

		final Intent intent = getIntent();

		int adPosition = intent.getIntExtra("ad_position", AdmobAdActivity.AD_POSITION_TOP);
		String path = intent.getStringExtra("data_url");
		// Without a data_url extra, the source comes from the intent's data URI. That URI also
		// supplies the folder position and turns ads off.
		if (path == null) {
			path = intent.getData()
					.toString();
			this.mCurItemPosition = intent.getIntExtra(MediaUtility.CUR_ITEM_POSITION, -1);
			adPosition = AdmobAdActivity.AD_POSITION_NO_AD;
		}

		// The MMSH check runs on the untrimmed path, while the t= check trims first. Both go
		// through URLObj so that request headers reach the player.
		if (path.startsWith("MMSH")) {
			final URLObj urlObj = SettingsUtlity.getUrlObj(SettingsUtlity.isProperVideoUrl(SettingsUtlity.clearUrl(path)));
			this.mVideoView.setVideoURI(Uri.parse(urlObj.getUrl()), urlObj.getHeaders());
		}
		else if (path.trim()
				.startsWith("t=")) {
			final URLObj urlObj = SettingsUtlity.getUrlObj(path);
			this.mVideoView.setVideoURI(Uri.parse(urlObj.getUrl()), urlObj.getHeaders());
		}
		else {
			this.mVideoView.setVideoPath(path.trim());
		}
		// Starts as seekable and lets setSeekable clear the flag for streaming paths. A seekable
		// source never gets an ad, so ads only appear for streams opened through data_url.
		this.mIsSeekable = true;
		this.setSeekable(path);

		if (this.mIsSeekable) {
			adPosition = AdmobAdActivity.AD_POSITION_NO_AD;
		}
		// Display a progressindicator if we're buffering.
		this.mProgressIndicator = findViewById(R.id.progessindicator);

		this.mMediaController = new MediaController(this);
		this.mVideoView.setMediaController(this.mMediaController);

		this.mVideoView.requestFocus();

		this.mMediaController.setControlLockedListner(this);

		final String subTitlePath = intent.getStringExtra(SUB_TITLE);
		// Subtitles are attached only once the player is prepared, and only when the intent named
		// a subtitle file and the setting allows subtitles.
		this.mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mediaPlayer) {
				mediaPlayer.setPlaybackSpeed(1.0f);

				if (subTitlePath != null && SettingsActivity.isSubTitleShow(HDVideoPlayer.this)) {
					HDVideoPlayer.this.mSubtitleView.setVisibility(View.VISIBLE);
					HDVideoPlayer.this.mVideoView.addTimedTextSource(subTitlePath);
					HDVideoPlayer.this.mVideoView.setTimedTextShown(true);
					Log.d("LOG", "mSubtitleView ?????????? " + subTitlePath);
				}

				if (HDVideoPlayer.this.mProgressIndicator != null) {
					HDVideoPlayer.this.mProgressIndicator.setVisibility(View.GONE);
				}
				if (!HDVideoPlayer.this.mIsAdLoaded) {
					HDVideoPlayer.this.mIsAdLoaded = true;
				}
			}
		});

		this.mVideoView.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
			@Override
			public void onBufferingUpdate(MediaPlayer mp, int percent) {
				// Hides the buffering spinner once playback runs or more than 90 percent is
				// buffered, and shows it again otherwise. The visibility checks skip updates that
				// would change nothing.
				if (mp.isPlaying() || percent > 90) {
					if (HDVideoPlayer.this.mProgressIndicator != null
							&& HDVideoPlayer.this.mProgressIndicator.getVisibility() != View.GONE) {
						HDVideoPlayer.this.mProgressIndicator.setVisibility(View.GONE);
					}
				}
				else {
					if (HDVideoPlayer.this.mProgressIndicator != null
							&& HDVideoPlayer.this.mProgressIndicator.getVisibility() != View.VISIBLE) {
						HDVideoPlayer.this.mProgressIndicator.setVisibility(View.VISIBLE);
					}
				}
			}
		});

		this.mVideoView.setOnTimedTextListener(new MediaPlayer.OnTimedTextListener() {
			@Override
			public void onTimedText(String text) {
				HDVideoPlayer.this.mSubtitleView.setText(text);
			}

			@Override
			public void onTimedTextUpdate(byte[] pixels, int width, int height) {

			}
		});

		this.mVideoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
			@Override
			public boolean onInfo(MediaPlayer mp, int what, int extra) {
				// Any info event hides the spinner.
				if (HDVideoPlayer.this.mProgressIndicator != null
						&& HDVideoPlayer.this.mProgressIndicator.getVisibility() != View.GONE) {
					HDVideoPlayer.this.mProgressIndicator.setVisibility(View.GONE);
				}
				return false;
			}
		});

		this.mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				// Picks the message by connectivity. Both dialogs finish the activity when
				// dismissed.
				if (SettingsUtlity.isOnline(HDVideoPlayer.this)) {
					createDialog("Cannot play video", "Sorry, this video cannot be played.");
				}
				else {
					createDialog("NO Network", "Please check your network");
				}
				return true;
			}
		});

		this.mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				// Falls through to finish when the folder list has no next file.
				if (!HDVideoPlayer.this.handleNextVideo()) {
					HDVideoPlayer.this.finish();
				}
			}
		});

		this.mUnlockBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (HDVideoPlayer.this.mMediaController != null) {
					HDVideoPlayer.this.mMediaController.setUnlocked();
					// Hides the unlock button at once instead of fading it, because the controls
					// are usable again.
					HDVideoPlayer.this.showInfo("UNLOCKED", 1000, 0);
					HDVideoPlayer.this.showLocked(true);
				}
			}
		});

		this.hideSystemUI();

		// Only an explicit top or bottom position loads a banner, each into its own holder. NO_AD
		// and any other value skip the banner.
		if (adPosition == AdmobAdActivity.AD_POSITION_TOP || adPosition == AdmobAdActivity.AD_POSITION_BOTTOM) {
			this.loadAds(adPosition == AdmobAdActivity.AD_POSITION_TOP ? R.id.top_ad_holder
					: R.id.bottom_ad_holder);
		}
	}

	/**
	 * Advances only when the index is valid and another file follows it. For example, index 2 in a
	 * list of 3 returns false. Any exception while switching also returns false, so playback ends.
	 */
	protected boolean handleNextVideo() {
		try {
			if (this.mCurItemPosition > -1 && mAllFolderVideos != null && this.mCurItemPosition + 1 < mAllFolderVideos.size()) {
				this.mCurItemPosition++;
				final VideoFile item = mAllFolderVideos.get(this.mCurItemPosition);
				this.mVideoView.setVideoPath(item.getPath());
				this.mVideoView.start();
				return true;
			}
		}
		catch (Exception e) {
		}
		return false;
	}

	/**
	 * Streaming schemes and HLS playlists count as not seekable. The m3u8 test ignores case, but
	 * the scheme prefixes must match as written.
	 */
	private void setSeekable(String inPath) {
		if (inPath != null && (inPath.startsWith("rtsp") || inPath.startsWith("rtmp") || inPath.startsWith("MMSH")
				|| inPath.startsWith("mmsh") || inPath.startsWith("mms") || inPath.toLowerCase()
				.endsWith("m3u8"))) {
			this.mIsSeekable = false;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the static list stops a later instance from advancing through this folder.
		mAudioManager = null;
		mAllFolderVideos = null;
		// Dismissing an open dialog here avoids leaking its window once the activity is gone.
		if (mAlert != null && mAlert.isShowing()) {
			mAlert.dismiss();
		}
		if (mMediaController != null) {
			mMediaController.setControlLockedListner(null);
			this.mMediaController = null;
		}
	}

	private void createDialog(String inTitle, String inMessage) {
		// No dialog is built while the activity is paused. OK and cancel both close the player.
		if (this.mIsRunning) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(inTitle)
					.setMessage(inMessage)
					.setCancelable(true)
					.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							HDVideoPlayer.this.finish();
						}
					});
			builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					HDVideoPlayer.this.finish();
				}
			});
			this.mAlert = builder.create();
			this.mAlert.show();
		}

	}

	@Override
	protected void onResume() {
		// Restores the position saved by onPause before resuming, for seekable sources only.
		// Resetting it to 0 prevents a second seek on a later resume.
		if (this.mPosition > 0 && this.mVideoView != null && this.mIsSeekable) {
			this.mVideoView.seekTo(this.mPosition);
			this.mPosition = 0;
		}
		super.onResume();
		this.mIsRunning = true;
		if (this.mVideoView != null) {
			this.mVideoView.start();
		}
	}

	@Override
	protected void onPause() {
		if (this.mVideoView != null) {
			// The position is read before pausing so that onResume can seek back to it.
			this.mPosition = this.mVideoView.getCurrentPosition();
			this.mVideoView.pause();
		}
		super.onPause();
		this.mIsRunning = false;

	}

	private void showOverlay() {
		if (this.mMediaController != null && !this.mMediaController.isShowing()) {
			this.mMediaController.show();
		}
	}

	private void showInfo(String text,
			int duration,
			int inResId) {
		// Any running animation is cancelled and the fade restarted, so quick updates replay it.
		// The view is made invisible right after the fade starts, so its final state is hidden.
		this.mInfo.setVisibility(View.VISIBLE);
		this.mInfo.setText(text);

		this.mInfo.setCompoundDrawablesWithIntrinsicBounds(inResId, 0, 0, 0);
		final Animation animation = this.mInfo.getAnimation();
		if (animation != null) {
			animation.cancel();
		}
		this.mInfoAnimation.reset();
		this.mInfo.startAnimation(this.mInfoAnimation);
		this.mInfo.setVisibility(View.INVISIBLE);
	}

	private void doVolumeTouch(float y_changed) {
		if (this.mTouchAction != TOUCH_NONE && this.mTouchAction != TOUCH_VOLUME) {
			return;
		}
		// Maps the drag since touch-down onto the volume range. Moving up gives a negative y
		// change, so the sign is flipped. Example: with a range of 1080 px and a max of 15, a
		// finger moved 216 px up gives a delta of 3, and the result is mVol + 3 clamped to 0..15.
		final int delta = -(int) ((y_changed / this.mSurfaceYDisplayRange) * this.mAudioMax);
		final int vol = (int) Math.min(Math.max(this.mVol + delta, 0), this.mAudioMax);
		// A drag too small to change a whole step does not claim the touch, so seek can still take
		// it.
		if (delta != 0) {
			this.mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, vol, 0);
			this.mTouchAction = TOUCH_VOLUME;
			showInfo("\u00A0" + Integer.toString(vol), 1000, R.drawable.supreme_volume);
		}
	}

	private void initBrightnessTouch() {
		// Falls back to 0.01 when the system brightness setting is missing. The setting's 0..255
		// value is scaled to the window's 0..1 range.
		float brightnesstemp = 0.01f;
		try {
			brightnesstemp = android.provider.Settings.System
					.getInt(getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS) / 255.0f;
		}
		catch (Settings.SettingNotFoundException e) {
		}
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.screenBrightness = brightnesstemp;
		getWindow().setAttributes(lp);

		// Only the first brightness gesture copies the system value. Later gestures start from the
		// window's own brightness.
		this.mIsFirstBrightnessGesture = false;

	}

	private void doBrightnessTouch(float y_changed) {
		if (this.mTouchAction != TOUCH_NONE && this.mTouchAction != TOUCH_BRIGHTNESS) {
			return;
		}

		if (this.mIsFirstBrightnessGesture) {
			initBrightnessTouch();
		}
		this.mTouchAction = TOUCH_BRIGHTNESS;
		// A full-range drag changes brightness by 0.07. Every move event adds this delta to the
		// window brightness, and the result is clamped to 0.01..1. The label shows it on a 0..15
		// scale, so 1.0 reads 15.
		float delta = -y_changed / this.mSurfaceYDisplayRange * 0.07f;
		final WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.screenBrightness = Math.min(Math.max(lp.screenBrightness + delta, 0.01f), 1);
		getWindow().setAttributes(lp);
		showInfo("\u00A0" + Math.round(lp.screenBrightness * 15), 1000, R.drawable.supreme_brightness);
	}

	private void doSeekTouch(float coef,
			float gesturesize,
			boolean seek) {
		// Ignores gestures with a ratio above 0.5, which are mostly vertical, and drags shorter
		// than 1 cm.
		if (coef > 0.5 || Math.abs(gesturesize) < 1) {
			return;
		}

		if (this.mTouchAction != TOUCH_NONE && this.mTouchAction != TOUCH_SEEK) {
			return;
		}

		this.mTouchAction = TOUCH_SEEK;

		// During a move the controller is shown as a preview. The actual seek happens only on
		// ACTION_UP.
		if (!seek) {
			showOverlay();
		}

		final long length = this.mVideoView.getDuration();
		final long time = this.mVideoView.getCurrentPosition();

		// Jump grows with the fourth power of the gesture length, at least 3 seconds
		int jump = (int) (Math.signum(gesturesize) * (600000.0 * Math.pow(gesturesize / 8.0f, 4) + 3000.0));

		// Example: a 2 cm drag gives 600000 × (2/8)^4 + 3000 = 5343 ms. The jump is then clipped
		// so that the target stays within 0..duration.
		if (jump > 0 && (jump + time) > length) {
			jump = (int) (length - time);
		}
		if (jump < 0 && (jump + time) < 0) {
			jump = (int) (-time);
		}

		// Non-seekable sources still show the computed target but do not move.
		if (seek && this.mIsSeekable) {
			this.mVideoView.seekTo(jump + time);
		}

		showInfo(String.format("%s [%s%s]", MediaUtility.millisToString(jump + time), jump >= 0 ? "+" : "",
				MediaUtility.millisToString(jump)), 1000, 0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// While the controls are locked, every touch only flashes the unlock button and is
		// consumed.
		if (this.mMediaController != null && this.mMediaController.isLocked()) {
			showLocked(false);
		}
		else {
			float y_changed, x_changed, coef, xgesturesize;
			DisplayMetrics screen = new DisplayMetrics();
			getWindowManager().getDefaultDisplay()
					.getMetrics(screen);

			// Uses the smaller screen side, so the scale is the same in both orientations.
			if (this.mSurfaceYDisplayRange == 0)
				this.mSurfaceYDisplayRange = Math.min(screen.widthPixels,
						screen.heightPixels);

			// Offsets are measured from the previous ACTION_DOWN before this event is dispatched.
			// On ACTION_DOWN itself they are not used.
			y_changed = event.getRawY() - this.mTouchY;
			x_changed = event.getRawX() - this.mTouchX;
			// Ratio of vertical to horizontal movement. Above 2 counts as a vertical gesture, and
			// at most 0.5 as a horizontal one.
			coef = Math.abs(y_changed / x_changed);
			// Horizontal movement converted from pixels to centimetres using the screen's x
			// density.
			xgesturesize = ((x_changed / screen.xdpi) * 2.54f);
			switch (event.getAction())
			{
				case MotionEvent.ACTION_DOWN:
					this.mTouchY = event.getRawY();
					this.mVol = this.mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
					this.mTouchAction = TOUCH_NONE;
					this.mTouchX = event.getRawX();
					break;
				case MotionEvent.ACTION_MOVE:
					// The screen is split at its middle: the right half adjusts volume and the
					// left half brightness. With brightness gestures off, the whole width adjusts
					// volume.
					if (coef > 2) {
						if (!this.mEnableBrightnessGesture || this.mTouchX > screen.widthPixels / 2) {
							doVolumeTouch(y_changed);
						}
						if (this.mEnableBrightnessGesture && this.mTouchX < screen.widthPixels / 2) {
							doBrightnessTouch(y_changed);
						}
					}

					// The seek preview is tried on every move. It returns early once volume or
					// brightness has claimed the touch.
					doSeekTouch(coef, xgesturesize, false);
					break;
				case MotionEvent.ACTION_UP: // Seek
					doSeekTouch(coef, xgesturesize, true);
					break;
			}
			// Reports the event as handled only once a gesture has claimed it.
			return this.mTouchAction != TOUCH_NONE;
		}
		return true;
	}

	private void showLocked(boolean inNoAnim) {
		// With animation, the button is shown and faded out. Either way it ends invisible.
		if (!inNoAnim) {
			this.mUnlockBtn.setVisibility(View.VISIBLE);
			final Animation animation = this.mUnlockBtn.getAnimation();
			if (animation != null) {
				animation.cancel();
			}
			this.mUnlockAnimation.reset();
			this.mUnlockBtn.startAnimation(this.mUnlockAnimation);
		}
		this.mUnlockBtn.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onMediaPlayerLocked() {
		showInfo("LOCKED", 1000, 0);
		showLocked(false);

	}

	public void changeLayout(View inView) {
		ImageButton view = (ImageButton) inView;
		// Each tap moves to the next layout mode, and when the counter reaches 4 it wraps to
		// VIDEO_LAYOUT_ORIGIN. The button icon and the overlay text follow the new mode.
		this.mVideoLayout++;
		if (this.mVideoLayout == 4) {
			this.mVideoLayout = VideoView.VIDEO_LAYOUT_ORIGIN;
		}
		switch (this.mVideoLayout)
		{
			case VideoView.VIDEO_LAYOUT_ORIGIN:
				showInfo("100%", 1000, 0);
				view.setImageResource(R.drawable.mediacontroller_sreen_size_100);

				break;
			case VideoView.VIDEO_LAYOUT_SCALE:
				showInfo("FIT SCREEN", 1000, 0);

				view.setImageResource(R.drawable.mediacontroller_screen_fit);

				break;
			case VideoView.VIDEO_LAYOUT_STRETCH:
				showInfo("STRETCH", 1000, 0);

				view.setImageResource(R.drawable.mediacontroller_screen_size);

				break;
			case VideoView.VIDEO_LAYOUT_ZOOM:
				showInfo("CROP", 1000, 0);
				view.setImageResource(R.drawable.mediacontroller_sreen_size_crop);
				break;
			default:
				break;
		}

		this.mVideoView.setVideoLayout(this.mVideoLayout, 0);
	}

	/**
	 * Must be called before the player starts for completion to advance through the list. The list
	 * is stored by reference.
	 */
	public static void setFolderMediaList(ArrayList<VideoFile> inAllFolderUrls) {
		mAllFolderVideos = inAllFolderUrls;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void hideSystemUI() {
		// Show the controls again whenever the navigation bar comes back
		if (Util.hasHoneycomb()) {
			mRoot.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
				@Override
				public void onSystemUiVisibilityChange(int visibility) {
					// Whenever the navigation bar becomes visible again, the controller is shown,
					// together with the unlock button when the controls are locked.
					if ((visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0) {
						mMediaController.show();
						if (mMediaController != null && mMediaController.isLocked()) showLocked(false);
					}
				}
			});
		}
	}

	@Override
	public void onBackPressed() {
		Intent i = new Intent();
		// Returns RESULT_OK with an empty intent to the caller before the default back handling
		// finishes the activity.
		setResult(RESULT_OK, i);
		super.onBackPressed();
	}

	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	private void showSystemUi(boolean visible) {
		if (Util.isICSOrLater()) {
			// visible=true clears every system UI flag. false dims the bars and hides the
			// navigation bar.
			int flag = View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
			int visibility = visible ? 0 : flag;
			mRoot.setSystemUiVisibility(visibility);
		}
		else if (Util.isHoneycombOrLater()) {
			showSystemUIForHoneyComb(visible);
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void showSystemUIForHoneyComb(boolean visible) {
	}

	@Override
	public void onNavigationHidden(boolean inFlag) {
		// The controller's flag is passed straight through as the visibility argument.
		showSystemUi(inFlag);
	}
}
