// Stand-in of Eclipse's ISharedImages.
package org.eclipse.ui;

import org.eclipse.swt.graphics.Image;

public interface ISharedImages {
	String IMG_OBJ_FOLDER = "IMG_OBJ_FOLDER";

	Image getImage(String symbolicName);
}
