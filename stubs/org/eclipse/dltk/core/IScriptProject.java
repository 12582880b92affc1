// Stand-in of DLTK's IScriptProject.
package org.eclipse.dltk.core;

public interface IScriptProject extends IModelElement {
	boolean exists();
}
