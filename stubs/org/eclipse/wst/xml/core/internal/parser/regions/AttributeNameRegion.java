// Stand-in of WTP's AttributeNameRegion.
package org.eclipse.wst.xml.core.internal.parser.regions;

import org.eclipse.wst.sse.core.internal.parser.ContextRegion;
import org.eclipse.wst.xml.core.internal.regions.DOMRegionContext;

public class AttributeNameRegion extends ContextRegion {
	public AttributeNameRegion(int start, int textLength) {
		super(DOMRegionContext.XML_TAG_ATTRIBUTE_NAME, start, textLength);
	}
}
