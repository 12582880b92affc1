// Stand-in of DLTK's JavaScript proposal collector: turns what the engine accepts into proposals.
package org.eclipse.dltk.javascript.internal.ui.text.completion;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.dltk.core.ISourceModule;
import org.eclipse.dltk.ui.text.completion.IScriptCompletionProposal;
import org.eclipse.dltk.ui.text.completion.ScriptCompletionProposal;

public class JavaScriptCompletionProposalCollector {
	private static final int NAME_RELEVANCE = 100;
	private final List<IScriptCompletionProposal> fProposals = new ArrayList<>();

	public JavaScriptCompletionProposalCollector(ISourceModule module) {
	}

	public void accept(String name, int replacementOffset, int replacementLength) {
		fProposals.add(new ScriptCompletionProposal(name, replacementOffset, replacementLength, NAME_RELEVANCE));
	}

	public IScriptCompletionProposal[] getScriptCompletionProposals() {
		return fProposals.toArray(new IScriptCompletionProposal[fProposals.size()]);
	}
}
