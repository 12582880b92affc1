// Stand-in of WTP's XMLStructuredDocumentRegion: a tag, a text, a comment or a script block of a page.
package org.eclipse.wst.xml.core.internal.text;

import org.eclipse.wst.sse.core.internal.provisional.text.IStructuredDocumentRegion;
import org.eclipse.wst.sse.core.internal.provisional.text.ITextRegion;
import org.eclipse.wst.sse.core.internal.provisional.text.ITextRegionList;

public class XMLStructuredDocumentRegion implements IStructuredDocumentRegion {
	private final int fStart;
	private final int fEnd;
	private final String fType;
	private final ITextRegionList fRegions;
	private final String fText;

	public XMLStructuredDocumentRegion(String text, int start, int end, String type, ITextRegionList regions) {
		fText = text;
		fStart = start;
		fEnd = end;
		fType = type;
		fRegions = regions;
	}

	public int getStart() {
		return fStart;
	}

	public int getEnd() {
		return fEnd;
	}

	public String getType() {
		return fType;
	}

	public ITextRegionList getRegions() {
		return fRegions;
	}

	public String getText(ITextRegion region) {
		return fText.substring(fStart + region.getStart(), fStart + region.getStart() + region.getTextLength());
	}
}
