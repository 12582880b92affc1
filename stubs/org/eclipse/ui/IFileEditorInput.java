// Stand-in of Eclipse's IFileEditorInput.
package org.eclipse.ui;

import org.eclipse.core.resources.IFile;

public interface IFileEditorInput extends IStorageEditorInput {
	IFile getFile();
}
