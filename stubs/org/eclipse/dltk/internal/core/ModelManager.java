// Stand-in of DLTK's ModelManager: the model and its index manager.
package org.eclipse.dltk.internal.core;

import org.eclipse.dltk.core.search.indexing.IndexManager;

public class ModelManager {
	private static final ModelManager INSTANCE = new ModelManager();
	private final Model fModel = new Model();
	private final IndexManager fIndexManager = new IndexManager();

	public static ModelManager getModelManager() {
		return INSTANCE;
	}

	public Model getModel() {
		return fModel;
	}

	public IndexManager getIndexManager() {
		return fIndexManager;
	}
}
