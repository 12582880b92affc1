// Stand-in of DLTK's JavaScript completion processor, for its wrapper of a viewer.
package org.eclipse.dltk.javascript.internal.ui.text.completion;

import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.ITextViewer;

public class JavaScriptCompletionProcessor {
	public static class ContentAssistSubjectControlWrapper {
		private final ITextViewer fViewer;

		public ContentAssistSubjectControlWrapper(ITextViewer viewer) {
			fViewer = viewer;
		}

		public IDocument getDocument() {
			return fViewer.getDocument();
		}
	}
}
