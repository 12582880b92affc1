// Stand-in of DLTK's ISourceModule.
package org.eclipse.dltk.core;

public interface ISourceModule extends org.eclipse.dltk.compiler.env.ISourceModule, IModelElement {
	String getSource() throws ModelException;
}
