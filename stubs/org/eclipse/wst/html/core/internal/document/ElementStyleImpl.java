// Stand-in of WTP's HTML element: its name, the end of its start tag, the start of its end tag and its child elements.
package org.eclipse.wst.html.core.internal.document;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.wst.sse.core.internal.provisional.text.IStructuredDocument;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMModel;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMNode;

public class ElementStyleImpl implements IDOMNode {
	private final IDOMModel fModel;
	private final String fName;
	private final int fStartEndOffset;
	private int fEndStartOffset;
	private final List<ElementStyleImpl> fChildren = new ArrayList<>();

	public ElementStyleImpl(IDOMModel model, String name, int startEndOffset) {
		fModel = model;
		fName = name;
		fStartEndOffset = startEndOffset;
		fEndStartOffset = model.getStructuredDocument().getLength();
	}

	public IStructuredDocument getStructuredDocument() {
		return fModel.getStructuredDocument();
	}

	public IDOMModel getModel() {
		return fModel;
	}

	public String getNodeName() {
		return fName;
	}

	/**
	 * Returns the stub's own mutable list, which the model fills, not a DOM NodeList as in WTP.
	 */
	public List<ElementStyleImpl> getChildNodes() {
		return fChildren;
	}

	public int getStartEndOffset() {
		return fStartEndOffset;
	}

	public int getEndStartOffset() {
		return fEndStartOffset;
	}

	public void setEndStartOffset(int offset) {
		fEndStartOffset = offset;
	}
}
