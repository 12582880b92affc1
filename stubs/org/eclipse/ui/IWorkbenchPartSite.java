// Stand-in of Eclipse's IWorkbenchPartSite.
package org.eclipse.ui;

import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.swt.widgets.Shell;

public interface IWorkbenchPartSite {
	IWorkbenchPage getPage();

	ISelectionProvider getSelectionProvider();

	Shell getShell();

	IWorkbenchWindow getWorkbenchWindow();

	Object getService(Class<?> api);
}
