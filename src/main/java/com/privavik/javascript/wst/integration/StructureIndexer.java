/*
 * Parses a module's source with Rhino at ES6 level and adds a search index entry for each named
 * function and each variable whose target is a plain name. Functions go in as method declarations
 * and variables as field declarations. Anonymous functions and destructuring targets add nothing,
 * and a source that does not parse adds no entries.
 */
package com.privavik.javascript.wst.integration;

import org.eclipse.dltk.core.ISourceModule;
import org.eclipse.dltk.core.search.indexing.IIndexConstants;
import org.eclipse.dltk.internal.core.search.DLTKSearchDocument;
import org.mozilla.javascript.CompilerEnvirons;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Parser;
import org.mozilla.javascript.RhinoException;
import org.mozilla.javascript.ast.AstRoot;
import org.mozilla.javascript.ast.FunctionNode;
import org.mozilla.javascript.ast.Name;
import org.mozilla.javascript.ast.VariableInitializer;

public class StructureIndexer {
	private final DLTKSearchDocument fDocument;
	private final ISourceModule fModule;

	public StructureIndexer(DLTKSearchDocument document, ISourceModule module) {
		fDocument = document;
		fModule = module;
	}

	// an entry for each function and each variable that the module declares
	public void indexDocument() {
		CompilerEnvirons environment = new CompilerEnvirons();
		environment.setLanguageVersion(Context.VERSION_ES6);
		AstRoot root;
		try {
			// The source name is empty and lines count from 1; the visit runs only when the parse
			// succeeds.
			root = new Parser(environment).parse(fModule.getSourceContents(), "", 1);
		} catch (RhinoException e) {
			// a module that does not parse has no structure to index
			return;
		}
		root.visit(node -> {
			if (node instanceof FunctionNode && ((FunctionNode) node).getFunctionName() != null) {
				fDocument.addIndexEntry(IIndexConstants.METHOD_DECL, ((FunctionNode) node).getFunctionName().getIdentifier().toCharArray());
			} else if (node instanceof VariableInitializer && ((VariableInitializer) node).getTarget() instanceof Name) {
				fDocument.addIndexEntry(IIndexConstants.FIELD_DECL, ((Name) ((VariableInitializer) node).getTarget()).getIdentifier().toCharArray());
			}
			// Returning true makes the visit go into nested functions, so inner declarations are
			// indexed too: for example, function f() { var x; } gives a method entry for f and a
			// field entry for x.
			return true;
		});
	}
}
