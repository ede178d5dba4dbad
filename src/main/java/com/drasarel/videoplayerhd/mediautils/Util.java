package com.drasarel.videoplayerhd.mediautils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.usb.UsbManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.widget.Toast;

import com.drasarel.videoplayerhd.DrasaRelApp;
import com.drasarel.videoplayerhd.R;

import io.vov.vitamio.videoview.SettingsUtlity;

import java.io.File;
import java.util.Locale;

/**
 * SDK checks, storage roots, USB state, and small helpers shared by the screens.
 */
public class Util {

	private static final long DAY_IN_MILLIS = 24L * 60 * 60 * 1000;

	public static boolean isGingerbreadOrLater() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
	}

	public static boolean hasHoneycomb() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}

	public static boolean isHoneycombOrLater() {
		return hasHoneycomb();
	}

	public static boolean isHoneycombMR1OrLater() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1;
	}

	public static boolean isICSOrLater() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
	}

	/**
	 * The roots to scan: the mounted drive's path when one is given, else the device's storage
	 * and the folders where removable drives mount.
	 */
	public static String[] getMediaDirectories(Context inContext, String inMountedUri) {
		if (inMountedUri != null) {
			return new String[] { inMountedUri };
		}
		return new String[] { Environment.getExternalStorageDirectory().getPath(), "/storage", "/mnt/usb_storage" };
	}

	public static boolean isUsbDevicePresent(Context inContext) {
		UsbManager usbManager = (UsbManager) inContext.getSystemService(Context.USB_SERVICE);
		return usbManager != null && !usbManager.getDeviceList().isEmpty();
	}

	/**
	 * A drive is mounted when a storage root holds a readable folder whose path names usb.
	 */
	public static boolean isUSBMounted() {
		for (String root : getMediaDirectories(DrasaRelApp.getContext(), null)) {
			File[] folders = new File(root).listFiles();
			if (folders != null) {
				for (File folder : folders) {
					if (folder.isDirectory() && folder.canRead()
							&& folder.getPath().toLowerCase(Locale.ENGLISH).contains("usb")) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * The path of a file: URI, as mount broadcasts carry it.
	 */
	public static String getStrippedUrl(String inUrl) {
		return inUrl != null ? Uri.parse(inUrl).getPath() : null;
	}

	public static void showHelp(Activity inActivity) {
		new AlertDialog.Builder(inActivity).setTitle(R.string.usb_help_title)
				.setMessage(R.string.usb_help)
				.setPositiveButton(android.R.string.ok, null)
				.show();
	}

	public static void showToast(Context inContext, String inMessage) {
		Toast.makeText(inContext, inMessage, Toast.LENGTH_SHORT).show();
	}

	public static void launchWebBrowser(String inUrl, Context inContext) {
		inContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(inUrl)));
	}

	public static boolean isNetworkAvaiable() {
		return SettingsUtlity.isOnline(DrasaRelApp.getContext());
	}

	/**
	 * The plugin and update server's base URL, a setting.
	 */
	public static String getBase() {
		return DrasaRelApp.getContext().getString(R.string.server_base);
	}

	/**
	 * True once the app has been installed for the given number of days; an install time that
	 * is not known keeps it false.
	 */
	public static boolean isAppEligibleForFullVersion(int inDays) {
		Context context = DrasaRelApp.getContext();
		try {
			long installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
			return installed > 0 && System.currentTimeMillis() - installed >= inDays * DAY_IN_MILLIS;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
