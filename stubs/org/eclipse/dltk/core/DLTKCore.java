// Stand-in of DLTK's DLTKCore.
package org.eclipse.dltk.core;

import org.eclipse.core.resources.IProject;
import org.eclipse.dltk.internal.core.ModelManager;
import org.eclipse.dltk.internal.core.ScriptProject;

public final class DLTKCore {
	public static IScriptProject create(IProject project) {
		return new ScriptProject(project, ModelManager.getModelManager().getModel());
	}
}
