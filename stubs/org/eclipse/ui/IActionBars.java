// Stand-in of Eclipse's IActionBars.
package org.eclipse.ui;

import org.eclipse.jface.action.IAction;

public interface IActionBars {
	void setGlobalActionHandler(String actionId, IAction handler);

	void updateActionBars();
}
