// Stand-in of Eclipse's IProject.
package org.eclipse.core.resources;

public interface IProject {
	boolean exists();

	String getName();
}
