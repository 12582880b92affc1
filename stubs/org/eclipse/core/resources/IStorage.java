// Stand-in of Eclipse's IStorage.
package org.eclipse.core.resources;

import java.io.InputStream;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;

public interface IStorage extends IAdaptable {
	InputStream getContents() throws CoreException;

	IPath getFullPath();

	String getName();

	boolean isReadOnly();
}
