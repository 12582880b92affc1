package com.privavik.mark.occurences;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IRegion;
import org.eclipse.jface.text.ITextOperationTarget;
import org.eclipse.jface.text.Position;
import org.eclipse.jface.text.source.Annotation;
import org.eclipse.jface.text.source.IAnnotationModelExtension;
import org.eclipse.jface.text.source.ISourceViewer;
import org.eclipse.ui.texteditor.AbstractDecoratedTextEditor;
import org.eclipse.wst.sse.core.internal.provisional.text.IStructuredDocument;

import com.privavik.javascript.wst.integration.JavaScriptHyperlinkDetector;
import com.privavik.javascript.wst.integration.JsTranslator;

// marks each occurrence, in the page's scripts, of the identifier at the caret
public class OccurencesManager {
	public static final String OCCURRENCE_ANNOTATION = "org.eclipse.dltk.ui.occurrences";
	private final AbstractDecoratedTextEditor fEditor;
	private Annotation[] fAnnotations = new Annotation[0];

	public OccurencesManager(AbstractDecoratedTextEditor editor) {
		fEditor = editor;
	}

	public void installOccurrencesFinder(boolean forceUpdate) {
		ISourceViewer viewer = (ISourceViewer) fEditor.getAdapter(ITextOperationTarget.class);
		viewer.getTextWidget().addCaretListener(event -> updateOccurrences(viewer, event.caretOffset));
		if (forceUpdate) {
			updateOccurrences(viewer, viewer.getSelectedRange().x);
		}
	}

	private void updateOccurrences(ISourceViewer viewer, int offset) {
		IDocument document = viewer.getDocument();
		Map<Annotation, Position> marks = new HashMap<Annotation, Position>();
		IRegion word = JavaScriptHyperlinkDetector.findWord(document, offset, false);
		String jsText = new JsTranslator((IStructuredDocument) document, "", false).getJsText();
		String name = word == null ? "" : jsText.substring(word.getOffset(), word.getOffset() + word.getLength());
		if (!name.isEmpty() && Character.isJavaIdentifierStart(name.charAt(0))) {
			Matcher matcher = Pattern.compile("(?<![\\w$])" + Pattern.quote(name) + "(?![\\w$])").matcher(jsText);
			while (matcher.find()) {
				marks.put(new Annotation(OCCURRENCE_ANNOTATION, false, name), new Position(matcher.start(), name.length()));
			}
		}
		((IAnnotationModelExtension) viewer.getAnnotationModel()).replaceAnnotations(fAnnotations, marks);
		fAnnotations = marks.keySet().toArray(new Annotation[marks.size()]);
	}
}
