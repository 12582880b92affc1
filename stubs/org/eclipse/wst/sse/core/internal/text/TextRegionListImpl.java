// Stand-in of WTP's TextRegionListImpl.
package org.eclipse.wst.sse.core.internal.text;

import java.util.ArrayList;

import org.eclipse.wst.sse.core.internal.provisional.text.ITextRegion;
import org.eclipse.wst.sse.core.internal.provisional.text.ITextRegionList;

public class TextRegionListImpl extends ArrayList<ITextRegion> implements ITextRegionList {
}
