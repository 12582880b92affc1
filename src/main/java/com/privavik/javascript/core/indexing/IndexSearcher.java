package com.privavik.javascript.core.indexing;

import org.eclipse.dltk.core.search.index.Index;

/**
 * Each thread sets and reads only its own value.
 */
public class IndexSearcher {
	// the indexes of the scripts that the page imports, for a search on this thread
	public static final ThreadLocal<Index[]> additionalIndexesToLook = new ThreadLocal<Index[]>();
}
