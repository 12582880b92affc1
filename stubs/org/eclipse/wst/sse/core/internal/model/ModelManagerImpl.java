// Stand-in of WTP's model manager: HTML models of files, shared by location and counted by their readers.
package org.eclipse.wst.sse.core.internal.model;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.wst.html.core.internal.text.StructuredTextPartitionerForHTML;
import org.eclipse.wst.sse.core.internal.provisional.IModelManager;
import org.eclipse.wst.sse.core.internal.provisional.IStructuredModel;
import org.eclipse.wst.sse.core.internal.text.BasicStructuredDocument;
import org.eclipse.wst.xml.core.internal.document.DOMModelImpl;

public class ModelManagerImpl implements IModelManager {
	public static final String DEFAULT_STRUCTURED_PARTITIONING = "org.eclipse.wst.sse.core.default_structured_text_partitioning";
	private final Map<IPath, IStructuredModel> fModels = new HashMap<>();
	private final Map<IStructuredModel, Integer> fReaders = new HashMap<>();

	public synchronized IStructuredModel getExistingModelForRead(IFile file) {
		IStructuredModel model = fModels.get(file.getLocation());
		if (model != null) {
			fReaders.merge(model, 1, Integer::sum);
		}
		return model;
	}

	/**
	 * The force flag is ignored, and a model already held for the same location is replaced; WTP's
	 * manager throws when that model is in use and force is false.
	 */
	public synchronized IStructuredModel getNewModelForRead(IFile file, boolean force) throws IOException, CoreException {
		// Every file gets an HTML model here, whatever its content type.
		IStructuredModel model = new DOMModelImpl(read(file), this);
		fModels.put(file.getLocation(), model);
		fReaders.put(model, 1);
		return model;
	}

	public IStructuredModel createUnManagedStructuredModelFor(IFile file) throws IOException, CoreException {
		return new DOMModelImpl(read(file), null);
	}

	public synchronized void releaseFromRead(IStructuredModel model) {
		if (fReaders.merge(model, -1, (count, change) -> count + change == 0 ? null : count + change) == null) {
			fModels.values().remove(model);
		}
	}

	private BasicStructuredDocument read(IFile file) throws IOException, CoreException {
		BasicStructuredDocument document = new BasicStructuredDocument();
		StructuredTextPartitionerForHTML partitioner = new StructuredTextPartitionerForHTML();
		partitioner.connect(document);
		document.setDocumentPartitioner(partitioner);
		document.setDocumentPartitioner(DEFAULT_STRUCTURED_PARTITIONING, partitioner);
		try (InputStream contents = file.getContents()) {
			document.set(new String(contents.readAllBytes(), file.getCharset()));
		}
		return document;
	}
}
