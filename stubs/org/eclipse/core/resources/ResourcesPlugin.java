// Stand-in of Eclipse's ResourcesPlugin: the one workspace of this host.
package org.eclipse.core.resources;

import org.eclipse.core.internal.resources.Workspace;

public final class ResourcesPlugin {
	private static final IWorkspace WORKSPACE = new Workspace();

	public static IWorkspace getWorkspace() {
		return WORKSPACE;
	}
}
