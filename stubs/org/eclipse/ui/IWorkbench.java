// Stand-in of Eclipse's IWorkbench.
package org.eclipse.ui;

public interface IWorkbench {
	IWorkbenchWindow getActiveWorkbenchWindow();

	ISharedImages getSharedImages();
}
