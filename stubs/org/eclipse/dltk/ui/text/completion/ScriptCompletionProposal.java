// Stand-in of DLTK's ScriptCompletionProposal: replaces a range with a name.
package org.eclipse.dltk.ui.text.completion;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.contentassist.IContextInformation;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;

public class ScriptCompletionProposal implements IScriptCompletionProposal {
	private final String fReplacement;
	private final int fOffset;
	private final int fLength;
	private final int fRelevance;

	public ScriptCompletionProposal(String replacement, int offset, int length, int relevance) {
		fReplacement = replacement;
		fOffset = offset;
		fLength = length;
		fRelevance = relevance;
	}

	public void apply(IDocument document) {
		try {
			document.replace(fOffset, fLength, fReplacement);
		} catch (BadLocationException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public Point getSelection(IDocument document) {
		return new Point(fOffset + fReplacement.length(), 0);
	}

	public String getAdditionalProposalInfo() {
		return null;
	}

	public String getDisplayString() {
		return fReplacement;
	}

	public Image getImage() {
		return null;
	}

	public IContextInformation getContextInformation() {
		return null;
	}

	public int getRelevance() {
		return fRelevance;
	}
}
