// Stand-in of WTP's HTMLElementFormatter: it leaves an element's own tags as they are.
package org.eclipse.wst.html.core.internal.format;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.wst.html.core.internal.provisional.HTMLFormatContraints;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMModel;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMNode;

public class HTMLElementFormatter {
	public void format(IDOMNode node) {
		formatNode(node, new HTMLFormatContraints());
	}

	/**
	 * Empty here, so nothing gets formatted, unlike WTP's formatter, which rewrites the element's
	 * tags.
	 */
	protected void formatNode(IDOMNode node, HTMLFormatContraints contraints) {
	}

	protected void replaceSource(IDOMModel model, int offset, int length, String source) {
		try {
			model.getStructuredDocument().replace(offset, length, source);
		} catch (BadLocationException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
