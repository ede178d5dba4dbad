/*
 * Shows the videos of one folder, passed in by the caller as the "mediaitems" extra. The folder's
 * videos go into a MediaAdapter that the list and the search box share. A tap is handed to
 * MediaUtility.onItemClick, and each change of the search text re-filters the adapter.
 */
package com.drasarel.videoplayerhd;

import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.drasarel.videoplayerhd.adapter.MediaAdapter;
import com.drasarel.videoplayerhd.entity.MediaFolder;
import com.drasarel.videoplayerhd.mediautils.ImageCache;
import com.drasarel.videoplayerhd.mediautils.MediaUtility;

/**
 * Lists the videos of one folder, handed in as the "mediaitems" extra.
 */
public class MediaFolderActivity extends AdmobActionbarActivity implements AdapterView.OnItemClickListener,
		SearchView.OnQueryTextListener {

	private MediaAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_media_folder);

		// The caller must put a MediaFolder under "mediaitems", because the title and the list are
		// both read from it.
		MediaFolder mediaFolder = (MediaFolder) getIntent().getSerializableExtra("mediaitems");
		ListView mediaList = (ListView) findViewById(R.id.media_list);
		mAdapter = new MediaAdapter(this, 0);
		setTitle(mediaFolder.getVideoFolderName());
		mAdapter.setAllFiles(mediaFolder.getVideoList());
		mediaList.setAdapter(mAdapter);
		mediaList.setOnItemClickListener(this);
		loadAds();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_search, menu);
		// The shared search menu also has a refresh item, which this screen drops, so only search
		// remains.
		menu.removeItem(R.id.action_refresh);
		SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
		searchView.setQueryHint("Search Videos");
		searchView.setOnQueryTextListener(this);
		return true;
	}

	@Override
	protected void onDestroy() {
		// Thumbnail creation is stopped before the screen goes away.
		ImageCache.stopThumbCreation();
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		MediaUtility.onItemClick(parent, view, position, id);
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		// Every keystroke filters the adapter. Returning false leaves the SearchView's own
		// handling in place.
		mAdapter.getFilter().filter(newText);
		return false;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		// Submitting adds nothing, since typing has already filtered the list.
		return false;
	}
}
