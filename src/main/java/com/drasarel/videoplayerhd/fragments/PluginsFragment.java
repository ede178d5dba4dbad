/*
 * Shows a list of plugin apps fetched from a remote data file and its companion meta file, both
 * named from Util.getBase() plus the app's package name. onViewCreated wires the list and starts a
 * Downloader, a MetaCheckRequest subclass whose callbacks feed handleDataRecieved or showError;
 * the refresh menu item and the help text start another fetch through downloadRefresh. The
 * fragment and its inner Downloader share mPluginData, the last list received, and its emptiness
 * decides whether a failure shows the empty-state views or only hides the refresh indicator.
 * Tapping an item opens its URL in a browser, and a menu item offers an email chooser for
 * submitting a plugin.
 */
package com.drasarel.videoplayerhd.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.drasarel.videoplayerhd.R;
import com.drasarel.videoplayerhd.DrasaRelApp;
import com.drasarel.videoplayerhd.adapter.PluginsAdapter;
import com.drasarel.videoplayerhd.entity.PluginApp;
import com.drasarel.videoplayerhd.entity.PluginsData;
import com.drasarel.videoplayerhd.mediautils.Util;
import com.drasarel.videoplayerhd.volly.IParsable;
import com.drasarel.videoplayerhd.volly.MetaCheckRequest;

import java.util.ArrayList;

public class PluginsFragment extends Fragment implements AdapterView.OnItemClickListener{
	
	/**
	 * Most recent plugin data from cache or network; null until one arrives.
	 */
	public PluginsData mPluginData;
	private PluginsAdapter mPluginsAdapter;
	private AlertDialog mAlert;
	private View mProgressView;
	private TextView mNoVideoTxt;
	private View mRefreshIndicator;
	/**
	 * Request in use; onViewCreated replaces it, downloadRefresh reuses it, and its mIsDownloading
	 * flag keeps a second fetch from starting while one runs.
	 */
	private Downloader mDownloader;
	private TextView mNoPluginsMsg;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this, onCreateOptionsMenu is not called and the refresh and develop entries
		// never appear.
		setHasOptionsMenu(true);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.plugins, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {

		case R.id.action_refresh: {
			downloadRefresh();
			break;
		}
	
		case R.id.action_develop_plugin: {

			Context context = getActivity();
			// getActivity() returns null while the fragment is detached; the dialog needs a
			// context, so nothing is shown then.
			if(context != null){
			askToDevelopPlugin(context);
			}
		}

			// The develop case reaches return true whether or not a dialog was shown.
			break;
		default:
			return super.onOptionsItemSelected(item);
		}

		return true;
	}
	
	/**
	 * Builds a new dialog only when none exists or the earlier one is closed, so repeated taps
	 * never stack dialogs. Always returns true, and the caller ignores the result.
	 */
	private boolean askToDevelopPlugin(Context inContext) {
		if (mAlert == null || !mAlert.isShowing()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(inContext);
			builder.setTitle("Develop Plugin")
					.setMessage(
							"Plugins are apps which uses USB Player app in one or other ways. If you have developed apps which uses USB Player then you send the app link, we will update it in our server so that users are benifited from your great app.\n NOTE: The plugin should be in Google play store no other market is allowed as per google policy.")
					.setCancelable(true)
					.setPositiveButton("Send Info",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {

									dialog.dismiss();
									showMailApp();
								}
							})
					.setNegativeButton("Cancel",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {

									dialog.dismiss();
								}
							});
			builder.setCancelable(true);
			mAlert = builder.create();
			mAlert.show();
		}
		return true;

	}
	/**
	 * Builds a plain-text ACTION_SEND intent with a preset recipient and subject and wraps it in a
	 * chooser so the user picks the mail app.
	 */
	protected void showMailApp() {
		
		Intent emailIntent = new Intent(
				Intent.ACTION_SEND);
		emailIntent.setType("text/plain");
		emailIntent.putExtra(Intent.EXTRA_EMAIL,
				new String[] { "developer@mail.example" });
		emailIntent.putExtra(Intent.EXTRA_SUBJECT,
				"Develop Plugin");
		getActivity().startActivity(
				Intent.createChooser(emailIntent,
						"Provide Your App Link..."));
	}

	/**
	 * Creates the downloader lazily and starts it only when idle; showRefreshView runs first so
	 * the indicator is visible before start() calls onStartDownload. A tap during a running fetch
	 * is ignored.
	 */
	private void downloadRefresh() {
		if(mDownloader == null){
			mDownloader = newDownload();
		}
		if(!mDownloader.mIsDownloading){
			showRefreshView();
			mDownloader.start();
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		return inflater.inflate(R.layout.fragment_plugins_list_layout, container, false);
	}
	
	@Override
	public void onViewCreated(View rootView, Bundle savedInstanceState) {
		super.onViewCreated(rootView, savedInstanceState);
		ListView mediaList = ((ListView) rootView.findViewById(R.id.media_list));
		mProgressView = rootView.findViewById(R.id.progess_indicator);
		mNoVideoTxt = ((TextView) rootView.findViewById(R.id.no_videos));
		mNoPluginsMsg = ((TextView) rootView.findViewById(R.id.txt_help));
		mNoPluginsMsg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				downloadRefresh();
			}
		});
		mRefreshIndicator = rootView.findViewById(R.id.refresh_indicator);
		// Shown at once because the first fetch starts below; a network response, a no-change
		// answer or an error hides it again.
		mRefreshIndicator.setVisibility(View.VISIBLE);
		mPluginsAdapter = new PluginsAdapter(getActivity(), R.layout.list_item_player_plugins);
		mediaList.setAdapter(mPluginsAdapter);
		mediaList.setOnItemClickListener(this);
		// Replaces any earlier downloader and starts the first fetch as soon as the view exists.
		mDownloader =  newDownload();
		mDownloader.start();
	}
	
	private Downloader newDownload(){
		// For a package p, the data URL is base + p + ".txt" and the meta URL base + p +
		// ".meta.txt". A new, empty PluginsData is passed as the parse target.
		Downloader downloader = new Downloader(Util.getBase() +  (DrasaRelApp.getContext().getPackageName()) + ".txt",
				Util.getBase() +  (DrasaRelApp.getContext().getPackageName()) + ".meta.txt", new PluginsData());
		
		return downloader;
	}
	
	/**
	 * Pushes the list into the adapter and hides the first-load spinner. Cached data leaves the
	 * refresh indicator running; a network result hides it. A null or empty list then switches to
	 * showError.
	 */
	public void handleDataRecieved(boolean fromCache, PluginsData inPluginData){
		ArrayList<PluginApp> pluginsList = inPluginData.getPluginsList();
		mPluginsAdapter.setData(pluginsList);
		mPluginsAdapter.notifyDataSetChanged();
		mProgressView.setVisibility(View.GONE);	
		if(fromCache == false){
			hideRefreshProgess();
		}
		if(pluginsList == null || pluginsList.isEmpty()){
			showError();
		}
	}
	
	/**
	 * Empty state: shows the placeholder text and the help message, whose click listener restarts
	 * a fetch, and hides both progress views.
	 */
	public void showError() {
		   mNoVideoTxt.setText("Plugins Comming soon...");
		   mNoVideoTxt.setVisibility(View.VISIBLE);
		   mNoPluginsMsg.setVisibility(View.VISIBLE);
		   mProgressView.setVisibility(View.GONE);
		   hideRefreshProgess();
	}
	
	/**
	 * Hides the empty-state views; the full spinner appears only when no plugins are on screen, so
	 * a refresh over existing data shows just the refresh indicator.
	 */
	private void onStartDownload(){
		   mNoVideoTxt.setVisibility(View.GONE);
		   mNoPluginsMsg.setVisibility(View.GONE);
		   if(mPluginData == null || mPluginData.getPluginsList() == null || mPluginData.getPluginsList().size() == 0){
			   mProgressView.setVisibility(View.VISIBLE);
		   }
	}

	private void hideRefreshProgess() {
		mRefreshIndicator.setVisibility(View.GONE);
	}
	
	private void showRefreshView() {
		mRefreshIndicator.setVisibility(View.VISIBLE);
	}
	/**
	 * Inner class, so its callbacks update the fragment's views and mPluginData directly.
	 */
	class Downloader extends MetaCheckRequest {
		 /**
		  * True from start() until onResponse, onErrorResponse or onNoMetachanged runs.
		  */
		 boolean mIsDownloading = false;
		public Downloader(String inUrl, String inMeta, IParsable inParsable) {
			super(inUrl, inMeta, inParsable);
		}
		
		@Override
		public void start() {
			// Set before super.start() so a refresh tap arriving meanwhile is rejected by
			// downloadRefresh.
			mIsDownloading = true;
			onStartDownload();
			super.start();
		}


		@Override
		public void onResponse(IParsable response) {
			// Overwrites any cached data with the network result.
			mPluginData = (PluginsData)response;
			handleDataRecieved(false, mPluginData);
			mIsDownloading = false;
		}
		
		@Override
		public void onErrorResponse(VolleyError error) {
			mIsDownloading = false;
			// Data already on screen stays and only the indicator is hidden; with nothing shown,
			// the error view appears. The branches differ only in the "NO Network" toast, given
			// when offline with data visible.
			boolean  isNetworkAvaible = Util.isNetworkAvaiable();
			if(isNetworkAvaible == true){
				if(mPluginData == null || mPluginData.getPluginsList() == null|| 
						mPluginData.getPluginsList().size()  == 0){
					showError();
				}else{
					hideRefreshProgess();
				}
			}else{
				if(mPluginData == null || mPluginData.getPluginsList() == null|| 
						mPluginData.getPluginsList().size()  == 0){
					showError();
				}else{
					hideRefreshProgess();
					Util.showToast(getActivity(), "NO Network");
				}
			}
		}
		@Override
		public void onNoMetachanged() {
			// Meta reported no change, so the list on screen stays; only the indicator is cleared.
			mIsDownloading = false;
			hideRefreshProgess();
		}
		@Override
		public boolean onResponseCached(IParsable inParsable) {
			boolean isSuccess = true;
			// Cached data is adopted only when nothing has been loaded yet and it is a
			// PluginsData. Returns false while there is still no non-empty list, true after
			// showing it with fromCache set.
			if(inParsable != null && mPluginData  == null && inParsable instanceof PluginsData){
				mPluginData = (PluginsData)inParsable;
			}
			if(mPluginData == null || mPluginData.getPluginsList() == null || 
					mPluginData.getPluginsList().size()  <= 0){
				isSuccess = false;
			}else{
				handleDataRecieved(true, mPluginData);
			}
			return isSuccess;
		}
	}		
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Any exception from reading the item or launching the browser becomes a toast instead of
		// a crash.
		try{
			PluginApp item = mPluginsAdapter.getItem(position);
			String url = item.getUrl();
			Util.launchWebBrowser(url, getActivity());
		}catch(Exception e){
			Util.showToast(getActivity(), "Cannot open link");
		}
	
	}
}
