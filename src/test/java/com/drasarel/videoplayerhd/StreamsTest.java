/*
 * Robolectric tests of the Video Streams tab, which sits at pager index 2. They add streams
 * through the add dialog, opened either from the tab's button or from the menu, reject a stream
 * with an empty field, edit and delete from the long-press menu, and play a row. Each test calls
 * startOnStreamsTab again to show that saved streams come back in a new activity. Rows are
 * expected as the name upper-cased, followed by its URL.
 */
package com.drasarel.videoplayerhd;

import static com.drasarel.videoplayerhd.TestSupport.idleUntil;
import static com.drasarel.videoplayerhd.TestSupport.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.drasarel.videoplayerhd.fragments.StreamFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

/** Video Streams tab. */
@RunWith(RobolectricTestRunner.class)
public class StreamsTest {

	/**
	 * These three fields are reassigned on every startOnStreamsTab, so after a restart they refer
	 * to the newest activity's views.
	 */
	private MainActivity activity;
	private View tab;
	private ListView list;

	private void startOnStreamsTab() throws Exception {
		activity = TestSupport.start().get();
		TestSupport.showTab(activity, 2);
		tab = TestSupport.tab(activity, StreamFragment.class);
		list = (ListView) tab.findViewById(R.id.stream_list);
		// Reading rows before the progress indicator is gone could see a list that is still
		// loading.
		idleUntil(() -> tab.findViewById(R.id.progess_indicator).getVisibility() == View.GONE);
	}

	private void fillAndAdd(String name, String url) {
		// Works on whichever alert dialog opened last, so it must be called right after the add or
		// edit dialog appears.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		EditText nameField = (EditText) dialog.findViewById(R.id.stream_name);
		EditText urlField = (EditText) dialog.findViewById(R.id.stream_url);
		nameField.setText(name);
		urlField.setText(url);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling lets the list update that the button posted run before the caller reads rows.
		TestSupport.idle();
	}

	private void longPressAndPick(int position, int item) {
		// Laying the list out first makes getChildAt(position) return a row rather than null.
		rows(list);
		list.showContextMenuForChild(list.getChildAt(position));
		TestSupport.idle();
		// Picks the item from the latest AlertDialog, which the tests take to be the long-press
		// menu. They pass item 1 to edit and item 2 to delete.
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		TestSupport.idle();
	}

	@Test
	public void addedStreamsAreListedAndSurviveARestart() throws Exception {
		startOnStreamsTab();
		assertEquals(View.VISIBLE, tab.findViewById(R.id.addstreams).getVisibility());
		tab.findViewById(R.id.addstreams).performClick();
		fillAndAdd("News", "http://localhost/news.m3u8");
		shadowOf(activity).clickMenuItem(R.id.action_addstream);
		fillAndAdd("Music", "rtsp://localhost/music");
		// Names are expected upper-cased while URLs keep their case.
		assertEquals("[NEWS, http://localhost/news.m3u8, MUSIC, rtsp://localhost/music]", rows(list).toString());

		startOnStreamsTab();
		assertEquals("[NEWS, http://localhost/news.m3u8, MUSIC, rtsp://localhost/music]", rows(list).toString());
	}

	@Test
	public void streamWithAnEmptyFieldIsNotSaved() throws Exception {
		startOnStreamsTab();
		shadowOf(activity).clickMenuItem(R.id.action_addstream);
		// One stream has an empty name and the other an empty URL. Neither may be saved, now or
		// after a restart.
		fillAndAdd("", "http://localhost/news.m3u8");
		shadowOf(activity).clickMenuItem(R.id.action_addstream);
		fillAndAdd("News", "");
		assertEquals(0, list.getCount());

		startOnStreamsTab();
		assertEquals(0, list.getCount());
	}

	@Test
	public void longPressEditsDeletesAndPlays() throws Exception {
		startOnStreamsTab();
		shadowOf(activity).clickMenuItem(R.id.action_addstream);
		fillAndAdd("News", "http://localhost/news.m3u8");
		shadowOf(activity).clickMenuItem(R.id.action_addstream);
		fillAndAdd("Music", "rtsp://localhost/music");

		longPressAndPick(0, 1);
		// The edit dialog's fields are overwritten, so the old name NEWS must disappear rather
		// than stay alongside the new one.
		fillAndAdd("Headlines", "http://localhost/headlines.m3u8");
		List<String> rows = rows(list);
		assertTrue(rows.toString(), rows.contains("HEADLINES") && !rows.contains("NEWS"));

		// Row 0 holds MUSIC after the edit: deleting it removes MUSIC and leaves only HEADLINES at
		// the restart.
		longPressAndPick(0, 2);
		assertFalse(rows(list).contains("MUSIC"));

		startOnStreamsTab();
		assertEquals("[HEADLINES, http://localhost/headlines.m3u8]", rows(list).toString());
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent play = shadowOf(activity).getNextStartedActivity();
		// Tapping a row should start VideoPlayer with the stream URL as the intent's data.
		assertEquals(VideoPlayer.class.getName(), play.getComponent().getClassName());
		assertEquals("http://localhost/headlines.m3u8", play.getDataString());
	}
}
