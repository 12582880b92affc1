// Stand-in of DLTK's colour manager: colours bound to keys, one colour for each RGB.
package org.eclipse.dltk.ui.text;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;

public class DLTKColorManager implements IColorManager, IColorManagerExtension {
	private final Map<String, RGB> fKeys = new HashMap<>();
	private final Map<RGB, Color> fColors = new HashMap<>();

	public Color getColor(String key) {
		RGB rgb = fKeys.get(key);
		return rgb == null ? null : fColors.computeIfAbsent(rgb, Color::new);
	}

	public void bindColor(String key, RGB rgb) {
		fKeys.put(key, rgb);
	}

	public void unbindColor(String key) {
		fKeys.remove(key);
	}
}
