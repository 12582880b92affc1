// Stand-in of DLTK's IModelElement.
package org.eclipse.dltk.core;

public interface IModelElement {
	String getElementName();
}
