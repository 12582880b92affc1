/*
 * Holds localized UI strings loaded through Eclipse NLS. The static initializer binds every public
 * static String field to the key of the same name in this package's messages bundle. The fields
 * are therefore filled the first time the class is used and are read directly from then on.
 */
package com.privavik.javascript.wst.integration;

import org.eclipse.osgi.util.NLS;

/**
 * Extends NLS only to use its static initializeMessages.
 */
public class Messages extends NLS {
	/**
	 * Base name of the properties bundle. NLS resolves the locale suffix, and the file must stay
	 * at this package path.
	 */
	private static final String BUNDLE_NAME = "com.privavik.javascript.wst.integration.messages"; //$NON-NLS-1$

	/**
	 * Each field name must match a bundle key exactly. Renaming a field without renaming its key
	 * leaves NLS to report that message as missing.
	 */
	public static String JavaScriptContentAssistant_AllFile;
	public static String AddBlockCommentHandler_AddBlockComment;
	public static String CommentHandler_BAD_SELECTION;
	public static String HTMLMoveParticipant_MOVE_DESCRIPTION;
	public static String HTMLMoveParticipant_MOVE_NAME;
	public static String HTMLReferencesFinder_UpdatingReferenceChangeDescription;
	public static String HTMLRenameParticipant_RenameName;
	public static String HTMLRenameParticipant_RenameTitle;
	public static String RemoveBlockCommentHandler_RemoveComment;
	public static String RemoveBlockCommentHandler_RemoveCommentTitle;
	public static String ToggleCommentHandler_ToggleComment;
	/**
	 * Fields are looked up reflectively by name, so their order and grouping here carry no
	 * meaning.
	 */
	public static String JavaScriptContentAssistant_NthElement;
   public static String JavaScriptContentAssistant_OnlyChild;
   public static String JavaScriptContentAssistant_FirstChild;
   public static String JavaScriptContentAssistant_LastChildOfItsParent;
   public static String JavaScriptContentAssistant_ElementWithoutChildren;
   public static String JavaScriptContentAssistant_ContainsText;
   public static String JavaScriptContentAssistant_EquivalentToEqZero;
   public static String JavaScriptContentAssistant_AlreadyVisited;
   public static String JavaScriptContentAssistant_NotVisitedLinks;
   public static String JavaScriptContentAssistant_EnabledElement;
   public static String JavaScriptContentAssistant_SelectedElement;
   public static String JavaScriptContentAssistant_CheckedElement;
   public static String JavaScriptContentAssistant_DisabledElement;
   public static String JavaScriptContentAssistant_FocusedElement;
   public static String JavaScriptContentAssistant_ClassRef;
   public static String JavaScriptContentAssistant_TagRef;
   public static String JavaScriptContentAssistant_ID_Ref;
   public static String JavaScriptContentAssistant_RefClassContext;
   public static String JavaScriptContentAssistant_RefTagContext;
   public static String JavaScriptContentAssistant_RefIDContext;
   public static String JavaScriptContentAssistant_AllChecks;
   public static String JavaScriptContentAssistant_AllHaveChildren;
   public static String JavaScriptContentAssistant_AllHidden;
   public static String JavaScriptContentAssistant_AllVisible;
   public static String JavaScriptContentAssistant_AllTarget;
   public static String JavaScriptContentAssistant_AllPassword;
   public static String JavaScriptContentAssistant_AllSubmit;
   public static String JavaScriptContentAssistant_AllRadio;
   public static String JavaScriptContentAssistant_AllReset;
   public static String JavaScriptContentAssistant_AllText;
   public static String JavaScriptContentAssistant_AllFormImages;
   public static String JavaScriptContentAssistant_OtherButtons;
   public static String JavaScriptContentAssistant_SelectLastMatched;
   public static String JavaScriptContentAssistant_SelectEveryOther;
   public static String JavaScriptContentAssistant_SelectNthElement;
   public static String JavaScriptContentAssistant_EveryOther;
   public static String JavaScriptContentAssistant_INDEX_GREATER_THEN;
   public static String JavaScriptContentAssistant_INDEX_LESS_THEN;

   static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Private, so the class is used only through its static fields.
	 */
	private Messages() {
	}
}
