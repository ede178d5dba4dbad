/*
 * Plain-activity version of the banner base class. loadAds takes the id of any LinearLayout in the
 * current layout and fills it with one smart-banner AdView that uses the bottom ad unit id. The
 * pause, resume and destroy callbacks forward to that view. Subclasses choose the container with
 * the AD_POSITION constants and call loadAds after setContentView.
 */
package com.drasarel.videoplayerhd;

import android.app.Activity;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.drasarel.videoplayerhd.mediautils.Util;

public class AdmobAdActivity
		extends Activity {

	/**
	 * Ad placement codes that subclasses read from an intent extra. AD_POSITION_NO_AD means
	 * loadAds is not called.
	 */
	public static final int AD_POSITION_TOP = 0;
	public static final int AD_POSITION_BOTTOM = 1;

	public static final int AD_POSITION_NO_AD = 3;
	private Object mAdView;

	protected void loadAds(final int inId) {
		if (Util.isGingerbreadOrLater()) {
			final LinearLayout adLayout = (LinearLayout) findViewById(inId);
			this.mAdView = this.getAdObj(getString(R.string.bottom_ad_unit_id));
			adLayout.addView((AdView) this.mAdView);
			((AdView) this.mAdView).loadAd(new AdRequest.Builder().addTestDevice(AdmobActionbarActivity.TEST_DEVICE_ID)
					.build());
		}
	}

	private AdView getAdObj(final String inAdUnitId) {
		AdView adView = new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(inAdUnitId);
		return adView;
	}

	@Override
	protected void onPause() {
		if (this.mAdView != null) {
			// The ad is paused before super.onPause and resumed after super.onResume, so the
			// banner stays inactive for the whole time the activity is in the background.
			this.pauseAd(this.mAdView);
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (this.mAdView != null) {
			this.resumeAd(this.mAdView);
		}
	}

	@Override
	protected void onDestroy() {
		if (this.mAdView != null) {
			this.destroyAd(this.mAdView);
		}
		super.onDestroy();
	}

	private void destroyAd(Object inAdView) {
		if (Util.isGingerbreadOrLater() && inAdView instanceof AdView) {
			((AdView) inAdView).destroy();
		}
	}

	private void pauseAd(Object inAdView) {
		if (Util.isGingerbreadOrLater() && inAdView instanceof AdView) {
			((AdView) inAdView).pause();
		}
	}

	private void resumeAd(Object inAdView) {
		if (Util.isGingerbreadOrLater() && inAdView instanceof AdView) {
			((AdView) inAdView).resume();
		}
	}

}
