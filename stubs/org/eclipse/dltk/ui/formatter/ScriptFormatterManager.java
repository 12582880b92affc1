// Stand-in of DLTK's ScriptFormatterManager: the formatters contributed to this host, by id.
package org.eclipse.dltk.ui.formatter;

import java.util.Map;

import org.eclipse.dltk.javascript.formatter.JavaScriptFormatterFactory;

public final class ScriptFormatterManager {
	private static final ScriptFormatterManager INSTANCE = new ScriptFormatterManager();
	private final Map<String, Object> fContributions = Map.of(JavaScriptFormatterFactory.ID, new JavaScriptFormatterFactory());

	public static ScriptFormatterManager getInstance() {
		return INSTANCE;
	}

	public Object getContributionById(String id) {
		return fContributions.get(id);
	}
}
