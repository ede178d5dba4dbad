/*
 * Listener with two callbacks: a lock notification and a navigation-hidden flag.
 */
package io.vov.vitamio.videoview;

public interface OnLockedListner {
	public void onMediaPlayerLocked();

	public void onNavigationHidden(boolean hidden);
}
