/*
 * Turns a click in a structured-text editor into navigation to script model elements.
 * detectHyperlinks pulls the embedded JavaScript out with JsTranslator and wraps that text in a
 * DLTK source module, chosen by the kind of editor input. It then measures the identifier under
 * the offset with findWord and asks the module's codeSelect for matching elements. One match
 * yields a hyperlink to that element, several yield one hyperlink over a ModelElementArray, and
 * none yields null. The active editor found at the start of each detection is kept in a field and
 * handed to the link's OpenAction.
 */
package com.privavik.javascript.wst.integration;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IStorage;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.dltk.core.IModelElement;
import org.eclipse.dltk.core.IScriptProject;
import org.eclipse.dltk.core.ModelException;
import org.eclipse.dltk.internal.core.AbstractSourceModule;
import org.eclipse.dltk.internal.core.ExternalSourceModule;
import org.eclipse.dltk.internal.core.ModelElement;
import org.eclipse.dltk.internal.core.ModelManager;
import org.eclipse.dltk.internal.core.ScriptProject;
import org.eclipse.dltk.internal.ui.editor.EditorUtility;
import org.eclipse.dltk.internal.ui.editor.ModelElementHyperlink;
import org.eclipse.dltk.internal.ui.editor.SourceModuleDocumentProvider;
import org.eclipse.dltk.ui.actions.OpenAction;
import org.eclipse.dltk.ui.infoviews.ModelElementArray;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IRegion;
import org.eclipse.jface.text.ITextViewer;
import org.eclipse.jface.text.Region;
import org.eclipse.jface.text.hyperlink.AbstractHyperlinkDetector;
import org.eclipse.jface.text.hyperlink.IHyperlink;
import org.eclipse.jface.text.hyperlink.IHyperlinkDetector;
import org.eclipse.jface.text.hyperlink.IHyperlinkDetectorExtension;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IStorageEditorInput;
import org.eclipse.ui.IURIEditorInput;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.wst.sse.core.internal.provisional.text.IStructuredDocument;

public class JavaScriptHyperlinkDetector extends AbstractHyperlinkDetector
		implements IHyperlinkDetector, IHyperlinkDetectorExtension {
	/**
	 * Reassigned on every detectHyperlinks call from the active workbench page, so it refers to
	 * the editor that was active during the latest detection; that editor opens the link target.
	 */
	private IEditorPart fEditor;

	/**
	 * Returns one of three things: the region of the identifier touching offset, an empty region
	 * at offset when the character there is not an identifier character, or null when a bound
	 * cannot be read. Both scans start at offset itself and leave start and end on the first
	 * non-matching index on each side, so the word lies strictly between them. For example, in
	 * "var foo;" with offset 5 the backward scan stops at index 3 and the forward scan at index 7,
	 * giving Region(4, 3), the text "foo".
	 */
	public static IRegion findWord(IDocument document, int offset,
			boolean namespacesSupported) {
		// These are sentinels: if getChar throws before start or end is assigned, they stay below
		// the valid range and the check further down returns null.
		int start = -2;
		int end = -1;
		try {
			int pos = offset;
			int nsSeparator = -1;
			char c;
			// Walks left while the character continues an identifier, or is a backslash when
			// namespaces are allowed. Reaching the document start leaves pos at -1, which is still
			// accepted as a start.
			while (pos >= 0) {
				c = document.getChar(pos);
				if (!Character.isJavaIdentifierPart(c)
						&& !(namespacesSupported && c == '\\'))
					break;
				// Keeps the backslash nearest to the cursor on its left side.
				if (namespacesSupported && c == '\\' && nsSeparator == -1)
					nsSeparator = pos;
				--pos;
			}

			start = pos;

			pos = offset;
			int length = document.getLength();

			while (pos < length) {
				c = document.getChar(pos);
				if (!Character.isJavaIdentifierPart(c)
						&& !(namespacesSupported && c == '\\'))
					break;
				// Any backslash to the right overwrites the left one, so the last one seen on the
				// right wins.
				if (namespacesSupported && c == '\\')
					nsSeparator = pos;

				++pos;
			}

			end = pos;

			// Check for namespace expression at original cursor position, if
			// namespace accepted
			if (nsSeparator != -1) {
				if (nsSeparator > offset) {
					// Separator lies right of the cursor, so cut word there
					end = nsSeparator;
				} else {
					start = nsSeparator;
				}
			}

		} catch (BadLocationException x) {
			// ignore - return null when the bounds were not found
		}
		// if word bounds are invalid
		if (start < -1 || end <= -1){
			return null;
		}
		// Both bounds equal offset only when the character at offset itself failed both scans.
		if ((start == offset)  &&  (end == offset)) {
			return new Region(offset, 0);
		}else if (start == offset) {
			return new Region(start, end - start);
		}else{
			return new Region(start + 1, end - start - 1);
		}
	}

	/**
	 * The text framework calls this for each hover or click region, and it returns at most one
	 * link. A null region returns null, but only after the active editor has been recorded.
	 */
	@Override
	public IHyperlink[] detectHyperlinks(ITextViewer textViewer,
			IRegion region, boolean canShowMultipleHyperlinks) {
		// Takes the editor from the active window rather than from textViewer, so the OpenAction
		// targets whichever editor is active.
		IWorkbenchWindow activeWorkbenchWindow = PlatformUI.getWorkbench()
				.getActiveWorkbenchWindow();
		fEditor = activeWorkbenchWindow.getActivePage().getActiveEditor();

		if (region == null) {
			return null;
		}
		EditorUtility.getEditorInputModelElement(fEditor, false);

		IEditorInput editorInput = fEditor.getEditorInput();

		// The viewer's document is cast to IStructuredDocument, so this works only on SSE
		// documents. Every storage and module built below shares this translated script text.
		JsTranslator jsTranslator = new JsTranslator(
				(IStructuredDocument) textViewer.getDocument(), "", false);
		String jsText = jsTranslator.getJsText();

		IScriptProject scriptProject = null;
		AbstractSourceModule abstractSourceModule = null;

		// For a workspace file, the script project wraps the file's own project and the storage
		// encodes the script text in the file's charset.
		if (editorInput instanceof IFileEditorInput) {
			final IFileEditorInput fileInput = (IFileEditorInput) editorInput;
			IProject project = fileInput.getFile().getProject();
			scriptProject = new ScriptProject(project, ModelManager
					.getModelManager().getModel());


			// The anonymous module reports the file path as its name and serves jsText as its
			// source, so codeSelect resolves against the translated script rather than the whole
			// markup.
			abstractSourceModule = new ExternalSourceModule((ModelElement) scriptProject, fileInput.getName(),
					null, new IStorage() {
						public Object getAdapter(Class adapter) {
							return null;
						}

						public InputStream getContents() throws CoreException {
							try {
								return new ByteArrayInputStream(jsText
										.getBytes(fileInput.getFile().getCharset()));
							} catch (UnsupportedEncodingException e) {
								return null;
							}
						}

						public IPath getFullPath() {
							return fileInput.getFile().getFullPath();
						}

						public String getName() {
							return getFullPath().toOSString();
						}
						String getSource() throws ModelException {
							return jsText;
						}

						public String getSourceContents() {
							return jsText;
						}
						public boolean isReadOnly() {
							return true;
						}
					}) {
				public char[] getFileName() {
					return fileInput.getFile().getFullPath().toOSString()
							.toCharArray();
				}
				public String getSource() throws ModelException {
					return jsText;
				}
			};
		}
		else if (editorInput instanceof IURIEditorInput) {
			final IURIEditorInput uriInput = (IURIEditorInput) editorInput;
			// Uses the first workspace project whose script project exists. When none exists, the
			// loop ends holding the last project tried, and with no projects at all scriptProject
			// stays null.
			for (IProject candidate : ResourcesPlugin.getWorkspace()
					.getRoot().getProjects()) {

				scriptProject = new ScriptProject(candidate,
						ModelManager.getModelManager().getModel());
				if (scriptProject.exists()) {
					break;
				}
			}

			// Wraps the text the same way as for files, but the contents are encoded as UTF-8 and
			// the path comes from the input's URI.
			abstractSourceModule = new ExternalSourceModule((ModelElement) scriptProject, uriInput.getName(),
					null, new IStorage() {
						public Object getAdapter(Class adapter) {
							return null;
						}

						public InputStream getContents() throws CoreException {
							try {
								return new ByteArrayInputStream(jsText
										.getBytes("UTF-8"));
							} catch (UnsupportedEncodingException e) {
								return null;
							}
						}

						public IPath getFullPath() {
							return new Path(uriInput.getURI().getPath());
						}

						public String getName() {
							return getFullPath().toOSString();
						}
						String getSource() throws ModelException {
							return jsText;
						}

						public String getSourceContents() {
							return jsText;
						}
						public boolean isReadOnly() {
							return true;
						}
					}) {
				public char[] getFileName() {
					return uriInput.getURI().getPath().toCharArray();

				}
				public String getSource() throws ModelException {
					return jsText;
				}
			};
		}
		else if (editorInput instanceof IStorageEditorInput) {
			// Other storage inputs get DLTK's own module, built from the storage rather than from
			// jsText.
			abstractSourceModule = (AbstractSourceModule) SourceModuleDocumentProvider
					.createFakeSourceModuleStatic(
							(IStorageEditorInput) editorInput, false);
		}


		IDocument document = textViewer.getDocument();
		int offset = region.getOffset();
		try {
			// Backslashes are not treated as word characters here. The region is measured in the
			// viewer's document and passed unchanged to codeSelect.
			IRegion targetRegion = findWord(document, offset, false);
			if (targetRegion == null) {
				return null;
			}
			IModelElement[] elements = abstractSourceModule.codeSelect(
					targetRegion.getOffset(), targetRegion.getLength());
			if (elements == null || elements.length <= 0) {
				return null;
			}
			IHyperlink link;
			// A single element links directly; several are grouped so the open action can offer a
			// choice.
			if (elements.length == 1) {
				link = new ModelElementHyperlink(targetRegion, elements[0],
						new OpenAction(fEditor));
			} else {
				link = new ModelElementHyperlink(targetRegion,
						new ModelElementArray(elements), new OpenAction(
								fEditor));
			}
			return new IHyperlink[] { link };
		} catch (ModelException e) {
			// A model failure during selection gives no link rather than an error.
			return null;
		}
	}

	@Override
	public void dispose() {
	}

}
