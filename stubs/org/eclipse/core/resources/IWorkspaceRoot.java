// Stand-in of Eclipse's IWorkspaceRoot.
package org.eclipse.core.resources;

import org.eclipse.core.runtime.IPath;

public interface IWorkspaceRoot {
	IProject[] getProjects();

	IFile getFileForLocation(IPath location);
}
