/*
 * A styled editor kit whose view factory is a SyntaxViewFactory bound to the owning
 * SyntaxMasterPanel, created anew on each getViewFactory call.
 */
package com.qualara.shared.syntaxeditor;

import javax.swing.text.StyledEditorKit;
import javax.swing.text.ViewFactory;

class NumberedEditorKit extends StyledEditorKit 
{
	protected SyntaxMasterPanel mSyntaxMasterPanel;

	public NumberedEditorKit(SyntaxMasterPanel panel) {
		mSyntaxMasterPanel = panel;
	}

	public ViewFactory getViewFactory() {
		return new SyntaxViewFactory(mSyntaxMasterPanel);
	}
}
