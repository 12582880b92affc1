// Stand-in of DLTK's CompilerSourceCode: source code held as a string.
package org.eclipse.dltk.compiler.env;

public class CompilerSourceCode implements ISourceModule {
	private final String fCode;

	public CompilerSourceCode(String code) {
		fCode = code;
	}

	public String getSourceContents() {
		return fCode;
	}
}
