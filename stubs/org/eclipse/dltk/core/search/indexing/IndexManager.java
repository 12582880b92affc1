// Stand-in of DLTK's IndexManager: the indexes of containers, by path.
package org.eclipse.dltk.core.search.indexing;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.IPath;
import org.eclipse.dltk.core.search.index.Index;

public class IndexManager {
	private final Map<IPath, Index> fIndexes = new HashMap<>();

	/**
	 * Ignores reuseExistingFile and never reads an index file, unlike DLTK's manager.
	 */
	public synchronized Index getIndex(IPath containerPath, boolean reuseExistingFile, boolean createIfMissing) {
		if (createIfMissing) {
			fIndexes.computeIfAbsent(containerPath, path -> new Index(path.addFileExtension("index").toFile()));
		}
		return fIndexes.get(containerPath);
	}
}
