// Stand-in of DLTK's ExternalSourceModule: a source module read from a storage.
package org.eclipse.dltk.internal.core;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.eclipse.core.resources.IStorage;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.dltk.core.ModelException;

public class ExternalSourceModule extends AbstractSourceModule {
	private final IStorage fStorage;

	public ExternalSourceModule(ModelElement parent, String name, Object owner, IStorage storage) {
		super(parent, name);
		fStorage = storage;
	}

	/**
	 * Reads the storage anew as UTF-8 on each call; DLTK's source modules give the text of a
	 * buffer that they keep open.
	 */
	public String getSource() throws ModelException {
		try (InputStream contents = fStorage.getContents()) {
			return new String(contents.readAllBytes(), StandardCharsets.UTF_8);
		} catch (IOException | CoreException e) {
			throw new ModelException(new Status(IStatus.ERROR, "org.eclipse.dltk.core", e.getMessage(), e));
		}
	}
}
