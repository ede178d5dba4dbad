/*
 * Shows the preference screen from R.xml.settings. Its static getters read the same three switches
 * from the default shared preferences, so other screens can query them without opening the screen.
 */
package com.drasarel.videoplayerhd;

import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

/**
 * The preference screen: show subtitles, show thumbnails and include folders with .nomedia.
 */
public class SettingsActivity extends PreferenceActivity {

	/**
	 * These keys must match the keys in R.xml.settings, or the getters read values that the screen
	 * never writes.
	 */
	private static final String KEY_SUB_TITLE = "show_subtitles";
	private static final String KEY_SHOW_THUMB = "show_thumbnails";
	private static final String KEY_NO_MEDIA = "include_nomedia";

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.settings);
	}

	public static boolean isSubTitleShow(Context inContext) {
		// Until the user changes anything, subtitles and thumbnails are on and .nomedia folders
		// are left out.
		return PreferenceManager.getDefaultSharedPreferences(inContext).getBoolean(KEY_SUB_TITLE, true);
	}

	public static boolean isShowThumb(Context inContext) {
		return PreferenceManager.getDefaultSharedPreferences(inContext).getBoolean(KEY_SHOW_THUMB, true);
	}

	public static boolean isNoMediaInclude(Context inContext) {
		return PreferenceManager.getDefaultSharedPreferences(inContext).getBoolean(KEY_NO_MEDIA, false);
	}
}
