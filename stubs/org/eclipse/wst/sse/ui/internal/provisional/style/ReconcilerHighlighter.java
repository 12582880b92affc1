// Stand-in of WTP's ReconcilerHighlighter: styles every script partition of the viewer with its line style provider, after each change.
package org.eclipse.wst.sse.ui.internal.provisional.style;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.ITextViewer;
import org.eclipse.jface.text.ITypedRegion;
import org.eclipse.jface.text.Region;
import org.eclipse.jface.text.TextPresentation;
import org.eclipse.jface.text.TextUtilities;
import org.eclipse.swt.custom.StyleRange;
import org.eclipse.wst.sse.core.internal.model.ModelManagerImpl;
import org.eclipse.wst.sse.core.internal.provisional.text.IStructuredDocument;

public class ReconcilerHighlighter {
	private ITextViewer fTextViewer;
	private final Map<String, LineStyleProvider> fProviders = new HashMap<>();

	public void addProvider(String partitionType, LineStyleProvider provider) {
		fProviders.put(partitionType, provider);
	}

	public void install(ITextViewer textViewer) {
		fTextViewer = textViewer;
		for (LineStyleProvider provider : new HashSet<>(fProviders.values())) {
			provider.init((IStructuredDocument) textViewer.getDocument(), this);
		}
		// Every document change restyles the whole text, while WTP's highlighter restyles only the
		// changed region.
		textViewer.addTextListener(event -> {
			if (event.getDocumentEvent() != null) {
				refreshDisplay();
			}
		});
		// like the reconciler, the first styling comes after the editor has opened
		textViewer.getTextWidget().getDisplay().asyncExec(this::refreshDisplay);
	}

	public void refreshDisplay() {
		IDocument document = fTextViewer.getDocument();
		TextPresentation presentation = new TextPresentation(new Region(0, document.getLength()), 100);
		try {
			for (ITypedRegion partition : TextUtilities.computePartitioning(document, ModelManagerImpl.DEFAULT_STRUCTURED_PARTITIONING, 0, document.getLength(), false)) {
				LineStyleProvider provider = fProviders.get(partition.getType());
				if (provider != null) {
					List<StyleRange> ranges = new ArrayList<>();
					provider.prepareRegions(partition, partition.getOffset(), partition.getLength(), ranges);
					presentation.mergeStyleRanges(ranges.toArray(new StyleRange[ranges.size()]));
				}
			}
		} catch (BadLocationException e) {
			throw new IllegalStateException(e);
		}
		fTextViewer.getTextWidget().setStyleRange(null);
		fTextViewer.changeTextPresentation(presentation, false);
	}
}
