// Stand-in of Eclipse's IPageSite.
package org.eclipse.ui.part;

import org.eclipse.ui.IActionBars;

public interface IPageSite {
	IActionBars getActionBars();
}
