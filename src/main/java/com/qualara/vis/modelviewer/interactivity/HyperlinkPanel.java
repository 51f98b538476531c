package com.qualara.vis.modelviewer.interactivity;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.specification.ColorNaming;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.font.FontRenderContext;
import java.awt.font.LineBreakMeasurer;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.awt.geom.Rectangle2D;
import java.text.AttributedCharacterIterator;
import java.text.AttributedString;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.plaf.basic.BasicButtonUI;

/**
 * The panel includes the following components:
 * - a button drawn as a hyperlink
 * - a listener responding to link command
 */
@Copyright
public class HyperlinkPanel extends JPanel {

	/**
	 * Each panel owns its own button; the button is the only child and fills the panel through
	 * BorderLayout.CENTER.
	 */
	private JButton linkButton;
	
	//how to inform LinksModel the button has been pressed, this is different for each controller
	private HyperlinkListener listener;
	
	//ref the links model, we need to ask it if we are selected
	private HyperlinkPanelModel linksModel;
	private String linkText;
	private Rectangle2D linkRect; // the area covered by the drawn link text
	
	//this indicates where the hyperlinkpanel is placed in a table cell
	private Boolean inTableCell=true;
	
	/**
	 * The model is shared between panels, so identity against the model decides which panel paints
	 * as selected.
	 */
	public HyperlinkPanel(String linkText, HyperlinkPanelModel linksModel) {
		this.linkText = linkText;
		this.linkButton = new JButton(linkText);
		this.linksModel = linksModel;
		initComponent();
	}

	/**
	 * Called by the controller to add in the link cmd model
	 * @param linkListener
	 */
	public void setHyperlinkListener(HyperlinkListener linkListener){
		this.listener=linkListener;
	}
	/**
	 * set the link enabled
	 */
	public void setEnabled(boolean enabled) {
		this.linkButton.setEnabled(enabled);
	}

	/**
	 * JPanel's constructor calls setBackground before the button field is assigned, hence the null
	 * check; the panel's own background is never changed here.
	 */
	public void setBackground(Color c) {
		if (this.linkButton != null) {
			linkButton.setBackground(c);
		}
	}
	
	public void setInTableCell(Boolean b){
		this.inTableCell=b;
	}

	/** Called when the link gets the focus. 
	 * Updates the underlying model, performs the link action and
	 * repaints the parent */
	public void setThisSelected() {
		// notify the model
		linksModel.setSelectedLinkPanel(this);
		// The listener must be set before the button can gain focus; otherwise this throws a
		// NullPointerException.
		this.listener.performAction();
		// The parent is repainted, not only this panel, so the previously selected sibling also
		// redraws in the unselected colour.
		getParent().invalidate();
		getParent().repaint();
	}
	
	private void initComponent(){
		this.setLayout(new BorderLayout());
		linkButton.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent arg0) {
               setThisSelected();
            }
        });
        // The UI draws the constructor's text itself, so a later setText on the button does not
        // change what is painted.
        linkButton.setUI(new CustomizeButtonUI(linkText));
        // This runs after setUI, so the grey background is not overwritten by the UI's installed
        // defaults.
        linkButton.setBackground(ColorNaming.toColor("#d8d9da"));
        this.add(linkButton, BorderLayout.CENTER);
	}

	/**
	 * Compares by reference, so only this exact panel instance counts as selected.
	 */
	private boolean checkIsSelected() {
		return this.linksModel.getSelectedLinkPanel() == this;
	}
	
	

	class CustomizeButtonUI extends BasicButtonUI{

		private String drawingText;

		public CustomizeButtonUI(String drawingText){
			this.drawingText = drawingText;
		}

		protected void installDefaults(AbstractButton b) {
			super.installDefaults(b);
			AbstractButton button = b;
			button.setBorderPainted(false);
			button.setRolloverEnabled(false);
		}

		protected void paintText(Graphics g, JComponent c, Rectangle textRect,
				String text) {
			Graphics2D g2d = (Graphics2D)g;

			ButtonModel model = ((AbstractButton)c).getModel();
			AttributedString text1 = new AttributedString(drawingText);
			
			
			// Unboxes the Boolean field; setting it to null makes painting throw.
			if (inTableCell){
				text1.addAttribute(TextAttribute.FONT, new Font(Font.SANS_SERIF,Font.PLAIN, 13));
				
			}
			else{
				text1.addAttribute(TextAttribute.FONT, new Font(Font.SANS_SERIF,Font.BOLD, 13));
			}

			// Disabled links are drawn black with no underline, so they do not look clickable.
			if (model.isEnabled()) {
				// selected links are purple, others blue; both underlined
				if (checkIsSelected()){
				  	text1.addAttribute(TextAttribute.FOREGROUND, new Color(128,0,128));
					text1.addAttribute(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON, 0, drawingText.length());
				}
				else{
					text1.addAttribute(TextAttribute.FOREGROUND, Color.BLUE);
					text1.addAttribute(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON, 0, drawingText.length());
				}

			} else {
				text1.addAttribute(TextAttribute.FOREGROUND, Color.BLACK);
			}
			
			// The component bounds are passed so wrapping uses the full button width rather than
			// the text rectangle.
			drawAttributedString(g2d, text1, c.getBounds(), textRect);
		}


		private void drawAttributedString(Graphics2D g2d, AttributedString text1,
				Rectangle bounds, Rectangle textRect) {
			AttributedCharacterIterator aci = text1.getIterator();
			FontRenderContext frc = g2d.getFontRenderContext();
			LineBreakMeasurer lbm = new LineBreakMeasurer(aci, frc);

			// Starts 5 pixels above centre, for example bounds.y 0, height 40 and text height 20
			// give my = 5.
			float my =  (float)(bounds.y + ((bounds.height - textRect.height -10)/2));
			lbm.setPosition(aci.getBeginIndex());
			while (lbm.getPosition() < aci.getEndIndex()) {
				// Wraps at the full bounds width, so long text becomes several lines, each placed
				// below the previous one.
				TextLayout layout = lbm.nextLayout(bounds.width);
				float mx =0;
				if (layout.isLeftToRight()) {
					mx = 5.0f;
				} else {
					// Right-to-left lines are right-aligned with the same 5 pixel margin as
					// left-to-right ones.
					mx= (bounds.width - layout.getAdvance() - 5.0f);
				}
				// linkRect is only created or grown here, never reset, so it covers the union of
				// every line ever painted.
				if (linkRect ==null){
					linkRect = new Rectangle2D.Float(mx,  my, textRect.width, ( layout.getAscent()));
				}
				else{
					Rectangle2D.Float rect =new Rectangle2D.Float(mx, my, textRect.width,
							layout.getAscent());
					linkRect.add(rect);
				}
				// TextLayout draws from the baseline, so the ascent is added before drawing and
				// the descent and leading after it.
				my = my + layout.getAscent();
				layout.draw(g2d,mx, my );
				my = my + (layout.getDescent() + layout.getLeading());
			}
		}
	}
	
}
