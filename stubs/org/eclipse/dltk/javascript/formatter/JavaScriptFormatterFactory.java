// Stand-in of DLTK's JavaScript formatter: re-indents each line by the braces before it.
package org.eclipse.dltk.javascript.formatter;

import java.util.Map;

import org.eclipse.dltk.ui.formatter.IScriptFormatter;
import org.eclipse.dltk.ui.formatter.IScriptFormatterFactory;
import org.eclipse.text.edits.ReplaceEdit;

public class JavaScriptFormatterFactory implements IScriptFormatterFactory {
	public static final String ID = "org.eclipse.dltk.javascript.formatter.JavaScriptFormatterFactory";
	private static final String INDENTATION = "formatter.indentation";

	// with no preference pages here, the defaults
	public Map<String, String> retrievePreferences(Object delegate) {
		// Fixed defaults whatever the delegate; DLTK reads the formatter's keys from its
		// preference stores.
		return Map.of(INDENTATION, "\t");
	}

	public IScriptFormatter createFormatter(String lineDelimiter, Map preferences) {
		String indentation = (String) preferences.get(INDENTATION);
		return (source, offset, length, indentationLevel) -> {
			String[] lines = source.substring(offset, offset + length).split("\r\n|\r|\n");
			int first = 0;
			int last = lines.length - 1;
			while (first <= last && lines[first].trim().isEmpty()) {
				first++;
			}
			while (last >= first && lines[last].trim().isEmpty()) {
				last--;
			}
			StringBuilder result = new StringBuilder();
			int depth = indentationLevel;
			for (int i = first; i <= last; i++) {
				String line = lines[i].trim();
				if (!line.isEmpty()) {
					result.append(indentation.repeat(Math.max(line.startsWith("}") ? depth - 1 : depth, 0))).append(line);
				}
				result.append(lineDelimiter);
				// Braces inside strings and comments count too; DLTK's formatter works from the
				// parsed script.
				depth += line.chars().filter(c -> c == '{').count() - line.chars().filter(c -> c == '}').count();
			}
			return new ReplaceEdit(offset, length, result.toString());
		};
	}
}
