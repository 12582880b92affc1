// Stand-in of Eclipse's AbstractUIPlugin: a plug-in's activator with its images and preferences.
package org.eclipse.ui.plugin;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceStore;
import org.eclipse.jface.resource.ImageDescriptor;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public abstract class AbstractUIPlugin implements BundleActivator {
	private final IPreferenceStore fPreferenceStore = new PreferenceStore();

	public static ImageDescriptor imageDescriptorFromPlugin(String pluginId, String imageFilePath) {
		// Ignores pluginId and searches this class path, whereas Eclipse looks the path up in that
		// plug-in's bundle.
		return ImageDescriptor.createFromURL(AbstractUIPlugin.class.getResource("/" + imageFilePath));
	}

	public void start(BundleContext context) throws Exception {
	}

	public void stop(BundleContext context) throws Exception {
	}

	public IPreferenceStore getPreferenceStore() {
		return fPreferenceStore;
	}
}
