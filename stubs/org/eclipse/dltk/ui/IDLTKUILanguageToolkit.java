// Stand-in of DLTK's IDLTKUILanguageToolkit.
package org.eclipse.dltk.ui;

import org.eclipse.dltk.ui.text.ScriptTextTools;

public interface IDLTKUILanguageToolkit {
	ScriptTextTools getTextTools();
}
