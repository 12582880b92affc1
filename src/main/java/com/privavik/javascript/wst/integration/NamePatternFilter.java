/*
 * Filters the popup's tree by the popup's matcher: with no matcher every element stays. Otherwise
 * an element stays when its label matches, or when any descendant's does, found by recursing
 * through the content provider's children, so the parents of a match stay visible.
 */
package com.privavik.javascript.wst.integration;

import org.eclipse.core.text.StringMatcher;
import org.eclipse.dltk.internal.ui.text.AbstractInformationControl;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;

// keeps the elements whose label matches the filter text of the popup, and their parents
public class NamePatternFilter extends ViewerFilter {
	private final AbstractInformationControl fControl;

	public NamePatternFilter(AbstractInformationControl control) {
		fControl = control;
	}

	public boolean select(Viewer viewer, Object parentElement, Object element) {
		StringMatcher matcher = fControl.getMatcher();
		if (matcher == null) {
			return true;
		}
		TreeViewer treeViewer = (TreeViewer) viewer;
		String label = ((ILabelProvider) treeViewer.getLabelProvider()).getText(element);
		// A null label counts as no match, and the children are still tried.
		if (label != null && matcher.match(label)) {
			return true;
		}
		for (Object child : ((ITreeContentProvider) treeViewer.getContentProvider()).getChildren(element)) {
			if (select(viewer, element, child)) {
				return true;
			}
		}
		return false;
	}
}
