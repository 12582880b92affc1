// Stand-in of DLTK's JavaScript completion engine: the names that the script declares, after the plug-in's own look at its syntax tree.
package org.eclipse.dltk.javascript.internal.core.codeassist.completion;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.dltk.core.ISourceModule;
import org.eclipse.dltk.javascript.internal.ui.text.completion.JavaScriptCompletionProposalCollector;
import org.eclipse.dltk.javascript.parser.JavaScriptParser;
import org.mozilla.javascript.Token;
import org.mozilla.javascript.ast.AstNode;
import org.mozilla.javascript.ast.AstRoot;
import org.mozilla.javascript.ast.Name;
import org.mozilla.javascript.ast.PropertyGet;
import org.mozilla.javascript.ast.StringLiteral;

import com.privavik.org.mozilla.javascript.Node;
import com.privavik.org.mozilla.javascript.ScriptOrFnNode;

public class JavaScriptCompletionEngine {
	private JavaScriptCompletionProposalCollector fRequestor;

	public void setRequestor(JavaScriptCompletionProposalCollector requestor) {
		fRequestor = requestor;
	}

	public void complete(ISourceModule module, int position, int i) {
		String source = module.getSourceContents();
		AstRoot root = JavaScriptParser.parse(source);
		if (root == null) {
			return;
		}
		ScriptOrFnNode script = new ScriptOrFnNode(type(Token.SCRIPT), 0, source.length());
		convertChildren(root, script);
		extraProcessing(script);
		int start = position;
		while (start > 0 && Character.isJavaIdentifierPart(source.charAt(start - 1))) {
			start--;
		}
		String prefix = source.substring(start, position);
		Set<String> names = new LinkedHashSet<>();
		for (Name name : JavaScriptParser.declarations(root).keySet()) {
			names.add(name.getIdentifier());
		}
		// Offers only names this script declares, whatever their scope or a dot before the prefix;
		// DLTK's engine also offers keywords and members it infers.
		for (String name : names) {
			if (name.startsWith(prefix)) {
				fRequestor.accept(name, start, position - start);
			}
		}
	}

	protected void extraProcessing(ScriptOrFnNode ast) {
	}

	// the plug-in's tree numbers its tokens as Rhino 1.6 did, before Rhino added GETPROPNOWARN
	private static int type(int rhinoType) {
		return rhinoType > Token.GETPROP ? rhinoType - 1 : rhinoType;
	}

	private static void convertChildren(AstNode node, Node parent) {
		List<AstNode> children = new ArrayList<>();
		node.visit(child -> {
			if (child != node) {
				children.add(child);
			}
			return child == node;
		});
		for (AstNode child : children) {
			int start = child.getAbsolutePosition();
			int end = start + child.getLength();
			Node converted;
			if (node instanceof PropertyGet && child == ((PropertyGet) node).getProperty()) {
				converted = new Node.StringNode(type(Token.STRING), ((Name) child).getIdentifier(), start, end);
			} else if (child instanceof Name) {
				converted = new Node.StringNode(type(child.getType()), ((Name) child).getIdentifier(), start, end);
			} else if (child instanceof StringLiteral) {
				converted = new Node.StringNode(type(child.getType()), ((StringLiteral) child).getValue(), start, end);
			} else {
				converted = new Node(type(child.getType()), start, end);
			}
			parent.addChildToBack(converted);
			convertChildren(child, converted);
		}
	}
}
