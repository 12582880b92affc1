/*
 * Builds a quick-outline popup for structured-text script editors. getOutlinePresenter creates an
 * InformationPresenter whose control creator reuses the editor's own outline page. That page is
 * first initialized with a page site that forwards to the editor site. Each popup then has the
 * page draw its tree into the popup and reaches that tree through reflection. The popup keeps the
 * structured model that was in the tree before it replaced the input, and releases it from read
 * when the tree is disposed.
 */
package com.privavik.javascript.wst.integration;

import java.lang.reflect.Method;

import org.eclipse.dltk.internal.ui.text.AbstractInformationControl;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.text.AbstractInformationControlManager;
import org.eclipse.jface.text.IInformationControl;
import org.eclipse.jface.text.IInformationControlCreator;
import org.eclipse.jface.text.information.IInformationPresenter;
import org.eclipse.jface.text.information.IInformationProvider;
import org.eclipse.jface.text.information.InformationPresenter;
import org.eclipse.jface.text.source.ISourceViewer;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.part.IPageSite;
import org.eclipse.ui.views.contentoutline.ContentOutlinePage;
import org.eclipse.ui.views.contentoutline.IContentOutlinePage;
import org.eclipse.wst.sse.core.internal.provisional.IStructuredModel;
import org.eclipse.wst.sse.ui.internal.StructuredTextViewer;
import org.eclipse.wst.sse.ui.internal.contentoutline.ConfigurableContentOutlinePage;

public class QuickOutlineHelper {

	private static final String SHOW_OUTLINE_PREF_KEY = "com.genautec.javascript.ui.edit.text.php.show.outline";

	/**
	 * Returns the SSE default partitioning for any viewer passed, so the partition types below are
	 * looked up in the structured document's partitioning.
	 */
	public final String getConfiguredDocumentPartitioning(
			ISourceViewer sourceViewer) {
		return "org.eclipse.wst.sse.core.default_structured_text_partitioning";
	}

	/**
	 * Returns null for any viewer that is not a StructuredTextViewer, so callers must check for
	 * it.
	 */
	public IInformationPresenter getOutlinePresenter(
			ISourceViewer sourceViewer, final IEditorPart editorPart) {
		InformationPresenter presenter = null;
		if (sourceViewer instanceof StructuredTextViewer) {
			presenter = new InformationPresenter(
					getOutlinePresenterControlCreator(editorPart,
							sourceViewer, SHOW_OUTLINE_PREF_KEY));
			presenter
					.setDocumentPartitioning(getConfiguredDocumentPartitioning(sourceViewer));
			presenter
					.setAnchor(AbstractInformationControlManager.ANCHOR_GLOBAL);
			IInformationProvider provider = new JavaScriptElementProvider(
					editorPart);
			// One provider serves script blocks, event-handler attributes and plain HTML
			// partitions, so the outline can open from anywhere in the markup.
			presenter.setInformationProvider(provider, "org.eclipse.wst.html.SCRIPT");
			presenter.setInformationProvider(provider, "org.eclipse.wst.html.SCRIPT.EVENTHANDLER");
			presenter.setInformationProvider(provider, "org.eclipse.wst.html.HTML_DEFAULT");
			// Width is 50 characters and height 20 lines, enforced as a minimum but not as a
			// maximum.
			presenter.setSizeConstraints(50, 20, true, false);
		}
		return presenter;
	}

	private IInformationControlCreator getOutlinePresenterControlCreator(
			final IEditorPart editorPart, ISourceViewer sourceViewer,
			String commandId) {

		// Throws ClassCastException if the editor's outline adapter is not a
		// ConfigurableContentOutlinePage. The same page instance backs every popup made by the
		// returned creator.
		final ConfigurableContentOutlinePage treePage = (ConfigurableContentOutlinePage) editorPart
				.getAdapter(IContentOutlinePage.class);
		treePage.setEditorPart(editorPart);
		// Services are refused and context-menu or selection-provider registrations are ignored,
		// so the page cannot register actions against the editor site.
		treePage.init(new IPageSite() {

			public IActionBars getActionBars() {
				return new DummyActionBars();
			}

			public Object getAdapter(Class adapter) {
				return editorPart.getAdapter(adapter);
			}

			public IWorkbenchPage getPage() {
				return editorPart.getEditorSite().getPage();
			}

			public ISelectionProvider getSelectionProvider() {
				return editorPart.getEditorSite().getSelectionProvider();
			}

			public Object getService(Class api) {
				return null;
			}

			public Shell getShell() {
				return editorPart.getEditorSite().getShell();
			}

			public IWorkbenchWindow getWorkbenchWindow() {
				return editorPart.getSite().getWorkbenchWindow();
			}

			public boolean hasService(Class api) {
				return false;
			}

			public void registerContextMenu(String menuId,
					MenuManager menuManager, ISelectionProvider selectionProvider) {
			}

			public void setSelectionProvider(ISelectionProvider provider) {
			}
		});

		return new IInformationControlCreator() {

			public IInformationControl createInformationControl(Shell parent) {
				// The shell is resizable, and the tree scrolls both ways.
				int shellStyle = SWT.RESIZE;
				int treeStyle = SWT.V_SCROLL | SWT.H_SCROLL;

				return new AbstractInformationControl(parent, shellStyle,
						treeStyle) {
					// Holds the structured model that fed the tree before setInput replaced it; it
					// is released from read when the tree goes away.
					IStructuredModel input;

					@Override
					protected TreeViewer createTreeViewer(Composite parent,
							int style) {
						// Renders the outline page's own control inside the popup instead of
						// creating a new tree.
						treePage.createControl(parent);
						return getTreeViewer(treePage);
					}

					@Override
					protected String getId() {
						return null;
					}

					// the outline page keeps its tree viewer accessor protected, so it is reached reflectively
					private TreeViewer getTreeViewer(
							final ConfigurableContentOutlinePage adapter) {
						try {
							Method method = ContentOutlinePage.class
									.getDeclaredMethod("getTreeViewer");
							method.setAccessible(true);
							TreeViewer treeViewer = (TreeViewer) method
									.invoke(adapter);
							// Ties the release of the held model to the tree's disposal, so the
							// read reference lives as long as the popup.
							treeViewer.getTree().addDisposeListener(
									new DisposeListener() {

										@Override
										public void widgetDisposed(
												DisposeEvent e) {
											input.releaseFromRead();
										}
									});
							// NamePatternFilter receives this control, so typing in the popup's
							// filter narrows the tree.
							treeViewer.addFilter(new NamePatternFilter(this));
							return treeViewer;
						} catch (Exception e) {
							e.printStackTrace();
						}
						return null;
					}

					// Records the tree's current input before overwriting it. The cast assumes
					// that input is an IStructuredModel.
					public void setInput(Object information) {
						this.input = (IStructuredModel) getTreeViewer().getInput();
						getTreeViewer().setInput(information);
					}
				};
			}
		};
	}

}
