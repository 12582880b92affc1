// Stand-in of DLTK's FormatterException.
package org.eclipse.dltk.ui.formatter;

public class FormatterException extends Exception {
	private static final long serialVersionUID = 1L;
}
