package com.privavik.mark.occurences;

import com.privavik.org.mozilla.javascript.Node;

public class NodeFinder {

	// the innermost node whose range covers the range from offset over length
	public static Node perform(Node node, int offset, int length) {
		// Children are tried first, so the deepest covering node wins. Among siblings, the first
		// one that covers wins.
		for (Node child = node.getFirstChild(); child != null; child = child.getNext()) {
			Node found = perform(child, offset, length);
			if (found != null) {
				return found;
			}
		}
		// Covers from start to position, both inclusive: a node spanning 5 to 9 matches offset 5
		// with length 0, and offset 9 with length 0.
		return node.getStart() <= offset && offset + length <= node.getPosition() ? node : null;
	}
}
