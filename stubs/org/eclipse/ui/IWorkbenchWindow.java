// Stand-in of Eclipse's IWorkbenchWindow.
package org.eclipse.ui;

public interface IWorkbenchWindow {
	IWorkbenchPage getActivePage();

	void addPageListener(IPageListener listener);

	void removePageListener(IPageListener listener);
}
