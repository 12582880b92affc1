// Stand-in of WTP's IDOMNode.
package org.eclipse.wst.xml.core.internal.provisional.document;

import org.eclipse.wst.sse.core.internal.provisional.text.IStructuredDocument;

public interface IDOMNode {
	IStructuredDocument getStructuredDocument();

	IDOMModel getModel();
}
