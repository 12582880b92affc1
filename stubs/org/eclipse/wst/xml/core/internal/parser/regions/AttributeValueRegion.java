// Stand-in of WTP's AttributeValueRegion.
package org.eclipse.wst.xml.core.internal.parser.regions;

import org.eclipse.wst.sse.core.internal.parser.ContextRegion;
import org.eclipse.wst.xml.core.internal.regions.DOMRegionContext;

public class AttributeValueRegion extends ContextRegion {
	public AttributeValueRegion(int start, int textLength) {
		super(DOMRegionContext.XML_TAG_ATTRIBUTE_VALUE, start, textLength);
	}
}
