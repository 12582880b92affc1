// Stand-in of DLTK's ICodeAssist.
package org.eclipse.dltk.core;

public interface ICodeAssist {
	IModelElement[] codeSelect(int offset, int length) throws ModelException;
}
