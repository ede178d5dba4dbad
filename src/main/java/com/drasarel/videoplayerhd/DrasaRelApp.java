package com.drasarel.videoplayerhd;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The application: hands its context to the parts that have no other, and keeps small strings
 * (such as the plugin list's meta) in its preferences.
 */
public class DrasaRelApp extends Application {

	private static final String PREF_NAME = "drasarel_prefs";
	private static Context smContext;

	@Override
	public void onCreate() {
		super.onCreate();
		smContext = getApplicationContext();
	}

	public static Context getContext() {
		return smContext;
	}

	public static void storeString(String inKey, String inValue) {
		getPreferences().edit().putString(inKey, inValue).commit();
	}

	public static String getPref(String inKey) {
		return getPreferences().getString(inKey, null);
	}

	private static SharedPreferences getPreferences() {
		return smContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}
}
