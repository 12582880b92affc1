package com.privavik.org.mozilla.javascript;

// a node of the plug-in's JavaScript syntax tree: its token type as Rhino 1.6 numbers it, its start and end offsets
public class Node {
	private final int fType;
	private final int fStart;
	/**
	 * The end offset of the node.
	 */
	private final int fPosition;
	private Node fFirstChild;
	private Node fLastChild;
	private Node fNext;

	public Node(int type, int start, int position) {
		fType = type;
		fStart = start;
		fPosition = position;
	}

	public int getType() {
		return fType;
	}

	public int getStart() {
		return fStart;
	}

	public int getPosition() {
		return fPosition;
	}

	public Node getFirstChild() {
		return fFirstChild;
	}

	public Node getLastChild() {
		return fLastChild;
	}

	public Node getNext() {
		return fNext;
	}

	// the value of a name or a string, without quotes
	public String getString() {
		// Valid only on a StringNode; any other node throws ClassCastException.
		return ((StringNode) this).fString;
	}

	/**
	 * Appends in constant time through the last child. The child's own next link is left as it is.
	 */
	public void addChildToBack(Node child) {
		if (fLastChild == null) {
			fFirstChild = child;
		} else {
			fLastChild.fNext = child;
		}
		fLastChild = child;
	}

	public static class StringNode extends Node {
		private final String fString;

		public StringNode(int type, String string, int start, int position) {
			super(type, start, position);
			fString = string;
		}
	}
}
