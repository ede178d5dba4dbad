/*
 * Backs a list of media folders, each row showing the folder name and its video count on
 * alternating backgrounds. setMediaFolderData sets both the shown list and the full list. The
 * filter searches the full list and replaces only the shown list, so getItem and getCount reflect
 * the latest filter while the full list stays available for later searches. Matching is a
 * case-insensitive substring test on the folder name.
 */
package com.drasarel.videoplayerhd.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.drasarel.videoplayerhd.R;
import com.drasarel.videoplayerhd.entity.MediaFolder;

import java.util.ArrayList;

public class FolderAdapter extends ArrayAdapter<MediaFolder> {

    private LayoutInflater mLayoutInflater;
    /**
     * The rows currently displayed; after a filter this is a new list holding only the matching
     * folders.
     */
    private ArrayList<MediaFolder> mMediaFolderList;

    /**
     * Unfiltered source that every performFiltering call searches.
     */
    private ArrayList<MediaFolder> mAllMediaFolderList;

    public FolderAdapter(Context context, int resource) {
        super(context, resource);
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final MediaFolder item = getItem(position);
        // A new row is inflated on every call; convertView is not reused.
        View view = mLayoutInflater.inflate(R.layout.video_folder_item, null);

        TextView title = (TextView) view.findViewById(R.id.ml_item_title);

        TextView subTitle = (TextView) view.findViewById(R.id.ml_item_subtitle);

        String folderName = item.getVideoFolderName();
        title.setText(folderName);
        // For example, a folder holding 3 videos shows "3 VIDEOS".
        subTitle.setText(item.getVideoList().size() + " VIDEOS");

        setBg(view, position);

        return view;

    }

    /**
     * Also used by the other adapters: even positions (0, 2, 4…) get list_bg_second and odd ones
     * get list_bg, so the rows alternate.
     */
    public static void setBg(View view, int position) {
        if (position % 2 == 0) {
            view.setBackgroundResource(R.drawable.list_bg_second);
        } else {
            view.setBackgroundResource(R.drawable.list_bg);
        }
    }

    @Override
    public MediaFolder getItem(int position) {
        // Returns null before any data is set; otherwise position must lie within the displayed
        // list.
        return mMediaFolderList != null ? mMediaFolderList.get(position) : null;
    }

    @Override
    public int getCount() {
        return mMediaFolderList != null ? mMediaFolderList.size() : 0;
    }

    public void setMediaFolderData(ArrayList<MediaFolder> mediaAsFolder) {
        // Both fields refer to the same list object until a filter result replaces
        // mMediaFolderList.
        mMediaFolderList = mediaAsFolder;

        mAllMediaFolderList = mediaAsFolder;
    }

    public ArrayList<MediaFolder> getMediaFolderList() {
        return mMediaFolderList;
    }

    private Filter mFilter;

    @Override
    public Filter getFilter() {
        // Created lazily once, so every filter request goes through the same CustomFilter
        // instance.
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
            mMediaFolderList = (ArrayList<MediaFolder>) results.values;
            // Runs after performFiltering; swapping the displayed list and then notifying redraws
            // the view with the matches.
            notifyDataSetChanged();

        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            FilterResults results = new FilterResults();

            // We implement here the filter logic
            ArrayList<MediaFolder> FilteredArrayNames = new ArrayList<MediaFolder>();

            try {
                // With a null constraint, or before data is set, the result is an empty list, so
                // the adapter then shows no rows.
                if (mAllMediaFolderList != null && constraint != null) {
                    constraint = constraint.toString().toLowerCase();
                    for (int i = 0; i < mAllMediaFolderList.size(); i++) {
                        MediaFolder dataNames = mAllMediaFolderList.get(i);
                        // Folders with a null or empty name never match.
                        if (!TextUtils.isEmpty(dataNames.getVideoFolderName())) {
                            // Example: constraint "Cam" is lowered to "cam" and matches a folder
                            // named "Camera" because "camera" contains "cam".
                            if (dataNames.getVideoFolderName().toLowerCase()
                                    .contains(constraint.toString())) {
                                FilteredArrayNames.add(dataNames);
                            }
                        }
                    }
                }
            } catch (Exception e) {

            }

            // If anything throws mid-loop, the folders matched up to that point are still
            // returned.
            results.count = FilteredArrayNames.size();
            results.values = FilteredArrayNames;

            return results;
        }

    }

}
