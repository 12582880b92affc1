// Stand-in of DLTK's ModelElementArray.
package org.eclipse.dltk.ui.infoviews;

import org.eclipse.dltk.core.IModelElement;

public class ModelElementArray {
	private final IModelElement[] fElements;

	public ModelElementArray(IModelElement[] elements) {
		fElements = elements;
	}

	public IModelElement[] getElements() {
		return fElements;
	}
}
