// Stand-in of DLTK's relevance sorter: by relevance, then by name.
package org.eclipse.dltk.ui.text.completion;

import java.util.Comparator;
import java.util.List;

import org.eclipse.jface.text.contentassist.ICompletionProposal;
import org.eclipse.jface.text.templates.TemplateProposal;

public class ProposalSorterHandle {
	@SuppressWarnings("unchecked")
	public void sortProposals(ScriptContentAssistInvocationContext context, List proposals) {
		Comparator<ICompletionProposal> byRelevance = Comparator.comparingInt(ProposalSorterHandle::relevance);
		proposals.sort(byRelevance.reversed().thenComparing(ICompletionProposal::getDisplayString));
	}

	private static int relevance(ICompletionProposal proposal) {
		if (proposal instanceof IScriptCompletionProposal) {
			return ((IScriptCompletionProposal) proposal).getRelevance();
		}
		return proposal instanceof TemplateProposal ? ((TemplateProposal) proposal).getRelevance() : 0;
	}
}
