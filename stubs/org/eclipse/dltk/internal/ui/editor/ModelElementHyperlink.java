// Stand-in of DLTK's ModelElementHyperlink: opens an element with an action.
package org.eclipse.dltk.internal.ui.editor;

import org.eclipse.dltk.ui.actions.OpenAction;
import org.eclipse.jface.text.IRegion;
import org.eclipse.jface.text.hyperlink.IHyperlink;

public class ModelElementHyperlink implements IHyperlink {
	private final IRegion fRegion;
	private final Object fElement;
	private final OpenAction fOpenAction;

	public ModelElementHyperlink(IRegion region, Object element, OpenAction openAction) {
		fRegion = region;
		fElement = element;
		fOpenAction = openAction;
	}

	public IRegion getHyperlinkRegion() {
		return fRegion;
	}

	public String getTypeLabel() {
		return null;
	}

	public String getHyperlinkText() {
		return "Open Declaration";
	}

	public void open() {
		fOpenAction.run(fElement);
	}
}
