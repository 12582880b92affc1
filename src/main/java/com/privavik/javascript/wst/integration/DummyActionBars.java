package com.privavik.javascript.wst.integration;

import org.eclipse.jface.action.IAction;
import org.eclipse.ui.IActionBars;

// the action bars of the quick outline's page, which shows no bars
public class DummyActionBars implements IActionBars {

	/**
	 * Both methods do nothing, so registered handlers are dropped.
	 */
	public void setGlobalActionHandler(String actionId, IAction handler) {
	}

	public void updateActionBars() {
	}
}
