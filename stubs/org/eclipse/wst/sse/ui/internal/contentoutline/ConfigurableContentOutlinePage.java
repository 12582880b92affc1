// Stand-in of WTP's outline page: a tree of the page's elements, nested as in the page.
package org.eclipse.wst.sse.ui.internal.contentoutline;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.views.contentoutline.ContentOutlinePage;
import org.eclipse.wst.html.core.internal.document.ElementStyleImpl;
import org.eclipse.wst.sse.core.StructuredModelManager;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMModel;

public class ConfigurableContentOutlinePage extends ContentOutlinePage {
	private IEditorPart fEditor;

	public void setEditorPart(IEditorPart editor) {
		fEditor = editor;
	}

	public void createControl(Composite parent) {
		super.createControl(parent);
		getTreeViewer().setContentProvider(new ITreeContentProvider() {
			public Object[] getElements(Object input) {
				// Only elements appear here, with no text or comment nodes as in WTP's outline.
				return getChildren(((IDOMModel) input).getDocument());
			}

			public Object[] getChildren(Object element) {
				return ((ElementStyleImpl) element).getChildNodes().toArray();
			}

			// Null here, while WTP's outline gives each node's parent.
			public Object getParent(Object element) {
				return null;
			}

			public boolean hasChildren(Object element) {
				return !((ElementStyleImpl) element).getChildNodes().isEmpty();
			}
		});
		getTreeViewer().setLabelProvider(new LabelProvider() {
			public String getText(Object element) {
				return ((ElementStyleImpl) element).getNodeName();
			}
		});
		getTreeViewer().setInput(StructuredModelManager.getModelManager().getExistingModelForRead(((IFileEditorInput) fEditor.getEditorInput()).getFile()));
		getSite().getActionBars().updateActionBars();
	}
}
