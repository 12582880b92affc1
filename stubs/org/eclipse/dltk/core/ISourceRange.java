// Stand-in of DLTK's ISourceRange.
package org.eclipse.dltk.core;

public interface ISourceRange {
	int getOffset();

	int getLength();
}
