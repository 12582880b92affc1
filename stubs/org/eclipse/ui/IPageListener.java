// Stand-in of Eclipse's IPageListener.
package org.eclipse.ui;

public interface IPageListener {
	void pageActivated(IWorkbenchPage page);
}
