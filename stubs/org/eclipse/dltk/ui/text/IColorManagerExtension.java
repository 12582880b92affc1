// Stand-in of DLTK's IColorManagerExtension.
package org.eclipse.dltk.ui.text;

import org.eclipse.swt.graphics.RGB;

public interface IColorManagerExtension {
	void bindColor(String key, RGB rgb);

	void unbindColor(String key);
}
