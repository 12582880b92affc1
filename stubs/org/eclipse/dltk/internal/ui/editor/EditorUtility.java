// Stand-in of DLTK's EditorUtility.
package org.eclipse.dltk.internal.ui.editor;

import org.eclipse.dltk.core.IModelElement;
import org.eclipse.ui.IEditorPart;

public final class EditorUtility {
	// the model element that the editor's input adapts to, if any
	public static IModelElement getEditorInputModelElement(IEditorPart editor, boolean primaryOnly) {
		return editor.getAdapter(IModelElement.class);
	}
}
