// Stand-in of the regular expression content assist: the constructs of a regular expression, only the escapes after a backslash.
package org.eclipse.dltk.javascript.internal.ui.text.completion;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.text.contentassist.CompletionProposal;
import org.eclipse.jface.text.contentassist.ICompletionProposal;

public class RegExContentAssistProcessor {
	private static final String[][] CONSTRUCTS = { { "\\d", "A digit" }, { "\\D", "A non-digit" }, { "\\s", "A whitespace character" },
			{ "\\S", "A non-whitespace character" }, { "\\w", "A word character" }, { "\\W", "A non-word character" },
			{ "\\b", "A word boundary" }, { "\\B", "A non-word boundary" }, { "\\n", "A new line" }, { "\\t", "A tab" },
			{ "\\\\", "A backslash" }, { ".", "Any character" }, { "^", "The beginning of a line" }, { "$", "The end of a line" },
			{ "[]", "One of the characters in the brackets" }, { "[^]", "Any character but those in the brackets" },
			{ "()", "A capturing group" }, { "|", "Either the expression before or the one after" }, { "*", "Zero or more times" },
			{ "+", "One or more times" }, { "?", "Once or not at all" }, { "{n,m}", "At least n but not more than m times" } };

	/**
	 * The isFind flag is ignored, so a replace field gets these find constructs too, whereas
	 * Eclipse's regex assist offers other proposals for a replace field.
	 */
	public RegExContentAssistProcessor(boolean isFind) {
	}

	public ICompletionProposal[] computeCompletionProposals(JavaScriptCompletionProcessor.ContentAssistSubjectControlWrapper control, int offset) {
		String prefix = offset > 0 && control.getDocument().get().charAt(offset - 1) == '\\' ? "\\" : "";
		List<ICompletionProposal> proposals = new ArrayList<>();
		for (String[] construct : CONSTRUCTS) {
			if (construct[0].startsWith(prefix)) {
				proposals.add(new CompletionProposal(construct[0], offset - prefix.length(), prefix.length(), construct[0].length(), null,
						construct[0] + " - " + construct[1], null, construct[1]));
			}
		}
		return proposals.toArray(new ICompletionProposal[proposals.size()]);
	}
}
