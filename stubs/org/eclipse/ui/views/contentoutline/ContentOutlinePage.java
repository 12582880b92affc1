// Stand-in of Eclipse's ContentOutlinePage: a page holding a tree viewer.
package org.eclipse.ui.views.contentoutline;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.part.IPageSite;

public abstract class ContentOutlinePage implements IContentOutlinePage {
	private IPageSite fSite;
	private TreeViewer fTreeViewer;

	public void init(IPageSite pageSite) {
		fSite = pageSite;
	}

	public IPageSite getSite() {
		return fSite;
	}

	public void createControl(Composite parent) {
		// Unlike Eclipse's page, this stub adds no selection listener to the viewer.
		fTreeViewer = new TreeViewer(parent, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL);
	}

	protected TreeViewer getTreeViewer() {
		return fTreeViewer;
	}
}
