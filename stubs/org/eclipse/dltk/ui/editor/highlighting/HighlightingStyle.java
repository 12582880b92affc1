// Stand-in of DLTK's HighlightingStyle.
package org.eclipse.dltk.ui.editor.highlighting;

import org.eclipse.jface.text.TextAttribute;

public class HighlightingStyle {
	private final TextAttribute fTextAttribute;
	private final boolean fEnabled;

	public HighlightingStyle(TextAttribute textAttribute, boolean enabled, SemanticHighlighting highlighting) {
		fTextAttribute = textAttribute;
		fEnabled = enabled;
	}

	public TextAttribute getTextAttribute() {
		return fTextAttribute;
	}

	public boolean isEnabled() {
		return fEnabled;
	}
}
