// Stand-in of DLTK's Index: an index kept in a file.
package org.eclipse.dltk.core.search.index;

import java.io.File;

public class Index {
	private final File fIndexFile;

	public Index(File indexFile) {
		fIndexFile = indexFile;
	}

	public File getIndexFile() {
		return fIndexFile;
	}
}
