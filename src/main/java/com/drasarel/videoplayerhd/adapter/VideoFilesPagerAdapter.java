/*
 * Supplies the four pages of a ViewPager: media folders, USB videos, streams and plugins, each
 * with a fixed title. getItem and getPageTitle share one position order, and the count of 4 must
 * match their cases.
 */
package com.drasarel.videoplayerhd.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.drasarel.videoplayerhd.fragments.MediaFolderFragment;
import com.drasarel.videoplayerhd.fragments.PluginsFragment;
import com.drasarel.videoplayerhd.fragments.StreamFragment;
import com.drasarel.videoplayerhd.fragments.USBFragment;

public class VideoFilesPagerAdapter extends FragmentPagerAdapter {

    public VideoFilesPagerAdapter(FragmentManager fm) {
	super(fm);
    }

    @Override
    public Fragment getItem(int position) {
	Fragment fragment;
	// Positions outside 0–3 fall back to a new MediaFolderFragment.
	switch (position) {
	case 0:
	    fragment = new MediaFolderFragment();
	    break;
	case 1:
	    fragment = new USBFragment();
	    break;
	case 2:
	    fragment = new StreamFragment();
	    break;
	case 3:
	    fragment = new PluginsFragment();
	    break;

	default:
	    fragment = new MediaFolderFragment();
	    break;
	}

	return fragment;
    }

    @Override
    public int getCount() {
	return 4;
    }

    @Override
    public int getItemPosition(Object object) {
	// POSITION_NONE marks every page as changed, so notifyDataSetChanged makes the pager remove
	// and re-add all pages instead of keeping them in place.
	return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
	CharSequence title;
	switch (position) {
	case 0:
	    title = "Video Folders";
	    break;
	case 1:
	    title = "USB Videos";
	    break;
	case 2:
	    title = "Video Streams";
	    break;
	case 3:
	    title = "Plugins";
	    break;
	default:
	    // Any other position takes the superclass title, which is null.
	    title = super.getPageTitle(position);
	    break;
	}
	return title;
    }

}
