// Stand-in of WTP's IModelManager.
package org.eclipse.wst.sse.core.internal.provisional;

import java.io.IOException;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;

public interface IModelManager {
	IStructuredModel getExistingModelForRead(IFile file);

	IStructuredModel getNewModelForRead(IFile file, boolean force) throws IOException, CoreException;
}
