/*
 * Checks the content assistant's proposals in the script parts of pages opened through Host. It
 * covers declared names before the templates, regular expression constructs inside a regex
 * literal, and templates alone when a script fails to parse. It also covers ids, tags and classes
 * inside selector strings with their descriptions, and file names for load paths. Each test opens
 * a fresh page, puts the caret right after the first occurrence of a text, and compares display
 * strings or additional info.
 */
package com.privavik.javascript.wst.integration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.text.contentassist.ICompletionProposal;
import org.eclipse.wst.sse.ui.StructuredTextEditor;
import org.junit.Test;

public class ContentAssistTest {
	/**
	 * The four templates in the order expected after any declared names.
	 */
	private static final List<String> TEMPLATES = Arrays.asList("for - iterate over array", "function - function declaration", "if - if statement",
			"while - while loop");
	/**
	 * A div with id main and class box holding a p with id note, then script lines whose selector
	 * strings are empty or hold only #, . or :, so the caret can sit right after each.
	 */
	private static final String SELECTORS = "<div id=\"main\" class=\"box\"><p id=\"note\">x</p></div>\n<script>\n$(\"#\");\n$(\"\");\n"
			+ "document.getElementById(\"\");\n$$(\".\");\n$(\":\");\n</script>";

	private static HashSet<String> set(String... names) {
		return new HashSet<String>(Arrays.asList(names));
	}

	/**
	 * A set ignores the order and any repeats of the proposals.
	 */
	private static HashSet<String> proposed(StructuredTextEditor editor, String text) throws Exception {
		return new HashSet<String>(Host.names(Host.assist(editor, text)));
	}

	/**
	 * Keyed by display string, so a repeated display string keeps the last proposal's info.
	 */
	private static Map<String, String> described(List<ICompletionProposal> proposals) {
		Map<String, String> result = new HashMap<String, String>();
		for (ICompletionProposal proposal : proposals) {
			result.put(proposal.getDisplayString(), proposal.getAdditionalProposalInfo());
		}
		return result;
	}

	@Test
	public void proposesTheDeclaredNamesThenTheTemplates() throws Exception {
		StructuredTextEditor editor = Host.open("<script>\nfunction showMain(speed) { return speed; }\nvar shown = 1;\nsh\n</script>");
		List<String> names = Host.names(Host.assist(editor, "\nsh"));
		// The first two proposals must be the declared names that begin with sh; the parameter
		// speed does not begin with sh.
		assertEquals(Arrays.asList("showMain", "shown"), names.subList(0, 2));
		assertEquals(TEMPLATES, names.subList(2, names.size()));
	}

	@Test
	public void proposesRegularExpressionConstructsInARegexLiteral() throws Exception {
		StructuredTextEditor editor = Host.open("<script>\nvar shown = /ab+c/.test(x) || /a\\d/.test(x);\n</script>");
		// The caret after /ab is inside the first regex literal, where identifiers such as shown
		// must not be offered.
		List<String> constructs = Host.names(Host.assist(editor, "/ab"));
		assertTrue(constructs.containsAll(Arrays.asList("\\d - A digit", ". - Any character", "[] - One of the characters in the brackets")));
		assertFalse(constructs.contains("shown"));
		// Right after a backslash, every proposal must be an escape that starts with one.
		List<String> escapes = Host.names(Host.assist(editor, "/a\\"));
		assertTrue(escapes.contains("\\d - A digit"));
		for (String escape : escapes) {
			assertTrue(escape, escape.startsWith("\\"));
		}
	}

	@Test
	public void proposesOnlyTemplatesWhenTheScriptDoesNotParse() throws Exception {
		// The broken function line keeps the script from parsing, so even the declared shown is
		// not offered.
		StructuredTextEditor editor = Host.open("<script>\nvar shown = 1;\nfunction (( {\nsh\n</script>");
		assertEquals(TEMPLATES, Host.names(Host.assist(editor, "\nsh")));
	}

	@Test
	public void proposesTheIdsAfterAHashAndEverythingWithNoPrefix() throws Exception {
		StructuredTextEditor editor = Host.open(SELECTORS);
		assertEquals(set("main", "note"), proposed(editor, "$(\"#"));
		// The first "\n$(\"" is the line before $("#, so the caret lands right after the quote
		// with nothing typed, and tags, classes and ids are all offered.
		assertEquals(set("div", "p", "script", "box", "main", "note"), proposed(editor, "\n$(\""));
		assertEquals(Messages.JavaScriptContentAssistant_ID_Ref + "main", described(Host.assist(editor, "$(\"#")).get("main"));
	}

	@Test
	public void proposesOnlyIdsInGetElementByIdAndClassesInPrototypesSelector() throws Exception {
		StructuredTextEditor editor = Host.open(SELECTORS);
		// The caret sits inside the empty string of getElementById, where only ids are offered.
		assertEquals(set("main", "note"), proposed(editor, "getElementById(\""));
		assertEquals(Messages.JavaScriptContentAssistant_RefClassContext + "box", described(Host.assist(editor, "$$(\".")).get("box"));
	}

	@Test
	public void proposesResetAndRadioEachWithItsOwnDescription() throws Exception {
		// After a colon, reset and radio must each carry their own message.
		Map<String, String> pseudoClasses = described(Host.assist(Host.open(SELECTORS), "$(\":"));
		assertEquals(Messages.JavaScriptContentAssistant_AllReset, pseudoClasses.get("reset"));
		assertEquals(Messages.JavaScriptContentAssistant_AllRadio, pseudoClasses.get("radio"));
	}

	@Test
	public void proposesTheFilesBesideThePageInTheFolderTyped() throws Exception {
		// The folder holds app.js, the lib folder with util.js and other.js, and page.html. The
		// empty path lists the entries beside the page, the page included; a filters them to
		// app.js, and lib/u lists only util.js from lib.
		File folder = Files.createTempDirectory("site").toFile();
		Host.write(folder, "app.js", "");
		new File(folder, "lib").mkdir();
		Host.write(new File(folder, "lib"), "util.js", "");
		Host.write(new File(folder, "lib"), "other.js", "");
		StructuredTextEditor editor = Host.open(Host.write(folder, "page.html", "<script>\n$(x).load(\"\");\n$(x).load(\"lib/u\");\n$(x).load(\"a\");\n</script>"));
		assertEquals(set("app.js", "lib", "page.html"), proposed(editor, "load(\""));
		assertEquals(set("app.js"), proposed(editor, "load(\"a"));
		assertEquals(set("util.js"), proposed(editor, "lib/u"));
	}
}
