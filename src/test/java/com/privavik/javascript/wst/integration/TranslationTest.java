/*
 * Checks that translating a page keeps only the inline script's code at its own offsets and turns
 * everything else into spaces. It does so for a page open in an editor and for one that no editor
 * holds. It also checks that the src values come back in page order with their quotes removed.
 */
package com.privavik.javascript.wst.integration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.file.Files;

import org.eclipse.ui.IFileEditorInput;
import org.eclipse.wst.sse.core.internal.provisional.text.IStructuredDocument;
import org.eclipse.wst.sse.ui.StructuredTextEditor;
import org.junit.Test;

public class TranslationTest {
	private static final String CODE = "\n// <![CDATA[\nif (a < b) { go(); }\n// ]]>\n";
	private static final String PAGE = "<html><head><script src=\"lib/a.js\"></script>\n<script>" + CODE
			+ "</script><script src='b.js'></script></head>\n<body onclick=\"go()\">\n</body></html>";

	private static void assertTranslated(char[] translated) {
		String js = new String(translated);
		int start = PAGE.indexOf(CODE);
		int end = start + CODE.length();
		// The dot in replaceAll does not match line breaks, so the breaks outside the code must
		// stay in place while every other character becomes a space.
		assertEquals(PAGE.substring(0, start).replaceAll(".", " "), js.substring(0, start));
		// The CDATA markers become spaces of the same width, nine for the opening one and three
		// for the closing one, while the // before each stays.
		assertEquals(CODE.replace("<![CDATA[", "         ").replace("]]>", "   "), js.substring(start, end));
		assertEquals(PAGE.substring(end).replaceAll(".", " "), js.substring(end));
	}

	@Test
	public void translatesTheScriptsOfAnOpenPageInPlace() throws Exception {
		StructuredTextEditor editor = Host.open(PAGE);
		// The double-quoted and single-quoted src values both come back without their quotes.
		assertTranslated(new JavaScriptTranslator().translate(((IFileEditorInput) editor.getEditorInput()).getFile()));
		assertArrayEquals(new String[] { "lib/a.js", "b.js" },
				new JsTranslator((IStructuredDocument) editor.getTextViewer().getDocument(), "", false).getRawImports());
	}

	@Test
	public void translatesAPageThatNoEditorHolds() throws Exception {
		// The page is written under a new name and never opened, so the translation has to read it
		// from the file.
		assertTranslated(new JavaScriptTranslator().translate(Host.resource(Host.write(Files.createTempDirectory("page").toFile(), "closed.html", PAGE))));
	}
}
