// Stand-in of DLTK's SemanticHighlighting: a highlighting coloured by its own preference key.
package org.eclipse.dltk.ui.editor.highlighting;

public class SemanticHighlighting {
	private final String fPreferenceKey;

	public SemanticHighlighting(String preferenceKey) {
		fPreferenceKey = preferenceKey;
	}

	public String getPreferenceKey() {
		return fPreferenceKey;
	}

	public String getBackgroundPreferenceKey() {
		return null;
	}

	public boolean isSemanticOnly() {
		return false;
	}

	public String getEnabledPreferenceKey() {
		return fPreferenceKey + ".enabled";
	}
}
