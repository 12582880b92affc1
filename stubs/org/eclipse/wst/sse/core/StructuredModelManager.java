// Stand-in of WTP's StructuredModelManager: the one model manager of this host.
package org.eclipse.wst.sse.core;

import org.eclipse.wst.sse.core.internal.model.ModelManagerImpl;
import org.eclipse.wst.sse.core.internal.provisional.IModelManager;

public final class StructuredModelManager {
	private static final IModelManager MANAGER = new ModelManagerImpl();

	public static IModelManager getModelManager() {
		return MANAGER;
	}
}
