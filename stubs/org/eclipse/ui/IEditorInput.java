// Stand-in of Eclipse's IEditorInput.
package org.eclipse.ui;

public interface IEditorInput {
	String getName();
}
