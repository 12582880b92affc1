// Stand-in of DLTK's ITranslator: turns a file into the JavaScript that DLTK builds and indexes.
package org.eclipse.dltk.internal.core;

import org.eclipse.core.resources.IFile;

public interface ITranslator {
	char[] translate(IFile file);
}
