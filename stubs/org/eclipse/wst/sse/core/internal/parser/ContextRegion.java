// Stand-in of WTP's ContextRegion.
package org.eclipse.wst.sse.core.internal.parser;

import org.eclipse.wst.sse.core.internal.provisional.text.ITextRegion;

public class ContextRegion implements ITextRegion {
	private final String fType;
	private final int fStart;
	/**
	 * No length that takes in trailing whitespace is kept, unlike WTP's regions.
	 */
	private final int fTextLength;

	public ContextRegion(String type, int start, int textLength) {
		fType = type;
		fStart = start;
		fTextLength = textLength;
	}

	public int getStart() {
		return fStart;
	}

	public int getTextLength() {
		return fTextLength;
	}

	public String getType() {
		return fType;
	}
}
