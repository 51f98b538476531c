/*
 * Chooses a view for each document element by its element name: paragraphs get
 * SyntaxParagraphView, sections a vertical BoxView, and components and icons their standard views.
 */
package com.qualara.shared.syntaxeditor;

import javax.swing.text.AbstractDocument;
import javax.swing.text.BoxView;
import javax.swing.text.ComponentView;
import javax.swing.text.Element;
import javax.swing.text.IconView;
import javax.swing.text.LabelView;
import javax.swing.text.StyleConstants;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;

/**
 * Builds the editor's views: each paragraph (line) is a SyntaxParagraphView, which holds that
 * line's editor state (see SpssSyntaxTextPane.getViewFromLine).
 */
class SyntaxViewFactory implements ViewFactory
{
	protected SyntaxMasterPanel mSyntaxMasterPanel;

	SyntaxViewFactory(SyntaxMasterPanel panel)
	{
		mSyntaxMasterPanel = panel;
	}

	public View create(Element elem)
	{
		String kind = elem.getName();
		if (AbstractDocument.ParagraphElementName.equals(kind))
			return new SyntaxParagraphView(elem);
		if (AbstractDocument.SectionElementName.equals(kind))
			return new BoxView(elem, View.Y_AXIS);
		if (StyleConstants.ComponentElementName.equals(kind))
			return new ComponentView(elem);
		if (StyleConstants.IconElementName.equals(kind))
			return new IconView(elem);
		// Content elements and any unrecognised name fall through to LabelView, which paints runs
		// of text.
		return new LabelView(elem);
	}
}
