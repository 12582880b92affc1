// Stand-in of WTP's IStructuredDocumentRegion.
package org.eclipse.wst.sse.core.internal.provisional.text;

public interface IStructuredDocumentRegion {
	int getStart();

	int getEnd();

	String getType();

	ITextRegionList getRegions();

	String getText(ITextRegion region);
}
