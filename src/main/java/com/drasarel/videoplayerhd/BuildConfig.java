package com.drasarel.videoplayerhd;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
