// Stand-in of DLTK's IScriptCompletionProposal.
package org.eclipse.dltk.ui.text.completion;

import org.eclipse.jface.text.contentassist.ICompletionProposal;

public interface IScriptCompletionProposal extends ICompletionProposal {
	int getRelevance();
}
