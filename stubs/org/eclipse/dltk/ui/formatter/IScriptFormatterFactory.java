// Stand-in of DLTK's IScriptFormatterFactory.
package org.eclipse.dltk.ui.formatter;

import java.util.Map;

public interface IScriptFormatterFactory {
	Map<String, String> retrievePreferences(Object delegate);

	IScriptFormatter createFormatter(String lineDelimiter, Map preferences);
}
