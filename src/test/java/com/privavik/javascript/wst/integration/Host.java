/*
 * Test helpers that drive a real editor. write puts a page on disk, resource maps a file to the
 * workspace by its location, and open shows it in the WST HTML source editor and drains pending UI
 * events. caret places the caret, and assist asks the processor for the caret's partition for
 * proposals, as Ctrl+Space would. Tests chain them: open a page, assist at a text, then read the
 * display strings with names.
 */
package com.privavik.javascript.wst.integration;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.text.TextUtilities;
import org.eclipse.jface.text.contentassist.ICompletionProposal;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.FileEditorInput;
import org.eclipse.wst.sse.core.internal.model.ModelManagerImpl;
import org.eclipse.wst.sse.ui.StructuredTextEditor;
import org.eclipse.wst.sse.ui.internal.StructuredTextViewer;

// opens pages in the stand-in HTML editor, and does there what a user does
public class Host {

	public static File write(File folder, String name, String page) throws Exception {
		File file = new File(folder, name);
		// Writes in UTF-8, replacing any file of the same name.
		Files.writeString(file.toPath(), page);
		file.deleteOnExit();
		return file;
	}

	public static IFile resource(File file) {
		return ResourcesPlugin.getWorkspace().getRoot().getFileForLocation(new Path(file.getAbsolutePath()));
	}

	public static StructuredTextEditor open(String page) throws Exception {
		// Each call writes into a new temporary folder, so pages are always named page.html and
		// never share a folder.
		return open(write(Files.createTempDirectory("page").toFile(), "page.html", page));
	}

	public static StructuredTextEditor open(File file) {
		StructuredTextEditor editor = (StructuredTextEditor) PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()
				.openEditor(new FileEditorInput(resource(file)), "org.eclipse.wst.html.core.htmlsource.source");
		// Drains the display's queue so the work the editor posted while opening is done before a
		// test reads the viewer.
		while (Display.getCurrent().readAndDispatch()) {
		}
		return editor;
	}

	// puts the caret right after the first text
	public static int caret(StructuredTextEditor editor, String text) {
		// When the text is absent, indexOf gives -1, so the offset becomes text.length() - 1; for
		// example, a missing "sh" puts the caret at 1.
		int offset = editor.getTextViewer().getDocument().get().indexOf(text) + text.length();
		editor.getTextViewer().setSelectedRange(offset, 0);
		return offset;
	}

	// Ctrl+Space right after the first text
	public static List<ICompletionProposal> assist(StructuredTextEditor editor, String text) throws Exception {
		StructuredTextViewer viewer = editor.getTextViewer();
		int offset = caret(editor, text);
		String type = TextUtilities.getContentType(viewer.getDocument(), ModelManagerImpl.DEFAULT_STRUCTURED_PARTITIONING, offset, true);
		// The processor is picked by the content type at the caret; true prefers an open partition
		// when the caret sits on a partition boundary.
		return Arrays.asList(viewer.getContentAssistant().getContentAssistProcessor(type).computeCompletionProposals(viewer, offset));
	}

	public static List<String> names(List<ICompletionProposal> proposals) {
		List<String> names = new ArrayList<String>();
		for (ICompletionProposal proposal : proposals) {
			names.add(proposal.getDisplayString());
		}
		return names;
	}
}
