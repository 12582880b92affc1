// Stand-in of Eclipse's IPathEditorInput.
package org.eclipse.ui;

import org.eclipse.core.runtime.IPath;

public interface IPathEditorInput extends IEditorInput {
	IPath getPath();
}
