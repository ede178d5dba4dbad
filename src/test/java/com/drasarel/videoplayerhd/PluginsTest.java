/*
 * Robolectric tests of the Plugins tab and the update notice, run against a LocalServer that
 * serves files under the app's server_base string. Each test puts the plugin list, its meta value
 * or an update file on the server, starts MainActivity, and then polls with idleUntil until the
 * result shows up in rows, dialogs, started intents or server request counts. Setup and teardown
 * give every test its own server, and clear VolleySingleton's static instance so none is carried
 * over from an earlier test.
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
import android.widget.ImageView;
import android.widget.ListView;

import com.drasarel.videoplayerhd.fragments.PluginsFragment;
import com.drasarel.videoplayerhd.volly.VolleySingleton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

/** Plugins tab and update notice, against a local server. */
@RunWith(RobolectricTestRunner.class)
public class PluginsTest {

	private static final String PACKAGE = "com.drasarel.videoplayerhd";
	private static final String LIST = "{\"s\":1,\"list\":["
			+ "{\"t\":\"Recorder\",\"d\":\"Records streams\",\"u\":\"http://localhost/recorder\",\"lu\":\"%slogo.png\",\"th\":0},"
			+ "{\"t\":\"Caster\",\"d\":\"Casts videos\",\"u\":\"http://localhost/caster\",\"th\":0},"
			+ "{\"t\":\"Extras\",\"d\":\"For loyal users\",\"u\":\"http://localhost/extras\",\"th\":30}]}";

	private LocalServer server;
	private String base;

	@Before
	public void startServer() throws Exception {
		ReflectionHelpers.setStaticField(VolleySingleton.class, "mInstance", null);
		// The server is built on the same base the app reads from resources, so the app's requests
		// reach it.
		base = RuntimeEnvironment.getApplication().getString(R.string.server_base);
		server = new LocalServer(base);
		// The path is relative to the working directory, so the tests must run from the project
		// root; a missing file makes setup throw.
		server.put("logo.png", Files.readAllBytes(Paths.get("stubs/server/logo.png")));
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Index 3 of the pager holds PluginsFragment. showTab idles the looper first, so the
	 * fragment's view exists before it is searched.
	 */
	private ListView pluginsList(MainActivity activity) {
		TestSupport.showTab(activity, 3);
		return (ListView) TestSupport.tab(activity, PluginsFragment.class).findViewById(R.id.media_list);
	}

	private void waitForRequests(String name, int count) throws Exception {
		// Reaching the count only proves the request arrived. The real-time sleep and the idle
		// after it give the response time to come back and its main-looper callbacks time to run
		// before the caller checks anything.
		idleUntil(() -> server.requests(name) >= count);
		Thread.sleep(300);
		TestSupport.idle();
	}

	@Test
	public void listShowsVisiblePluginsOpensThemAndIsCachedUntilTheMetaChanges() throws Exception {
		// Meta "1" with a list present is the starting state. The later starts in this test
		// compare against this meta value.
		server.put(PACKAGE + ".txt", String.format(LIST, base));
		server.put(PACKAGE + ".meta.txt", "1");
		MainActivity activity = TestSupport.start().get();
		ListView list = pluginsList(activity);
		idleUntil(() -> list.getCount() == 2);
		List<String> rows = rows(list);
		assertEquals("[Recorder, Records streams, Caster, Casts videos]", rows.toString());
		ImageView logo = (ImageView) list.getChildAt(0).findViewById(R.id.imgview_logo);
		// The logo starts as default_image, so a change proves the image was fetched from the
		// server and set.
		idleUntil(() -> shadowOf(logo.getDrawable()).getCreatedFromResId() != R.drawable.default_image);

		// Tapping the first row should open the browser on that plugin's u value.
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent browser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://localhost/recorder", browser.getDataString());

		// The next start records the meta; the start after it shows the cache and fetches no list.
		pluginsList(TestSupport.start().get());
		// The second start must store the meta under base + package + ".meta.txt" before the third
		// start can rely on the cache.
		idleUntil(() -> DrasaRelApp.getPref(base + PACKAGE + ".meta.txt") != null);
		// Taking this snapshot after the meta is stored lets the third start prove that it added
		// no list request.
		int listFetches = server.requests(PACKAGE + ".txt");
		MainActivity third = TestSupport.start().get();
		ListView cached = pluginsList(third);
		View refresh = TestSupport.tab(third, PluginsFragment.class).findViewById(R.id.refresh_indicator);
		// The hidden refresh indicator marks the tab as settled, so the unchanged fetch count
		// below is not read too early.
		idleUntil(() -> refresh.getVisibility() == View.GONE);
		assertEquals(2, cached.getCount());
		assertEquals(listFetches, server.requests(PACKAGE + ".txt"));

		// With the meta changed from "1" to "2", the next start must fetch the list again.
		// Otherwise idleUntil inside waitForRequests fails after 20 seconds.
		server.put(PACKAGE + ".meta.txt", "2");
		pluginsList(TestSupport.start().get());
		waitForRequests(PACKAGE + ".txt", listFetches + 1);
	}

	@Test
	public void missingListShowsComingSoonAndRetryLoadsIt() throws Exception {
		MainActivity activity = TestSupport.start().get();
		ListView list = pluginsList(activity);
		View tab = TestSupport.tab(activity, PluginsFragment.class);
		// The misspelled text is matched exactly as the app shows it.
		idleUntil(() -> TestSupport.texts(tab).contains("Plugins Comming soon..."));

		server.put(PACKAGE + ".txt", String.format(LIST, base));
		// txt_help serves as the retry control. Pressing it once the list exists on the server
		// should replace the notice with the two rows.
		tab.findViewById(R.id.txt_help).performClick();
		idleUntil(() -> list.getCount() == 2);
		assertFalse(TestSupport.texts(tab).contains("Plugins Comming soon..."));
	}

	@Test
	public void developPluginAsksThenOpensTheMailChooser() throws Exception {
		MainActivity activity = TestSupport.start().get();
		pluginsList(activity);
		shadowOf(activity).clickMenuItem(R.id.action_develop_plugin);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Develop Plugin", shadowOf(dialog).getTitle());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.idle();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
	}

	/**
	 * Builds the update file's JSON. Version 2 is expected to bring up the dialog and version 1 is
	 * not, so the two tests together fix where the cut-off lies.
	 */
	private static String update(int version) {
		return "{\"version\":" + version + ",\"title\":\"New version\",\"desc\":\"Plays more formats\","
				+ "\"redirect\":\"http://localhost/update\",\"isredirect\":false,\"redirectomarket\":true}";
	}

	@Test
	public void higherVersionShowsTheUpdateDialogWhoseButtonOpensTheLink() throws Exception {
		server.put(PACKAGE + ".update.txt", update(2));
		MainActivity activity = TestSupport.start().get();
		idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("New version", shadowOf(dialog).getTitle());
		assertEquals("Plays more formats", shadowOf(dialog).getMessage());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.idle();
		assertEquals("http://localhost/update", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void sameVersionShowsNoDialog() throws Exception {
		server.put(PACKAGE + ".update.txt", update(1));
		TestSupport.start();
		// Waiting for the request plus the settle time keeps the null-dialog check from passing
		// merely because the response had not been handled yet.
		waitForRequests(PACKAGE + ".update.txt", 1);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() == null);
	}
}
