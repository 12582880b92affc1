// Stand-in of DLTK's ModelElement: an element with a name under its parent.
package org.eclipse.dltk.internal.core;

import org.eclipse.dltk.core.IModelElement;

public abstract class ModelElement implements IModelElement {
	private final ModelElement fParent;
	private final String fName;

	protected ModelElement(ModelElement parent, String name) {
		fParent = parent;
		fName = name;
	}

	public ModelElement getParent() {
		return fParent;
	}

	public String getElementName() {
		return fName;
	}
}
