// Stand-in of Eclipse's IHandlerService.
package org.eclipse.ui.handlers;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IHandler;
import org.eclipse.core.commands.NotHandledException;
import org.eclipse.swt.widgets.Event;

public interface IHandlerService {
	void activateHandler(String commandId, IHandler handler);

	Object executeCommand(String commandId, Event event) throws ExecutionException, NotHandledException;
}
