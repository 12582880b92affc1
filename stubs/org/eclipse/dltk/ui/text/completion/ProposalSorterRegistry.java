// Stand-in of DLTK's ProposalSorterRegistry: one sorter, by relevance.
package org.eclipse.dltk.ui.text.completion;

public final class ProposalSorterRegistry {
	private static final ProposalSorterRegistry INSTANCE = new ProposalSorterRegistry();
	private final ProposalSorterHandle fSorter = new ProposalSorterHandle();

	public static ProposalSorterRegistry getDefault() {
		return INSTANCE;
	}

	public ProposalSorterHandle getCurrentSorter() {
		return fSorter;
	}
}
