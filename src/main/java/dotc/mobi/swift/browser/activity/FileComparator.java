/*
 * Comparator for the bookmark file picker that puts directories before files and compares names
 * within each group with case-sensitive String.compareTo.
 */
package dotc.mobi.swift.browser.activity;

import java.io.File;
import java.util.Comparator;

/* package */ class FileComparator implements Comparator {

	final BookmarkActivity activity;

	FileComparator(final BookmarkActivity activity) {
		this.activity = activity;
	}

	@Override
	public int compare(Object e1, Object e2) {
		return compareFiles((File) e1, (File) e2);
	}

	/**
	 * For example, directory b against file a gives -1, while file a against directory b keeps the
	 * default 1.
	 */
	public int compareFiles(File f1, File f2) {
		int a = 1;
		if (f1.isDirectory() && f2.isDirectory()) {
			a = f1.getName().compareTo(f2.getName());
		} else if (f1.isDirectory()) {
			a = -1;
		} else if (f2.isDirectory()) {
			//do nothing
		} else if (f1.isFile() && f2.isFile()) {
			a = f1.getName().compareTo(f2.getName());
		}
		return a;
	}

}
