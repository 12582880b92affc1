// Stand-in of WTP's Highlighter.
package org.eclipse.wst.sse.ui.internal.provisional.style;

public interface Highlighter {
	void refreshDisplay();
}
