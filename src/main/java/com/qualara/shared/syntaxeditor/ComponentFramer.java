/*
 * Shows a component as selected by swapping the color of a fixed-width line border. The
 * constructor installs a border in the normal color, doFraming repaints it in the framing color
 * and removeFraming restores the normal one, so the component's size does not change. The
 * component is held only through a weak reference, and framing calls do nothing once it is gone or
 * while framing is stopped.
 */
package com.qualara.shared.syntaxeditor;

import java.awt.Color;
import java.lang.ref.WeakReference;

import javax.swing.JComponent;
import javax.swing.border.LineBorder;

/**
 * Draws a colored line border around a component.
 */
public class ComponentFramer
{
	static protected boolean active = false;
    protected Color framingColor;
 	protected Color normalColor;
    protected int borderSize;
   	boolean framed = false ;
   	
   	/**
   	 * While set, framing changes are ignored.
   	 */
   	boolean mStopFraming = false;
   	/**
   	 * Weak, so the framer does not keep the component alive; getMasterComponent returns null once
   	 * the component is collected.
   	 */
   	private WeakReference componentRef;

   	ComponentFramer(JComponent component, Color framingColor, int borderSize)
    {
        this(component,framingColor,null,borderSize);
    }

    ComponentFramer(JComponent component, Color framingColor, Color normalColor, int borderSize)
    {
        this.framingColor = framingColor;
        this.normalColor = normalColor;
        this.borderSize = borderSize;
        componentRef = new WeakReference(component);        
        // A border of the final width is installed at once, so later color changes do not shift
        // the layout.
        getMasterComponent().setBorder(new LineBorder(getNormalColor(), borderSize, false));
    }
    
    /**
     * Set non-framing (normal) color of component. 
     */
    void setNormalColor(Color color)
    {
    	normalColor = color;
    }

    /**
     * Set framing color of component. 
     */    
    void setFramingColor(Color color)
    {
    	framingColor = color;
    }
	
    /**
     * Get background (normal) color of component. 
     */        
    protected Color getNormalColor()
    {
    	Color color;
    	if (normalColor != null)
    	{ 
    		color = normalColor;
    	}
    	else
    	{
    		// With no normal color set, the border takes the component's background and blends
    		// into it.
    		color = getMasterComponent().getBackground();
    	}
    	return color;
    }


    void stopFraming()
    {
    	// Removal must run before the flag is set, since removeFraming is ignored while
    	// mStopFraming is true.
    	removeFraming();
    	mStopFraming = true;
    }
    
    void restartFraming()
    {
    	doFraming();
    	// Once cleared, later doFraming and removeFraming calls take effect again.
    	mStopFraming = false;
    }
    
    
    void doFraming()
    {
    	if (!mStopFraming && isActive() && getMasterComponent() != null)
    	{
		    getMasterComponent().setBorder(new LineBorder(framingColor, borderSize, false));
    	    framed = true;
    	}	
    }

    void doFraming(Color color)
    {
    	if (!mStopFraming && isActive() && getMasterComponent() != null)
    	{    
		    getMasterComponent().setBorder(new LineBorder(color, borderSize, false));
    	    framed = true;
    	}
    }

    /**
     * Remove framing of component (i.e. set border to normal color (same color as bg.)
     */        
    void removeFraming()
    {
    	if (!mStopFraming && getMasterComponent() != null )
    	{
    		if( isActive())
    		{
    			getMasterComponent().setBorder(new LineBorder(getNormalColor(), borderSize, false));
    			framed = false;
    		}
    	}	
    }
    
    
 
    /**
     *Gets the masterComponent attribute of the ComponentFramer object
     *
     *@return The masterComponent value
     */
    protected JComponent getMasterComponent()
    {
    	return (JComponent) componentRef.get();    	
    }
    
    
 	static boolean isActive()
    {
        // The framing checks therefore never block on this; only mStopFraming and the component
        // reference gate them.
        return true;
        
    }
    
    static void setActive(boolean shouldActivate)
    {
    	active = shouldActivate;
    	
    }

    void dispose()
    {
    	framingColor = null;
    	normalColor = null;
    	componentRef = null;
    }
}
