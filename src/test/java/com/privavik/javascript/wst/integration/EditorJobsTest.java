package com.privavik.javascript.wst.integration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.dltk.internal.core.ExternalSourceModule;
import org.eclipse.dltk.internal.core.search.DLTKSearchDocument;
import org.eclipse.dltk.javascript.internal.ui.JavaScriptUI;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceConverter;
import org.eclipse.jface.text.Document;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.Region;
import org.eclipse.jface.text.hyperlink.IHyperlink;
import org.eclipse.jface.text.hyperlink.IHyperlinkDetector;
import org.eclipse.jface.text.source.Annotation;
import org.eclipse.jface.text.source.IAnnotationModel;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyleRange;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.handlers.IHandlerService;
import org.eclipse.wst.sse.core.StructuredModelManager;
import org.eclipse.wst.sse.ui.StructuredTextEditor;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMModel;
import org.junit.Test;

import com.privavik.mark.occurences.OccurencesManager;

public class EditorJobsTest {
	/**
	 * A shared store: tests that change it restore the defaults in finally, so the other tests see
	 * the defaults.
	 */
	private static final IPreferenceStore PREFERENCES = JavaScriptUI.getDefault().getPreferenceStore();
	private static final String STYLED = "<script>\n/** Doc. */\nfunction showMain(speed) { return \"s\" + 42; } // note\nshowMain(1);\n</script>\n"
			+ "<p onclick=\"showMain(2)\">x</p>";

	private static StyleRange style(StructuredTextEditor editor, String text) {
		// Reads the style at the first occurrence of text.
		return editor.getTextViewer().getTextWidget().getStyleRangeAtOffset(editor.getTextViewer().getDocument().get().indexOf(text));
	}

	private static RGB preference(String key) {
		return PreferenceConverter.getColor(PREFERENCES, key);
	}

	/**
	 * Puts the caret after "after", types the keys and returns the caret's line trimmed.
	 */
	private static String type(StructuredTextEditor editor, String after, String keys) throws Exception {
		Host.caret(editor, after);
		for (char key : keys.toCharArray()) {
			Event event = new Event();
			event.character = key;
			event.doit = true;
			editor.getTextViewer().getTextWidget().notifyListeners(SWT.KeyDown, event);
		}
		IDocument document = editor.getTextViewer().getDocument();
		int line = document.getLineOfOffset(editor.getTextViewer().getSelectedRange().x);
		return document.get(document.getLineOffset(line), document.getLineLength(line)).trim();
	}

	private static void collect(TreeItem[] items, List<String> names) {
		for (TreeItem item : items) {
			names.add(item.getText());
			collect(item.getItems(), names);
		}
	}

	@Test
	public void opensTheDeclarationOfTheNameClicked() throws Exception {
		StructuredTextEditor editor = Host.open("<script>\nfunction showMain(speed) { return speed; }\nshowMain(1);\nnothing(2);\n</script>");
		String page = editor.getTextViewer().getDocument().get();
		IHyperlinkDetector detector = editor.getTextViewer().getHyperlinkDetectors()[0];
		IHyperlink[] links = detector.detectHyperlinks(editor.getTextViewer(), new Region(Host.caret(editor, "\nshowMa"), 0), false);
		// The region starts after the line break and is 8 long, the length of "showMain".
		assertEquals(new Region(page.indexOf("\nshowMain(1)") + 1, 8), links[0].getHyperlinkRegion());
		links[0].open();
		// Opening the link selects the name in the declaration, its first occurrence in the page.
		assertEquals(new Point(page.indexOf("showMain"), 8), editor.getTextViewer().getSelectedRange());
		// A name that is never declared gives no link at all.
		assertNull(detector.detectHyperlinks(editor.getTextViewer(), new Region(Host.caret(editor, "nothi"), 0), false));
	}

	@Test
	public void findsTheWordAroundAnOffset() {
		IDocument document = new Document("abc def");
		assertEquals(new Region(0, 3), JavaScriptHyperlinkDetector.findWord(document, 0, false));
		assertEquals(new Region(4, 3), JavaScriptHyperlinkDetector.findWord(document, 6, false));
		// Offset 3 is the space between the words and gives an empty region there.
		assertEquals(new Region(3, 0), JavaScriptHyperlinkDetector.findWord(document, 3, false));
		// past the last character there is no word to read
		assertNull(JavaScriptHyperlinkDetector.findWord(document, 7, false));
	}

	@Test
	public void coloursEachKindOfScriptTextWithItsOwnColour() throws Exception {
		StructuredTextEditor editor = Host.open(STYLED);
		String[][] expected = { { "function", "DLTK_keyword" }, { "42", "DLTK_number" }, { "\"s\"", "DLTK_string" }, { "// note", "DLTK_single_line_comment" },
				{ "/** Doc", "JS_DOC" }, { "showMain(1)", "DLTK_function_definition" } };
		HashSet<RGB> colours = new HashSet<RGB>();
		for (String[] text : expected) {
			assertEquals(text[0], preference(text[1]), style(editor, text[0]).foreground.getRGB());
			colours.add(style(editor, text[0]).foreground.getRGB());
		}
		// Every kind has to get a colour of its own, so the set is as large as the table.
		assertEquals(expected.length, colours.size());
		assertEquals(SWT.BOLD, style(editor, "function").fontStyle);
		// An event handler attribute is shaded with the script_handler colour.
		assertEquals(preference("script_handler"), style(editor, "showMain(2)").background.getRGB());
	}

	@Test
	public void recoloursWhenAColourPreferenceChanges() throws Exception {
		StructuredTextEditor editor = Host.open(STYLED);
		try {
			PreferenceConverter.setValue(PREFERENCES, "DLTK_keyword", new RGB(200, 0, 0));
			assertEquals(new RGB(200, 0, 0), style(editor, "function").foreground.getRGB());
		} finally {
			PREFERENCES.setToDefault("DLTK_keyword");
		}
	}

	@Test
	public void closesBracketsAndQuotesInScriptsAsThePreferencesSay() throws Exception {
		StructuredTextEditor editor = Host.open("<p>a</p>\n<script>\nvar n = ;\n</script>");
		// "<" gets no ">", so closing angular brackets is off by default.
		assertEquals("var n = (\"<\");", type(editor, "var n = ", "(\"<"));
		// Outside scripts, nothing is closed.
		assertEquals("<p>a(</p>", type(editor, "<p>a", "("));
		try {
			PREFERENCES.setValue("closeBrackets", false);
			PREFERENCES.setValue("closeStrings", false);
			// With both off, "['" goes in as typed, in front of the earlier result on the same
			// line.
			assertEquals("var n = ['(\"<\");", type(editor, "var n = ", "['"));
		} finally {
			PREFERENCES.setToDefault("closeBrackets");
			PREFERENCES.setToDefault("closeStrings");
		}
	}

	@Test
	public void marksTheOccurrencesOfTheNameAtTheCaret() throws Exception {
		StructuredTextEditor editor = Host.open("<script>\n// count up\nvar count = 1;\ncount = count + 'count'.length;\n</script><p>count</p>");
		IAnnotationModel model = editor.getTextViewer().getAnnotationModel();
		Host.caret(editor, "var cou");
		List<Integer> marks = new ArrayList<Integer>();
		for (Iterator<Annotation> it = model.getAnnotationIterator(); it.hasNext();) {
			Annotation annotation = it.next();
			assertEquals(OccurencesManager.OCCURRENCE_ANNOTATION, annotation.getType());
			marks.add(model.getPosition(annotation).getOffset());
		}
		marks.sort(null);
		// Offsets 25, 36 and 44 are the three code uses of count. The comment, the string 'count'
		// and the paragraph are left out.
		assertEquals(Arrays.asList(25, 36, 44), marks);
		Host.caret(editor, "// cou");
		// A caret inside the comment clears every mark.
		assertTrue(!model.getAnnotationIterator().hasNext());
	}

	@Test
	public void showsTheQuickOutlineFilteredByName() throws Exception {
		StructuredTextEditor editor = Host.open("<html><body><div><p>a</p></div><span>b</span><div></div><script>go();</script></body></html>");
		((IHandlerService) editor.getEditorSite().getService(IHandlerService.class)).executeCommand("com.privavik.javascript.ui.show.outline", null);
		for (Shell shell : Display.getCurrent().getShells()) {
			if (shell.getChildren().length == 2 && shell.getChildren()[1] instanceof Tree) {
				List<String> shown = new ArrayList<String>();
				collect(((Tree) shell.getChildren()[1]).getItems(), shown);
				assertEquals(Arrays.asList("html", "body", "div", "p", "span", "div", "script"), shown);
				((Text) shell.getChildren()[0]).setText("d");
				shown.clear();
				collect(((Tree) shell.getChildren()[1]).getItems(), shown);
				// The filter drops p, span and script but keeps both divs along with html and body
				// above them.
				assertEquals(Arrays.asList("html", "body", "div", "div"), shown);
				shell.close();
				return;
			}
		}
		throw new AssertionError("no quick outline");
	}

	@Test
	public void formatsAScriptElementByItsBraces() throws Exception {
		StructuredTextEditor editor = Host.open("<p>a</p>\n<script>\nfunction f(a) {\nif (a) {\nreturn 1;\n}\n}\n\n</script>\n<p>b</p>");
		IFile file = ((IFileEditorInput) editor.getEditorInput()).getFile();
		IDOMModel model = (IDOMModel) StructuredModelManager.getModelManager().getExistingModelForRead(file);
		new ScriptElementFormatter().format(model.getDocument().getChildNodes().get(1));
		model.releaseFromRead();
		// The body is indented one tab per brace depth, the blank line before the end tag goes,
		// and the p elements stay as they were.
		assertEquals("<p>a</p>\n<script>\nfunction f(a) {\n\tif (a) {\n\t\treturn 1;\n\t}\n}\n</script>\n<p>b</p>", editor.getTextViewer().getDocument().get());
	}

	@Test
	public void indexesTheFunctionsAndVariablesOfAScript() throws Exception {
		List<String> entries = new ArrayList<String>();
		// The second source does not parse and adds no entries.
		for (String source : new String[] { "function showMain(speed) { var shown = speed; }\nvar box;", "function (( {" }) {
			DLTKSearchDocument document = new DLTKSearchDocument();
			new StructureProjectIndexer().doIndexing(document, new ExternalSourceModule(null, "page.html", null, null) {
				public String getSource() {
					return source;
				}
			});
			for (String[] entry : document.getIndexEntries()) {
				entries.add(entry[0] + " " + entry[1]);
			}
		}
		assertEquals(Arrays.asList("methodDecl showMain", "fieldDecl shown", "fieldDecl box"), entries);
	}
}
