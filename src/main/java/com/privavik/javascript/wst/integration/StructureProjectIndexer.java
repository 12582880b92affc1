/*
 * Indexes each source module of a project by running a StructureIndexer over the module and its
 * search document.
 */
package com.privavik.javascript.wst.integration;

import org.eclipse.dltk.core.ISourceModule;
import org.eclipse.dltk.core.search.indexing.core.AbstractProjectIndexer;
import org.eclipse.dltk.internal.core.search.DLTKSearchDocument;

public class StructureProjectIndexer  extends AbstractProjectIndexer{

	@Override
	public void doIndexing(DLTKSearchDocument task, ISourceModule module) {
		new StructureIndexer(task, module).indexDocument();
	}

}
