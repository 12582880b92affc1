// Stand-in of DLTK's IHighlightedPositionFactory.
package org.eclipse.dltk.ui.editor.highlighting;

public interface IHighlightedPositionFactory {
	HighlightedPosition createHighlightedPosition(int offset, int length, HighlightingStyle highlighting);
}
