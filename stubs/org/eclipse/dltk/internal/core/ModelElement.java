// Stand-in of DLTK's ModelElement: an element with a name.
package org.eclipse.dltk.internal.core;

import org.eclipse.dltk.core.IModelElement;

public abstract class ModelElement implements IModelElement {
	private final String fName;

	protected ModelElement(ModelElement parent, String name) {
		fName = name;
	}

	public String getElementName() {
		return fName;
	}
}
