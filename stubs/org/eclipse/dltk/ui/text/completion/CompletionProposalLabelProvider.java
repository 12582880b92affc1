// Stand-in of DLTK's CompletionProposalLabelProvider.
package org.eclipse.dltk.ui.text.completion;

public class CompletionProposalLabelProvider {
}
