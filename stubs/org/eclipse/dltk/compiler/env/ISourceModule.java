// Stand-in of DLTK's compiler ISourceModule.
package org.eclipse.dltk.compiler.env;

public interface ISourceModule {
	String getSourceContents();
}
