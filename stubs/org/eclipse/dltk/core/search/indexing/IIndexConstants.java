// Stand-in of DLTK's IIndexConstants: the categories of index entries.
package org.eclipse.dltk.core.search.indexing;

public interface IIndexConstants {
	char[] METHOD_DECL = "methodDecl".toCharArray();
	char[] FIELD_DECL = "fieldDecl".toCharArray();
}
