// Stand-in of DLTK's DLTKSearchDocument: collects the index entries that an indexer adds.
package org.eclipse.dltk.internal.core.search;

import java.util.ArrayList;
import java.util.List;

public class DLTKSearchDocument {
	private final List<String[]> fEntries = new ArrayList<>();

	public void addIndexEntry(char[] category, char[] key) {
		fEntries.add(new String[] { new String(category), new String(key) });
	}

	public List<String[]> getIndexEntries() {
		return fEntries;
	}
}
