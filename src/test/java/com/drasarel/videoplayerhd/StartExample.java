/*
 * Starts the launcher and waits until the first tab has settled, shown either by the no_videos
 * view or by a non-empty media list. It then prints the visible texts and the pager's tab titles,
 * and saves the whole window as a PNG. Native graphics mode makes drawing into the Bitmap produce
 * real pixels.
 */
package com.drasarel.videoplayerhd;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as a phone does: README's start command runs it
 * (mvn test -Dtest=StartExample -Dsurefire.failIfNoSpecifiedTests=false).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

	@Test
	public void start() throws Exception {
		final MainActivity activity = TestSupport.start().get();
		TestSupport.idleUntil(() -> activity.findViewById(R.id.no_videos).getVisibility() == View.VISIBLE
				|| ((android.widget.ListView) activity.findViewById(R.id.media_list)).getCount() > 0);

		View root = activity.getWindow().getDecorView();
		System.out.println("On screen: " + TestSupport.texts(root));
		PagerAdapter tabs = ((ViewPager) activity.findViewById(R.id.pager)).getAdapter();
		StringBuilder titles = new StringBuilder();
		for (int i = 0; i < tabs.getCount(); i++) {
			// Puts ", " before every title except the first, for example "A, B, C".
			titles.append(i == 0 ? "" : ", ").append(tabs.getPageTitle(i));
		}
		System.out.println("Tabs: " + titles);

		// The size comes from the laid-out decor view. A zero width or height would make
		// createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// FileOutputStream throws if the target folder does not exist. The stream is closed when
		// the block ends.
		try (FileOutputStream out = new FileOutputStream("target/start-screenshot.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: target/start-screenshot.png");
	}
}
