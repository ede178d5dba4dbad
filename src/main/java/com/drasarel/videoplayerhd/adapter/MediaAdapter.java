/*
 * Backs a list of video files, showing each file's name and, when thumbnails are enabled in
 * settings, a bitmap from ImageCache for a view that carries the file path. Like FolderAdapter, it
 * keeps a full list for filtering and a displayed list that filter results replace, matching names
 * case-insensitively. It also stores a folder-list flag that callers set and read.
 */
package com.drasarel.videoplayerhd.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.drasarel.videoplayerhd.R;
import com.drasarel.videoplayerhd.SettingsActivity;
import com.drasarel.videoplayerhd.entity.VideoFile;
import com.drasarel.videoplayerhd.mediautils.ImageCache;
import com.drasarel.videoplayerhd.views.NetworkImageView;

import java.util.ArrayList;

public class MediaAdapter extends ArrayAdapter<VideoFile> {
    private ArrayList<VideoFile> mFileArray;
    private ArrayList<VideoFile> mAllFilesData;

    private LayoutInflater mLayoutInflater;

    private boolean mIsFolderList;

    public MediaAdapter(Context context, int resource) {
	super(context, resource);

	mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

	// The list view may pass back an old row, so every view below is set on each call to avoid
	// showing stale content.
	if (convertView == null) {
	    convertView = mLayoutInflater.inflate(R.layout.video_list_item, null);
	}

	final VideoFile item = getItem(position);

	TextView title = (TextView) convertView.findViewById(R.id.ml_item_title);

	TextView subTitle = (TextView) convertView.findViewById(R.id.ml_item_subtitle);

	NetworkImageView thumbNailImg = (NetworkImageView) convertView.findViewById(R.id.ml_item_thumbnail);

	if (SettingsActivity.isShowThumb(getContext())) {
	    // The view is given the file path before it is passed to ImageCache.getImage.
	    thumbNailImg.setUrl(item.getPath());
	    Bitmap imgThumb = ImageCache.getImage(getContext(), thumbNailImg);
	    if (imgThumb != null) {
		thumbNailImg.setImageBitmap(imgThumb);
	    } else {
		// Setting the default image when no bitmap is returned keeps a reused row from showing the
		// previous file's thumbnail.
		thumbNailImg.setImageResource(R.drawable.default_image);
	    }
	} else {
	    thumbNailImg.setImageResource(R.drawable.default_image);
	}

	title.setText(item.getName());

	FolderAdapter.setBg(convertView, position);

	return convertView;
    }

    @Override
    public int getCount() {
	return mFileArray != null ? mFileArray.size() : 0;
    }

    @Override
    public VideoFile getItem(int position) {
	// Unlike FolderAdapter, a position past the end returns null instead of throwing.
	return mFileArray != null && position < mFileArray.size() ? this.mFileArray.get(position)
		: null;
    }

    public void setAllFiles(ArrayList<VideoFile> inFileArray) {
	mAllFilesData = inFileArray;
	// Both fields point at the same list until a filter result replaces mFileArray.
	mFileArray = inFileArray;
    }

    private CustomFilter mFilter;

    @Override
    public Filter getFilter() {
	if (mFilter == null) {
	    mFilter = new CustomFilter();
	}
	return mFilter;
    }

    class CustomFilter extends Filter {

	@Override
	protected void publishResults(CharSequence constraint,
		FilterResults results) {

	    // Now we have to inform the adapter about the new list filtered
	    mFileArray = (ArrayList<VideoFile>) results.values;
	    notifyDataSetChanged();

	}

	@Override
	protected FilterResults performFiltering(CharSequence constraint) {

	    FilterResults results = new FilterResults();

	    // We implement here the filter logic
	    ArrayList<VideoFile> FilteredArrayNames = new ArrayList<VideoFile>();

	    try {
		// A null constraint, or no data, yields an empty result, so the list then shows no rows.
		if (mAllFilesData != null && constraint != null) {
		    // Lowering both sides makes the match case-insensitive, e.g. "CLIP" finds
		    // "my_clip.mp4".
		    constraint = constraint.toString().toLowerCase();
		    for (int i = 0; i < mAllFilesData.size(); i++) {
			VideoFile dataNames = mAllFilesData.get(i);
			// Files with a null or empty name are skipped and never match.
			if (!TextUtils.isEmpty(dataNames.getName())) {
			    if (dataNames.getName().toLowerCase()
				    .contains(constraint.toString())) {
				FilteredArrayNames.add(dataNames);
			    }
			}
		    }
		}
	    } catch (Exception e) {

	    }

	    // If anything throws mid-loop, the files matched so far are still returned.
	    results.count = FilteredArrayNames.size();
	    results.values = FilteredArrayNames;

	    return results;
	}

    }

    public void setItsFolderList(boolean b) {
	mIsFolderList = b;
    }

    public boolean isFolderList() {
	return mIsFolderList;
    }

    public ArrayList<VideoFile> getAllItems() {
	// Returns the displayed list, which after a filter holds only the matches, not the full data.
	return this.mFileArray;
    }

}
