// The host's part: opens FILE in the stand-in HTML editor, puts the caret right after the first TEXT in it, runs JOB and prints its result.
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.eclipse.core.commands.NotHandledException;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Path;
import org.eclipse.dltk.internal.core.ExternalSourceModule;
import org.eclipse.dltk.internal.core.search.DLTKSearchDocument;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.Position;
import org.eclipse.jface.text.Region;
import org.eclipse.jface.text.TextUtilities;
import org.eclipse.jface.text.contentassist.ICompletionProposal;
import org.eclipse.jface.text.contentassist.IContentAssistProcessor;
import org.eclipse.jface.text.hyperlink.IHyperlink;
import org.eclipse.jface.text.hyperlink.IHyperlinkDetector;
import org.eclipse.jface.text.source.Annotation;
import org.eclipse.jface.text.source.IAnnotationModel;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyleRange;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.handlers.IHandlerService;
import org.eclipse.ui.part.FileEditorInput;
import org.eclipse.wst.html.core.internal.document.ElementStyleImpl;
import org.eclipse.wst.sse.core.StructuredModelManager;
import org.eclipse.wst.sse.core.internal.model.ModelManagerImpl;
import org.eclipse.wst.sse.ui.StructuredTextEditor;
import org.eclipse.wst.sse.ui.internal.StructuredTextViewer;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMModel;

import com.privavik.javascript.wst.integration.JavaScriptTranslator;
import com.privavik.javascript.wst.integration.ScriptElementFormatter;
import com.privavik.javascript.wst.integration.StructureProjectIndexer;
import com.privavik.mark.occurences.OccurencesManager;

public class Example {
	/**
	 * Arguments are JOB, FILE, an optional TEXT and optional KEYS for "type". Exits with 2 on bad
	 * usage, 1 when TEXT is not in FILE, and 0 otherwise.
	 */
	public static void main(String[] args) throws Exception {
		if (args.length < 2) {
			System.err.println("usage: JOB FILE [TEXT] [KEYS]   JOB: translate assist link styles type outline occurrences format index");
			System.exit(2);
		}
		// FILE is made absolute first, because the workspace looks a resource up by its absolute
		// location.
		IFile file = ResourcesPlugin.getWorkspace().getRoot().getFileForLocation(new Path(new File(args[1]).getAbsolutePath()));
		StructuredTextEditor editor = (StructuredTextEditor) PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()
				.openEditor(new FileEditorInput(file), "org.eclipse.wst.html.core.htmlsource.source");
		// Runs every UI event already queued, so work set off by opening the editor has run before
		// the job reads the viewer.
		Display display = Display.getCurrent();
		while (display.readAndDispatch()) {
		}
		StructuredTextViewer viewer = editor.getTextViewer();
		IDocument document = viewer.getDocument();
		StyledText widget = viewer.getTextWidget();
		int caret = 0;
		// For "outline", TEXT is the filter text of the popup, not a caret anchor.
		if (args.length > 2 && !args[0].equals("outline")) {
			caret = document.get().indexOf(args[2]);
			if (caret < 0) {
				System.out.println("\"" + args[2] + "\" is not in " + args[1]);
				System.exit(1);
			}
			// The caret goes right after the first match: TEXT "sh" found at offset 10 puts it at
			// 12.
			caret += args[2].length();
			viewer.setSelectedRange(caret, 0);
		}
		switch (args[0]) {
		case "translate":
			System.out.print(new String(new JavaScriptTranslator().translate(file)));
			break;
		case "assist":
			IContentAssistProcessor processor = viewer.getContentAssistant()
					.getContentAssistProcessor(TextUtilities.getContentType(document, ModelManagerImpl.DEFAULT_STRUCTURED_PARTITIONING, caret, true));
			if (processor == null) {
				System.out.println("no content assist outside scripts");
				break;
			}
			for (ICompletionProposal proposal : processor.computeCompletionProposals(viewer, caret)) {
				String info = proposal.getAdditionalProposalInfo();
				// Line breaks in the info are escaped so that each proposal prints as one line.
				System.out.println(proposal.getDisplayString() + (info == null || info.isEmpty() ? "" : "  --  " + info.replace("\n", "\\n")));
			}
			break;
		case "link":
			IHyperlink[] links = null;
			// The first detector that returns links wins; the later ones are not asked.
			for (IHyperlinkDetector detector : viewer.getHyperlinkDetectors()) {
				links = detector.detectHyperlinks(viewer, new Region(caret, 0), false);
				if (links != null) {
					break;
				}
			}
			if (links == null) {
				System.out.println("no hyperlink");
				break;
			}
			Region region = (Region) links[0].getHyperlinkRegion();
			System.out.println("hyperlink " + region.getOffset() + "," + region.getLength() + " \"" + document.get(region.getOffset(), region.getLength()) + "\": " + links[0].getHyperlinkText());
			// Opening the link moves the selection, so the selection printed next shows where the
			// link led.
			links[0].open();
			Point selection = viewer.getSelectedRange();
			System.out.println("selection " + selection.x + "," + selection.y + " \"" + document.get(selection.x, selection.y) + "\"");
			break;
		case "styles":
			System.out.println(document.get());
			for (StyleRange range : widget.getStyleRanges()) {
				System.out.println(range.start + "," + range.length + " \"" + widget.getTextRange(range.start, range.length).replace("\n", "\\n") + "\""
						+ (range.foreground == null ? "" : " fg " + rgb(range.foreground)) + ((range.fontStyle & SWT.BOLD) != 0 ? " bold" : "")
						+ ((range.fontStyle & SWT.ITALIC) != 0 ? " italic" : "") + (range.background == null ? "" : " bg " + rgb(range.background)));
			}
			// This StyledText method is not public, so it is reached by reflection, as is the
			// lineBackground field of its result.
			Method lineData = StyledText.class.getDeclaredMethod("getLineBackgroundData", int.class, String.class);
			lineData.setAccessible(true);
			for (int line = 0; line < widget.getLineCount(); line++) {
				Object data = lineData.invoke(widget, widget.getOffsetAtLine(line), widget.getLine(line));
				Field background = data.getClass().getDeclaredField("lineBackground");
				background.setAccessible(true);
				if (background.get(data) != null) {
					// Lines are printed counting from 1.
					System.out.println("line " + (line + 1) + " bg " + rgb((Color) background.get(data)) + ": " + widget.getLine(line));
				}
			}
			break;
		case "type":
			// Without KEYS nothing is typed, and the caret's line prints as it is.
			for (char key : (args.length > 3 ? args[3] : "").toCharArray()) {
				Event event = new Event();
				event.character = key;
				event.keyCode = key;
				// Listeners clear doit to consume a key, so it has to start out true.
				event.doit = true;
				widget.notifyListeners(SWT.KeyDown, event);
			}
			int line = document.getLineOfOffset(viewer.getSelectedRange().x);
			// Prints the caret's line after typing, without its line break or trailing blanks.
			System.out.println(document.get(document.getLineOffset(line), document.getLineLength(line)).stripTrailing());
			break;
		case "outline":
			// NotHandledException means no handler is bound to the outline command.
			try {
				((IHandlerService) editor.getEditorSite().getService(IHandlerService.class)).executeCommand("com.privavik.javascript.ui.show.outline", null);
			} catch (NotHandledException e) {
				System.out.println("no quick outline");
				break;
			}
			for (Shell shell : display.getShells()) {
				Control[] children = shell.getChildren();
				// The quick outline popup is recognised by its shape: exactly a filter Text
				// followed by a Tree.
				if (children.length == 2 && children[0] instanceof Text && children[1] instanceof Tree) {
					((Text) children[0]).setText(args.length > 2 ? args[2] : "");
					print(((Tree) children[1]).getItems(), "");
					shell.close();
				}
			}
			break;
		case "occurrences":
			IAnnotationModel annotations = viewer.getAnnotationModel();
			// Keyed by offset so the marks print in document order. Two marks at one offset keep
			// only the last.
			TreeMap<Integer, Position> marks = new TreeMap<>();
			for (Iterator<Annotation> it = annotations.getAnnotationIterator(); it.hasNext();) {
				Annotation annotation = it.next();
				if (annotation.getType().equals(OccurencesManager.OCCURRENCE_ANNOTATION)) {
					marks.put(annotations.getPosition(annotation).getOffset(), annotations.getPosition(annotation));
				}
			}
			for (Position mark : marks.values()) {
				System.out.println(mark.getOffset() + "," + mark.getLength() + " \"" + document.get(mark.getOffset(), mark.getLength()) + "\"");
			}
			break;
		case "format":
			IDOMModel model = (IDOMModel) StructuredModelManager.getModelManager().getExistingModelForRead(file);
			// The list is rebuilt on each pass rather than kept, so index i is read from the tree
			// as the previous format left it.
			for (int i = 0; i < scripts(model.getDocument()).size(); i++) {
				new ScriptElementFormatter().format(scripts(model.getDocument()).get(i));
			}
			// The model was taken for read and has to be released once.
			model.releaseFromRead();
			System.out.print(document.get());
			break;
		case "index":
			// The indexer reads the translated script text, handed over through getSource, not the
			// raw page.
			String javaScript = new String(new JavaScriptTranslator().translate(file));
			DLTKSearchDocument index = new DLTKSearchDocument();
			new StructureProjectIndexer().doIndexing(index, new ExternalSourceModule(null, file.getName(), null, file) {
				public String getSource() {
					return javaScript;
				}
			});
			for (String[] entry : index.getIndexEntries()) {
				System.out.println(entry[0] + " " + entry[1]);
			}
			break;
		default:
			System.err.println("unknown job " + args[0]);
			System.exit(2);
		}
		System.exit(0);
	}

	/**
	 * Prints a colour as "200,0,0".
	 */
	private static String rgb(Color color) {
		return color.getRed() + "," + color.getGreen() + "," + color.getBlue();
	}

	/**
	 * Each tree level is indented two spaces further.
	 */
	private static void print(TreeItem[] items, String indent) {
		for (TreeItem item : items) {
			System.out.println(indent + item.getText());
			print(item.getItems(), indent + "  ");
		}
	}

	/**
	 * Lists the script elements under a node depth first, matching the tag name in any case. A
	 * node comes before its descendants, so the list follows document order.
	 */
	private static List<ElementStyleImpl> scripts(ElementStyleImpl node) {
		List<ElementStyleImpl> result = node.getChildNodes().stream().flatMap(child -> scripts(child).stream()).collect(Collectors.toList());
		if (node.getNodeName().equalsIgnoreCase("script")) {
			result.add(0, node);
		}
		return result;
	}
}
