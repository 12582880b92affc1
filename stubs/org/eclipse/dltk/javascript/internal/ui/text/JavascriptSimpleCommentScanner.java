// Stand-in of DLTK's comment scanner: the words of a comment, in the comment's colour.
package org.eclipse.dltk.javascript.internal.ui.text;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.Preferences;
import org.eclipse.dltk.ui.text.AbstractScriptScanner;
import org.eclipse.dltk.ui.text.IColorManager;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.text.rules.ICharacterScanner;
import org.eclipse.jface.text.rules.IRule;
import org.eclipse.jface.text.rules.Token;
import org.eclipse.jface.text.rules.WhitespaceRule;

@SuppressWarnings("deprecation")
public class JavascriptSimpleCommentScanner extends AbstractScriptScanner {
	private final String fTokenKey;

	public JavascriptSimpleCommentScanner(IColorManager manager, IPreferenceStore store, Preferences corePreferences, String tokenKey) {
		super(manager, store);
		fTokenKey = tokenKey;
		initialize();
	}

	protected String[] getTokenProperties() {
		return new String[] { fTokenKey };
	}

	protected List createRules() {
		List<IRule> rules = new ArrayList<>();
		rules.add(new WhitespaceRule(Character::isWhitespace));
		rules.add(scanner -> {
			int length = 0;
			for (int c = scanner.read(); c != ICharacterScanner.EOF && !Character.isWhitespace(c); c = scanner.read()) {
				length++;
			}
			scanner.unread();
			return length > 0 ? getToken(fTokenKey) : Token.UNDEFINED;
		});
		return rules;
	}
}
