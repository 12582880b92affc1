// Stand-in of WTP's XML source parser, set up for HTML: the content of script and style elements is one block.
package org.eclipse.wst.xml.core.internal.parser;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.wst.sse.core.internal.parser.ContextRegion;
import org.eclipse.wst.sse.core.internal.provisional.text.IStructuredDocumentRegion;
import org.eclipse.wst.sse.core.internal.text.TextRegionListImpl;
import org.eclipse.wst.xml.core.internal.parser.regions.AttributeNameRegion;
import org.eclipse.wst.xml.core.internal.parser.regions.AttributeValueRegion;
import org.eclipse.wst.xml.core.internal.parser.regions.TagNameRegion;
import org.eclipse.wst.xml.core.internal.regions.DOMRegionContext;
import org.eclipse.wst.xml.core.internal.text.XMLStructuredDocumentRegion;

public class XMLSourceParser {
	private static final String NAME_STOPS = "\t\n\r\f />=";
	private static final String VALUE_STOPS = "\t\n\r\f >";

	public static IStructuredDocumentRegion[] parse(String text) {
		List<IStructuredDocumentRegion> result = new ArrayList<>();
		int i = 0;
		while (i < text.length()) {
			int start = i;
			if (text.startsWith("<!--", i)) {
				i = end(text, text.indexOf("-->", i + 4), 3);
				// A comment becomes one region here, while WTP's parser splits it into open, text
				// and close regions.
				result.add(single(text, start, i, DOMRegionContext.XML_COMMENT_TEXT));
			} else if (text.startsWith("<!", i) || text.startsWith("<?", i)) {
				i = end(text, text.indexOf('>', i), 1);
				// Doctypes and processing instructions likewise become one region, which WTP's
				// parser splits into its parts.
				result.add(single(text, start, i, DOMRegionContext.XML_DECLARATION_OPEN));
			} else if (text.startsWith("</", i) || text.charAt(i) == '<' && i + 1 < text.length() && Character.isLetter(text.charAt(i + 1))) {
				TextRegionListImpl regions = new TextRegionListImpl();
				i = tag(text, i, regions);
				XMLStructuredDocumentRegion tag = new XMLStructuredDocumentRegion(text, start, i, DOMRegionContext.XML_TAG_NAME, regions);
				result.add(tag);
				String name = tag.getText(regions.get(1)).toLowerCase();
				boolean startTag = regions.get(0).getType().equals(DOMRegionContext.XML_TAG_OPEN)
						&& !regions.get(regions.size() - 1).getType().equals(DOMRegionContext.XML_EMPTY_TAG_CLOSE);
				if (startTag && (name.equals("script") || name.equals("style"))) {
					int close = end(text, text.toLowerCase().indexOf("</" + name, i), 0);
					if (close > i) {
						result.add(single(text, i, close, DOMRegionContext.BLOCK_TEXT));
						i = close;
					}
				}
			} else {
				// Character and entity references stay inside this content region, while WTP's
				// parser gives them regions of their own.
				i = end(text, text.indexOf('<', i + 1), 0);
				result.add(single(text, start, i, DOMRegionContext.XML_CONTENT));
			}
		}
		return result.toArray(new IStructuredDocumentRegion[result.size()]);
	}

	private static int tag(String text, int i, TextRegionListImpl regions) {
		int start = i;
		int open = text.startsWith("</", i) ? 2 : 1;
		regions.add(new ContextRegion(open == 2 ? DOMRegionContext.XML_END_TAG_OPEN : DOMRegionContext.XML_TAG_OPEN, 0, open));
		i += open;
		int nameEnd = scan(text, i, NAME_STOPS);
		regions.add(new TagNameRegion(i - start, nameEnd - i));
		i = nameEnd;
		boolean value = false;
		while (true) {
			// Whitespace between the parts of a tag belongs to no region here, whereas WTP's
			// regions count trailing whitespace in their length.
			while (i < text.length() && Character.isWhitespace(text.charAt(i))) {
				i++;
			}
			if (i >= text.length()) {
				return i;
			}
			char c = text.charAt(i);
			int end;
			if (c == '>' || text.startsWith("/>", i)) {
				end = c == '>' ? i + 1 : i + 2;
				regions.add(new ContextRegion(c == '>' ? DOMRegionContext.XML_TAG_CLOSE : DOMRegionContext.XML_EMPTY_TAG_CLOSE, i - start, end - i));
				return end;
			} else if (c == '=') {
				end = i + 1;
				regions.add(new ContextRegion(DOMRegionContext.XML_TAG_ATTRIBUTE_EQUALS, i - start, 1));
			} else if (value) {
				end = c == '"' || c == '\'' ? end(text, text.indexOf(c, i + 1), 1) : scan(text, i, VALUE_STOPS);
				regions.add(new AttributeValueRegion(i - start, end - i));
			} else {
				end = Math.max(scan(text, i, NAME_STOPS), i + 1);
				regions.add(new AttributeNameRegion(i - start, end - i));
			}
			value = c == '=';
			i = end;
		}
	}

	private static int scan(String text, int i, String stops) {
		while (i < text.length() && stops.indexOf(text.charAt(i)) < 0) {
			i++;
		}
		return i;
	}

	private static int end(String text, int found, int length) {
		return found < 0 ? text.length() : found + length;
	}

	private static IStructuredDocumentRegion single(String text, int start, int end, String type) {
		TextRegionListImpl regions = new TextRegionListImpl();
		regions.add(new ContextRegion(type, 0, end - start));
		return new XMLStructuredDocumentRegion(text, start, end, type, regions);
	}
}
