// Stand-in of Eclipse's project: a folder on disk.
package org.eclipse.core.internal.resources;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IPath;

public class Project implements IProject {
	private final IPath fLocation;

	public Project(IPath location) {
		fLocation = location;
	}

	/**
	 * Eclipse asks the workspace tree, not the disk.
	 */
	public boolean exists() {
		return fLocation.toFile().isDirectory();
	}

	public String getName() {
		return fLocation.lastSegment();
	}
}
