/*
 * Starts MainActivity and checks three things: one banner sits in the bottom ad layout, the tab
 * strip shows all four tab titles, and the Settings menu item launches SettingsActivity. The strip
 * shows only the tabs near the current one, so the last two titles are checked after moving to tab
 * 3.
 */
package com.drasarel.videoplayerhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startShowsFourTabsAndSettingsOpensSettingsScreen() {
		MainActivity activity = TestSupport.start().get();

		// The single child is the banner that loadAds placed there.
		assertEquals(1, ((ViewGroup) activity.findViewById(R.id.bottom_ad_layout)).getChildCount());
		List<String> texts = TestSupport.texts(activity.findViewById(R.id.pager_tab_strip));
		assertTrue(texts.toString(), texts.contains("Video Folders"));
		assertTrue(texts.toString(), texts.contains("USB Videos"));
		// On tab 0 the strip shows tabs 0 and 1. Moving to tab 3 brings "Video Streams" and
		// "Plugins" into view.
		TestSupport.showTab(activity, 3);
		texts = TestSupport.texts(activity.findViewById(R.id.pager_tab_strip));
		assertTrue(texts.toString(), texts.contains("Video Streams"));
		assertTrue(texts.toString(), texts.contains("Plugins"));

		shadowOf(activity).clickMenuItem(R.id.action_settings);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(SettingsActivity.class.getName(), next.getComponent().getClassName());
	}
}
