// Stand-in of DLTK's semantic highlighting reconciler: each occurrence of the name of a declared function.
package org.eclipse.dltk.javascript.internal.ui.text;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.dltk.compiler.env.ISourceModule;
import org.eclipse.dltk.javascript.parser.JavaScriptParser;
import org.eclipse.dltk.ui.editor.highlighting.HighlightingStyle;
import org.eclipse.dltk.ui.editor.highlighting.IHighlightedPositionFactory;
import org.mozilla.javascript.ast.AstRoot;
import org.mozilla.javascript.ast.FunctionNode;
import org.mozilla.javascript.ast.Name;

public class JavaScriptPositionUpdater {
	// the index of the text tools' one semantic highlighting, of declared functions
	private static final int FUNCTION_DEFINITION = 0;
	private IHighlightedPositionFactory fFactory;
	private HighlightingStyle[] fStyles;

	public void initialize(IHighlightedPositionFactory factory, HighlightingStyle[] styles) {
		fFactory = factory;
		fStyles = styles;
	}

	public void reconcile(ISourceModule module, List currentPositions) {
		AstRoot root = JavaScriptParser.parse(module.getSourceContents());
		HighlightingStyle style = fStyles[FUNCTION_DEFINITION];
		if (root == null || !style.isEnabled()) {
			return;
		}
		Set<String> functions = new HashSet<>();
		root.visit(node -> {
			if (node instanceof FunctionNode && ((FunctionNode) node).getFunctionName() != null) {
				functions.add(((FunctionNode) node).getFunctionName().getIdentifier());
			}
			return true;
		});
		root.visit(node -> {
			if (node instanceof Name && functions.contains(((Name) node).getIdentifier())) {
				currentPositions.add(fFactory.createHighlightedPosition(node.getAbsolutePosition(), node.getLength(), style));
			}
			return true;
		});
	}
}
