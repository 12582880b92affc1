/*
 * Keeps occurrence annotations in step with the caret. Installing registers a caret listener, and
 * each caret move reparses the page's scripts and replaces the previous marks with new ones. The
 * translator turns the page into script text with the same offsets, Rhino parses it, and every
 * Name node is collected. The name whose range equals the word at the caret is chosen, and each
 * Name with that identifier gets a mark.
 */
package com.privavik.mark.occurences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IRegion;
import org.eclipse.jface.text.ITextOperationTarget;
import org.eclipse.jface.text.Position;
import org.eclipse.jface.text.source.Annotation;
import org.eclipse.jface.text.source.IAnnotationModelExtension;
import org.eclipse.jface.text.source.ISourceViewer;
import org.eclipse.ui.texteditor.AbstractDecoratedTextEditor;
import org.eclipse.wst.sse.core.internal.provisional.text.IStructuredDocument;
import org.mozilla.javascript.CompilerEnvirons;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Parser;
import org.mozilla.javascript.RhinoException;
import org.mozilla.javascript.ast.Name;

import com.privavik.javascript.wst.integration.JavaScriptHyperlinkDetector;
import com.privavik.javascript.wst.integration.JsTranslator;

// marks each occurrence, in the page's scripts, of the identifier at the caret
public class OccurencesManager {
	public static final String OCCURRENCE_ANNOTATION = "org.eclipse.dltk.ui.occurrences";
	private final AbstractDecoratedTextEditor fEditor;
	/**
	 * The marks added last, so the next update removes exactly them; it starts empty, so the first
	 * update removes nothing.
	 */
	private Annotation[] fAnnotations = new Annotation[0];

	public OccurencesManager(AbstractDecoratedTextEditor editor) {
		fEditor = editor;
	}

	public void installOccurrencesFinder(boolean forceUpdate) {
		ISourceViewer viewer = (ISourceViewer) fEditor.getAdapter(ITextOperationTarget.class);
		viewer.getTextWidget().addCaretListener(event -> updateOccurrences(viewer, event.caretOffset));
		// With forceUpdate, the marks for the current selection appear without waiting for a caret
		// move.
		if (forceUpdate) {
			updateOccurrences(viewer, viewer.getSelectedRange().x);
		}
	}

	private void updateOccurrences(ISourceViewer viewer, int offset) {
		IDocument document = viewer.getDocument();
		Map<Annotation, Position> marks = new HashMap<Annotation, Position>();
		IRegion word = JavaScriptHyperlinkDetector.findWord(document, offset, false);
		List<Name> names = new ArrayList<Name>();
		CompilerEnvirons environment = new CompilerEnvirons();
		environment.setLanguageVersion(Context.VERSION_ES6);
		try {
			new Parser(environment).parse(new JsTranslator((IStructuredDocument) document, "", false).getJsText(), "", 1).visit(node -> {
				if (node instanceof Name) {
					names.add((Name) node);
				}
				return true;
			});
		} catch (RhinoException e) {
			// a script that does not parse has no identifiers to mark
		}
		// When no Name's range equals the word, name stays null, no identifier equals it, and all
		// earlier marks are cleared.
		String name = null;
		for (Name node : names) {
			// Both offset and length must match: for example, the word at 30 with length 5 matches
			// only a Name at 30 of length 5, not one that merely contains the caret.
			if (word != null && node.getAbsolutePosition() == word.getOffset() && node.getLength() == word.getLength()) {
				name = node.getIdentifier();
			}
		}
		for (Name node : names) {
			if (node.getIdentifier().equals(name)) {
				marks.put(new Annotation(OCCURRENCE_ANNOTATION, false, name), new Position(node.getAbsolutePosition(), node.getLength()));
			}
		}
		((IAnnotationModelExtension) viewer.getAnnotationModel()).replaceAnnotations(fAnnotations, marks);
		// Stores the marks just added for removal on the next caret move.
		fAnnotations = marks.keySet().toArray(new Annotation[marks.size()]);
	}
}
