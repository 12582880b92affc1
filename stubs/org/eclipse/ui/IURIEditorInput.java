// Stand-in of Eclipse's IURIEditorInput.
package org.eclipse.ui;

import java.net.URI;

public interface IURIEditorInput extends IEditorInput {
	URI getURI();
}
