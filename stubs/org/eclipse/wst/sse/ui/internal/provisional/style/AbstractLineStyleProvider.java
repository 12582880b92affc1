// Stand-in of WTP's AbstractLineStyleProvider.
package org.eclipse.wst.sse.ui.internal.provisional.style;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.text.TextAttribute;
import org.eclipse.jface.text.source.ISourceViewer;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.wst.sse.core.internal.provisional.text.IStructuredDocument;
import org.eclipse.wst.sse.core.internal.provisional.text.ITextRegion;

public abstract class AbstractLineStyleProvider {
	private IStructuredDocument fDocument;
	private Highlighter fHighlighter;
	private Map<String, TextAttribute> fTextAttributes;
	private boolean fInitialized;

	public void init(IStructuredDocument document, Highlighter highlighter) {
		fHighlighter = highlighter;
		init(document);
	}

	public void init(IStructuredDocument document, ISourceViewer sourceViewer) {
		init(document);
	}

	public void init(IStructuredDocument document, ReconcilerHighlighter highlighter) {
		init(document);
	}

	private void init(IStructuredDocument document) {
		fDocument = document;
		if (!fInitialized) {
			fInitialized = true;
			registerPreferenceManager();
		}
	}

	protected Highlighter getHighlighter() {
		return fHighlighter;
	}

	protected IStructuredDocument getDocument() {
		return fDocument;
	}

	protected Map<String, TextAttribute> getTextAttributes() {
		if (fTextAttributes == null) {
			fTextAttributes = new HashMap<>();
			loadColors();
		}
		return fTextAttributes;
	}

	public void release() {
		if (fInitialized) {
			fInitialized = false;
			unRegisterPreferenceManager();
		}
	}

	/**
	 * No prepareRegions is given here, so each subclass must build its own style ranges, unlike
	 * WTP's class, which builds them from getAttributeFor.
	 */
	protected abstract TextAttribute getAttributeFor(ITextRegion region);

	protected abstract IPreferenceStore getColorPreferences();

	protected abstract void loadColors();

	protected abstract void registerPreferenceManager();

	protected abstract void unRegisterPreferenceManager();

	protected abstract void handlePropertyChange(PropertyChangeEvent event);
}
