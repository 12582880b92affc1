// Stand-in of WTP's DOMRegionContext: the types of the regions of a page.
package org.eclipse.wst.xml.core.internal.regions;

public interface DOMRegionContext {
	String BLOCK_TEXT = "BLOCK_TEXT";
	String XML_COMMENT_TEXT = "XML_COMMENT_TEXT";
	String XML_CONTENT = "XML_CONTENT";
	String XML_DECLARATION_OPEN = "XML_DECLARATION_OPEN";
	String XML_EMPTY_TAG_CLOSE = "XML_EMPTY_TAG_CLOSE";
	String XML_END_TAG_OPEN = "XML_END_TAG_OPEN";
	String XML_TAG_ATTRIBUTE_EQUALS = "XML_TAG_ATTRIBUTE_EQUALS";
	String XML_TAG_ATTRIBUTE_NAME = "XML_TAG_ATTRIBUTE_NAME";
	String XML_TAG_ATTRIBUTE_VALUE = "XML_TAG_ATTRIBUTE_VALUE";
	String XML_TAG_CLOSE = "XML_TAG_CLOSE";
	String XML_TAG_NAME = "XML_TAG_NAME";
	String XML_TAG_OPEN = "XML_TAG_OPEN";
}
