// Stand-in of DLTK's AbstractScriptScanner: a rule-based scanner whose tokens carry the colours and styles of the preferences.
package org.eclipse.dltk.ui.text;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceConverter;
import org.eclipse.jface.text.TextAttribute;
import org.eclipse.jface.text.rules.BufferedRuleBasedScanner;
import org.eclipse.jface.text.rules.IRule;
import org.eclipse.jface.text.rules.Token;
import org.eclipse.swt.SWT;

public abstract class AbstractScriptScanner extends BufferedRuleBasedScanner {
	private final IColorManager fColorManager;
	private final IPreferenceStore fPreferenceStore;
	private final Map<String, Token> fTokens = new HashMap<>();

	protected AbstractScriptScanner(IColorManager manager, IPreferenceStore store) {
		fColorManager = manager;
		fPreferenceStore = store;
	}

	protected abstract String[] getTokenProperties();

	protected abstract List createRules();

	public void initialize() {
		for (String key : getTokenProperties()) {
			((IColorManagerExtension) fColorManager).unbindColor(key);
			((IColorManagerExtension) fColorManager).bindColor(key, PreferenceConverter.getColor(fPreferenceStore, key));
			// Only bold and italic are read; DLTK's scanner also reads strikethrough and
			// underline.
			int style = (fPreferenceStore.getBoolean(key + "_bold") ? SWT.BOLD : SWT.NORMAL) | (fPreferenceStore.getBoolean(key + "_italic") ? SWT.ITALIC : SWT.NORMAL);
			fTokens.computeIfAbsent(key, k -> new Token(null)).setData(new TextAttribute(fColorManager.getColor(key), null, style));
		}
		List rules = createRules();
		setRules((IRule[]) rules.toArray(new IRule[rules.size()]));
	}

	public Token getToken(String key) {
		return fTokens.get(key);
	}
}
