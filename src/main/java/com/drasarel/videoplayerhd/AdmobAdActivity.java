package com.drasarel.videoplayerhd;

import android.app.Activity;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.drasarel.videoplayerhd.mediautils.Util;

public class AdmobAdActivity
		extends Activity {

	public static final int AD_POSITION_TOP = 0;
	public static final int AD_POSITION_BOTTOM = 1;

	public static final int AD_POSITION_NO_AD = 3;
	private Object mAdView1;

	protected void loadAds(final int inId) {
		if (Util.isGingerbreadOrLater()) {
			final LinearLayout bottomAdLayout = (LinearLayout) findViewById(inId);
			this.mAdView1 = this.getAdObj(getString(R.string.bottom_ad_unit_id));
			bottomAdLayout.addView((AdView) this.mAdView1);
			((AdView) this.mAdView1).loadAd(new AdRequest.Builder().addTestDevice(AdmobActionbarActivity.TEST_DEVICE_ID)
					.build());
		}
	}

	private AdView getAdObj(final String AD_UNIT_ID) {
		AdView adView = new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(AD_UNIT_ID);
		return adView;
	}

	@Override
	protected void onPause() {
		if (this.mAdView1 != null) {
			this.pauseAd(this.mAdView1);
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (this.mAdView1 != null) {
			this.resumeAd(this.mAdView1);
		}
	}

	@Override
	protected void onDestroy() {
		if (this.mAdView1 != null) {
			this.destroyAd(this.mAdView1);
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
