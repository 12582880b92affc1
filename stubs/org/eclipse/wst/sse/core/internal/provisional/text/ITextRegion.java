// Stand-in of WTP's ITextRegion: a region relative to its document region.
package org.eclipse.wst.sse.core.internal.provisional.text;

public interface ITextRegion {
	int getStart();

	int getTextLength();

	String getType();
}
