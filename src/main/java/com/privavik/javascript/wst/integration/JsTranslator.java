package com.privavik.javascript.wst.integration;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.ITypedRegion;
import org.eclipse.wst.sse.core.internal.provisional.text.IStructuredDocument;
import org.eclipse.wst.sse.core.internal.provisional.text.IStructuredDocumentRegion;
import org.eclipse.wst.sse.core.internal.provisional.text.ITextRegionList;
import org.eclipse.wst.xml.core.internal.parser.regions.AttributeNameRegion;
import org.eclipse.wst.xml.core.internal.parser.regions.AttributeValueRegion;
import org.eclipse.wst.xml.core.internal.regions.DOMRegionContext;

public class JsTranslator {
	private final IStructuredDocument fDocument;

	/**
	 * Keeps only the document. Each call reads its current text.
	 */
	public JsTranslator(IStructuredDocument document, String fileName, boolean listenForChanges) {
		fDocument = document;
	}

	// the page with every character outside the contents of its script elements turned to a space and
	// its line breaks kept, so that each offset in it is the same offset in the page
	public String getJsText() {
		char[] text = fDocument.get().toCharArray();
		try {
			// Only partitions of exactly the plain script type survive. Event handler partitions
			// carry a longer type name and are blanked too.
			for (ITypedRegion partition : fDocument.computePartitioning(0, text.length)) {
				if (!partition.getType().equals("org.eclipse.wst.html.SCRIPT")) {
					for (int i = partition.getOffset(); i < partition.getOffset() + partition.getLength(); i++) {
						// Line breaks stay so that lines line up as well: "<p>\r\n" becomes three
						// spaces followed by "\r\n".
						if (text[i] != '\n' && text[i] != '\r') {
							text[i] = ' ';
						}
					}
				}
			}
		} catch (BadLocationException e) {
			// Rethrown unchecked, since the range asked for is the text's own full length.
			throw new IllegalStateException(e);
		}
		return new String(text);
	}

	// the src values of the page's script elements, in order
	public String[] getRawImports() {
		List<String> imports = new ArrayList<String>();
		for (IStructuredDocumentRegion region : fDocument.getStructuredDocumentRegions()) {
			ITextRegionList regions = region.getRegions();
			// Only start tags count: the first region opens the tag, and the second is its name.
			if (!regions.get(0).getType().equals(DOMRegionContext.XML_TAG_OPEN) || !"script".equalsIgnoreCase(region.getText(regions.get(1)))) {
				continue;
			}
			// An attribute is a name, an equals region, then a value, so the value sits two
			// regions after the name.
			for (int j = 2; j + 2 < regions.size(); j++) {
				if (regions.get(j) instanceof AttributeNameRegion && regions.get(j + 2) instanceof AttributeValueRegion
						&& "src".equalsIgnoreCase(region.getText(regions.get(j)))) {
					// Strips one leading and one trailing quote: "lib/a.js" in quotes gives
					// lib/a.js. Unquoted values are kept as they are.
					imports.add(region.getText(regions.get(j + 2)).replaceAll("^[\"']|[\"']$", ""));
				}
			}
		}
		return imports.toArray(new String[imports.size()]);
	}
}
