// Stand-in of DLTK's OpenAction: selects an element's declared name in the editor.
package org.eclipse.dltk.ui.actions;

import org.eclipse.dltk.core.IMember;
import org.eclipse.dltk.core.ISourceRange;
import org.eclipse.dltk.ui.infoviews.ModelElementArray;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.texteditor.AbstractTextEditor;

public class OpenAction {
	private final IEditorPart fEditor;

	public OpenAction(IEditorPart editor) {
		fEditor = editor;
	}

	// of several elements the first is opened, as there is no dialog to choose from here
	public void run(Object element) {
		Object member = element instanceof ModelElementArray ? ((ModelElementArray) element).getElements()[0] : element;
		ISourceRange range = ((IMember) member).getNameRange();
		((AbstractTextEditor) fEditor).selectAndReveal(range.getOffset(), range.getLength());
	}
}
