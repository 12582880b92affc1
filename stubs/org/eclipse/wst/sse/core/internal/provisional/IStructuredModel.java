// Stand-in of WTP's IStructuredModel.
package org.eclipse.wst.sse.core.internal.provisional;

import org.eclipse.wst.sse.core.internal.provisional.text.IStructuredDocument;

public interface IStructuredModel {
	IStructuredDocument getStructuredDocument();

	void releaseFromRead();
}
