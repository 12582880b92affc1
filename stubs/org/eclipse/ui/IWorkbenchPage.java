// Stand-in of Eclipse's IWorkbenchPage.
package org.eclipse.ui;

public interface IWorkbenchPage {
	IEditorPart getActiveEditor();

	IEditorPart openEditor(IEditorInput input, String editorId);
}
