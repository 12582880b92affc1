// Stand-in of WTP's ITextRegionList.
package org.eclipse.wst.sse.core.internal.provisional.text;

public interface ITextRegionList {
	int size();

	ITextRegion get(int index);
}
