/*
 * Lists saved streams, showing each name in upper case with its URL, over a list the caller passes
 * in or an empty one. addNewStream, deleteElement and setStreamsData change that list directly
 * without calling notifyDataSetChanged.
 */
package com.drasarel.videoplayerhd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.drasarel.videoplayerhd.R;
import com.drasarel.videoplayerhd.entity.StreamInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class StreamListAdapter extends ArrayAdapter<StreamInfo> {

	/**
	 * Starts empty, so addNewStream works even when the constructor receives null.
	 */
	List<StreamInfo> mFileList = new ArrayList<StreamInfo>();

	public StreamListAdapter(Context context, int textViewResourceId,
			List<StreamInfo> values) {
		super(context, textViewResourceId);
		// The given list is kept by reference, so later adds and removals here also change the
		// caller's list.
		if (values != null)
			mFileList = values;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View v = convertView;

		if (v == null) {

			v = LayoutInflater.from(getContext()).inflate(
					R.layout.aqua_stream_list_element, null);
		}

		StreamInfo fileElement = getItem(position);
		TextView fileName = (TextView) v.findViewById(R.id.txt_stream_name);
		// Locale.ENGLISH makes upper-casing the same on every device, e.g. "video" becomes "VIDEO"
		// even under a Turkish locale.
		fileName.setText(fileElement.getName().toUpperCase(Locale.ENGLISH));

		TextView fileUrl = (TextView) v.findViewById(R.id.txt_stream_url);
		fileUrl.setText(fileElement.getUrl());

		FolderAdapter.setBg(v, position);

		return v;
	}

	@Override
	public StreamInfo getItem(int position) {
		return mFileList == null ? null : mFileList.get(position);
	}

	@Override
	public int getCount() {
		return mFileList == null ? 0 : mFileList.size();
	}

	public void addNewStream(StreamInfo stream) {
		mFileList.add(stream);
	}

	public void deleteElement(int position) {
		// position must be in range; later streams shift down by one after removal.
		if (mFileList != null)
			mFileList.remove(position);
	}

	public void setStreamsData(List<StreamInfo> values) {
		// Passing null here makes getCount return 0 and getItem return null.
		mFileList = values;
	}

}
