/*
 * Formats the script inside an HTML element with the DLTK JavaScript formatter before the usual
 * HTML formatting runs. formatNode takes the text between the end of the start tag and the start
 * of the end tag and formats all of it at indent zero. It uses preferences retrieved without a
 * project and the document's line delimiter. The result is written back preceded by a line
 * delimiter, and the inherited HTML formatting then runs on the node.
 */
package com.privavik.javascript.wst.integration;

import java.util.Map;

import org.eclipse.dltk.ui.formatter.FormatterException;
import org.eclipse.dltk.ui.formatter.IScriptFormatter;
import org.eclipse.dltk.ui.formatter.IScriptFormatterFactory;
import org.eclipse.dltk.ui.formatter.ScriptFormatterManager;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.Document;
import org.eclipse.text.edits.TextEdit;
import org.eclipse.wst.html.core.internal.document.ElementStyleImpl;
import org.eclipse.wst.html.core.internal.format.HTMLElementFormatter;
import org.eclipse.wst.html.core.internal.provisional.HTMLFormatContraints;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMNode;

public class ScriptElementFormatter extends HTMLElementFormatter{

    public ScriptElementFormatter()
    {
        super();
    }

    @SuppressWarnings("rawtypes")
	protected void formatNode(IDOMNode node, HTMLFormatContraints contraints)
    {
    	ScriptFormatterManager instance = ScriptFormatterManager.getInstance();
    	// Looks up the formatter factory by id. The cast and the calls after it assume that
    	// contribution is present.
    	IScriptFormatterFactory contributionById = (IScriptFormatterFactory) instance.getContributionById("org.eclipse.dltk.javascript.formatter.JavaScriptFormatterFactory");
		Map retrievePreferences = contributionById.retrievePreferences(null);
		IScriptFormatter createFormatter = contributionById.createFormatter(node.getStructuredDocument().getLineDelimiter(), retrievePreferences);
		ElementStyleImpl element = (ElementStyleImpl)node;
		// For "<script>a</script>" the start tag ends at 8 and the end tag starts at 9, so exactly
		// one character is formatted.
		int startEndOffset = element.getStartEndOffset();
		int endOffset = element.getEndStartOffset();
		try {
			String scriptText = element.getStructuredDocument().get(startEndOffset , endOffset-startEndOffset);
			
			
			
			try {
				TextEdit format = createFormatter.format(scriptText, 0, scriptText.length(), 0);
				Document doc = new Document(scriptText);
				format.apply(doc);
				String lineDelimiter = doc.getDefaultLineDelimiter();
				// The leading delimiter puts the formatted script on its own line after the start
				// tag.
				String text = lineDelimiter+doc.get();
				replaceSource(node.getModel(), startEndOffset, endOffset-startEndOffset, text);
			} catch (FormatterException e) {
				// If formatting fails, the script is left as it was and only the HTML formatting
				// below still applies.
				e.printStackTrace();
			}
		} catch (BadLocationException e1) {
			e1.printStackTrace();
		}
    	
    		    
		super.formatNode(node, contraints);
    }
}
