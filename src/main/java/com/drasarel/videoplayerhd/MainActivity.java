/*
 * Builds the home screen: a pager filled by VideoFilesPagerAdapter, the banner from loadAds, and a
 * menu whose Settings item opens SettingsActivity. At start it also asks the server for an update
 * notice. The reply is parsed into UpdateDialogData, and a dialog is shown only when the notice
 * names a newer version code than the installed one. The dialog's button opens the notice's URL in
 * a browser.
 */
package com.drasarel.videoplayerhd;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

import com.android.volley.Response;
import com.drasarel.videoplayerhd.adapter.VideoFilesPagerAdapter;
import com.drasarel.videoplayerhd.entity.UpdateDialogData;
import com.drasarel.videoplayerhd.entity.UpdateDilogInfo;
import com.drasarel.videoplayerhd.mediautils.Util;
import com.drasarel.videoplayerhd.volly.IParsable;
import com.drasarel.videoplayerhd.volly.VollyUtility;

/**
 * The main screen: the four tabs of VideoFilesPagerAdapter, the banner slot, Settings, and the
 * update notice fetched from the server at start.
 */
public class MainActivity extends AdmobActionbarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);

		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new VideoFilesPagerAdapter(getSupportFragmentManager()));
		loadAds();
		checkForUpdate();
	}

	private void checkForUpdate() {
		// The notice lives at the server base followed by the package name and ".update.txt". The
		// error listener is null, so nothing here reacts to a failed fetch.
		VollyUtility.sendGetRequest(Util.getBase() + getPackageName() + ".update.txt", new UpdateDialogData(),
				new Response.Listener<IParsable>() {
					@Override
					public void onResponse(IParsable response) {
						showUpdateDialog(((UpdateDialogData) response).getUpdateDilogInfo());
					}
				}, null);
	}

	private void showUpdateDialog(final UpdateDilogInfo inInfo) {
		// A missing notice means no dialog, and so does a version that is not newer. With
		// curVersion 12 and installed 11 the dialog shows; with 11 and 11 it does not.
		if (inInfo == null || inInfo.getCurVersion() <= getVersionCode()) {
			return;
		}
		// Whether back can dismiss the dialog comes from the notice itself, and the update button
		// is its only button.
		new AlertDialog.Builder(this).setTitle(inInfo.getVersionTitle())
				.setMessage(inInfo.getVersionDesc())
				.setCancelable(inInfo.isCancellable())
				.setPositiveButton(R.string.update, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Util.launchWebBrowser(inInfo.getVersionUrl(), MainActivity.this);
					}
				})
				.show();
	}

	private int getVersionCode() {
		try {
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// An unknown package counts as version 0, so any notice with a positive version code
			// then brings up the dialog.
			return 0;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.home, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only Settings is handled here; every other item goes to the base class.
		if (item.getItemId() == R.id.action_settings) {
			startActivity(new Intent(this, SettingsActivity.class));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
