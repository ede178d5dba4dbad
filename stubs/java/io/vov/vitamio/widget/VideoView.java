/*
 * Stand-in for Vitamio's VideoView (a video renderer that is not rebuilt here). It is Android's
 * own android.widget.VideoView, which takes the path, or the URI with its headers; it hands on
 * the player's events (wrapped in the MediaPlayer stand-in), the subtitle file, and how the
 * video fits the view.
 */
package io.vov.vitamio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import io.vov.vitamio.MediaPlayer;

import java.io.IOException;

public class VideoView extends android.widget.VideoView {
	public static final int VIDEO_LAYOUT_ORIGIN = 0;
	public static final int VIDEO_LAYOUT_SCALE = 1;
	public static final int VIDEO_LAYOUT_STRETCH = 2;
	public static final int VIDEO_LAYOUT_ZOOM = 3;

	private android.media.MediaPlayer mPlayer;
	private MediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener;
	private MediaPlayer.OnTimedTextListener mOnTimedTextListener;
	private int mVideoLayout = VIDEO_LAYOUT_SCALE;

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void seekTo(long msec) {
		super.seekTo((int) msec);
	}

	public void setMediaController(MediaController controller) {
		super.setMediaController(controller);
		controller.setMediaPlayer(this);
		controller.setAnchorView(getParent() instanceof View ? (View) getParent() : this);
	}

	public void setOnPreparedListener(final MediaPlayer.OnPreparedListener listener) {
		super.setOnPreparedListener(new android.media.MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(android.media.MediaPlayer mp) {
				mPlayer = mp;
				handOnPlayerEvents(mp);
				listener.onPrepared(new MediaPlayer(mp));
			}
		});
	}

	private void handOnPlayerEvents(android.media.MediaPlayer mp) {
		if (mOnBufferingUpdateListener != null) {
			mp.setOnBufferingUpdateListener(new android.media.MediaPlayer.OnBufferingUpdateListener() {
				@Override
				public void onBufferingUpdate(android.media.MediaPlayer player, int percent) {
					mOnBufferingUpdateListener.onBufferingUpdate(new MediaPlayer(player), percent);
				}
			});
		}
		if (mOnTimedTextListener != null) {
			mp.setOnTimedTextListener(new android.media.MediaPlayer.OnTimedTextListener() {
				@Override
				public void onTimedText(android.media.MediaPlayer player, android.media.TimedText text) {
					mOnTimedTextListener.onTimedText(text != null ? text.getText() : "");
				}
			});
		}
	}

	public void setOnCompletionListener(final MediaPlayer.OnCompletionListener listener) {
		super.setOnCompletionListener(new android.media.MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(android.media.MediaPlayer mp) {
				listener.onCompletion(new MediaPlayer(mp));
			}
		});
	}

	public void setOnErrorListener(final MediaPlayer.OnErrorListener listener) {
		super.setOnErrorListener(new android.media.MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(android.media.MediaPlayer mp, int what, int extra) {
				return listener.onError(new MediaPlayer(mp), what, extra);
			}
		});
	}

	public void setOnInfoListener(final MediaPlayer.OnInfoListener listener) {
		super.setOnInfoListener(new android.media.MediaPlayer.OnInfoListener() {
			@Override
			public boolean onInfo(android.media.MediaPlayer mp, int what, int extra) {
				return listener.onInfo(new MediaPlayer(mp), what, extra);
			}
		});
	}

	public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener listener) {
		mOnBufferingUpdateListener = listener;
	}

	public void setOnTimedTextListener(MediaPlayer.OnTimedTextListener listener) {
		mOnTimedTextListener = listener;
	}

	public void addTimedTextSource(String path) {
		try {
			mPlayer.addTimedTextSource(path, android.media.MediaPlayer.MEDIA_MIMETYPE_TEXT_SUBRIP);
		} catch (IOException e) {
			Log.w("VideoView", "Cannot read subtitle " + path, e);
		}
	}

	public void setTimedTextShown(boolean shown) {
		android.media.MediaPlayer.TrackInfo[] tracks = mPlayer.getTrackInfo();
		for (int i = tracks.length - 1; i >= 0; i--) {
			if (tracks[i].getTrackType() == android.media.MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT) {
				if (shown) {
					mPlayer.selectTrack(i);
				} else {
					mPlayer.deselectTrack(i);
				}
				return;
			}
		}
	}

	/**
	 * The aspectRatio argument is ignored here, unlike Vitamio, where a non-zero ratio takes the
	 * place of the video's own. The size comes only from the mode and the video's width and
	 * height.
	 */
	public void setVideoLayout(int layout, float aspectRatio) {
		mVideoLayout = layout;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int videoWidth = mPlayer != null ? mPlayer.getVideoWidth() : 0;
		int videoHeight = mPlayer != null ? mPlayer.getVideoHeight() : 0;
		if (videoWidth <= 0 || videoHeight <= 0) {
			return;
		}
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		// No branch handles VIDEO_LAYOUT_SCALE, so that mode keeps the size
		// android.widget.VideoView measured. The ZOOM mode can measure larger than the space it
		// was given.
		if (mVideoLayout == VIDEO_LAYOUT_ORIGIN) {
			setMeasuredDimension(Math.min(videoWidth, width), Math.min(videoHeight, height));
		} else if (mVideoLayout == VIDEO_LAYOUT_STRETCH) {
			setMeasuredDimension(width, height);
		} else if (mVideoLayout == VIDEO_LAYOUT_ZOOM) {
			float scale = Math.max((float) width / videoWidth, (float) height / videoHeight);
			setMeasuredDimension((int) (videoWidth * scale), (int) (videoHeight * scale));
		}
	}
}
