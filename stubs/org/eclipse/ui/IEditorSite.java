// Stand-in of Eclipse's IEditorSite.
package org.eclipse.ui;

public interface IEditorSite extends IWorkbenchPartSite {
	IActionBars getActionBars();
}
