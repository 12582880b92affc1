// Stand-in of WTP's StructuredTextViewer: JFace's source viewer, showing what it was configured with.
package org.eclipse.wst.sse.ui.internal;

import org.eclipse.jface.text.contentassist.IContentAssistant;
import org.eclipse.jface.text.hyperlink.IHyperlinkDetector;
import org.eclipse.jface.text.source.SourceViewer;
import org.eclipse.swt.widgets.Composite;

public class StructuredTextViewer extends SourceViewer {
	public StructuredTextViewer(Composite parent, int styles) {
		super(parent, null, null, false, styles);
	}

	public IContentAssistant getContentAssistant() {
		return fContentAssistant;
	}

	public IHyperlinkDetector[] getHyperlinkDetectors() {
		return fHyperlinkDetectors;
	}
}
