// Stand-in of DLTK's IColorManager.
package org.eclipse.dltk.ui.text;

import org.eclipse.swt.graphics.Color;

public interface IColorManager {
	Color getColor(String key);
}
