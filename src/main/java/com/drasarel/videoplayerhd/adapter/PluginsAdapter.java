/*
 * Shows plugin apps with a title, a description and a logo. Logos are fetched through the shared
 * Volley ImageLoader from VolleySingleton. The list comes only from setData and has no filter.
 */
package com.drasarel.videoplayerhd.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.drasarel.videoplayerhd.R;
import com.drasarel.videoplayerhd.entity.PluginApp;
import com.drasarel.videoplayerhd.volly.VolleySingleton;

import java.util.ArrayList;

public class PluginsAdapter extends ArrayAdapter<PluginApp> {
    private LayoutInflater mLayoutInflater;
    private ArrayList<PluginApp> mPluginsList;

    public PluginsAdapter(Context context, int resource) {
	super(context, resource);
	mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
	PluginApp plugin = getItem(position);
	if (convertView == null) {
	    // Passing parent with false applies the parent's layout parameters without attaching the
	    // row, which the list view does itself.
	    convertView = mLayoutInflater.inflate(R.layout.list_item_player_plugins, parent,
		    false);
	}
	TextView txtview_title = (TextView) convertView.findViewById(R.id.txtview_title);
	TextView txtview_desc = (TextView) convertView.findViewById(R.id.txtview_description);
	ImageView imgview_logo = (ImageView) convertView.findViewById(R.id.imgview_logo);
	txtview_title.setText(plugin.getTitle());
	txtview_desc.setText(plugin.getDescription());

	String logoUrl = plugin.getLogoUrl();
	if (!TextUtils.isEmpty(logoUrl)) {
	    // The listener shows default_image while loading and on error, and puts the fetched bitmap
	    // into imgview_logo once it arrives.
	    VolleySingleton.getInstance()
		    .getImageLoader()
		    .get(logoUrl,
			    ImageLoader.getImageListener(imgview_logo, R.drawable.default_image,
				    R.drawable.default_image));
	} else {
	    // A null or empty URL sets the default directly, so a reused row does not keep an earlier
	    // plugin's logo.
	    imgview_logo.setImageResource(R.drawable.default_image);
	}

	FolderAdapter.setBg(convertView, position);
	return convertView;
    }

    @Override
    public PluginApp getItem(int position) {
	// Returns null before setData is called; otherwise position must lie within the list.
	return mPluginsList != null ? mPluginsList.get(position) : null;
    }

    public void setData(ArrayList<PluginApp> pluginsList) {
	// The list is replaced without calling notifyDataSetChanged here.
	this.mPluginsList = pluginsList;
    }

    @Override
    public int getCount() {
	return mPluginsList != null ? mPluginsList.size() : 0;
    }
}
