// Stand-in of DLTK's JavaScript code scanner: keywords, numbers and other words.
package org.eclipse.dltk.javascript.internal.ui.text;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.dltk.ui.text.AbstractScriptScanner;
import org.eclipse.dltk.ui.text.IColorManager;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.text.rules.IRule;
import org.eclipse.jface.text.rules.IWordDetector;
import org.eclipse.jface.text.rules.NumberRule;
import org.eclipse.jface.text.rules.WhitespaceRule;
import org.eclipse.jface.text.rules.WordRule;

public class JavascriptCodeScanner extends AbstractScriptScanner {
	private static final String[] KEYWORDS = { "break", "case", "catch", "const", "continue", "default", "delete", "do", "else", "false",
			"finally", "for", "function", "if", "in", "instanceof", "let", "new", "null", "return", "switch", "this", "throw", "true", "try",
			"typeof", "var", "void", "while", "with" };
	private static final String[] TOKEN_PROPERTIES = { "DLTK_default", "DLTK_keyword", "DLTK_number", "DLTK_function_definition" };

	public JavascriptCodeScanner(IColorManager manager, IPreferenceStore store) {
		super(manager, store);
		initialize();
	}

	protected String[] getTokenProperties() {
		return TOKEN_PROPERTIES;
	}

	protected List createRules() {
		List<IRule> rules = new ArrayList<>();
		rules.add(new WhitespaceRule(Character::isWhitespace));
		WordRule words = new WordRule(new IWordDetector() {
			public boolean isWordStart(char c) {
				return Character.isJavaIdentifierStart(c);
			}

			public boolean isWordPart(char c) {
				return Character.isJavaIdentifierPart(c);
			}
		}, getToken("DLTK_default"));
		for (String keyword : KEYWORDS) {
			words.addWord(keyword, getToken("DLTK_keyword"));
		}
		rules.add(words);
		rules.add(new NumberRule(getToken("DLTK_number")));
		return rules;
	}
}
