/*
 * Exercises the USB Videos tab. plugInDevice makes UsbManager report one device. Folders whose
 * path contains "usb" under the storage roots then stand for a mounted drive, and other folders
 * must stay out of the list. The tests cover the no-device prompt and its help dialog, a mounted
 * drive, a mount broadcast that rescans just the broadcast path, and a device whose drive never
 * appears.
 */
package com.drasarel.videoplayerhd;

import static com.drasarel.videoplayerhd.TestSupport.idleUntil;
import static com.drasarel.videoplayerhd.TestSupport.rows;
import static com.drasarel.videoplayerhd.TestSupport.touch;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.drasarel.videoplayerhd.fragments.USBFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

/** USB Videos tab. The class name holds no "usb": the storage folder that the host makes is named after it, and the tab takes any path naming usb as the drive. */
@RunWith(RobolectricTestRunner.class)
public class PenDriveTest {

	private final File storage = Environment.getExternalStorageDirectory();

	private void plugInDevice() {
		// The device is made without running a constructor, so its name and an empty configuration
		// array are set by hand before it is added as connected.
		UsbDevice device = Shadow.newInstanceOf(UsbDevice.class);
		ReflectionHelpers.setField(device, "mName", "/dev/bus/usb/001/002");
		ReflectionHelpers.setField(device, "mConfigurations", new UsbConfiguration[0]);
		UsbManager usb = (UsbManager) RuntimeEnvironment.getApplication().getSystemService(Context.USB_SERVICE);
		shadowOf(usb).addOrUpdateUsbDevice(device, true);
	}

	private View usbTab(MainActivity activity) {
		// Tab 1 is USB Videos, the second title in the strip.
		TestSupport.showTab(activity, 1);
		return TestSupport.tab(activity, USBFragment.class);
	}

	@Test
	public void withoutDeviceTabAsksForPendriveAndHelpExplains() throws Exception {
		MainActivity activity = TestSupport.start().get();
		View tab = usbTab(activity);
		// idleUntil runs the main looper until the condition holds, here until the tab shows the
		// connect-to-pendrive text.
		idleUntil(() -> TestSupport.texts(tab).contains(activity.getString(R.string.connect_to_pendrive)));

		tab.findViewById(R.id.llyt_help_container).performClick();
		assertEquals(activity.getString(R.string.usb_help_title),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}

	@Test
	public void mountedDriveListsItsFoldersAndMountBroadcastRescansThatPath() throws Exception {
		// "usb_drive" names usb, so its Movies folder counts as the drive. "Phone" is ordinary
		// storage and must not show up in the list.
		touch(new File(storage, "usb_drive/Movies"), "a.mp4");
		touch(new File(storage, "Phone"), "b.mp4");
		plugInDevice();
		MainActivity activity = TestSupport.start().get();
		final ListView list = (ListView) usbTab(activity).findViewById(R.id.media_list);
		idleUntil(() -> list.getCount() == 1);
		// The row holds the folder name and its video count, one video.
		assertEquals("[Movies, 1 VIDEOS]", rows(list).toString());

		File other = new File(storage, "usb_other");
		touch(new File(other, "Shows"), "c.mkv");
		// The broadcast carries a file URI for usb_other. After the rescan the list holds one row,
		// Shows, and Movies has gone, so only the broadcast path was scanned.
		activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(other)));
		idleUntil(() -> list.getCount() == 1 && rows(list).contains("Shows"));
	}

	@Test
	public void deviceWhoseDriveNeverMountsEndsInNotAbleToConnect() throws Exception {
		touch(new File(storage, "Phone"), "b.mp4");
		plugInDevice();
		MainActivity activity = TestSupport.start().get();
		View tab = usbTab(activity);
		// With a device but no usb-named folder, the tab first shows the mounting message.
		idleUntil(() -> activity.getString(R.string.please_wait_mounting_usb_drive_)
				.contentEquals(((TextView) tab.findViewById(R.id.txt_progress_updater)).getText()));
		// Giving up takes longer, so up to 60000 ms is allowed before the not-able-to-connect text
		// must appear.
		idleUntil(() -> TestSupport.texts(tab).contains(activity.getString(R.string.not_able_to_connect)), 60000);
	}
}
