// Stand-in of DLTK's ScriptProject.
package org.eclipse.dltk.internal.core;

import org.eclipse.core.resources.IProject;
import org.eclipse.dltk.core.IScriptProject;

public class ScriptProject extends ModelElement implements IScriptProject {
	private final IProject fProject;

	public ScriptProject(IProject project, Model model) {
		super(model, project.getName());
		fProject = project;
	}

	/**
	 * DLTK also needs the project's script nature; here any existing project counts.
	 */
	public boolean exists() {
		return fProject.exists();
	}
}
