// Stand-in of DLTK's JavaScript UI plug-in: its preferences (the colours of the scanners' tokens, closing of brackets and strings) and its text tools.
package org.eclipse.dltk.javascript.internal.ui;

import org.eclipse.dltk.javascript.internal.ui.text.JavascriptTextTools;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceStore;

public class JavaScriptUI {
	// each key with its default colour, and the style that it has on
	private static final String[][] COLORS = { { "DLTK_default", "0,0,0" }, { "DLTK_keyword", "127,0,85", "_bold" },
			{ "DLTK_number", "0,100,200" }, { "DLTK_function_definition", "0,128,128", "_bold" }, { "DLTK_string", "42,0,255" },
			{ "DLTK_single_line_comment", "63,127,95" }, { "DLTK_multi_line_comment", "63,127,95" }, { "JS_DOC", "63,95,191", "_italic" },
			{ "XML_ALL", "0,0,0" }, { "XML_TAG_NAME", "63,127,127" }, { "XML_ATTR_NAME", "127,0,127" }, { "XML_COMMENT_NAME", "63,95,191" },
			{ "script_handler", "255,255,200" }, { "script_region", "240,244,255" } };
	private static final JavaScriptUI INSTANCE = new JavaScriptUI();
	private final IPreferenceStore fPreferenceStore = new PreferenceStore();
	private JavascriptTextTools fTextTools;

	private JavaScriptUI() {
		for (String[] color : COLORS) {
			fPreferenceStore.setDefault(color[0], color[1]);
			if (color.length > 2) {
				fPreferenceStore.setDefault(color[0] + color[2], true);
			}
		}
		fPreferenceStore.setDefault("closeBrackets", true);
		fPreferenceStore.setDefault("closeStrings", true);
	}

	public static JavaScriptUI getDefault() {
		return INSTANCE;
	}

	public IPreferenceStore getPreferenceStore() {
		return fPreferenceStore;
	}

	public synchronized JavascriptTextTools getTextTools() {
		if (fTextTools == null) {
			fTextTools = new JavascriptTextTools();
		}
		return fTextTools;
	}
}
