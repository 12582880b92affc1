// Stand-in of DLTK's SourceModuleDocumentProvider.
package org.eclipse.dltk.internal.ui.editor;

import org.eclipse.dltk.core.ISourceModule;
import org.eclipse.dltk.internal.core.ExternalSourceModule;
import org.eclipse.ui.IStorageEditorInput;

public class SourceModuleDocumentProvider {
	public static ISourceModule createFakeSourceModuleStatic(IStorageEditorInput input, boolean setWorkingCopy) {
		return new ExternalSourceModule(null, input.getName(), null, input.getStorage());
	}
}
