/*
 * Accepts only regular files whose names end in one of six subtitle extensions.
 */
package com.drasarel.videoplayerhd.mediautils;

import java.io.File;
import java.io.FileFilter;
import java.util.Locale;

/**
 * Accepts subtitle files.
 */
public class SubTitleFilters implements FileFilter {

	private static final String[] SUBTITLE_EXTENSIONS = { ".srt", ".sub", ".ssa", ".ass", ".smi", ".vtt" };

	@Override
	public boolean accept(File inFile) {
		if (!inFile.isFile()) {
			return false;
		}
		// The name is lower-cased with a fixed locale, so "Movie.SRT" matches ".srt" on any
		// device.
		String name = inFile.getName().toLowerCase(Locale.ENGLISH);
		for (String extension : SUBTITLE_EXTENSIONS) {
			if (name.endsWith(extension)) {
				return true;
			}
		}
		return false;
	}
}
