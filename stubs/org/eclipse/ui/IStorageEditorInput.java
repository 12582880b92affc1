// Stand-in of Eclipse's IStorageEditorInput.
package org.eclipse.ui;

import org.eclipse.core.resources.IStorage;

public interface IStorageEditorInput extends IEditorInput {
	IStorage getStorage();
}
