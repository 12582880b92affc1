// Stand-in of DLTK's SourceRefElement: a declared function, parameter or variable, which knows the range of its name.
package org.eclipse.dltk.internal.core;

import org.eclipse.dltk.core.IMember;
import org.eclipse.dltk.core.ISourceRange;

public class SourceRefElement extends ModelElement implements IMember, ISourceRange {
	private final int fOffset;

	public SourceRefElement(ModelElement parent, String name, int offset) {
		super(parent, name);
		fOffset = offset;
	}

	public ISourceRange getNameRange() {
		return this;
	}

	public int getOffset() {
		return fOffset;
	}

	public int getLength() {
		return getElementName().length();
	}
}
