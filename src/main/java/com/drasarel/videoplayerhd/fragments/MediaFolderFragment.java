/*
 * Shows a searchable list of video folders and rebuilds it on a background thread. onCreateView
 * sets up the adapter and starts MediaFolderThraed, which scans through
 * MediaUtility.getMediaFolders. While scanning it sends partial results at most once per second,
 * then sends the final list, all through setFolderData. setFolderData moves each update to the UI
 * thread, where it replaces the adapter data and shows or hides the progress, empty-text and
 * refresh views. The thread holds the fragment only as an IMediaFolderListner, and onDestroyView
 * clears it so that later results are dropped.
 */
package com.drasarel.videoplayerhd.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.internal.view.SupportMenuItem;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.drasarel.videoplayerhd.R;
import com.drasarel.videoplayerhd.DrasaRelApp;
import com.drasarel.videoplayerhd.adapter.FolderAdapter;
import com.drasarel.videoplayerhd.entity.MediaFolder;
import com.drasarel.videoplayerhd.entity.VideoFile;
import com.drasarel.videoplayerhd.mediautils.IMediaFolderListner;
import com.drasarel.videoplayerhd.mediautils.IPartialResult;
import com.drasarel.videoplayerhd.mediautils.MediaFileComparer;
import com.drasarel.videoplayerhd.mediautils.MediaUtility;

import java.util.ArrayList;
import java.util.Collections;

public class MediaFolderFragment extends Fragment implements AdapterView.OnItemClickListener, SearchView.OnQueryTextListener, MenuItemCompat.OnActionExpandListener, IMediaFolderListner {

	private FolderAdapter mAdapter;
	private TextView mNoVideoTxt;
	/**
	 * The full progress view appears only while the adapter has no folders, while
	 * mRefreshIndicator appears during every scan.
	 */
	private View mProgressView;
	private View mRefreshIndicator;
	/**
	 * The current scanner thread; a new one starts only when this is null or the previous thread
	 * has finished.
	 */
	private MediaFolderThraed mThraed;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Needed so the fragment receives onCreateOptionsMenu and onOptionsItemSelected.
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.activity_main, container, false);
		ListView mediaList = (ListView) rootView.findViewById(R.id.media_list);

		mProgressView = rootView.findViewById(R.id.progess_indicator);
		mNoVideoTxt = (TextView) rootView.findViewById(R.id.no_videos);
		mRefreshIndicator = rootView.findViewById(R.id.refresh_indicator);
		mNoVideoTxt.setText("NO VIDEO FOLDERS");

		FragmentActivity activity = getActivity();
		// Without an activity, neither the adapter nor the scan is set up, and mAdapter stays
		// null.
		if (activity != null) {
			mAdapter = new FolderAdapter(activity, 0);
			mediaList.setAdapter(mAdapter);
			mediaList.setOnItemClickListener(this);

			getMediaFiles(activity);
		}
		return rootView;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Inflate the menu; this adds items to the action bar if it is present.

		inflater.inflate(R.menu.menu_search, menu);
		super.onCreateOptionsMenu(menu, inflater);

		SupportMenuItem searchMenuItem = (SupportMenuItem) menu.findItem(R.id.action_search);
		if (searchMenuItem != null) {
			// Collapsing the search view clears the filter through onMenuItemActionCollapse.
			searchMenuItem.setSupportOnActionExpandListener(this);
			SearchView searchView = (SearchView) searchMenuItem.getActionView();
			if (searchView != null) {
				searchView.setQueryHint("Search Folders");
				searchView.setOnQueryTextListener(this);
			}

		}
	}

	private void getMediaFiles(FragmentActivity activity) {
		if (activity != null) {
			// Prevents overlapping scans, so tapping refresh while a scan is running does nothing.
			if (mThraed == null || !mThraed.isAlive()) {
				showProgress();
				mThraed = new MediaFolderThraed(MediaFolderFragment.this);
				mThraed.start();
			}
		}
	}

	/**
	 * Static, so it keeps no hidden reference to the fragment; its only link is mMediaFragment,
	 * which stopThraed sets to null.
	 */
	static class MediaFolderThraed extends Thread implements IPartialResult {
		/**
		 * Time of the last published partial result; because it starts at 0, the first callback
		 * always publishes.
		 */
		long prevTime = 0;
		private IMediaFolderListner mMediaFragment;

		public MediaFolderThraed(IMediaFolderListner inMediaFragment) {
			super();
			mMediaFragment = inMediaFragment;
		}

		@Override
		public void run() {
			// Blocks until the full scan ends, while onVideoObtained receives partial results on
			// this same thread.
			ArrayList<MediaFolder> allVideoFiles = MediaUtility.getMediaFolders(DrasaRelApp.getContext(), this);

			// Reads the field once so the null check and the call see the same reference, even if
			// stopThraed runs in between.
			IMediaFolderListner mediaFragment = mMediaFragment;
			if (mediaFragment != null) {
				mediaFragment.setFolderData(allVideoFiles, false);
			}
		}

		@Override
		public boolean onVideoObtained(ArrayList<VideoFile> mediaToScan) {
			// Returns false once stopThraed has cleared the listener, and true otherwise, even
			// when the update was throttled.
			boolean result = true;
			long time = System.currentTimeMillis();
			IMediaFolderListner mediaFragment = mMediaFragment;
			if (mediaFragment != null) {

				// Publish partial results at most once per second
				if ((prevTime + 1000) < time) {
					prevTime = time;
					// Sorts the caller's list in place before MediaUtility.getVideoFolders groups
					// it into folders.
					Collections.sort(mediaToScan, new MediaFileComparer());
					mediaFragment.setFolderData(MediaUtility.getVideoFolders(mediaToScan), true);
				}

			} else {
				result = false;
			}
			return result;
		}

		public void stopThraed() {
			mMediaFragment = null;
		}
	}

	@Override
	public void setFolderData(final ArrayList<MediaFolder> allVideoFolders, final boolean isCached) {
		// Called from the scanner thread; it does nothing if the fragment has no activity.
		FragmentActivity curActivity = getActivity();
		if (curActivity != null) {
			curActivity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					mAdapter.setMediaFolderData(allVideoFolders);
					// Runs after setMediaFolderData so the filter works on the new folders.
					mAdapter.getFilter().filter("");
					// The progress view hides as soon as any folders arrive, or on the final
					// result even when it is empty. An empty partial result leaves it showing.
					if (mProgressView != null && allVideoFolders != null && allVideoFolders.size() > 0) {
						mProgressView.setVisibility(View.GONE);
					} else if (mProgressView != null && !isCached) {
						mProgressView.setVisibility(View.GONE);
					}

					if (allVideoFolders == null || allVideoFolders.size() == 0) {
						if (mNoVideoTxt != null) {
							mNoVideoTxt.setVisibility(View.VISIBLE);
						}
					} else {
						if (mNoVideoTxt != null) {
							mNoVideoTxt.setVisibility(View.GONE);
						}
					}

					// The refresh indicator stays visible until the final result, not a partial
					// one, arrives.
					if (mRefreshIndicator != null && !isCached) {
						mRefreshIndicator.setVisibility(View.GONE);
					}
				}
			});
		}
	}

	/**
	 * Called before each scan. The large progress view appears only when no folders are shown yet,
	 * so a refresh over existing data shows just the refresh indicator.
	 */
	public void showProgress() {

		ArrayList<MediaFolder> mediaFolderList = null;

		if (mAdapter != null)
			mediaFolderList = mAdapter.getMediaFolderList();

		if (mProgressView != null && (mediaFolderList == null || mediaFolderList.size() == 0)) {
			mProgressView.setVisibility(View.VISIBLE);
		}

		if (mRefreshIndicator != null)
			mRefreshIndicator.setVisibility(View.VISIBLE);
	}

	/**
	 * Posts to the UI thread so that a background thread can call it.
	 */
	protected void setRefreshVisibility(Activity activity) {
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (mRefreshIndicator != null)
					mRefreshIndicator.setVisibility(View.VISIBLE);
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Click handling is handed entirely to MediaUtility.
		MediaUtility.onItemClick(parent, view, position, id);
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		// Filtering is skipped until onCreateView has created the adapter.
		if ((mAdapter != null) && (mAdapter.getFilter() != null)) {
			mAdapter.getFilter().filter(newText);
		}
		// Returning false leaves the SearchView's default behaviour in place.
		return false;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		// Returning false lets the SearchView carry out its default submit action.
		return false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;

		switch (item.getItemId()) {
		case R.id.action_refresh:
			// Starts a new scan unless one is already running, which getMediaFiles checks.
			getMediaFiles(getActivity());
			handled = true;
			break;

		default:
			handled = super.onOptionsItemSelected(item);
			break;
		}

		return handled;

	}

	private void clearSearch() {
		if ((mAdapter != null) && (mAdapter.getFilter() != null)) {
			mAdapter.getFilter().filter("");
		}
	}

	@Override
	public boolean onMenuItemActionCollapse(MenuItem item) {
		clearSearch();
		// Returning true allows the search view to collapse; onMenuItemActionExpand likewise
		// allows it to expand.
		return true;
	}

	@Override
	public boolean onMenuItemActionExpand(MenuItem item) {
		return true;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Does not interrupt the thread. It only detaches the fragment, so run and onVideoObtained
		// stop delivering results and onVideoObtained starts returning false.
		if (mThraed != null && mThraed.isAlive()) {
			mThraed.stopThraed();
		}
		// Dropping the reference lets a recreated view start a fresh scan.
		mThraed = null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
