// Stand-in of DLTK's AbstractProjectIndexer.
package org.eclipse.dltk.core.search.indexing.core;

import org.eclipse.core.runtime.IPath;
import org.eclipse.dltk.core.IScriptProject;
import org.eclipse.dltk.core.ISourceModule;
import org.eclipse.dltk.internal.core.ModelManager;
import org.eclipse.dltk.internal.core.search.DLTKSearchDocument;

public abstract class AbstractProjectIndexer {
	public abstract void doIndexing(DLTKSearchDocument document, ISourceModule module);

	/**
	 * Only makes the empty index; DLTK's indexer also schedules the indexing of the library.
	 */
	public void indexLibrary(IScriptProject project, IPath path) {
		ModelManager.getModelManager().getIndexManager().getIndex(path, true, true);
	}
}
