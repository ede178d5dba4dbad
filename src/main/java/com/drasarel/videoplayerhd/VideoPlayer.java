/*
 * Acts as a relay: it launches HDVideoPlayer with the same action, extras and data it was started
 * with, then shows an interstitial ad when that player returns. The ad load starts in onCreate
 * just after the player is launched, so it can load during playback, and onActivityResult later
 * checks whether it is ready. This activity always ends up finishing. It finishes directly when no
 * ad is loaded or showing throws, or from the ad listener once a shown ad is closed.
 */
package com.drasarel.videoplayerhd;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.drasarel.videoplayerhd.entity.VideoFile;
import com.drasarel.videoplayerhd.mediautils.Util;

import java.util.ArrayList;

public class VideoPlayer extends Activity {


    public static final String SUB_TITLE = "sub_title";
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_videoplayer_intersial);

	Intent parentIntent = getIntent();

	// A fresh Intent is built and only the non-null parts are copied, so a missing action, extras
	// bundle or data Uri is left unset.
	final Intent intent = new Intent();

	final String action = parentIntent.getAction();
	final Bundle extraBundle = parentIntent.getExtras();
	final Uri intentData = parentIntent.getData();

	if (action != null) {
	    intent.setAction(action);
	}
	if (extraBundle != null) {
	    intent.putExtras(extraBundle);
	}
	if (intentData != null) {
	    intent.setData(intentData);
	}
	intent.setClass(this, HDVideoPlayer.class);

	// Request code 101 must match the check in onActivityResult; the result code and returned data
	// are not inspected there.
	startActivityForResult(intent, 101);

	startFetchIntertialAd();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	super.onActivityResult(requestCode, resultCode, data);
	if (requestCode == 101) {
	    showIntersalAd();
	}
    }

    /**
     * Static pass-through that hands the list to HDVideoPlayer without needing an instance of this
     * activity.
     */
    public static void setFolderMediaList(ArrayList<VideoFile> allItems) {
	HDVideoPlayer.setFolderMediaList(allItems);
    }

    protected void startFetchIntertialAd() {
	// On older releases, or if any step below throws, mInterstitialAd stays null or unloaded, and
	// showIntersalAd then simply finishes.
	if (Util.isGingerbreadOrLater()) {
	    try {
		mInterstitialAd = new InterstitialAd(this);
		// Set the adUnitId (defined in values/strings.xml)
		mInterstitialAd.setAdUnitId(getResources().getString(
			R.string.intersial_ad_unit_id));

		// Set the AdListener.
		mInterstitialAd.setAdListener(new AdListener() {
		    @Override
		    public void onAdClosed() {
			// Finishing only after the ad closes keeps this activity alive behind the ad until the
			// user dismisses it.
			finish();
		    }
		});

		AdRequest adRequest = new AdRequest.Builder().addTestDevice(
			AdmobActionbarActivity.TEST_DEVICE_ID).build();

		mInterstitialAd.loadAd(adRequest);

	    } catch (Exception e) {
	    }
	}
    }

    protected void showIntersalAd() {

	try {
	    if (Util.isGingerbreadOrLater() && mInterstitialAd != null
		    && mInterstitialAd.isLoaded()) {
		mInterstitialAd.show();
	    } else {
		finish();
	    }
	} catch (Exception e) {
	    finish();
	}
    }
}
