package com.drasarel.videoplayerhd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceActivity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.drasarel.videoplayerhd.fragments.MediaFolderFragment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Starts the launcher as a phone does and waits for the app's background work. */
public final class TestSupport {

	private TestSupport() {
	}

	public static ActivityController<MainActivity> start() {
		return Robolectric.buildActivity(MainActivity.class).setup();
	}

	public static void showTab(MainActivity activity, int position) {
		((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(position, false);
		idle();
	}

	/** Lets the main looper's clock run with real time until the condition holds, for at most 20 seconds. */
	public static void idleUntil(Callable<Boolean> condition) throws Exception {
		idleUntil(condition, 20000);
	}

	public static void idleUntil(Callable<Boolean> condition, long timeoutMillis) throws Exception {
		long end = System.currentTimeMillis() + timeoutMillis;
		do {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		} while (System.currentTimeMillis() < end);
		throw new AssertionError("condition not reached");
	}

	/** The view of the pager's fragment of that class. */
	public static View tab(MainActivity activity, Class<?> fragmentClass) {
		for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
			if (fragmentClass.isInstance(fragment)) {
				return fragment.getView();
			}
		}
		throw new AssertionError("no " + fragmentClass.getSimpleName());
	}

	/** Lays the list out and returns the texts of its rows. */
	public static List<String> rows(ListView list) {
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 2000);
		return texts(list);
	}

	public static File touch(File folder, String name) throws IOException {
		folder.mkdirs();
		File file = new File(folder, name);
		file.createNewFile();
		return file;
	}

	/** Types into the search box of the screen's options menu. */
	public static void search(Activity activity, String query) {
		MenuBuilder menu = new MenuBuilder(activity);
		activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
		((SearchView) menu.findItem(R.id.action_search).getActionView()).setQuery(query, false);
	}

	public static ListView folderList(MainActivity activity) {
		return (ListView) tab(activity, MediaFolderFragment.class).findViewById(R.id.media_list);
	}

	/** Taps a row of the Video Folders tab and opens the folder screen it asks for. */
	public static MediaFolderActivity openFolder(MainActivity activity, final int position) throws Exception {
		final ListView list = folderList(activity);
		idleUntil(() -> list.getCount() > position);
		rows(list);
		list.performItemClick(list.getChildAt(position), position, position);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		return Robolectric.buildActivity(MediaFolderActivity.class, intent).setup().get();
	}

	/** Opens Settings from the launcher's menu and taps the preference's row. */
	public static void toggleSetting(MainActivity activity, String key) {
		shadowOf(activity).clickMenuItem(R.id.action_settings);
		PreferenceActivity settings = (PreferenceActivity) Robolectric
				.buildActivity(SettingsActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
		ListView list = settings.getListView();
		rows(list);
		int position = settings.getPreferenceScreen().findPreference(key).getOrder();
		list.performItemClick(list.getChildAt(position), position, position);
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The texts of the shown TextViews under a view. */
	public static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		collect(view, texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
