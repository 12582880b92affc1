// Stand-in of DLTK's AddJsNatureAction: this host has no project natures, so there is none to add.
package org.eclipse.dltk.javascript.internal.ui.editor;

import org.eclipse.ui.IEditorInput;

public class AddJsNatureAction {
	public static void checkNature(IEditorInput input) {
	}
}
