/*
 * A Node subtype that adds no state or behaviour of its own.
 */
package com.privavik.org.mozilla.javascript;

public class ScriptOrFnNode extends Node {

	public ScriptOrFnNode(int type, int start, int position) {
		super(type, start, position);
	}
}
