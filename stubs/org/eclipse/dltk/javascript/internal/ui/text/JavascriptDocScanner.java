// Stand-in of DLTK's JavaScript doc scanner: the words of a doc comment, in the doc comment's colour.
package org.eclipse.dltk.javascript.internal.ui.text;

import org.eclipse.dltk.ui.text.IColorManager;
import org.eclipse.jface.preference.IPreferenceStore;

public class JavascriptDocScanner extends JavascriptSimpleCommentScanner {
	public JavascriptDocScanner(IColorManager manager, IPreferenceStore store) {
		super(manager, store, null, "JS_DOC");
	}
}
