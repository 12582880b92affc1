// Stand-in of Eclipse's workspace file: a file on disk inside its project.
package org.eclipse.core.internal.resources;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;

public class File implements IFile {
	private final IProject fProject;
	private final IPath fLocation;

	public File(IProject project, IPath location) {
		fProject = project;
		fLocation = location;
	}

	public InputStream getContents() throws CoreException {
		try {
			return new FileInputStream(fLocation.toFile());
		} catch (FileNotFoundException e) {
			throw new CoreException(new Status(IStatus.ERROR, "org.eclipse.core.resources", e.getMessage(), e));
		}
	}

	public IPath getFullPath() {
		return new Path("/" + fProject.getName()).append(getName());
	}

	public String getName() {
		return fLocation.lastSegment();
	}

	public boolean isReadOnly() {
		return !fLocation.toFile().canWrite();
	}

	public IPath getLocation() {
		return fLocation;
	}

	public IProject getProject() {
		return fProject;
	}

	/**
	 * Fixed UTF-8 here; Eclipse's File takes the charset set on the file, from its content or from
	 * its folder and project defaults.
	 */
	public String getCharset() {
		return "UTF-8";
	}

	/**
	 * Always null in this stub; Eclipse's File asks the platform's adapter manager.
	 */
	public <T> T getAdapter(Class<T> adapter) {
		return null;
	}
}
