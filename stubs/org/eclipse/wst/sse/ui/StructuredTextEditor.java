// Stand-in of WTP's HTML source editor: a shell with a viewer on the file's model, set up with the contributions of the plug-ins on the class path.
package org.eclipse.wst.sse.ui;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.jar.Manifest;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.jface.text.contentassist.ContentAssistant;
import org.eclipse.jface.text.contentassist.IContentAssistProcessor;
import org.eclipse.jface.text.contentassist.IContentAssistant;
import org.eclipse.jface.text.hyperlink.IHyperlinkDetector;
import org.eclipse.jface.text.source.AnnotationModel;
import org.eclipse.jface.text.source.ISourceViewer;
import org.eclipse.jface.text.source.SourceViewerConfiguration;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.texteditor.AbstractDecoratedTextEditor;
import org.eclipse.ui.views.contentoutline.IContentOutlinePage;
import org.eclipse.wst.sse.core.StructuredModelManager;
import org.eclipse.wst.sse.core.internal.model.ModelManagerImpl;
import org.eclipse.wst.sse.ui.internal.StructuredTextViewer;
import org.eclipse.wst.sse.ui.internal.contentoutline.ConfigurableContentOutlinePage;
import org.eclipse.wst.sse.ui.internal.provisional.style.LineStyleProvider;
import org.eclipse.wst.sse.ui.internal.provisional.style.ReconcilerHighlighter;
import org.osgi.framework.BundleActivator;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class StructuredTextEditor extends AbstractDecoratedTextEditor {
	private static final Set<String> STARTED_ACTIVATORS = new HashSet<>();
	private final StructuredTextViewer fViewer;
	private final ConfigurableContentOutlinePage fOutlinePage = new ConfigurableContentOutlinePage();
	private final Map<String, IContentAssistProcessor> fProcessors = new HashMap<>();
	private final List<IHyperlinkDetector> fDetectors = new ArrayList<>();
	private final ReconcilerHighlighter fHighlighter = new ReconcilerHighlighter();

	public StructuredTextEditor(IFileEditorInput input) {
		// Unlike WTP's editor, which is created empty and given its input by the workbench, this
		// one takes its input here and opens its own shell.
		super(input, new Shell(Display.getDefault()));
		try {
			// Contributions come straight from the plugin.xml files on the class path, not from
			// the Eclipse extension registry.
			loadContributions();
			getShell().setLayout(new FillLayout());
			getShell().setText(input.getName());
			fViewer = new StructuredTextViewer(getShell(), SWT.MULTI | SWT.V_SCROLL | SWT.H_SCROLL);
			setSourceViewer(fViewer);
			fViewer.configure(new SourceViewerConfiguration() {
				public String getConfiguredDocumentPartitioning(ISourceViewer sourceViewer) {
					return ModelManagerImpl.DEFAULT_STRUCTURED_PARTITIONING;
				}

				public IContentAssistant getContentAssistant(ISourceViewer sourceViewer) {
					ContentAssistant assistant = new ContentAssistant();
					assistant.setDocumentPartitioning(getConfiguredDocumentPartitioning(sourceViewer));
					fProcessors.forEach((type, processor) -> assistant.setContentAssistProcessor(processor, type));
					return assistant;
				}

				public IHyperlinkDetector[] getHyperlinkDetectors(ISourceViewer sourceViewer) {
					return fDetectors.toArray(new IHyperlinkDetector[fDetectors.size()]);
				}
			});
			fViewer.setDocument(StructuredModelManager.getModelManager().getNewModelForRead(input.getFile(), false).getStructuredDocument(), new AnnotationModel());
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		fHighlighter.install(fViewer);
		getShell().setSize(800, 600);
		getShell().open();
	}

	private void loadContributions() throws Exception {
		Enumeration<URL> plugins = getClass().getClassLoader().getResources("plugin.xml");
		while (plugins.hasMoreElements()) {
			URL plugin = plugins.nextElement();
			Element root;
			try (InputStream in = plugin.openStream()) {
				root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
			}
			NodeList configurations = root.getElementsByTagName("provisionalConfiguration");
			NodeList detectors = root.getElementsByTagName("hyperlinkDetector");
			if (configurations.getLength() + detectors.getLength() > 0) {
				start(new URL(plugin, "META-INF/MANIFEST.MF"));
			}
			for (int i = 0; i < configurations.getLength(); i++) {
				Element configuration = (Element) configurations.item(i);
				Object contribution = create(configuration);
				for (String target : configuration.getAttribute("target").split(",")) {
					if (configuration.getAttribute("type").equals("contentassistprocessor")) {
						fProcessors.put(target.trim(), (IContentAssistProcessor) contribution);
					} else if (configuration.getAttribute("type").equals("linestyleprovider")) {
						fHighlighter.addProvider(target.trim(), (LineStyleProvider) contribution);
					}
				}
			}
			for (int i = 0; i < detectors.getLength(); i++) {
				// Every detector is added, whatever its target, while the workbench matches
				// detectors to the editor's targets.
				fDetectors.add((IHyperlinkDetector) create((Element) detectors.item(i)));
			}
		}
	}

	private static Object create(Element element) throws Exception {
		return Class.forName(element.getAttribute("class")).getDeclaredConstructor().newInstance();
	}

	private static void start(URL manifest) throws Exception {
		try (InputStream in = manifest.openStream()) {
			String activator = new Manifest(in).getMainAttributes().getValue("Bundle-Activator");
			if (activator != null && STARTED_ACTIVATORS.add(activator)) {
				// no OSGi framework runs here, so there is no bundle context
				((BundleActivator) Class.forName(activator).getDeclaredConstructor().newInstance()).start(null);
			}
		}
	}

	public StructuredTextViewer getTextViewer() {
		return fViewer;
	}

	public <T> T getAdapter(Class<T> adapter) {
		return adapter == IContentOutlinePage.class ? adapter.cast(fOutlinePage) : super.getAdapter(adapter);
	}
}
