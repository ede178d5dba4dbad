/*
 * Stand-in for Vitamio's LibsChecker (a video renderer that is not rebuilt here). The player
 * hands on to Android's own media classes, which need no native libraries to be unpacked, so the
 * check always lets the player start.
 */
package io.vov.vitamio;

import android.app.Activity;

public class LibsChecker {
	public static boolean checkVitamioLibs(Activity context) {
		return true;
	}
}
