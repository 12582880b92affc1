// Stand-in of DLTK's HighlightedPosition.
package org.eclipse.dltk.ui.editor.highlighting;

import org.eclipse.jface.text.Position;

public class HighlightedPosition extends Position {
	/**
	 * Style and lock are dropped here, whereas DLTK's position keeps both.
	 */
	public HighlightedPosition(int offset, int length, HighlightingStyle highlighting, Object lock) {
		super(offset, length);
	}
}
