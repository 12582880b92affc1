// Stand-in of DLTK's JavaScript parser, on Rhino: a syntax tree, and the names that it declares.
package org.eclipse.dltk.javascript.parser;

import java.util.LinkedHashMap;
import java.util.Map;

import org.mozilla.javascript.CompilerEnvirons;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Parser;
import org.mozilla.javascript.RhinoException;
import org.mozilla.javascript.ast.AstNode;
import org.mozilla.javascript.ast.AstRoot;
import org.mozilla.javascript.ast.FunctionNode;
import org.mozilla.javascript.ast.Name;
import org.mozilla.javascript.ast.VariableInitializer;

public class JavaScriptParser {
	// null when the source does not parse
	public static AstRoot parse(String source) {
		CompilerEnvirons environment = new CompilerEnvirons();
		environment.setLanguageVersion(Context.VERSION_ES6);
		try {
			return new Parser(environment).parse(source, "", 1);
		} catch (RhinoException e) {
			return null;
		}
	}

	// each declared name of a function, a parameter or a variable, with the node whose range is its scope
	public static Map<Name, AstNode> declarations(AstRoot root) {
		Map<Name, AstNode> result = new LinkedHashMap<>();
		root.visit(node -> {
			if (node instanceof FunctionNode) {
				FunctionNode function = (FunctionNode) node;
				if (function.getFunctionName() != null) {
					result.put(function.getFunctionName(), scope(function));
				}
				for (AstNode param : function.getParams()) {
					if (param instanceof Name) {
						result.put((Name) param, function);
					}
				}
			} else if (node instanceof VariableInitializer && ((VariableInitializer) node).getTarget() instanceof Name) {
				result.put((Name) ((VariableInitializer) node).getTarget(), scope(node));
			}
			return true;
		});
		return result;
	}

	private static AstNode scope(AstNode node) {
		FunctionNode function = node.getEnclosingFunction();
		return function != null ? function : node.getAstRoot();
	}
}
