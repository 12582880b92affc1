// Stand-in of DLTK's ScriptContentAssistInvocationContext.
package org.eclipse.dltk.ui.text.completion;

import org.eclipse.dltk.core.ISourceModule;

public abstract class ScriptContentAssistInvocationContext {
	/**
	 * The source module is dropped here, whereas DLTK's context keeps it for getSourceModule.
	 */
	public ScriptContentAssistInvocationContext(ISourceModule sourceModule) {
	}

	protected abstract CompletionProposalLabelProvider createLabelProvider();
}
