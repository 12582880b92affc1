// Stand-in of Eclipse's IEditorPart.
package org.eclipse.ui;

import org.eclipse.core.runtime.IAdaptable;

public interface IEditorPart extends IAdaptable {
	IEditorInput getEditorInput();

	IEditorSite getEditorSite();

	IWorkbenchPartSite getSite();
}
