/*
 * Stand-in for Vitamio's MediaController (a video renderer's controls, not rebuilt here). It is
 * Android's own android.widget.MediaController with a LOCK button: a locked controller stays
 * hidden and tells its OnLockedListner, and it tells when it shows and hides so that the
 * player can show or hide the navigation bar with it.
 */
package io.vov.vitamio.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import io.vov.vitamio.videoview.OnLockedListner;

public class MediaController extends android.widget.MediaController {
	private OnLockedListner mLockedListner;
	private boolean mLocked;

	public MediaController(Context context) {
		super(context);
	}

	public void setControlLockedListner(OnLockedListner listner) {
		mLockedListner = listner;
	}

	@Override
	public void setAnchorView(View view) {
		super.setAnchorView(view);
		Button lockButton = new Button(getContext());
		lockButton.setText("LOCK");
		lockButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mLocked = true;
				hide();
				if (mLockedListner != null) {
					mLockedListner.onMediaPlayerLocked();
				}
			}
		});
		addView(lockButton, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
	}

	public void setUnlocked() {
		mLocked = false;
		show();
	}

	public boolean isLocked() {
		return mLocked;
	}

	@Override
	public void show(int timeout) {
		if (!mLocked) {
			super.show(timeout);
			if (mLockedListner != null) {
				mLockedListner.onNavigationHidden(true);
			}
		}
	}

	@Override
	public void hide() {
		super.hide();
		if (mLockedListner != null) {
			mLockedListner.onNavigationHidden(false);
		}
	}
}
