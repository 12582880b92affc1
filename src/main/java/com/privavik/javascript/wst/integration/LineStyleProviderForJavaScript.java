/*
 * Colors JavaScript inside WST structured documents such as HTML pages. prepareRegions scans each
 * requested region with a DLTK code scanner. It rescans comment tokens with dedicated comment and
 * JSDoc scanners, then overlays semantic highlighting computed from the requested text. On its
 * first call for a text widget it reaches the viewer by reflection and installs editor extras
 * once, flagged on the widget: a bracket inserter, a line background for script lines, and a quick
 * outline and occurrence marking on the active editor. A preference listener keeps the scanners,
 * the display and the bracket options in step with both preference stores.
 */
package com.privavik.javascript.wst.integration;

import com.privavik.javascript.ui.JavaScriptUIExtension;
import com.privavik.mark.occurences.OccurencesManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.eclipse.dltk.compiler.env.CompilerSourceCode;
import org.eclipse.dltk.compiler.env.ISourceModule;
import org.eclipse.dltk.javascript.core.JavaScriptPlugin;
import org.eclipse.dltk.javascript.internal.ui.JavaScriptUI;
import org.eclipse.dltk.javascript.internal.ui.editor.AddJsNatureAction;
import org.eclipse.dltk.javascript.internal.ui.text.JavaScriptPositionUpdater;
import org.eclipse.dltk.javascript.internal.ui.text.JavascriptCodeScanner;
import org.eclipse.dltk.javascript.internal.ui.text.JavascriptDocScanner;
import org.eclipse.dltk.javascript.internal.ui.text.JavascriptSimpleCommentScanner;
import org.eclipse.dltk.javascript.internal.ui.text.JavascriptTextTools;
import org.eclipse.dltk.ui.DLTKUILanguageManager;
import org.eclipse.dltk.ui.IDLTKUILanguageToolkit;
import org.eclipse.dltk.ui.editor.highlighting.HighlightedPosition;
import org.eclipse.dltk.ui.editor.highlighting.HighlightingStyle;
import org.eclipse.dltk.ui.editor.highlighting.IHighlightedPositionFactory;
import org.eclipse.dltk.ui.editor.highlighting.SemanticHighlighting;
import org.eclipse.dltk.ui.text.IColorManager;
import org.eclipse.dltk.ui.text.IColorManagerExtension;
import org.eclipse.dltk.ui.text.ScriptTextTools;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.commands.ActionHandler;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceConverter;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IRegion;
import org.eclipse.jface.text.ITextViewerExtension;
import org.eclipse.jface.text.ITypedRegion;
import org.eclipse.jface.text.Region;
import org.eclipse.jface.text.TextAttribute;
import org.eclipse.jface.text.TextPresentation;
import org.eclipse.jface.text.information.IInformationPresenter;
import org.eclipse.jface.text.rules.EndOfLineRule;
import org.eclipse.jface.text.rules.IToken;
import org.eclipse.jface.text.rules.MultiLineRule;
import org.eclipse.jface.text.rules.SingleLineRule;
import org.eclipse.jface.text.rules.Token;
import org.eclipse.jface.text.source.ISourceViewer;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.LineBackgroundEvent;
import org.eclipse.swt.custom.LineBackgroundListener;
import org.eclipse.swt.custom.StyleRange;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IPageListener;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.handlers.IHandlerService;
import org.eclipse.ui.texteditor.AbstractDecoratedTextEditor;
import org.eclipse.ui.texteditor.AbstractTextEditor;
import org.eclipse.wst.sse.core.internal.provisional.text.IStructuredDocument;
import org.eclipse.wst.sse.core.internal.provisional.text.ITextRegion;
import org.eclipse.wst.sse.ui.internal.StructuredTextViewer;
import org.eclipse.wst.sse.ui.internal.provisional.style.AbstractLineStyleProvider;
import org.eclipse.wst.sse.ui.internal.provisional.style.Highlighter;
import org.eclipse.wst.sse.ui.internal.provisional.style.LineStyleProvider;
import org.eclipse.wst.sse.ui.internal.provisional.style.ReconcilerHighlighter;

@SuppressWarnings("deprecation")
public class LineStyleProviderForJavaScript extends AbstractLineStyleProvider
		implements LineStyleProvider {

	/**
	 * Main scanner, extended below with comment and string rules; release() sets it to null.
	 */
	private JavascriptCodeScanner fScanner;
	private final JavascriptDocScanner fDocScanner;
	JavascriptSimpleCommentScanner fSingleLineCommentScanner;
	private final JavascriptSimpleCommentScanner fMultiLineCommentScanner;
	/**
	 * JavaScriptUI store: feeds the scanners, the bracket options and the semantic highlighting
	 * enable flags.
	 */
	private final IPreferenceStore preferenceStore;

	/**
	 * Text tools of the toolkit registered for the JS nature; supply the color manager and the
	 * semantic highlightings.
	 */
	private final ScriptTextTools textTools;

	/**
	 * Registered on both the color store and the JavaScriptUI store, so a change in either
	 * refreshes styling and re-reads the bracket options; angular bracket closing is always turned
	 * off.
	 */
	private final IPropertyChangeListener fPreferenceListener = new IPropertyChangeListener() {

		public void propertyChange(final PropertyChangeEvent event) {
			handlePropertyChange(event);

			boolean closeBrackets = preferenceStore.getBoolean("closeBrackets");
			boolean closeStrings = preferenceStore.getBoolean("closeStrings");
			boolean closeAngularBrackets = false;
			// The inserter exists only after globalInit has run for a widget, so changes arriving
			// earlier only refresh styling.
			if(javaScriptBracketInserter != null){
				javaScriptBracketInserter.setCloseBracketsEnabled(closeBrackets);
				javaScriptBracketInserter.setCloseStringsEnabled(closeStrings);
				javaScriptBracketInserter.setCloseAngularBracketsEnabled(closeAngularBrackets);
			}
			
		}

	};
	/**
	 * Set only by the ReconcilerHighlighter overload of init; globalInit reads its viewer and
	 * handlePropertyChange falls back to it.
	 */
	private ReconcilerHighlighter rHighlighter;
	/**
	 * These tokens are captured in createRules and compared by identity in prepareRegions, so they
	 * must be the scanner's own instances.
	 */
	Token multilinetoken;
	Token singlelinetoken;
	Token doctoken;
	/**
	 * Its foreground is used as the background of event-handler attribute values.
	 */
	Token scriptEventHandler;
	/**
	 * Its foreground is used as the line background of lines inside script partitions.
	 */
	Token scriptHandler;

	private JavaScriptBracketInserter javaScriptBracketInserter;

	public LineStyleProviderForJavaScript() {
		IDLTKUILanguageToolkit languageToolkit = DLTKUILanguageManager
				.getLanguageToolkit("org.eclipse.wst.jsdt.core.jsNature");
		this.textTools = languageToolkit.getTextTools();
		this.preferenceStore = JavaScriptUI.getDefault()
				.getPreferenceStore();

		this.fDocScanner = new JavascriptDocScanner(textTools.getColorManager(),
				preferenceStore);
		this.fSingleLineCommentScanner = new JavascriptSimpleCommentScanner(textTools.getColorManager(),
				preferenceStore, JavaScriptPlugin.getDefault().getPluginPreferences(),
				"DLTK_single_line_comment");
		this.fMultiLineCommentScanner = new JavascriptSimpleCommentScanner(textTools.getColorManager(),
				preferenceStore, JavaScriptPlugin.getDefault().getPluginPreferences(),
				"DLTK_multi_line_comment");
		// Extra rules are appended after the base scanner's rules; each token is fetched with
		// getToken so it carries the preference-driven attribute.
		this.fScanner = new JavascriptCodeScanner(
				textTools.getColorManager(), preferenceStore) {
			protected java.util.List createRules() {
				List rules = super.createRules();
				singlelinetoken = getToken("DLTK_single_line_comment");
				multilinetoken = getToken("DLTK_multi_line_comment");
				doctoken = getToken("JS_DOC");
				scriptEventHandler = getToken("script_handler");
				scriptHandler = getToken("script_region");
				getToken("DLTK_function_definition");
				rules.add(new MultiLineRule("/*", "*/", multilinetoken));
				rules.add(new EndOfLineRule("//",
						getToken("DLTK_single_line_comment")));
				rules
						.add(new SingleLineRule("\"", "\"", getToken("DLTK_string"),
								'\\'));
				rules
						.add(new SingleLineRule("'", "'", getToken("DLTK_string"),
								'\\'));
				return rules;
			};

			// Extends the base property keys with the comment, string, doc and markup keys fetched
			// by getToken in createRules.
			protected String[] getTokenProperties() {
				ArrayList arrayList = new ArrayList(Arrays
						.asList(super.getTokenProperties()));
				arrayList.add("DLTK_single_line_comment");
				arrayList.add("DLTK_multi_line_comment");
				arrayList.add("DLTK_string");
				arrayList.add("JS_DOC");
				arrayList.add("XML_ALL");
				arrayList.add("script_handler");
				arrayList.add("script_region");
				arrayList.add("XML_TAG_NAME");
				arrayList.add("XML_ATTR_NAME");
				arrayList.add("XML_COMMENT_NAME");

				String[] propertyNames = (String[]) arrayList
						.toArray(new String[arrayList.size()]);
				return propertyNames;
			};
		};
	}

	/**
	 * Binds a color only when the manager has none for the key, reading the RGB from the
	 * JavaScriptUI store. Unbinding first keeps bindColor from meeting an existing binding.
	 * Managers without the extension are left unchanged.
	 */
	private void addColor(String colorKey) {
		JavascriptTextTools textTools = JavaScriptUI.getDefault().getTextTools();
		IColorManager fColorManager = textTools.getColorManager();
		if (fColorManager != null && colorKey != null
				&& fColorManager.getColor(colorKey) == null) {
			RGB rgb = PreferenceConverter.getColor(JavaScriptUI
					.getDefault().getPreferenceStore(), colorKey);
			if (fColorManager instanceof IColorManagerExtension) {
				IColorManagerExtension ext = (IColorManagerExtension) fColorManager;
				ext.unbindColor(colorKey);
				ext.bindColor(colorKey, rgb);
			}
		}
	}

	/**
	 * Converts a token attribute into a StyleRange; a null attribute (a token without
	 * TextAttribute data) adds nothing.
	 */
	private void addRange(Collection presentation, int offset, int length,
			TextAttribute attr, boolean isScriptEventHandler) {
		if (attr == null) {
			return;
		}
		Color bgColor = attr.getBackground();
		StyleRange result = new StyleRange(offset, length,
				attr.getForeground(), bgColor, attr.getStyle());
		// The StyleRange constructor only takes the font style, so strikethrough and underline
		// bits must be copied into their own flags.
		if ((attr.getStyle() & TextAttribute.STRIKETHROUGH) != 0)
			result.strikeout = true;
		if ((attr.getStyle() & TextAttribute.UNDERLINE) != 0)
			result.underline = true;
		presentation.add(result);
	}

	/**
	 * Derives the style keys by suffix, e.g. colorKey "js_x" reads "js_x_bold", "js_x_italic",
	 * "js_x_strikethrough" and "js_x_underline".
	 */
	private TextAttribute createTextAttribute(IColorManager manager,
			IPreferenceStore ps, String colorKey, String bgKey) {
		return createTextAttribute(manager, ps, colorKey, colorKey + "_bold",
				colorKey + "_italic", colorKey + "_strikethrough",
				colorKey + "_underline", bgKey);
	}

	private TextAttribute createTextAttribute(IColorManager manager,
			IPreferenceStore ps, String colorKey, String boldKey,
			String italicKey, String strikethroughKey, String underlineKey,
			String bgKey) {
		// Colors are bound first so the getColor lookups below can find them.
		addColor(colorKey);
		if (bgKey != null) {
			addColor(bgKey);
		}
		Color color = null, bgcolor = null;
		if (colorKey != null)
			color = manager.getColor(colorKey);
		if (bgKey != null)
			bgcolor = manager.getColor(bgKey);

		// Example: bold and underline set gives SWT.BOLD | TextAttribute.UNDERLINE.
		int style = ps.getBoolean(boldKey) ? SWT.BOLD : SWT.NORMAL;
		if (ps.getBoolean(italicKey))
			style |= SWT.ITALIC;
		if (ps.getBoolean(strikethroughKey))
			style |= TextAttribute.STRIKETHROUGH;
		if (ps.getBoolean(underlineKey))
			style |= TextAttribute.UNDERLINE;
		return new TextAttribute(color, bgcolor, style);
	}

	/**
	 * Returns null because all coloring is built in prepareRegions from scanner tokens.
	 */
	protected TextAttribute getAttributeFor(ITextRegion region) {
		return null;
	}

	protected IPreferenceStore getColorPreferences() {
		return JavaScriptUIExtension.getDefault()
				.getPreferenceStore();
	}

	/**
	 * Calls AbstractTextEditor.getSourceViewer reflectively because it is not public; on any
	 * failure the trace is printed and null returned.
	 */
	private ISourceViewer getSourceViewer(AbstractDecoratedTextEditor ed) {
		try {
			Method method = AbstractTextEditor.class.getDeclaredMethod("getSourceViewer");
			method.setAccessible(true);
			return (ISourceViewer)method.invoke(ed);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns null when the token carries no TextAttribute, which addRange treats as no range.
	 */
	private TextAttribute getTokenTextAttribute(IToken token) {
		TextAttribute ta = null;
		Object data = token.getData();
		if (data instanceof TextAttribute)
			ta = (TextAttribute) data;
		return ta;
	}

	/**
	 * Runs on every prepareRegions call, but the widget flag limits setup to once per text widget.
	 * If rHighlighter is null or its class has no such field, the exception is caught and printed
	 * and no setup happens.
	 */
	private void globalInit() {
		try {
			// getDeclaredField looks at the runtime class only, so the field must be declared on
			// the highlighter's own class.
			Field f = rHighlighter.getClass().getDeclaredField("fTextViewer");
			f.setAccessible(true);
			final StructuredTextViewer textViewer = (StructuredTextViewer) f
					.get(rHighlighter);
			final StyledText textWidget = textViewer.getTextWidget();
			if (textWidget.getData("scriptInited") == null) {
				init();
				javaScriptBracketInserter = new JavaScriptBracketInserter(textViewer);

				boolean closeBrackets = preferenceStore.getBoolean("closeBrackets");
				boolean closeStrings = preferenceStore.getBoolean("closeStrings");
				boolean closeAngularBrackets = false;

				javaScriptBracketInserter.setCloseBracketsEnabled(closeBrackets);
				javaScriptBracketInserter.setCloseStringsEnabled(closeStrings);
				javaScriptBracketInserter.setCloseAngularBracketsEnabled(closeAngularBrackets);
				if (textViewer instanceof ITextViewerExtension) {
					ITextViewerExtension extension= (ITextViewerExtension) textViewer;
					// Prepending puts the bracket inserter ahead of the viewer's other verify key
					// listeners.
					extension.prependVerifyKeyListener(javaScriptBracketInserter);
				}  
				
				textWidget.setData("scriptInited", "");
				// Paints script lines only when no other background is set or it equals the
				// widget's own, so other line highlights are kept.
				textWidget.addLineBackgroundListener(new LineBackgroundListener() {
					public void lineGetBackground(LineBackgroundEvent event) {
						if (event.lineBackground == null
								|| event.lineBackground.getRGB().equals(
										textWidget.getBackground().getRGB())) {
							// A line counts as script if its first character or its last character
							// lies in a script partition. Example: a line at offset 100 of length
							// 20 probes 100, then 119; an empty line at 100 probes 99.
							int offset = event.lineOffset;
							try {
								ITypedRegion partition = textViewer
										.getDocument().getPartition(offset);
								if (partition.getType().equals(
										"org.eclipse.wst.html.SCRIPT")) {
									Color background = getTokenTextAttribute(
											scriptHandler).getForeground();
									event.lineBackground = background;
									return;
								} else {
									IRegion lineInformationOfOffset = textViewer
											.getDocument()
											.getLineInformationOfOffset(offset);
									partition = textViewer.getDocument()
											.getPartition(
													offset
															+ lineInformationOfOffset
																	.getLength()
															- 1);
									if (partition.getType().equals(
											"org.eclipse.wst.html.SCRIPT")) {
										Color background = getTokenTextAttribute(
												scriptHandler).getForeground();
										event.lineBackground = background;
										return;
									}
								}

							} catch (BadLocationException e) {
							}
						}
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reinitializing rebuilds the scanners' tokens from current preferences before the display is
	 * refreshed.
	 */
	protected void handlePropertyChange(final PropertyChangeEvent event) {
		fScanner.initialize();
		fDocScanner.initialize();

		// Prefers the highlighter from the other init overloads, else the reconciler highlighter.
		Highlighter hh = super.getHighlighter();
		if (hh != null)
			hh.refreshDisplay();
		else
			rHighlighter.refreshDisplay();
	}

	/**
	 * Acts on the active editor only. If it is not a decorated text editor, a page listener
	 * retries on the next page activation and then removes itself.
	 */
	private void init() {
		final IWorkbenchWindow activeWorkbenchWindow = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		final IWorkbenchPage activePage = activeWorkbenchWindow == null ? null : activeWorkbenchWindow.getActivePage();
		final IEditorPart activeEditor = activePage == null ? null : activePage.getActiveEditor();
		if (activeEditor instanceof AbstractDecoratedTextEditor) {
			final AbstractDecoratedTextEditor ed = (AbstractDecoratedTextEditor) activeEditor;
			ISourceViewer viewer = getSourceViewer(ed);
			QuickOutlineHelper helper = new QuickOutlineHelper();
			final IInformationPresenter outlinePresenter = helper.getOutlinePresenter(viewer, activeEditor);
			// Without an outline presenter the action and occurrence setup below are skipped as
			// well.
			if (outlinePresenter == null)
				return;
			outlinePresenter.install(viewer);
			final StyledText textWidget = viewer.getTextWidget();
			Action action = new Action() {
				public void run() {
					outlinePresenter.showInformation();
				};
			};
			action.setActionDefinitionId("com.privavik.javascript.ui.show.outline");
			action.setId("com.privavik.javascript.ui.show.outline");
			// The action is registered as global handler, as editor action and with the handler
			// service under the same id so the outline command reaches it.
			ed.getEditorSite().getActionBars().setGlobalActionHandler("com.privavik.javascript.ui.show.outline", action);
			IHandlerService service = (IHandlerService) ed.getEditorSite().getService(IHandlerService.class);
			ed.setAction("com.privavik.javascript.ui.show.outline", action);
			service.activateHandler("com.privavik.javascript.ui.show.outline", new ActionHandler(action));

			ed.getEditorSite().getActionBars().updateActionBars();

			// The widget flag makes nature checking and occurrence marking install once per
			// widget.
			if (textWidget.getData("occurences") == null) {
				textWidget.setData("occurences", "inited");
				AddJsNatureAction.checkNature(activeEditor.getEditorInput());
				
				OccurencesManager m = new OccurencesManager(ed);
				m.installOccurrencesFinder(true);
			}
		} else {
			IPageListener pageListener = new IPageListener() {
				
				public void pageOpened(IWorkbenchPage page) {}
				
				public void pageClosed(IWorkbenchPage page) {}
				
				public void pageActivated(IWorkbenchPage page) {
					init();
					activeWorkbenchWindow.removePageListener(this);
				}
			};
			activeWorkbenchWindow.addPageListener(pageListener );
		}
	}

	/*
	 * @seeorg.eclipse.wst.sse.ui.internal.provisional.style.
	 * AbstractLineStyleProvider
	 * #init(org.eclipse.wst.sse.core.internal.provisional
	 * .text.IStructuredDocument,
	 * org.eclipse.wst.sse.ui.internal.provisional.style.Highlighter)
	 */
	public void init(IStructuredDocument document, Highlighter highlighter) {
		super.init(document, highlighter);
	}

	/*
	 * @seeorg.eclipse.wst.sse.ui.internal.provisional.style.
	 * AbstractLineStyleProvider
	 * #init(org.eclipse.wst.sse.core.internal.provisional
	 * .text.IStructuredDocument, org.eclipse.jface.text.source.ISourceViewer)
	 */
	public void init(IStructuredDocument document, ISourceViewer sourceViewer) {
		super.init(document, sourceViewer);
	}

	/**
	 * Must be the entry point in use for globalInit to find a viewer, since only this overload
	 * records the highlighter.
	 */
	public void init(IStructuredDocument document,
			ReconcilerHighlighter reconcilerHighlighter) {
		this.rHighlighter = reconcilerHighlighter;
		super.init(document, reconcilerHighlighter);
	}

	/**
	 * Colors come from the scanners and createTextAttribute, so nothing is loaded here.
	 */
	protected void loadColors() {
	}

	/**
	 * Returns false if scanning throws; ranges gathered up to then may be absent from the output.
	 */
	public boolean prepareRegions(ITypedRegion typedRegion, int requestOffset,
			int requestLength, Collection holdResults) {
		globalInit();
		TextPresentation ts = new TextPresentation(requestLength);
		IRegion requestedWindow = new Region(requestOffset, requestLength);
		// The window is set from the unadjusted request, before event-handler trimming.
		ts.setResultWindow(new Region(0, requestOffset + requestLength));
		boolean result = true;
		boolean isScriptEventHandler = false;

		int srequestOffset = 0;

		// Event-handler values are trimmed by one character at each end. Example: offset 10,
		// length 12 becomes 11, 10; the scan start also moves by one.
		isScriptEventHandler = typedRegion.getType().equals(
				"org.eclipse.wst.html.SCRIPT.EVENTHANDLER");
		if (isScriptEventHandler) {
			requestOffset++;
			requestLength -= 2;
			srequestOffset++;
		}

		// Semantic positions are relative to the extracted text, so they are shifted by this
		// adjusted start.
		int sstart = requestOffset;

		getTextAttributes();

		ArrayList results = new ArrayList();

		try {

			int cSpace = 0;
			int offset = typedRegion.getOffset() + srequestOffset;
			IToken lastToken = Token.UNDEFINED;
			int widgetOffset = offset;

			// The scan covers the whole typed region, not only the requested window.
			fScanner.setRange(getDocument(), offset, typedRegion.getLength()
					- srequestOffset);

			while (true) {
				IToken token = fScanner.nextToken();
				if (token.isEOF()) {
					if (!lastToken.isUndefined() && cSpace != 0)
						addRange(holdResults, widgetOffset, cSpace,
								getTokenTextAttribute(lastToken),
								isScriptEventHandler);
					// Requests of 500000 characters or more skip semantic highlighting. They
					// return the syntactic ranges straight into holdResults, unsorted and without
					// the event-handler background.
					boolean semanticH = requestLength < 500000;

					if (!semanticH) {
						holdResults.addAll(results);
						return true;
					}

					// Syntactic ranges become the base presentation, and the list is reused for
					// semantic ranges. Merging lets their set attributes override the base.
					ts.replaceStyleRanges((StyleRange[])results.toArray(new StyleRange[results.size()]));
					results.clear();

					if (semanticH)
						updatePositions(requestOffset, requestLength, isScriptEventHandler,
								sstart, results);

					ts.mergeStyleRanges((StyleRange[])results.toArray(new StyleRange[results.size()]));
					break;
				}
				if (token.isWhitespace()) {
					cSpace += fScanner.getTokenLength();
				} else {
					// The whole comment is rescanned so each non-whitespace part gets the comment
					// scanner's own attribute.
					if (token == singlelinetoken) {
						this.fSingleLineCommentScanner.setRange(getDocument(), fScanner
								.getTokenOffset(), fScanner.getTokenLength());
						while (true) {
							IToken token1 = fSingleLineCommentScanner.nextToken();
							if (token1.isEOF())
								break;
							if (token1.isWhitespace())
								continue;
							addRange(results, fSingleLineCommentScanner.getTokenOffset(),
									this.fSingleLineCommentScanner.getTokenLength(),
									getTokenTextAttribute(token1),
									isScriptEventHandler);
						}
					} else if (token == multilinetoken) {
						int s;
						String string = getDocument().get(fScanner
								.getTokenOffset(), 3);
						if (string.equals("/**")) {
							token = doctoken;
							s = 1;
						} else {
							s = 2;
						}

						if (s == 1) {
							fDocScanner.setRange(getDocument(), fScanner
									.getTokenOffset(), fScanner
									.getTokenLength());
							while (true) {
								IToken token1 = fDocScanner.nextToken();
								if (token1.isEOF())
									break;
								if (token1.isWhitespace())
									continue;
								addRange(results, fDocScanner.getTokenOffset(),
										fDocScanner.getTokenLength(),
										getTokenTextAttribute(token1),
										isScriptEventHandler);
							}
						} else {
							fMultiLineCommentScanner.setRange(getDocument(), fScanner
									.getTokenOffset(), fScanner
									.getTokenLength());
							while (true) {
								IToken token1 = fMultiLineCommentScanner.nextToken();
								if (token1.isEOF())
									break;
								if (token1.isWhitespace())
									continue;
								addRange(results,
										fMultiLineCommentScanner.getTokenOffset(),
										fMultiLineCommentScanner.getTokenLength(),
										getTokenTextAttribute(token1),
										isScriptEventHandler);
							}
						}
					} else {
						addRange(results, fScanner.getTokenOffset(), fScanner
								.getTokenLength(),
								getTokenTextAttribute(token),
								isScriptEventHandler);
					}
				}
			}
		} catch (Exception e) {
			result = false;
		}

		// Orders the collected ranges by ascending start offset.
		Collections.sort(results, new Comparator<StyleRange>() {
			public int compare(StyleRange arg0, StyleRange arg1) {
				return arg0.start - arg1.start;
			}
		});

		if (isScriptEventHandler) {
			// The null foreground makes this merge add only a background, keeping existing text
			// colors.
			StyleRange jsDoc = new StyleRange(requestOffset, requestLength,
					null, getTokenTextAttribute(scriptEventHandler)
							.getForeground());
			ts.mergeStyleRange(jsDoc);
		}

		// Copies every range of the presentation, base and merged, into the caller's collection.
		Iterator allStyleRangeIterator = ts.getAllStyleRangeIterator();
		while (allStyleRangeIterator.hasNext()) {
			Object next = allStyleRangeIterator.next();
			holdResults.add(next);
		}
		return result;
	}

	/**
	 * Listens on both stores; unRegisterPreferenceManager removes the same listener from the same
	 * two stores.
	 */
	protected void registerPreferenceManager() {
		getColorPreferences().addPropertyChangeListener(fPreferenceListener);
		JavaScriptUI.getDefault().getPreferenceStore()
				.addPropertyChangeListener(fPreferenceListener);
	}

	/*
	 * @seeorg.eclipse.wst.sse.ui.internal.provisional.style.
	 * AbstractLineStyleProvider#release()
	 */
	public void release() {
		super.release();
		fScanner = null;
	}

	protected void unRegisterPreferenceManager() {
		getColorPreferences().removePropertyChangeListener(fPreferenceListener);
		JavaScriptUI.getDefault().getPreferenceStore()
				.removePropertyChangeListener(fPreferenceListener);
	}

	/**
	 * Reconciles only the requested text, after JavaScriptTranslator.patchCode, and turns each
	 * position the updater creates into a StyleRange.
	 */
	private void updatePositions(int requestOffset, int requestLength,
			boolean isScriptEventHandler, int sstart, final ArrayList results)
			throws BadLocationException {
		ISourceModule module = new CompilerSourceCode(JavaScriptTranslator
				.patchCode(getDocument().get(requestOffset, requestLength)));
		ArrayList currentPositions = new ArrayList();
		JavaScriptPositionUpdater up = new JavaScriptPositionUpdater();
		SemanticHighlighting[] semanticHighlightings = textTools
				.getSemanticHighlightings();

		HighlightingStyle[] styles = new HighlightingStyle[semanticHighlightings.length];

		for (int i = 0; i < semanticHighlightings.length; i++) {
			SemanticHighlighting sh = semanticHighlightings[i];
			TextAttribute ta = createTextAttribute(textTools.getColorManager(),
					preferenceStore, sh.getPreferenceKey(), sh
							.getBackgroundPreferenceKey());
			// Highlightings that are not semantic-only count as enabled; semantic-only ones follow
			// their enable preference.
			boolean isEnabled = !sh.isSemanticOnly()
					|| preferenceStore.getBoolean(sh.getEnabledPreferenceKey());
			styles[i] = new HighlightingStyle(ta, isEnabled, sh);
		}
		up.initialize(new IHighlightedPositionFactory() {

			// Example: sstart 11 with i 4 and j 3 adds a range over document offsets 15 to 17.
			public HighlightedPosition createHighlightedPosition(int i, int j,
					HighlightingStyle hs) {
				TextAttribute textAttribute = hs.getTextAttribute();
				if (textAttribute != null) {
					addRange(results, sstart + i, j, textAttribute,
							isScriptEventHandler);
				}
				return new HighlightedPosition(i, j, hs, this);
			}
		}, styles);
		// A failing reconcile is printed and swallowed; ranges added before it remain in results.
		try {
			up.reconcile(module, currentPositions);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
