/*
 * Supplies content assist for script inside a structured HTML/XML document by turning the document
 * into plain JavaScript text, running a JavaScript completion engine on it, and then choosing
 * among several proposal sources. computeCompletionProposals first publishes indexes for the
 * document's imports through IndexSearcher.additionalIndexesToLook. An extraProcessing hook then
 * inspects the parsed tree around the caret, sets instance flags and fills tag, class and id sets
 * from the markup. Those flags pick one source: regular-expression help, selector proposals built
 * by jqueryOrPrototype or prototype, file-path proposals from computeResourceProposals, or the
 * engine's own proposals merged with templates. The flags are instance state shared by these
 * methods, so each call clears them first and reads them only after engine.complete, and every
 * return path of computeCompletionProposals sets the published indexes back to null.
 */
package com.privavik.javascript.wst.integration;

import com.privavik.javascript.core.indexing.IndexSearcher;
import com.privavik.mark.occurences.NodeFinder;
import com.privavik.org.mozilla.javascript.Node;
import com.privavik.org.mozilla.javascript.ScriptOrFnNode;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IStorage;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.dltk.core.IScriptProject;
import org.eclipse.dltk.core.ISourceModule;
import org.eclipse.dltk.core.ModelException;
import org.eclipse.dltk.core.search.index.Index;
import org.eclipse.dltk.internal.core.ExternalSourceModule;
import org.eclipse.dltk.internal.core.ModelElement;
import org.eclipse.dltk.internal.core.ModelManager;
import org.eclipse.dltk.internal.core.ScriptProject;
import org.eclipse.dltk.internal.javascript.typeinference.NodeSwitch;
import org.eclipse.dltk.internal.ui.editor.SourceModuleDocumentProvider;
import org.eclipse.dltk.javascript.internal.core.codeassist.completion.JavaScriptCompletionEngine;
import org.eclipse.dltk.javascript.internal.ui.text.completion.JavaScriptCompletionProcessor;
import org.eclipse.dltk.javascript.internal.ui.text.completion.JavaScriptCompletionProposalCollector;
import org.eclipse.dltk.javascript.internal.ui.text.completion.JavaScriptTypeCompletionProposalComputer;
import org.eclipse.dltk.javascript.internal.ui.text.completion.RegExContentAssistProcessor;
import org.eclipse.dltk.ui.text.completion.CompletionProposalLabelProvider;
import org.eclipse.dltk.ui.text.completion.IScriptCompletionProposal;
import org.eclipse.dltk.ui.text.completion.ProposalSorterRegistry;
import org.eclipse.dltk.ui.text.completion.ScriptContentAssistInvocationContext;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.ITextViewer;
import org.eclipse.jface.text.contentassist.CompletionProposal;
import org.eclipse.jface.text.contentassist.ICompletionProposal;
import org.eclipse.jface.text.templates.TemplateCompletionProcessor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IPathEditorInput;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.IStorageEditorInput;
import org.eclipse.ui.IURIEditorInput;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.eclipse.wst.sse.core.internal.provisional.text.IStructuredDocument;
import org.eclipse.wst.sse.core.internal.provisional.text.IStructuredDocumentRegion;
import org.eclipse.wst.sse.core.internal.provisional.text.ITextRegion;
import org.eclipse.wst.sse.core.internal.provisional.text.ITextRegionList;
import org.eclipse.wst.xml.core.internal.parser.regions.AttributeNameRegion;
import org.eclipse.wst.xml.core.internal.parser.regions.AttributeValueRegion;
import org.eclipse.wst.xml.core.internal.parser.regions.TagNameRegion;
import org.eclipse.wst.xml.core.internal.text.XMLStructuredDocumentRegion;
import org.eclipse.wst.xml.ui.internal.contentassist.AbstractContentAssistProcessor;

public class JavaScriptContentAssistant extends AbstractContentAssistProcessor {
    
    /**
     * Orders selector proposals so that those whose display string starts with the typed word come
     * first. Every list sorted with it in this class holds only CompletionProposal objects, so the
     * casts in compare hold.
     */
    private final class ProposalComparator implements Comparator {
        private final String word;

        private ProposalComparator(String word) {
            this.word = word;
        }

        public int compare(Object o1, Object o2) {
            CompletionProposal p1 = (CompletionProposal) o1;
            CompletionProposal p2 = (CompletionProposal) o2;
            // The arguments are reversed so a higher rate sorts earlier. Example with word "di":
            // "div" rates 3 + 1000 = 1003 and "span" rates 4 / 4 = 1, so "div" comes first;
            // between two matches, "dialog" (1006) precedes "div" (1003), so longer matches lead.
            return rate(p2) - rate(p1);
        }

        /**
         * The 1000 bonus puts any prefix match ahead of any non-match as long as display strings
         * stay under 4000 characters, since a non-match rates length / 4 with integer division (a
         * 7-character string rates 1).
         */
        private int rate(CompletionProposal proposal) {
            String str = proposal.getDisplayString();
            if (str.startsWith(word))
                return str.length() + 1000;
            return str.length()/4;
        }
    }

    /**
     * Icons for the four selector proposal kinds, loaded from this plugin's bundle once when the
     * class initializes and shared by all instances.
     */
    private static Image TAG_IMAGE = AbstractUIPlugin.imageDescriptorFromPlugin("com.privavik.javascript.wst.integration", "tag_selector.gif").createImage();
    private static Image ID_IMAGE = AbstractUIPlugin.imageDescriptorFromPlugin("com.privavik.javascript.wst.integration", "id_selector.gif").createImage();
    private static Image CLASS_IMAGE = AbstractUIPlugin.imageDescriptorFromPlugin("com.privavik.javascript.wst.integration", "class_selector.gif").createImage(); 
    private static Image PSEUDO_IMAGE = AbstractUIPlugin.imageDescriptorFromPlugin("com.privavik.javascript.wst.integration", "pseudo.gif").createImage(); 

    /**
     * documentPosition is the caret offset in the viewer's document; the same number is used both
     * as an offset into the translated JavaScript text (for the engine and NodeFinder) and as an
     * offset into the viewer's document.
     */
    public ICompletionProposal[] computeCompletionProposals(final ITextViewer viewer, int documentPosition) {
        // The viewer's document must be an IStructuredDocument, or this cast fails; the translator
        // supplies both the script text and the raw import paths used below.
        final JsTranslator jsTranslator = new JsTranslator((IStructuredDocument) viewer.getDocument(), "", false);
        final String[] rawImports = jsTranslator.getRawImports();
        ArrayList<Index> additionalIndexes = new ArrayList<Index>();
        for (String importPath : rawImports) {
            // Each import path is looked up as an index; imports with no index are dropped, so the
            // array published below may be empty.
            Index index = ModelManager.getModelManager().getIndexManager().getIndex (new Path(importPath), true, false);
            if(index != null)
                additionalIndexes.add(index);            
        }
    
        
        final Index[] indexes = additionalIndexes.toArray(new Index[additionalIndexes.size()]);
        // Published before engine.complete so it is in place for the whole completion run; each
        // return below resets it to null.
        IndexSearcher.additionalIndexesToLook.set(indexes);        
        
        // These sets are filled only by fillClassesIdsAndTagsFromHTML, called from the hook when
        // the caret sits in a matching call's argument; otherwise they stay empty.
        final HashSet<String> tags = new HashSet<String>();
        final HashSet<String> classes = new HashSet<String>();
        final HashSet<String> ids = new HashSet<String>();
        
        tags.clear();
        // The flags are instance fields that keep their values from the previous invocation, so
        // they are cleared before the engine runs. stringIndex is not cleared, but it is read only
        // when isInString is true, which means it was set during this same call.
        isInString = false;
        isJQueryOrPrototype = false;
        isPrototype = false;
        inRegexp = false;
        isResource = false;
        isID = false;
        
        classes.clear();
        ids.clear();
        final String jsText = jsTranslator.getJsText();
        // Anonymous engine whose extraProcessing hook examines the tree parsed from jsText; it
        // captures viewer, documentPosition and the three sets, and writes its findings into this
        // object's flags.
        JavaScriptCompletionEngine engine = new JavaScriptCompletionEngine() {
            
            protected void extraProcessing(final ScriptOrFnNode ast) {

                // Later matching compares call arguments with this node by identity, so every flag
                // below depends on this single node.
                Node nodeAtCaret = NodeFinder.perform (ast, documentPosition, 0);
                // 40 is the string literal token type
                if(nodeAtCaret != null && nodeAtCaret.getType() == 40) {
                    // Example: a literal node with getPosition() 10 and string "ab" gives
                    // stringIndex 10 - 2 - 2 = 6, and computeResourceProposals then reads only
                    // characters above index 6.
                    isInString = true;
                    // start of the literal, before its opening quote
                    stringIndex = nodeAtCaret.getPosition() - nodeAtCaret.getString().length() - 2;
                }
                    
                // Each override records a flag and then calls the super method so the normal
                // traversal continues into child nodes.
                NodeSwitch nodeSwitch = new NodeSwitch(ast, Integer.MAX_VALUE) {
                    
                    public Object processRegExp (Node node, Object environment) {
                        // The caret counts as inside a regexp when it lies between the node's
                        // start and its position, both ends included; once set, inRegexp is not
                        // cleared by later nodes.
                        if(node.getStart() <= documentPosition && node.getPosition() >= documentPosition)
                            inRegexp = true;
                        return super.processRegExp(node, environment);
                    }
                    
                     public Object processScriptNode(Node node,
                             Object environment) {
                        
                        // 37 is the function call token type
                        if (node.getType() == 37) {
                            // Handles calls whose callee is a plain name node, as in $(...) or
                            // $$(...); the caret node must be exactly the first argument, the
                            // sibling right after the name.
                            Node firstChild = node.getFirstChild();
                            if(firstChild instanceof Node.StringNode) {
                                
                                boolean found = firstChild.getNext() == nodeAtCaret;
                                if(found) {
                                    String functionName = firstChild.getString();
                                    // "$" selects the combined selector mode handled by
                                    // jqueryOrPrototype. "$$" clears that flag and sets
                                    // isPrototype instead, because computeCompletionProposals
                                    // tests isJQueryOrPrototype first and would otherwise never
                                    // reach prototype.
                                    if(functionName.equals("$")) {
                                        fillClassesIdsAndTagsFromHTML(viewer, tags, classes, ids);
                                        isJQueryOrPrototype = true;
                                    }
                                    if(functionName.equals("$$")) {
                                        fillClassesIdsAndTagsFromHTML(viewer, tags, classes, ids);
                                        isJQueryOrPrototype = false;
                                        isPrototype = true;
                                    }
                                }
                                
                            }
                            
                            // For member calls such as obj.name(...), the last child of the callee
                            // node holds the method name. Unlike the "$" case, the caret may be
                            // the first argument or any node nested inside it, which recFind
                            // checks.
                            Node functionNameNode = firstChild.getLastChild();
                            if(functionNameNode instanceof Node.StringNode) {
                                String functionName = functionNameNode.getString();
                                
                                boolean found = firstChild.getNext() == nodeAtCaret;
                                
                                if(!found) {
                                    found = recFind(firstChild.getNext());
                                }
                                
                                if(found) {
                                    // Names are matched by substring: a name containing "ById"
                                    // limits selector proposals to ids through isID, and a name
                                    // containing "load" switches to file-path proposals. When a
                                    // name contains both, the "load" branch runs second and clears
                                    // isJQueryOrPrototype, so path proposals win while isID stays
                                    // true.
                                    if(functionName.contains("ById")) {
                                        fillClassesIdsAndTagsFromHTML(viewer, tags, classes, ids);
                                        isID = true;
                                        isJQueryOrPrototype = true;
                                    }
                                    
                                    if(functionName.contains("load")) {
                                        fillClassesIdsAndTagsFromHTML(viewer, tags, classes, ids);
                                        isJQueryOrPrototype = false;
                                        isPrototype = false;
                                        isResource = true;
                                    }
                                }
                            }
                        }
                        return super.processScriptNode(node, environment);
                    }
                  
                     // Depth-first search of node and all its descendants for nodeAtCaret by
                     // identity, stopping at the first hit and returning false for null. Siblings
                     // of the starting node are not searched, so only the first argument's subtree
                     // counts.
                     private boolean recFind(Node node) {
                         if(node == nodeAtCaret) {
                             return true;
                         }
                         if(node == null)
                             return false;
                         node = node.getFirstChild();
                         while(true) {
                             if(node == null)
                                 return false;
                             if(recFind(node))
                                 return true;
                             node = node.getNext();
                         }
                             
                     }
                };
                
                // The walk uses a null environment; the flags read after engine.complete are set
                // only during this walk, and the engine's default extra processing still runs
                // afterwards.
                nodeSwitch.doAction(ast, null);
                
                super.extraProcessing(ast);
            }

            
        };
        final ArrayList model = new ArrayList();
        // Needs an active workbench window, page and editor; the editor's input decides how a
        // source module is built around the translated text.
        IEditorPart activeEditor = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor();
        IEditorInput editorInput = activeEditor.getEditorInput();
        
        IScriptProject scriptProject = null;
        ISourceModule sourceModule = null;
        // For workspace files, the module wraps an in-memory storage whose contents are jsText
        // encoded in the file's charset. The engine therefore sees only the extracted script,
        // while path and name still report the real file.
        if(editorInput instanceof IFileEditorInput) {
            final IFileEditorInput fileInput = (IFileEditorInput) editorInput;
            IProject project = fileInput.getFile().getProject();
            scriptProject = new ScriptProject(project, ModelManager.getModelManager().getModel());
          sourceModule = new ExternalSourceModule((ModelElement) scriptProject, fileInput.getName(), null, new IStorage() {

                
              public Object getAdapter(Class adapter) {
                  return null;
              }

              public InputStream getContents() throws CoreException {
                    try {
                        return new ByteArrayInputStream(jsText.getBytes(fileInput.getFile().getCharset()));
                    } catch (UnsupportedEncodingException e) {
                        // If the file's charset name is not supported by the JVM, the storage
                        // gives no content stream.
                        return null;
                    }
              }
            
              public IPath getFullPath() {
                return fileInput.getFile().getFullPath();
              }
            
              public String getName() {
                  // getName returns the full workspace path in OS form rather than the bare file
                  // name.
                  return getFullPath().toOSString();
              }

              
              String getSource() throws ModelException {
                  return jsText;
              }
            
              public String getSourceContents() {
                  return jsText;
              }
            
              public boolean isReadOnly() {
                return true;
              }
            }) {
                      // The module's own overrides report the same file path and return jsText as
                      // the source, so the storage and the module expose the same translated text.
                      public char[] getFileName() {
                          return fileInput.getFile().getFullPath().toOSString().toCharArray();
                      }
                      
                      public String getSource() throws ModelException {
                          return jsText;
                      }

            };
            
        }
        else if(editorInput instanceof IURIEditorInput) {
            // For URI inputs no script project is built, so scriptProject is still null when it is
            // passed to the module; contents are encoded as UTF-8 and the path comes from the
            // URI's path part.
            final IURIEditorInput uriInput = (IURIEditorInput) editorInput;
            
                sourceModule = new ExternalSourceModule((ModelElement) scriptProject, uriInput.getName(), null, new IStorage() {
                    
                    
                      public Object getAdapter(Class adapter) {
                          return null;
                      }
                
                      public InputStream getContents() throws CoreException {
                            try {
                                return new ByteArrayInputStream(jsText.getBytes("UTF-8"));
                            } catch (UnsupportedEncodingException e) {
                                return null;
                            }
                      }
                    
                      public IPath getFullPath() {
                        return new Path(uriInput.getURI().getPath());
                      }
                    
                      public String getName() {
                          return getFullPath().toOSString();
                      }

                      
                      String getSource() throws ModelException {
                          return jsText;
                      }
                    
                      public String getSourceContents() {
                          return jsText;
                      }
                    
                      public boolean isReadOnly() {
                        return true;
                      }
                    }) {
                              public char[] getFileName() {
                                  return uriInput.getURI().getPath().toCharArray();
                              }
                              
                              public String getSource() throws ModelException {
                                  return jsText;
                              }
        
                    };
            
        } else 
            if(editorInput instanceof IStorageEditorInput) {
            final IStorageEditorInput storageInput = (IStorageEditorInput) editorInput;
            // Storage inputs get their module from SourceModuleDocumentProvider instead of an
            // in-memory wrapper, so jsText is not handed to the engine on this path.
            sourceModule = SourceModuleDocumentProvider.createFakeSourceModuleStatic(storageInput,false);
        }
        // Any other kind of editor input leaves sourceModule null and yields no proposals.
        if(sourceModule == null) {
            IndexSearcher.additionalIndexesToLook.set(null);    

            return new ICompletionProposal[0];
        }
        // The collector keeps the engine's proposals; they are used only on the default path at
        // the end of this method.
        final JavaScriptCompletionProposalCollector requestor = new JavaScriptCompletionProposalCollector(sourceModule);
        engine.setRequestor(requestor);
        engine.complete(sourceModule, documentPosition, 0);
        
        // The checks run in a fixed priority: regular expression, then "$" or ById selectors, then
        // "$$" selectors, then file paths. The first match returns, and the engine proposals
        // already collected are discarded.
        if(inRegexp) {
            IndexSearcher.additionalIndexesToLook.set(null);    
            
            return new RegExContentAssistProcessor(true).computeCompletionProposals(new JavaScriptCompletionProcessor.ContentAssistSubjectControlWrapper(viewer), documentPosition);
        }
        
        if(isJQueryOrPrototype) {
            IndexSearcher.additionalIndexesToLook.set(null);    
            return jqueryOrPrototype(viewer, documentPosition, tags, classes, ids);
        }
        if(isPrototype) {
            IndexSearcher.additionalIndexesToLook.set(null);    
            return prototype(viewer, documentPosition, tags, classes, ids);
        }
        
        // Path proposals need both flags; isResource with the caret outside a string literal falls
        // through to ordinary script proposals.
        if(isInString && isResource) {
            IndexSearcher.additionalIndexesToLook.set(null);            
            return computeResourceProposals(viewer, documentPosition);
        }
        
        
        // Default path: the engine's proposals and the template proposals go into one list, which
        // is ordered by the currently configured sorter.
        IScriptCompletionProposal[] scriptCompletionProposals = requestor.getScriptCompletionProposals();
        
        
        // The context supplies no label provider.
        ScriptContentAssistInvocationContext context = new ScriptContentAssistInvocationContext(sourceModule){

            protected CompletionProposalLabelProvider createLabelProvider() {
                return null;
            }};
            
            JavaScriptTypeCompletionProposalComputer computer = new JavaScriptTypeCompletionProposalComputer();
            
            // Templates are computed for the same viewer and offset as the engine proposals.
            TemplateCompletionProcessor templateProcessor = computer.createTemplateProposalComputer(context);
            ICompletionProposal[] templateProposals = templateProcessor.computeCompletionProposals(viewer, documentPosition);
            
            ArrayList proposals = new ArrayList(Arrays.asList(scriptCompletionProposals));
            proposals.addAll(Arrays.asList(templateProposals));
            ProposalSorterRegistry.getDefault().getCurrentSorter().sortProposals(context, proposals);

        // Cleared only after sorting, so the sorter still runs while the additional indexes are
        // published.
        IndexSearcher.additionalIndexesToLook.set(null);
            
        return (ICompletionProposal[]) proposals.toArray(new ICompletionProposal[proposals.size()]);
    }

    /**
     * Per-call state written by the extraProcessing hook and read by computeCompletionProposals
     * and by the helper methods it dispatches to.
     */
    boolean isJQueryOrPrototype;
    boolean isPrototype;

    boolean isInString;
    /**
     * Lower bound for computeResourceProposals; characters at or below this index are excluded
     * from the typed path.
     */
    int stringIndex;
    private boolean inRegexp;
    private boolean isResource;
    private boolean isID;
    /**
     * Cache from file extension (the text from the first '.' of a name) to icon, shared by all
     * instances. An extension is looked up in the platform program registry again until an image
     * is found for it.
     */
    static HashMap<String, Image> imageMap = new HashMap<String, Image>();

    /**
     * Builds file and folder proposals for a path typed inside a string literal, resolved relative
     * to the directory of the file open in the active editor.
     */
    ICompletionProposal[] computeResourceProposals (ITextViewer viewer, int offset) {      
        ArrayList<ICompletionProposal> results = new ArrayList<ICompletionProposal>();

        // Reads backwards from the character before the caret down to stringIndex + 1, and never
        // reads index 0. Example with stringIndex 6 and offset 12: characters 7 through 11 are
        // read, then reversed into document order and trimmed.
        StringBuilder reverse = new StringBuilder();
        String docString = viewer.getDocument().get();        
        for(int i = offset-1; i > 0; i--) {
            if(i <= stringIndex)
                break;
            char charAt = docString.charAt(i);
            reverse.append(charAt);
        }
        String path = reverse.reverse().toString().trim();
        
        
        IEditorPart activeEditor = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor();
        IEditorInput editorInput = activeEditor.getEditorInput();
        // Only editors whose input exposes a file-system path can be listed; for all others the
        // result is empty.
        if(editorInput instanceof IPathEditorInput) {
            IPathEditorInput pathInput = (IPathEditorInput) editorInput;
            IPath cPath = pathInput.getPath();
            if(cPath != null) {
            File file = cPath.toFile();
            File parentFile = file.getParentFile();
            
            // dir is the part of path before its last separator. '/' is checked first and '\' only
            // when no '/' exists. Examples: "img/lo" gives dir "img" and lastIndexOf 3; "img/"
            // keeps the whole path because the separator is last; "lo" gives "" and lastIndexOf
            // -1.
            String dir = path;
            int lastIndexOf = path.lastIndexOf('/');
            if(lastIndexOf != -1) {
                if(lastIndexOf != path.length()-1)
                    dir = dir.substring(0, lastIndexOf);
            } else {
                lastIndexOf = path.lastIndexOf('\\');
                if(lastIndexOf != -1) {
                    if(lastIndexOf != path.length()-1)
                        dir = dir.substring(0, lastIndexOf);
                } else
                    dir = "";
            }
            
            int j;
            StringBuilder sb = new StringBuilder();
            // prefix is the run of identifier characters just before the caret, gathered backwards
            // and reversed. For "img/lo" it is "lo", and for "img/" it is empty because '/' ends
            // the run. It filters names and places folder proposals.
            for(j = offset - 1; j < viewer.getDocument().getLength(); j--) {
                char charAt = docString.charAt(j);
                if(!Character.isJavaIdentifierPart(charAt)) {
                    j--;
                    break;
                }
                    
                sb = sb.append(charAt);
            }
            int prefixLen = j - offset;
            String prefix = sb.reverse().toString();
            
            // Counts identifier characters and dots after the caret. j has already moved past the
            // character that stopped the loop, hence the extra 1. Example: with "go.png'" after
            // the caret, the quote stops the loop at j = offset + 7, giving sufixLen 6.
            j = offset;
            while(j < viewer.getDocument().getLength()) {
                char charAt = docString.charAt(j++);
                if(!Character.isJavaIdentifierPart(charAt) && charAt != '.')
                    break;
            }
            int sufixLen = j - (offset + 1);

            // Same count but also crossing '/' and '\', so file proposals also replace a path
            // typed after the caret.
            j = offset;
            while(j < viewer.getDocument().getLength()) {
                char charAt = docString.charAt(j++);
                if(Character.isJavaIdentifierPart(charAt) || charAt == '.' || charAt == '/' || charAt == '\\')
                    continue;
                break;
            }
            int sufixLenPath = j - (offset + 1);

            // partialPath ends up as the last segment after the separator. "img/lo" gives "lo";
            // "lo" gives "lo" through substring(0) because lastIndexOf is -1; "img/" and an empty
            // path give "".
            boolean allReady = dir.length() >= path.length();
            
            String partialPath = !allReady ? path.substring(lastIndexOf + 1) : path;
            if(path.length() == dir.length())
                partialPath = "";
            
            // An empty dir lists the editor file's own directory. listFiles returns null when root
            // is not a directory or cannot be read, which yields no proposals.
            File root = new File(parentFile, dir);
            if(dir.length() == 0) {
                root = parentFile;
            }           
            
            File[] listFiles = root.listFiles();
            if(listFiles != null)
                for (File file2 : listFiles) {
                    // Names are filtered with a case-sensitive startsWith on prefix, so an empty
                    // prefix lists every entry.
                    if(file2.getName().startsWith(prefix)) {
                        if(file2.isDirectory()) {
                            // Folder proposals replace from offset - prefix.length() over
                            // partialPath.length() + sufixLen characters and leave the cursor
                            // after the inserted name. Example for "img/lo|go.png": prefix and
                            // partialPath are "lo" and sufixLen is 6, so 8 characters starting at
                            // offset - 2 are replaced.
                            CompletionProposal completionProposal = new CompletionProposal(file2.getName(), offset - prefix.length(), partialPath.length() + sufixLen, file2.getName().length(), PlatformUI.getWorkbench().getSharedImages().getImage(ISharedImages.IMG_OBJ_FOLDER), file2.getName(), null, "");
                            results.add(completionProposal);
                        } else {
                            Image image = null;                        
                            // The extension starts at the first dot, so "jquery.min.js" looks up
                            // ".min.js"; names without a dot get no icon.
                            int index = file2.getName().indexOf('.');                        
                            if(index != -1) {
                                String ext = file2.getName().substring(index);                            
                                image = imageMap.get(ext);
                                if(image == null) {                                
                                    // SWT's Program.findProgram returns the program the platform
                                    // associates with the extension; its icon data becomes an
                                    // Image on the current display and is cached.
                                    Program findProgram = Program.findProgram(ext);
                                    if(findProgram != null) {
                                        ImageData imageData = findProgram.getImageData();
                                        if(imageData != null) {
                                            image = new Image(Display.getCurrent(), imageData);
                                            imageMap.put(ext, image);
                                        }
                                    }
                                }
                            }

                            // File proposals start at offset - partialPath.length() and span
                            // partialPath.length() + sufixLenPath, so a trailing path after the
                            // caret is replaced too; image may be null.
                            CompletionProposal completionProposal = new CompletionProposal(file2.getName(), offset - partialPath.length(), partialPath.length() + sufixLenPath, file2.getName().length(), image, file2.getName(), null, "");
                            results.add(completionProposal);
                        }
                    }
                }
            }
        }
       return results.toArray(new ICompletionProposal[results.size()]);
    }

    /**
     * Collects tag names, id values and class values from every XML region of the viewer's
     * structured document into the given sets. Duplicates collapse, so running it several times in
     * one call adds nothing new.
     */
    private void fillClassesIdsAndTagsFromHTML(ITextViewer viewer,
            final HashSet<String> tags, final HashSet<String> classes,
            final HashSet<String> ids) {
        
        IStructuredDocument doc = (IStructuredDocument) viewer.getDocument();
        IStructuredDocumentRegion[] structuredDocumentRegions = doc.getStructuredDocumentRegions();
        for (int i = 0; i < structuredDocumentRegions.length; i++) {
            IStructuredDocumentRegion r = structuredDocumentRegions[i];
            if(r instanceof XMLStructuredDocumentRegion) {
                XMLStructuredDocumentRegion reg = (XMLStructuredDocumentRegion) r;
                ITextRegionList children = reg.getRegions();
                // Child region offsets are relative to their document region, so each is added to
                // off before reading text from the document.
                int off = reg.getStart();
                for (int j = 0; j < children.size(); j++) {
                    ITextRegion child = children.get(j);
                    if(child instanceof TagNameRegion) {
                        TagNameRegion tnr = (TagNameRegion) child;                        
                        try {
                            // A bad location skips only this region; collection continues with the
                            // next child.
                            String s = doc.get(off + tnr.getStart(), tnr.getTextLength());
                            tags.add(s);
                        } catch (BadLocationException e) {
                        }
                    }
                    if(child instanceof AttributeNameRegion) {
                        AttributeNameRegion atr = (AttributeNameRegion) child;
                        try {
                            String s = doc.get(off + atr.getStart(), atr.getTextLength());
                            // the attribute value follows the name and the '=' region
                            if(s.equals("id")) {
                                // A value is read only when a region exists two places after the
                                // name and it is an AttributeValueRegion.
                                if(j + 2 < children.size()) {
                                    Object object = children.get(j+2);
                                    if(object instanceof AttributeValueRegion) {
                                        AttributeValueRegion value = (AttributeValueRegion) object;
                                        String s2 = doc.get(off + value.getStart(), value.getTextLength());
                                        // Quoted values lose their quotes, so 'main' becomes main.
                                        // A quoted value of two characters or fewer, such as an
                                        // empty pair of quotes, skips the rest of this child, and
                                        // values that are empty after trimming are dropped.
                                        if(s2.charAt(0) == '"' || s2.charAt(0) == '\'') {
                                            if(s2.length() <= 2)
                                                continue;
                                            s2 = s2.substring(1, s2.length()-1);
                                        }
                                        if(s2.trim().length() > 0) {
                                            ids.add(s2.trim());
                                        }
                                    }
                                }
                            }
                            // Class values are stored whole after trimming, so class="a b" adds
                            // the single entry "a b".
                            if(s.equals("class")) {
                                if(j + 2 < children.size()) {
                                    Object object = children.get(j+2);
                                    if(object instanceof AttributeValueRegion) {
                                        AttributeValueRegion value = (AttributeValueRegion) object;
                                        String s2 = doc.get(off + value.getStart(), value.getTextLength());                                        
                                        if(s2.charAt(0) == '"' || s2.charAt(0) == '\'') {
                                            if(s2.length() <= 2)
                                                continue;
                                            s2 = s2.substring(1, s2.length()-1);
                                        }
                                        
                                        if(s2.trim().length() > 0) {
                                            classes.add(s2.trim());
                                        }
                                    }
                                }
                            }
                        } catch (BadLocationException e) {
                        }
                    }
                }
            }
        }
    
    }

    
    /**
     * Pseudo-class names offered after ':', mapped to their descriptions. Names ending in "()" are
     * inserted with the parentheses, and "active" and "hover" have empty descriptions. HashMap
     * order does not matter because the proposals are sorted afterwards.
     */
    static HashMap<String, String> pseudoClasses = new HashMap<String, String>();
    
    static {
        pseudoClasses.put("active", "");
        
        
        pseudoClasses.put("button", Messages.JavaScriptContentAssistant_OtherButtons);
        pseudoClasses.put("checkbox", Messages.JavaScriptContentAssistant_AllChecks);
        pseudoClasses.put("checked", Messages.JavaScriptContentAssistant_CheckedElement);
        pseudoClasses.put("disabled", Messages.JavaScriptContentAssistant_DisabledElement);
        
        pseudoClasses.put("contains()",Messages.JavaScriptContentAssistant_ContainsText); 
        pseudoClasses.put("empty", Messages.JavaScriptContentAssistant_ElementWithoutChildren);        
        pseudoClasses.put("enabled", Messages.JavaScriptContentAssistant_EnabledElement);
        
        pseudoClasses.put("eq()", Messages.JavaScriptContentAssistant_SelectNthElement);
        pseudoClasses.put("even", Messages.JavaScriptContentAssistant_SelectEveryOther);
        pseudoClasses.put("file", Messages.JavaScriptContentAssistant_AllFile);
        pseudoClasses.put("first", Messages.JavaScriptContentAssistant_EquivalentToEqZero);
        pseudoClasses.put("first-child", Messages.JavaScriptContentAssistant_FirstChild);
        pseudoClasses.put("focus", Messages.JavaScriptContentAssistant_FocusedElement);
        pseudoClasses.put("gt()", Messages.JavaScriptContentAssistant_INDEX_GREATER_THEN);
        pseudoClasses.put("lt()", Messages.JavaScriptContentAssistant_INDEX_LESS_THEN);
        pseudoClasses.put("hidden", Messages.JavaScriptContentAssistant_AllHidden);
        
        
        pseudoClasses.put("hover", "");
        pseudoClasses.put("image", Messages.JavaScriptContentAssistant_AllFormImages);
        pseudoClasses.put("last", Messages.JavaScriptContentAssistant_SelectLastMatched);
        pseudoClasses.put("last-child", Messages.JavaScriptContentAssistant_LastChildOfItsParent);
        
        pseudoClasses.put("link", Messages.JavaScriptContentAssistant_NotVisitedLinks);
        pseudoClasses.put("nth()", Messages.JavaScriptContentAssistant_NthElement);
        pseudoClasses.put("odd", Messages.JavaScriptContentAssistant_EveryOther);
        pseudoClasses.put("only-child", Messages.JavaScriptContentAssistant_OnlyChild);
        pseudoClasses.put("parent", Messages.JavaScriptContentAssistant_AllHaveChildren);
        pseudoClasses.put("password", Messages.JavaScriptContentAssistant_AllPassword);
        pseudoClasses.put("radio", Messages.JavaScriptContentAssistant_AllRadio);        
        pseudoClasses.put("reset", Messages.JavaScriptContentAssistant_AllReset);
        pseudoClasses.put("selected", Messages.JavaScriptContentAssistant_SelectedElement);
        pseudoClasses.put("submit", Messages.JavaScriptContentAssistant_AllSubmit);
        pseudoClasses.put("target", Messages.JavaScriptContentAssistant_AllTarget);
        pseudoClasses.put("text", Messages.JavaScriptContentAssistant_AllText);        
        pseudoClasses.put("visible", Messages.JavaScriptContentAssistant_AllVisible);
        
        pseudoClasses.put("visited", Messages.JavaScriptContentAssistant_AlreadyVisited);
        
        
    }
    

    /**
     * Builds selector proposals for the "$" and ById cases. It reads the word typed before the
     * caret and the first non-space character before that word, which picks the kind: '#' ids, '.'
     * classes, ':' pseudo-classes, and anything else tags together with ids and classes.
     */
    private ICompletionProposal[] jqueryOrPrototype (ITextViewer viewer, int offset, HashSet<String> tags, HashSet<String> classes, HashSet<String> ids) {
        int len = viewer.getDocument().getLength();
        int i = offset - 1;
        try {
            char charAt;
            StringBuilder word = new StringBuilder();
            // Collects identifier characters backwards from offset - 1; index 0 is never read
            // because the loop requires i > 0. The post-decrement leaves i one below the character
            // that stopped the loop.
            while(i > 0) {
                charAt = viewer.getDocument().getChar(i--);
                if(!Character.isJavaIdentifierPart(charAt))
                    break;
                word = word.append(charAt);
            }
            
            int j;
            for(j = offset; j < len; j++) {
                charAt = viewer.getDocument().getChar(j);
                if(Character.isJavaIdentifierPart(charAt)) {
                    continue;
                }
                else
                    break;
            }
            // sufixLen counts identifier characters from the caret onward, so completing at
            // "ma|in" also replaces "in".
            final int sufixLen = j-offset;
            
            
            // i++ moves back onto the stopping character. Whitespace found there is appended to
            // word so it is replaced too, and the first non-whitespace character becomes c.
            // Example for "# ma|": word is built as "am " and later reversed to " ma", and c is
            // '#'.
            i++;
            char c = 0;
            while(i > 0) {
                char cc = viewer.getDocument().getChar(i--);
                if(Character.isWhitespace(cc)) {
                    word.append(cc);
                }
                else {
                    c = cc;
                    break;
                }
            }
            
            
            // Example: in $('#ma|') c is '#', so only ids are offered; in $('ma|') c is the quote,
            // so isTag is true and the two |= lines add ids and classes as well. If no character
            // is found, c stays 0, which also counts as a tag.
            boolean isID = c == '#';
            boolean isClass = c == '.';
            boolean isPseudo = c == ':';
            boolean isTag = !isID && !isClass && !isPseudo;
            isID |= isTag;
            isClass |= isTag;
            
            // The ById flag overrides the character test and limits proposals to ids, whatever
            // precedes the word.
            if(this.isID) {
                isID = true;
                isClass = isTag = isPseudo = false;
            }
            
            String str = word.reverse().toString();
            List proposals = new ArrayList();
            
            CompletionProposal cp;
            if(isTag) {
                for (String tag : tags) {
                    // Every kind replaces from offset - str.length() over str.length() + sufixLen
                    // characters: the typed word, any whitespace taken before it and the
                    // identifier characters after the caret.
                    cp = new CompletionProposal(tag, offset - str.length(), str.length() + sufixLen, tag.length(), TAG_IMAGE, tag, null, Messages.JavaScriptContentAssistant_TagRef + tag);
                    proposals.add(cp);
                }
            }
            
            if(isClass) {
                for (String tag : classes) {
                    cp = new CompletionProposal(tag, offset - str.length(), str.length() + sufixLen, tag.length(), CLASS_IMAGE, tag, null, Messages.JavaScriptContentAssistant_ClassRef + tag);
                    proposals.add(cp);
                }
            }
            
            if(isID) {
                for (String tag : ids) {
                    cp = new CompletionProposal(tag, offset - str.length(), str.length() + sufixLen, tag.length(), ID_IMAGE, tag, null, Messages.JavaScriptContentAssistant_ID_Ref + tag);
                    proposals.add(cp);
                }
            }
            
            if(isPseudo) {
                for(String tag : pseudoClasses.keySet()) {
                    cp = new CompletionProposal(tag, offset - str.length(), str.length() + sufixLen, tag.length(), PSEUDO_IMAGE, tag, null, pseudoClasses.get(tag));
                    proposals.add(cp);
                }
            }
            

            // A BadLocationException from any getChar leaves the try block and yields an empty
            // array instead.
            Collections.sort(proposals, new ProposalComparator(str));
            return (ICompletionProposal[]) proposals.toArray(new ICompletionProposal[proposals.size()]);
        } catch (BadLocationException e) {
            
        }

        return new ICompletionProposal[0];
    }
    
    /**
     * Same word and suffix scans as jqueryOrPrototype, for the "$$" case, with two differences: a
     * plain word offers only tags, and the ById flag is ignored. Its proposals carry the context
     * description messages.
     */
    private ICompletionProposal[] prototype (ITextViewer viewer, int offset, HashSet<String> tags, HashSet<String> classes, HashSet<String> ids) {
        int len = viewer.getDocument().getLength();
        int i = offset - 1;
        try {
            char charAt;
            StringBuilder word = new StringBuilder();
            while(i > 0) {
                charAt = viewer.getDocument().getChar(i--);
                if(!Character.isJavaIdentifierPart(charAt))
                    break;
                word = word.append(charAt);
            }
            
            
            
            i++;
            char c = 0;
            while(i > 0) {
                char cc = viewer.getDocument().getChar(i--);
                if(Character.isWhitespace(cc)) {
                    word.append(cc);
                }
                else {
                    c = cc;
                    break;
                }
            }
            
            
            boolean isID = c == '#';
            boolean isClass = c == '.';
            boolean isPseudo = c == ':';
            boolean isTag = !isID && !isClass && !isPseudo;
            
            // The suffix is counted here, after the whitespace scan, reusing i; the result matches
            // the count in jqueryOrPrototype.
            for(i = offset; i < len; i++) {
                charAt = viewer.getDocument().getChar(i);
                if(Character.isJavaIdentifierPart(charAt)) {
                    continue;
                }
                else
                    break;
            }
            final int sufixLen = i-offset;
            String str = word.reverse().toString();
            List proposals = new ArrayList();
            
            CompletionProposal cp;
            if(isTag) {
                for (String tag : tags) {
                    cp = new CompletionProposal(tag, offset - str.length(), str.length() + sufixLen, tag.length(), TAG_IMAGE, tag, null, Messages.JavaScriptContentAssistant_RefTagContext + tag);
                    proposals.add(cp);
                }
            }
            
            if(isClass) {
                for (String tag : classes) {
                    cp = new CompletionProposal(tag, offset - str.length(), str.length() + sufixLen, tag.length(), CLASS_IMAGE, tag, null, Messages.JavaScriptContentAssistant_RefClassContext + tag);
                    proposals.add(cp);
                }
            }
            
            if(isID) {
                for (String tag : ids) {
                    cp = new CompletionProposal(tag, offset - str.length(), str.length() + sufixLen, tag.length(), ID_IMAGE, tag, null, Messages.JavaScriptContentAssistant_RefIDContext + tag);
                    proposals.add(cp);
                }
            }
            
            // Pseudo-class proposals use the map's descriptions as their additional information,
            // the same as in jqueryOrPrototype.
            if(isPseudo) {
                for(String tag : pseudoClasses.keySet()) {
                    cp = new CompletionProposal(tag, offset - str.length(), str.length() + sufixLen, tag.length(), PSEUDO_IMAGE, tag, null, pseudoClasses.get(tag));
                    proposals.add(cp);
                }
            }
            

            Collections.sort(proposals, new ProposalComparator(str));
            return (ICompletionProposal[]) proposals.toArray(new ICompletionProposal[proposals.size()]);
        } catch (BadLocationException e) {
            
        }

        return new ICompletionProposal[0];
    }

}
