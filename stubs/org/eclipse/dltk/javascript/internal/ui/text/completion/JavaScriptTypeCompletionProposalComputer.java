// Stand-in of DLTK's JavaScript proposal computer: the JavaScript templates.
package org.eclipse.dltk.javascript.internal.ui.text.completion;

import org.eclipse.dltk.ui.text.completion.ScriptContentAssistInvocationContext;
import org.eclipse.jface.text.IRegion;
import org.eclipse.jface.text.ITextViewer;
import org.eclipse.jface.text.templates.GlobalTemplateVariables;
import org.eclipse.jface.text.templates.Template;
import org.eclipse.jface.text.templates.TemplateCompletionProcessor;
import org.eclipse.jface.text.templates.TemplateContextType;
import org.eclipse.swt.graphics.Image;

public class JavaScriptTypeCompletionProposalComputer {
	private static final String CONTEXT_TYPE_ID = "javascript";
	private static final TemplateContextType CONTEXT_TYPE = new TemplateContextType(CONTEXT_TYPE_ID);
	private static final Template[] TEMPLATES = {
			new Template("for", "iterate over array", CONTEXT_TYPE_ID, "for (var ${index} = 0; ${index} < ${array}.length; ${index}++) {\n\t${cursor}\n}", false),
			new Template("function", "function declaration", CONTEXT_TYPE_ID, "function ${name}(${parameters}) {\n\t${cursor}\n}", false),
			new Template("if", "if statement", CONTEXT_TYPE_ID, "if (${condition}) {\n\t${cursor}\n}", false),
			new Template("while", "while loop", CONTEXT_TYPE_ID, "while (${condition}) {\n\t${cursor}\n}", false) };

	static {
		CONTEXT_TYPE.addResolver(new GlobalTemplateVariables.Cursor());
	}

	public TemplateCompletionProcessor createTemplateProposalComputer(ScriptContentAssistInvocationContext context) {
		return new TemplateCompletionProcessor() {
			protected Template[] getTemplates(String contextTypeId) {
				return TEMPLATES;
			}

			protected TemplateContextType getContextType(ITextViewer viewer, IRegion region) {
				return CONTEXT_TYPE;
			}

			protected Image getImage(Template template) {
				return null;
			}
		};
	}
}
