/*
 * Filter for the server's file chooser: shows folders and the files whose names end with the
 * given mask, under the given description.
 */
package sos.nieuwslicht;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Filter op bestandsnaam
 */

public class FileNameFilter extends FileFilter {

	String mask;
	String description;

	public FileNameFilter(String mask, String description) {
		this.mask = mask;
		this.description = description;
	}

	public boolean accept(File f) {
		return f.isDirectory() || f.getName().endsWith(mask);
	}

	public String getDescription() {
		return description;
	}
}

// eof
