// Stand-in of WTP's HTMLFormatContraints.
package org.eclipse.wst.html.core.internal.provisional;

public class HTMLFormatContraints {
}
