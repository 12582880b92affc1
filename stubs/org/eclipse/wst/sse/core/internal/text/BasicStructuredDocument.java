// Stand-in of WTP's BasicStructuredDocument: a document whose regions are parsed anew after each change.
package org.eclipse.wst.sse.core.internal.text;

import org.eclipse.jface.text.Document;
import org.eclipse.wst.sse.core.internal.provisional.text.IStructuredDocument;
import org.eclipse.wst.sse.core.internal.provisional.text.IStructuredDocumentRegion;
import org.eclipse.wst.xml.core.internal.parser.XMLSourceParser;

public class BasicStructuredDocument extends Document implements IStructuredDocument {
	private IStructuredDocumentRegion[] fRegions;
	private long fRegionsStamp;

	public synchronized IStructuredDocumentRegion[] getStructuredDocumentRegions() {
		// Reparses the whole text whenever the modification stamp moves, while WTP's document
		// updates its regions incrementally.
		if (fRegions == null || fRegionsStamp != getModificationStamp()) {
			fRegions = XMLSourceParser.parse(get());
			fRegionsStamp = getModificationStamp();
		}
		return fRegions;
	}

	public String getLineDelimiter() {
		return getDefaultLineDelimiter();
	}
}
