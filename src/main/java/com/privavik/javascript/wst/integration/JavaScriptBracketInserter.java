/*
 * Watches key presses in the viewer and, for an opening bracket or quote whose closing is switched
 * on, inserts the pair itself and cancels the key. Each setter switches one group: round and
 * square brackets, double and single quotes, or angle brackets, and all three start off. The pair
 * replaces the current selection, only inside a script partition, and the caret lands between the
 * two characters.
 */
package com.privavik.javascript.wst.integration;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.swt.custom.VerifyKeyListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.wst.sse.ui.internal.StructuredTextViewer;

// typing an opening bracket or quote in a script inserts the closing one after the caret
public class JavaScriptBracketInserter implements VerifyKeyListener {
	private final StructuredTextViewer fViewer;
	private boolean fCloseBrackets;
	private boolean fCloseStrings;
	private boolean fCloseAngularBrackets;

	public JavaScriptBracketInserter(StructuredTextViewer viewer) {
		fViewer = viewer;
	}

	public void setCloseBracketsEnabled(boolean enabled) {
		fCloseBrackets = enabled;
	}

	public void setCloseStringsEnabled(boolean enabled) {
		fCloseStrings = enabled;
	}

	public void setCloseAngularBracketsEnabled(boolean enabled) {
		fCloseAngularBrackets = enabled;
	}

	public void verifyKey(VerifyEvent event) {
		String closing = null;
		switch (event.character) {
		case '(':
			closing = fCloseBrackets ? ")" : null;
			break;
		case '[':
			closing = fCloseBrackets ? "]" : null;
			break;
		case '"':
		case '\'':
			closing = fCloseStrings ? String.valueOf(event.character) : null;
			break;
		case '<':
			closing = fCloseAngularBrackets ? ">" : null;
			break;
		}
		// A key that another listener has already cancelled is left alone.
		if (closing == null || !event.doit) {
			return;
		}
		IDocument document = fViewer.getDocument();
		Point selection = fViewer.getSelectedRange();
		try {
			// the script partitions: org.eclipse.wst.html.SCRIPT and org.eclipse.wst.html.SCRIPT.EVENTHANDLER
			if (!document.getContentType(selection.x).startsWith("org.eclipse.wst.html.SCRIPT")) {
				return;
			}
			document.replace(selection.x, selection.y, event.character + closing);
		} catch (BadLocationException e) {
			// An offset the document rejects leaves the key to be typed as usual.
			return;
		}
		// For example, typing ( at offset 10 puts ( at 10 and ) at 11 with the caret at 11; doit
		// false keeps the widget from inserting the key a second time.
		fViewer.setSelectedRange(selection.x + 1, 0);
		event.doit = false;
	}
}
