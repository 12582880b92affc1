// Stand-in of DLTK's quick outline popup: a filter text over a tree, in a shell of its own.
package org.eclipse.dltk.internal.ui.text;

import org.eclipse.core.text.StringMatcher;
import org.eclipse.jface.text.IInformationControl;
import org.eclipse.jface.text.IInformationControlExtension;
import org.eclipse.jface.text.IInformationControlExtension2;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public abstract class AbstractInformationControl implements IInformationControl, IInformationControlExtension, IInformationControlExtension2 {
	private final Shell fShell;
	private final Text fFilterText;
	private final TreeViewer fTreeViewer;
	private StringMatcher fStringMatcher;

	public AbstractInformationControl(Shell parent, int shellStyle, int treeStyle) {
		fShell = new Shell(parent, shellStyle);
		fShell.setLayout(new GridLayout());
		fFilterText = new Text(fShell, SWT.SINGLE | SWT.BORDER);
		fFilterText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		fTreeViewer = createTreeViewer(fShell, treeStyle);
		fTreeViewer.getControl().setLayoutData(new GridData(GridData.FILL_BOTH));
		// Filters again and expands; DLTK's popup also selects the first matching element.
		fFilterText.addModifyListener(event -> {
			String pattern = fFilterText.getText();
			fStringMatcher = pattern.isEmpty() ? null : new StringMatcher(pattern + "*", true, false);
			fTreeViewer.refresh();
			fTreeViewer.expandAll();
		});
	}

	protected abstract TreeViewer createTreeViewer(Composite parent, int style);

	protected abstract String getId();

	protected TreeViewer getTreeViewer() {
		return fTreeViewer;
	}

	// null while the filter text is empty
	public StringMatcher getMatcher() {
		return fStringMatcher;
	}

	public void setInput(Object input) {
		fTreeViewer.setInput(input);
	}

	public boolean hasContents() {
		return fTreeViewer.getInput() != null;
	}

	public void setInformation(String information) {
	}

	public void setSizeConstraints(int maxWidth, int maxHeight) {
	}

	public Point computeSizeHint() {
		return fShell.computeSize(SWT.DEFAULT, SWT.DEFAULT);
	}

	public void setVisible(boolean visible) {
		if (visible) {
			fTreeViewer.expandAll();
		}
		fShell.setVisible(visible);
	}

	public void setSize(int width, int height) {
		fShell.setSize(width, height);
	}

	public void setLocation(Point location) {
		fShell.setLocation(location);
	}

	public void dispose() {
		fShell.dispose();
	}

	public void addDisposeListener(DisposeListener listener) {
		fShell.addDisposeListener(listener);
	}

	public void removeDisposeListener(DisposeListener listener) {
		fShell.removeDisposeListener(listener);
	}

	/**
	 * Ignored here; DLTK's popup applies the colour to its controls.
	 */
	public void setForegroundColor(Color foreground) {
	}

	/**
	 * Ignored here; DLTK's popup applies the colour to its controls.
	 */
	public void setBackgroundColor(Color background) {
	}

	public boolean isFocusControl() {
		return fFilterText.isFocusControl() || fTreeViewer.getControl().isFocusControl();
	}

	public void setFocus() {
		fFilterText.setFocus();
	}

	public void addFocusListener(FocusListener listener) {
		fFilterText.addFocusListener(listener);
	}

	public void removeFocusListener(FocusListener listener) {
		fFilterText.removeFocusListener(listener);
	}
}
