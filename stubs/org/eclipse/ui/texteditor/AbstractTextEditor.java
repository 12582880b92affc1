// Stand-in of Eclipse's AbstractTextEditor: an editor part around a source viewer, which is also its own site, action bars and handler service.
package org.eclipse.ui.texteditor;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IHandler;
import org.eclipse.core.commands.NotHandledException;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.text.ITextOperationTarget;
import org.eclipse.jface.text.source.ISourceViewer;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPartSite;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.handlers.IHandlerService;

public abstract class AbstractTextEditor implements IEditorPart, IEditorSite, IActionBars, IHandlerService {
	private final IEditorInput fInput;
	private final Shell fShell;
	private ISourceViewer fSourceViewer;
	private final Map<String, IHandler> fHandlers = new HashMap<>();

	protected AbstractTextEditor(IEditorInput input, Shell shell) {
		fInput = input;
		fShell = shell;
	}

	protected void setSourceViewer(ISourceViewer viewer) {
		fSourceViewer = viewer;
	}

	protected final ISourceViewer getSourceViewer() {
		return fSourceViewer;
	}

	// this host has no menus or tool bars to show actions in
	public void setAction(String actionID, IAction action) {
	}

	public void selectAndReveal(int start, int length) {
		fSourceViewer.setSelectedRange(start, length);
		fSourceViewer.revealRange(start, length);
	}

	public IEditorInput getEditorInput() {
		return fInput;
	}

	public IEditorSite getEditorSite() {
		return this;
	}

	public IWorkbenchPartSite getSite() {
		return this;
	}

	/**
	 * Only ITextOperationTarget is answered, whereas Eclipse's editor adapts to many more types.
	 */
	public <T> T getAdapter(Class<T> adapter) {
		return adapter == ITextOperationTarget.class ? adapter.cast(fSourceViewer) : null;
	}

	public IWorkbenchPage getPage() {
		return getWorkbenchWindow().getActivePage();
	}

	public ISelectionProvider getSelectionProvider() {
		return fSourceViewer.getSelectionProvider();
	}

	public Shell getShell() {
		return fShell;
	}

	public IWorkbenchWindow getWorkbenchWindow() {
		return PlatformUI.getWorkbench().getActiveWorkbenchWindow();
	}

	public Object getService(Class<?> api) {
		return api == IHandlerService.class ? this : null;
	}

	public IActionBars getActionBars() {
		return this;
	}

	/**
	 * Does nothing here, whereas Eclipse's action bars bind the handler to the global action id.
	 */
	public void setGlobalActionHandler(String actionId, IAction handler) {
	}

	public void updateActionBars() {
	}

	public void activateHandler(String commandId, IHandler handler) {
		fHandlers.put(commandId, handler);
	}

	public Object executeCommand(String commandId, Event event) throws ExecutionException, NotHandledException {
		if (!fHandlers.containsKey(commandId)) {
			throw new NotHandledException("no handler is active for " + commandId);
		}
		// The trigger event is dropped and the handler gets an empty ExecutionEvent, whereas
		// Eclipse passes the command and the event on.
		return fHandlers.get(commandId).execute(new ExecutionEvent());
	}
}
