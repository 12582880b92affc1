// Stand-in of WTP's IDOMModel.
package org.eclipse.wst.xml.core.internal.provisional.document;

import org.eclipse.wst.html.core.internal.document.ElementStyleImpl;
import org.eclipse.wst.sse.core.internal.provisional.IStructuredModel;

public interface IDOMModel extends IStructuredModel {
	/**
	 * Returns ElementStyleImpl here, whereas WTP's IDOMModel.getDocument returns an IDOMDocument.
	 */
	ElementStyleImpl getDocument();
}
