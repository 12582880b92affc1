// Stand-in of Eclipse's PlatformUI: the one workbench of this host.
package org.eclipse.ui;

import org.eclipse.ui.internal.Workbench;

public final class PlatformUI {
	public static IWorkbench getWorkbench() {
		// This never throws, unlike Eclipse, which throws when no workbench runs.
		return Workbench.getInstance();
	}
}
