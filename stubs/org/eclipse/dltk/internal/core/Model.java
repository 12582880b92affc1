// Stand-in of DLTK's Model: the root of the model's elements.
package org.eclipse.dltk.internal.core;

public class Model extends ModelElement {
	public Model() {
		super(null, "");
	}
}
