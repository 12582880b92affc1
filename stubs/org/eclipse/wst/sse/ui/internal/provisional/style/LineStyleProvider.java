// Stand-in of WTP's LineStyleProvider.
package org.eclipse.wst.sse.ui.internal.provisional.style;

import java.util.Collection;

import org.eclipse.jface.text.ITypedRegion;
import org.eclipse.wst.sse.core.internal.provisional.text.IStructuredDocument;

public interface LineStyleProvider {
	void init(IStructuredDocument document, ReconcilerHighlighter highlighter);

	boolean prepareRegions(ITypedRegion typedRegion, int requestOffset, int requestLength, Collection holdResults);

	void release();
}
