// Stand-in of WTP's HTML partitioner: script contents, event handler values and the rest of the page.
package org.eclipse.wst.html.core.internal.text;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.text.DocumentEvent;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IDocumentPartitioner;
import org.eclipse.jface.text.ITypedRegion;
import org.eclipse.jface.text.TypedRegion;
import org.eclipse.wst.sse.core.internal.provisional.text.IStructuredDocument;
import org.eclipse.wst.sse.core.internal.provisional.text.IStructuredDocumentRegion;
import org.eclipse.wst.sse.core.internal.provisional.text.ITextRegion;
import org.eclipse.wst.sse.core.internal.provisional.text.ITextRegionList;
import org.eclipse.wst.xml.core.internal.parser.regions.AttributeNameRegion;
import org.eclipse.wst.xml.core.internal.parser.regions.AttributeValueRegion;
import org.eclipse.wst.xml.core.internal.regions.DOMRegionContext;

public class StructuredTextPartitionerForHTML implements IDocumentPartitioner {
	public static final String ST_DEFAULT_HTML = "org.eclipse.wst.html.HTML_DEFAULT";
	public static final String ST_SCRIPT = "org.eclipse.wst.html.SCRIPT";
	public static final String ST_SCRIPT_EVENTHANDLER = "org.eclipse.wst.html.SCRIPT.EVENTHANDLER";
	private IStructuredDocument fDocument;

	public void connect(IDocument document) {
		fDocument = (IStructuredDocument) document;
	}

	public void disconnect() {
		fDocument = null;
	}

	public void documentAboutToBeChanged(DocumentEvent event) {
	}

	/**
	 * Always true, though IDocumentPartitioner asks for true only when the partitioning has
	 * changed.
	 */
	public boolean documentChanged(DocumentEvent event) {
		return true;
	}

	/**
	 * Only three types here, while WTP's HTML partitioner also has types for comments,
	 * declarations and style content.
	 */
	public String[] getLegalContentTypes() {
		return new String[] { ST_DEFAULT_HTML, ST_SCRIPT, ST_SCRIPT_EVENTHANDLER };
	}

	public String getContentType(int offset) {
		return getPartition(offset).getType();
	}

	public ITypedRegion getPartition(int offset) {
		ITypedRegion[] partitions = computePartitioning(0, fDocument.getLength());
		for (ITypedRegion partition : partitions) {
			if (offset < partition.getOffset() + partition.getLength()) {
				return partition;
			}
		}
		return partitions[partitions.length - 1];
	}

	public ITypedRegion[] computePartitioning(int offset, int length) {
		List<ITypedRegion> scripts = new ArrayList<>();
		String tag = null;
		for (IStructuredDocumentRegion region : fDocument.getStructuredDocumentRegions()) {
			ITextRegionList regions = region.getRegions();
			// Style content falls into the default partition here, while WTP gives it a style
			// partition.
			if (region.getType().equals(DOMRegionContext.BLOCK_TEXT) && "script".equalsIgnoreCase(tag)) {
				scripts.add(new TypedRegion(region.getStart(), region.getEnd() - region.getStart(), ST_SCRIPT));
			} else if (regions.get(0).getType().equals(DOMRegionContext.XML_TAG_OPEN)) {
				tag = region.getText(regions.get(1));
				for (int j = 2; j + 2 < regions.size(); j++) {
					ITextRegion name = regions.get(j);
					ITextRegion value = regions.get(j + 2);
					if (name instanceof AttributeNameRegion && value instanceof AttributeValueRegion
							&& region.getText(name).regionMatches(true, 0, "on", 0, 2)) {
						scripts.add(new TypedRegion(region.getStart() + value.getStart(), value.getTextLength(), ST_SCRIPT_EVENTHANDLER));
					}
				}
			}
		}
		List<ITypedRegion> result = new ArrayList<>();
		int end = offset + length;
		int done = offset;
		for (ITypedRegion script : scripts) {
			int scriptEnd = script.getOffset() + script.getLength();
			if (scriptEnd <= offset || script.getOffset() >= end) {
				continue;
			}
			if (script.getOffset() > done) {
				result.add(new TypedRegion(done, script.getOffset() - done, ST_DEFAULT_HTML));
			}
			done = Math.max(done, script.getOffset());
			result.add(new TypedRegion(done, Math.min(scriptEnd, end) - done, script.getType()));
			done = Math.min(scriptEnd, end);
		}
		if (done < end || result.isEmpty()) {
			result.add(new TypedRegion(done, end - done, ST_DEFAULT_HTML));
		}
		return result.toArray(new ITypedRegion[result.size()]);
	}
}
