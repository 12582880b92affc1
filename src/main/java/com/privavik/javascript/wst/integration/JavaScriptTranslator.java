/*
 * Supplies DLTK with the JavaScript embedded in an SSE-managed file. translate tries to borrow the
 * open structured model for read on a helper thread and waits up to half a second; failing that,
 * it builds an unmanaged model. Either way JsTranslator extracts the script text, and CDATA
 * markers are blanked with spaces of equal length so offsets still line up. The helper thread and
 * translate share the model and a release flag under the thread's lock, which decides who releases
 * a model that arrives after the wait.
 */
package com.privavik.javascript.wst.integration;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Path;
import org.eclipse.dltk.core.DLTKCore;
import org.eclipse.dltk.core.IScriptProject;
import org.eclipse.dltk.core.search.index.Index;
import org.eclipse.dltk.core.search.indexing.IndexManager;
import org.eclipse.dltk.internal.core.ITranslator;
import org.eclipse.dltk.internal.core.ModelManager;
import org.eclipse.dltk.javascript.core.JavaScriptPlugin;
import org.eclipse.wst.sse.core.StructuredModelManager;
import org.eclipse.wst.sse.core.internal.model.ModelManagerImpl;
import org.eclipse.wst.sse.core.internal.provisional.IStructuredModel;
import org.eclipse.wst.sse.core.internal.provisional.text.IStructuredDocument;

public class JavaScriptTranslator implements ITranslator {

	@Override
	public char[] translate(final IFile file) {
		
		
		IStructuredModel model = null;
		
		// Loading runs on a daemon thread so a slow model manager cannot block translate past the
		// join timeout or keep the JVM alive.
		ModelLoaderThread worker = new ModelLoaderThread(file);
		worker.setDaemon(true);
		worker.start();
		try {
			worker.join(500);
		} catch (InterruptedException e) {
			// continue with whatever model has been loaded so far
		}
	
		
		// Locks the same object that run locks in its finally block. If the model has arrived,
		// translate owns it and releases it below; if not, release is set so the thread releases a
		// model that arrives later.
		synchronized (worker) {
			model = worker.existingModelForRead;
			worker.release = model == null;
		}
		
		if (model == null) {
			ModelManagerImpl modelManager = (ModelManagerImpl)StructuredModelManager.getModelManager();
			try {
				// This unmanaged model is not released here, unlike the shared one below.
				model = modelManager.createUnManagedStructuredModelFor(file);
			} catch (IOException e1) {
				e1.printStackTrace();
			} catch (CoreException e1) {
				e1.printStackTrace();
			}
			if (model == null){
				return new char[0];
			}
			IStructuredDocument structuredDocument = model.getStructuredDocument();
			JsTranslator jsTranslator = new JsTranslator(structuredDocument, file.getName(), false);
			String jsText = jsTranslator.getJsText();
			// "<![CDATA[" has nine characters and "]]>" has three, so each is replaced by exactly
			// that many spaces.
			jsText = jsText.replace("<![CDATA[", "         ");
			jsText = jsText.replace("]]>", "   ");
			return jsText.toCharArray();
		}
		try{
			IStructuredDocument structuredDocument = model
					.getStructuredDocument();
			JsTranslator jsTranslator = new JsTranslator(structuredDocument,
					file.getName(), false);
			String jsText = jsTranslator.getJsText();
			jsText = jsText.replace("<![CDATA[", "         ");
			jsText = jsText.replace("]]>", "   ");
			
			return jsText.toCharArray();	
		}finally{
			// Releases the read reference whether or not translation throws.
			model.releaseFromRead();
		}
	}
	private final class ModelLoaderThread extends Thread {
		private final IFile file;
		IStructuredModel existingModelForRead = null;
		public boolean release;

		private ModelLoaderThread( IFile file) {
			super();
			this.file = file;
		}

		@Override
		public void run() {
			try{
				// This returns null without an exception when no model is open; only an exception
				// leads on to getNewModelForRead.
				existingModelForRead = StructuredModelManager
					.getModelManager().getExistingModelForRead(file);
			}catch(Exception ex){
				try{
				existingModelForRead = StructuredModelManager
						.getModelManager().getNewModelForRead(file,true);
				}catch(Exception e){
					JavaScriptPlugin.getDefault().log(e);
				}
			}finally{
				synchronized (this) {
					if (release && existingModelForRead != null){
						existingModelForRead.releaseFromRead();
					}
				}
			}
			
			
		}
	}
	
	/**
	 * For each raw import that has no index, or whose index file does not exist yet, indexes it as
	 * a library of the file's project, but only when the string parses as a URL.
	 */
	private void indexLibs(IFile file,
			JsTranslator jsTranslator) {
		for (String rawImport : jsTranslator.getRawImports()) {
			IndexManager man = ModelManager.getModelManager().getIndexManager();
			Index index= man.getIndex(new Path(rawImport), true, false);
			if(index== null ||!index.getIndexFile().exists()){
				Path containerPath = new Path(rawImport);
				StructureProjectIndexer structureProjectIndexer = new StructureProjectIndexer();
				try {
					new URL(rawImport);
					IScriptProject scriptProject = DLTKCore.create(file.getProject());
					structureProjectIndexer.indexLibrary(scriptProject, containerPath);
				} catch (MalformedURLException e) {
					// import is not a URL so do not index it
				}
			}
		}
	}
	
	/**
	 * Blanks comment-close and CDATA markers with runs of spaces of the same length, so "x-->"
	 * becomes "x   " and offsets stay put. A null input is returned as is.
	 */
	public static String patchCode(String code){
		if (code == null){
			return code;
		}
		String content = code;
		content = content.replace("-->", "   ");
		content = content.replace("<![CDATA[", "         ");
		content = content.replace("]]>", "   ");
		return content;
	}

}
