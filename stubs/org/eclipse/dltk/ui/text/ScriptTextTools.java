// Stand-in of DLTK's ScriptTextTools.
package org.eclipse.dltk.ui.text;

import org.eclipse.dltk.ui.editor.highlighting.SemanticHighlighting;

public abstract class ScriptTextTools {
	private final IColorManager fColorManager = new DLTKColorManager();

	public IColorManager getColorManager() {
		return fColorManager;
	}

	public abstract SemanticHighlighting[] getSemanticHighlightings();
}
