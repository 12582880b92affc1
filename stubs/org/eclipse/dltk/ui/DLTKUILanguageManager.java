// Stand-in of DLTK's DLTKUILanguageManager: the JavaScript toolkit is registered here for the JavaScript nature that the plug-in names.
package org.eclipse.dltk.ui;

import org.eclipse.dltk.javascript.internal.ui.JavaScriptUI;

public final class DLTKUILanguageManager {
	private static final String JAVASCRIPT_NATURE = "org.eclipse.wst.jsdt.core.jsNature";

	public static IDLTKUILanguageToolkit getLanguageToolkit(String natureId) {
		return JAVASCRIPT_NATURE.equals(natureId) ? () -> JavaScriptUI.getDefault().getTextTools() : null;
	}
}
