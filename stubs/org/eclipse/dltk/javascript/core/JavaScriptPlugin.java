// Stand-in of DLTK's JavaScript core plug-in: its preferences and its log, which is the error stream here.
package org.eclipse.dltk.javascript.core;

import org.eclipse.core.runtime.Preferences;

@SuppressWarnings("deprecation")
public class JavaScriptPlugin {
	private static final JavaScriptPlugin INSTANCE = new JavaScriptPlugin();
	private final Preferences fPreferences = new Preferences();

	public static JavaScriptPlugin getDefault() {
		return INSTANCE;
	}

	public void log(Throwable throwable) {
		throwable.printStackTrace();
	}

	public Preferences getPluginPreferences() {
		return fPreferences;
	}
}
