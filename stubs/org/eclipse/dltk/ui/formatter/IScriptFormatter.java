// Stand-in of DLTK's IScriptFormatter.
package org.eclipse.dltk.ui.formatter;

import org.eclipse.text.edits.TextEdit;

public interface IScriptFormatter {
	TextEdit format(String source, int offset, int length, int indentationLevel) throws FormatterException;
}
