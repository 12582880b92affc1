// Stand-in of DLTK's JavaScript text tools: one semantic highlighting, of declared functions.
package org.eclipse.dltk.javascript.internal.ui.text;

import org.eclipse.dltk.ui.editor.highlighting.SemanticHighlighting;
import org.eclipse.dltk.ui.text.ScriptTextTools;

public class JavascriptTextTools extends ScriptTextTools {
	private final SemanticHighlighting[] fHighlightings = { new SemanticHighlighting("DLTK_function_definition") };

	public SemanticHighlighting[] getSemanticHighlightings() {
		return fHighlightings;
	}
}
