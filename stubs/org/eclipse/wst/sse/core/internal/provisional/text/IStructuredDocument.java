// Stand-in of WTP's IStructuredDocument.
package org.eclipse.wst.sse.core.internal.provisional.text;

import org.eclipse.jface.text.IDocument;

public interface IStructuredDocument extends IDocument {
	IStructuredDocumentRegion[] getStructuredDocumentRegions();

	String getLineDelimiter();
}
