// Stand-in of Eclipse's workspace: each folder that holds a file asked for is a project.
package org.eclipse.core.internal.resources;

import java.util.LinkedHashMap;
import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.runtime.IPath;

public class Workspace implements IWorkspace, IWorkspaceRoot {
	private final Map<IPath, IProject> fProjects = new LinkedHashMap<>();

	public IWorkspaceRoot getRoot() {
		return this;
	}

	public synchronized IProject[] getProjects() {
		return fProjects.values().toArray(new IProject[0]);
	}

	/**
	 * Eclipse gives null for a location outside all projects; here the parent folder always
	 * becomes a project.
	 */
	public synchronized IFile getFileForLocation(IPath location) {
		return new File(fProjects.computeIfAbsent(location.removeLastSegments(1), Project::new), location);
	}
}
