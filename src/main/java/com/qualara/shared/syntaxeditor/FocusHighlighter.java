/*
 * A focus listener that swaps in a highlight border while a component has focus, and puts the
 * saved border back when focus is lost. When the component's parent's parent is a JScrollPane, as
 * with a component inside a scroll pane's viewport, the scroll pane's border is swapped instead.
 * The highlight border is built once and kept in a static field. All instances therefore share the
 * first one built, sized from the border that instance saved. The constructor does not register
 * the listener; the caller must add it.
 */
package com.qualara.shared.syntaxeditor;

import java.awt.Color;
import java.awt.Container;
import java.awt.Insets;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.UIManager;
import javax.swing.border.Border;

/**
 * 컴포넌트에 focus가 생겼을 때 focus 테두리를 주고, focus를 잃었을 때 원래의 테두리로 돌리고,
 * 그 작업을 위한 border를 관리한다.
 */
public class FocusHighlighter extends FocusAdapter {
	private static final Color FOCUS_BORDER_COLOR = new Color(153,205,230);
	
	protected JComponent mComponent;
	/**
	 * Built lazily by the first instance that highlights; later instances reuse it even when their
	 * own borders have other insets.
	 */
	protected static Border sTargetBorder;
	protected Border mOriginalBorder;
	protected boolean mHighlightBorder;

	FocusHighlighter( JComponent component ) {
		mComponent = component;
	}

	public void focusGained( FocusEvent e ) {
		setHighlightBorder( true );
	}

	public void focusLost( FocusEvent e ) {
		setHighlightBorder( false );
	}

	void setHighlightBorder( boolean highLightBorder ) {
		// Repeated gains or losses with no change in state do nothing.
		if  ( mHighlightBorder != highLightBorder )  {
			JComponent controlToGetFocusBorder = mComponent;
	
			Container container = mComponent.getParent() != null ? mComponent.getParent().getParent() : null;
			if ( container instanceof JScrollPane ) {
				controlToGetFocusBorder = (JScrollPane) container;
			}
			
			mHighlightBorder = highLightBorder;
			// The border is saved before buildHighlightBorder runs, because that method reads
			// mOriginalBorder for its insets. It is saved only once, so later border changes made
			// while unfocused are replaced by it on focus loss.
			if (mHighlightBorder && (mOriginalBorder == null)) {
				mOriginalBorder = controlToGetFocusBorder.getBorder();
			}
			
			if (sTargetBorder == null) {
				buildHighlightBorder();
			}
			
			controlToGetFocusBorder.setBorder( mHighlightBorder ? sTargetBorder : mOriginalBorder );
		}
	}

	/**
	 * 선택된 컴포넌트의 Focus 표시용 border 를 정의하기 위해 호출됨
	 */
	protected void buildHighlightBorder() {
		Insets insets = new Insets(1,1,1,1);
		
		if (mOriginalBorder != null) {
			insets = mOriginalBorder.getBorderInsets( mComponent );
		}
		
		Insets calculatedInsetes = (Insets)insets.clone();
		
		calculatedInsetes.top = (calculatedInsetes.top > 0) ? calculatedInsetes.top - 1 : calculatedInsetes.top;
		calculatedInsetes.left = (calculatedInsetes.left  > 0) ? calculatedInsetes.left  - 1 : calculatedInsetes.left ;
		calculatedInsetes.bottom = (calculatedInsetes.bottom  > 0) ? calculatedInsetes.bottom  - 1 : calculatedInsetes.bottom ;
		calculatedInsetes.right = (calculatedInsetes.right  > 0) ? calculatedInsetes.right  - 1 : calculatedInsetes.right ;
		 
		// Insets of (1,1,1,1) all reduce to 0, giving a plain line border of width insets.left =
		// 1. Insets of (3,3,3,3) give a 2-pixel line plus 2 pixels of padding on each side.
		if ( calculatedInsetes.top == 0 && calculatedInsetes.left == 0 && calculatedInsetes.bottom == 0 && calculatedInsetes.right == 0 ) {
			sTargetBorder = BorderFactory.createLineBorder( getFocusBorderColor(),insets.left );
		} else {
			// 굵기 2의 선 테두리와 각 방향을 1씩 줄인 여백을 합친다.
			Border lineBorder = BorderFactory.createLineBorder( getFocusBorderColor(), 2 );
			
			Border paddingBorder = BorderFactory.createEmptyBorder(calculatedInsetes.top, calculatedInsetes.left, calculatedInsetes.bottom, calculatedInsetes.right);
					
			sTargetBorder = BorderFactory.createCompoundBorder(lineBorder, paddingBorder);
		}
	}
	
	/**
	 * Uses the look-and-feel colour when the "border.color.focus" key is set, otherwise the fixed
	 * fallback.
	 */
	static Color getFocusBorderColor() {
		return UIManager.getColor("border.color.focus") == null ? FOCUS_BORDER_COLOR :
			UIManager.getColor("border.color.focus");
	}
}
