// Stand-in of Eclipse's FileEditorInput: the input of an editor on a workspace file.
package org.eclipse.ui.part;

import java.net.URI;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IStorage;
import org.eclipse.core.runtime.IPath;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IPathEditorInput;
import org.eclipse.ui.IURIEditorInput;

public class FileEditorInput implements IFileEditorInput, IPathEditorInput, IURIEditorInput {
	private final IFile fFile;

	public FileEditorInput(IFile file) {
		// A null file is accepted, unlike in Eclipse.
		fFile = file;
	}

	public IFile getFile() {
		return fFile;
	}

	public IStorage getStorage() {
		return fFile;
	}

	public String getName() {
		return fFile.getName();
	}

	public IPath getPath() {
		return fFile.getLocation();
	}

	public URI getURI() {
		return fFile.getLocation().toFile().toURI();
	}
}
