/*
 * Gives the editor's information presenter a subject and its content. The subject is the word at
 * the offset, found by the hyperlink detector's word search, or an empty region at the offset when
 * there is no word. The content is the page's existing structured model, taken for read, so
 * whoever takes it must release it.
 */
package com.privavik.javascript.wst.integration;

import org.eclipse.jface.text.IRegion;
import org.eclipse.jface.text.ITextViewer;
import org.eclipse.jface.text.Region;
import org.eclipse.jface.text.information.IInformationProvider;
import org.eclipse.jface.text.information.IInformationProviderExtension;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.wst.sse.core.StructuredModelManager;

public class JavaScriptElementProvider implements IInformationProvider, IInformationProviderExtension {
	private final IEditorPart fEditor;

	public JavaScriptElementProvider(IEditorPart editor) {
		fEditor = editor;
	}

	public IRegion getSubject(ITextViewer textViewer, int offset) {
		IRegion word = JavaScriptHyperlinkDetector.findWord(textViewer.getDocument(), offset, false);
		return word != null ? word : new Region(offset, 0);
	}

	// the outline takes the page's model, which getInformation2 gives
	public String getInformation(ITextViewer textViewer, IRegion subject) {
		return null;
	}

	public Object getInformation2(ITextViewer textViewer, IRegion subject) {
		return StructuredModelManager.getModelManager().getExistingModelForRead(((IFileEditorInput) fEditor.getEditorInput()).getFile());
	}
}
