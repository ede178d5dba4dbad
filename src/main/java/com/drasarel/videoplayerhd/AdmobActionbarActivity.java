/*
 * Base action-bar activity that builds a smart-banner AdMob view, adds it to the bottom_ad_layout
 * container and requests an ad. It then forwards the activity's pause, resume and destroy
 * callbacks to each ad view it holds. Subclasses call loadAds after setting a content view that
 * contains that container.
 */
package com.drasarel.videoplayerhd;

import android.support.v7.app.ActionBarActivity;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.drasarel.videoplayerhd.mediautils.Util;

public class AdmobActionbarActivity
		extends ActionBarActivity {

	/**
	 * Marks the emulator as a test device so that ad requests from it get test ads.
	 * AdmobAdActivity reuses this constant.
	 */
	public static final String TEST_DEVICE_ID     = AdRequest.DEVICE_ID_EMULATOR;

	private Object mAdView1;
	private Object mAdView2;

	/**
	 * Does nothing below Gingerbread, so the ad fields stay null and the lifecycle hooks skip
	 * them.
	 */
	protected void loadAds() {
		if (Util.isGingerbreadOrLater()) {
			final LinearLayout bottomAdLayout = (LinearLayout) findViewById(R.id.bottom_ad_layout);
			this.mAdView1 = this.getAdObj(getString(R.string.bottom_ad_unit_id));
			bottomAdLayout.addView((AdView) this.mAdView1);
			((AdView) this.mAdView1).loadAd(new AdRequest.Builder().addTestDevice(TEST_DEVICE_ID).build());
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
		if (this.mAdView1 != null) {
			this.pauseAd(this.mAdView1);
		}
		if (this.mAdView2 != null) {
			this.pauseAd(this.mAdView2);
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (this.mAdView1 != null) {
			this.resumeAd(this.mAdView1);
		}
		if (this.mAdView2 != null) {
			this.resumeAd(this.mAdView2);
		}
	}

	@Override
	protected void onDestroy() {
		if (this.mAdView1 != null) {
			this.destroyAd(this.mAdView1);
		}
		if (this.mAdView2 != null) {
			this.destroyAd(this.mAdView2);
		}
		super.onDestroy();
	}

	/**
	 * The instanceof check also rejects null, and the version check matches the one in loadAds.
	 */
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
