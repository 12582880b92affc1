// Stand-in of Eclipse's workbench: one window with one page, whose active editor is the last one opened.
package org.eclipse.ui.internal;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IPageListener;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.wst.sse.ui.StructuredTextEditor;

public class Workbench implements IWorkbench, IWorkbenchWindow, IWorkbenchPage {
	private static final Workbench INSTANCE = new Workbench();
	private final List<IPageListener> fPageListeners = new ArrayList<>();
	private IEditorPart fActiveEditor;

	public static Workbench getInstance() {
		return INSTANCE;
	}

	public IWorkbenchWindow getActiveWorkbenchWindow() {
		return this;
	}

	// this host has no shared images
	public ISharedImages getSharedImages() {
		return symbolicName -> null;
	}

	public IWorkbenchPage getActivePage() {
		return this;
	}

	public IEditorPart getActiveEditor() {
		return fActiveEditor;
	}

	public void addPageListener(IPageListener listener) {
		fPageListeners.add(listener);
	}

	public void removePageListener(IPageListener listener) {
		fPageListeners.remove(listener);
	}

	/**
	 * Ignores the editor id and always makes a new editor, whereas Eclipse opens the editor the id
	 * names and reuses one already open on the same input.
	 */
	public IEditorPart openEditor(IEditorInput input, String editorId) {
		fActiveEditor = new StructuredTextEditor((IFileEditorInput) input);
		for (IPageListener listener : new ArrayList<>(fPageListeners)) {
			listener.pageActivated(this);
		}
		return fActiveEditor;
	}
}
