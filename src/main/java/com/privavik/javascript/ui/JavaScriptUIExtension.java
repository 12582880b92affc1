/*
 * Keeps the plug-in instance that start records, so getDefault returns null until the framework
 * has started this bundle.
 */
package com.privavik.javascript.ui;

import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

// the plug-in's activator
public class JavaScriptUIExtension extends AbstractUIPlugin {
	private static JavaScriptUIExtension plugin;

	public void start(BundleContext context) throws Exception {
		super.start(context);
		plugin = this;
	}

	public static JavaScriptUIExtension getDefault() {
		return plugin;
	}
}
