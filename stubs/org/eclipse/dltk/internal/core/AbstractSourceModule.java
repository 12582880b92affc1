// Stand-in of DLTK's AbstractSourceModule: a JavaScript source and the declarations that its names refer to.
package org.eclipse.dltk.internal.core;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.dltk.core.ICodeAssist;
import org.eclipse.dltk.core.IModelElement;
import org.eclipse.dltk.core.ISourceModule;
import org.eclipse.dltk.core.ModelException;
import org.eclipse.dltk.javascript.parser.JavaScriptParser;
import org.mozilla.javascript.ast.AstNode;
import org.mozilla.javascript.ast.AstRoot;
import org.mozilla.javascript.ast.Name;

public abstract class AbstractSourceModule extends ModelElement implements ISourceModule, ICodeAssist {
	protected AbstractSourceModule(ModelElement parent, String name) {
		super(parent, name);
	}

	public String getSourceContents() {
		try {
			return getSource();
		} catch (ModelException e) {
			return "";
		}
	}

	public char[] getFileName() {
		return getElementName().toCharArray();
	}

	// the declarations of the name at the range in the innermost scope that declares it and holds the range
	public IModelElement[] codeSelect(int offset, int length) throws ModelException {
		// Searches this module alone; DLTK hands the selection to the language's selection engine.
		String source = getSource();
		AstRoot root = JavaScriptParser.parse(source);
		List<IModelElement> result = new ArrayList<>();
		if (root == null) {
			return new IModelElement[0];
		}
		String identifier = source.substring(offset, offset + length);
		int scopeLength = Integer.MAX_VALUE;
		for (Map.Entry<Name, AstNode> declaration : JavaScriptParser.declarations(root).entrySet()) {
			AstNode scope = declaration.getValue();
			int scopeStart = scope.getAbsolutePosition();
			if (declaration.getKey().getIdentifier().equals(identifier) && scopeStart <= offset && offset <= scopeStart + scope.getLength() && scope.getLength() <= scopeLength) {
				if (scope.getLength() < scopeLength) {
					result.clear();
					scopeLength = scope.getLength();
				}
				result.add(new SourceRefElement(this, identifier, declaration.getKey().getAbsolutePosition()));
			}
		}
		return result.toArray(new IModelElement[result.size()]);
	}
}
