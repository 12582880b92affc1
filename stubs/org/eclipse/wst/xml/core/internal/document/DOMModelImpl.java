// Stand-in of WTP's DOM model: a page's document and the tree of its elements.
package org.eclipse.wst.xml.core.internal.document;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

import org.eclipse.wst.html.core.internal.document.ElementStyleImpl;
import org.eclipse.wst.sse.core.internal.model.ModelManagerImpl;
import org.eclipse.wst.sse.core.internal.provisional.text.IStructuredDocument;
import org.eclipse.wst.sse.core.internal.provisional.text.IStructuredDocumentRegion;
import org.eclipse.wst.sse.core.internal.provisional.text.ITextRegionList;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMModel;
import org.eclipse.wst.xml.core.internal.regions.DOMRegionContext;

public class DOMModelImpl implements IDOMModel {
	private static final List<String> VOID_ELEMENTS = Arrays.asList("area", "base", "br", "col", "embed", "hr", "img", "input", "link", "meta", "param", "source", "track", "wbr");
	private final IStructuredDocument fDocument;
	private final ModelManagerImpl fManager;

	public DOMModelImpl(IStructuredDocument document, ModelManagerImpl manager) {
		fDocument = document;
		fManager = manager;
	}

	public IStructuredDocument getStructuredDocument() {
		return fDocument;
	}

	public void releaseFromRead() {
		if (fManager != null) {
			fManager.releaseFromRead(this);
		}
	}

	/**
	 * Each call builds a fresh element tree from the current text, while WTP's model keeps one DOM
	 * that it updates as the text changes.
	 */
	public ElementStyleImpl getDocument() {
		ElementStyleImpl root = new ElementStyleImpl(this, "#document", 0);
		Deque<ElementStyleImpl> open = new ArrayDeque<>();
		open.push(root);
		for (IStructuredDocumentRegion region : fDocument.getStructuredDocumentRegions()) {
			ITextRegionList regions = region.getRegions();
			if (!region.getType().equals(DOMRegionContext.XML_TAG_NAME)) {
				continue;
			}
			String name = region.getText(regions.get(1));
			if (regions.get(0).getType().equals(DOMRegionContext.XML_TAG_OPEN)) {
				ElementStyleImpl element = new ElementStyleImpl(this, name, region.getEnd());
				open.peek().getChildNodes().add(element);
				// Void elements come from a fixed list here, not from an HTML content model.
				if (regions.get(regions.size() - 1).getType().equals(DOMRegionContext.XML_EMPTY_TAG_CLOSE) || VOID_ELEMENTS.contains(name.toLowerCase())) {
					element.setEndStartOffset(region.getEnd());
				} else {
					open.push(element);
				}
			} else {
				for (ElementStyleImpl element : open) {
					if (element != root && element.getNodeName().equalsIgnoreCase(name)) {
						while (open.pop() != element) {
						}
						element.setEndStartOffset(region.getStart());
						break;
					}
				}
			}
		}
		return root;
	}
}
