// Stand-in of DLTK's NodeSwitch: walks a syntax tree up to a position, handing each node to its kind's method.
package org.eclipse.dltk.internal.javascript.typeinference;

import com.privavik.org.mozilla.javascript.Node;
import com.privavik.org.mozilla.javascript.ScriptOrFnNode;

public class NodeSwitch {
	// a regular expression literal, numbered as in Rhino 1.6
	private static final int REGEXP = 47;
	private final int fPosition;

	public NodeSwitch(ScriptOrFnNode node, int position) {
		fPosition = position;
	}

	public Object doAction(Node node, Object environment) {
		Object result = node.getType() == REGEXP ? processRegExp(node, environment) : processScriptNode(node, environment);
		for (Node child = node.getFirstChild(); child != null && child.getStart() <= fPosition; child = child.getNext()) {
			doAction(child, environment);
		}
		return result;
	}

	public Object processScriptNode(Node node, Object environment) {
		return environment;
	}

	public Object processRegExp(Node node, Object environment) {
		return environment;
	}
}
