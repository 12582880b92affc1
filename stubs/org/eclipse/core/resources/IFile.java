// Stand-in of Eclipse's IFile.
package org.eclipse.core.resources;

import org.eclipse.core.runtime.IPath;

public interface IFile extends IStorage {
	IPath getLocation();

	IProject getProject();

	String getCharset();
}
