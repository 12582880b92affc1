// Stand-in of Eclipse's IContentOutlinePage.
package org.eclipse.ui.views.contentoutline;

public interface IContentOutlinePage {
}
