// Stand-in of DLTK's IMember.
package org.eclipse.dltk.core;

public interface IMember extends IModelElement {
	ISourceRange getNameRange();
}
