// Stand-in of WTP's TagNameRegion.
package org.eclipse.wst.xml.core.internal.parser.regions;

import org.eclipse.wst.sse.core.internal.parser.ContextRegion;
import org.eclipse.wst.xml.core.internal.regions.DOMRegionContext;

public class TagNameRegion extends ContextRegion {
	public TagNameRegion(int start, int textLength) {
		super(DOMRegionContext.XML_TAG_NAME, start, textLength);
	}
}
