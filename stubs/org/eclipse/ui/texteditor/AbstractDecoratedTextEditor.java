// Stand-in of Eclipse's AbstractDecoratedTextEditor.
package org.eclipse.ui.texteditor;

import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorInput;

public abstract class AbstractDecoratedTextEditor extends AbstractTextEditor {
	protected AbstractDecoratedTextEditor(IEditorInput input, Shell shell) {
		super(input, shell);
	}
}
