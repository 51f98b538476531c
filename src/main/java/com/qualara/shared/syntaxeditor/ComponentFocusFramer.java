/*
 * Frames a component while it holds permanent focus and unframes it when that focus goes, ignoring
 * temporary focus changes such as those caused by a popup or another window. Focus events drive
 * the inherited doFraming and removeFraming, a ContainerEventManager tracks the component and its
 * descendants, and dispose releases both.
 */
package com.qualara.shared.syntaxeditor;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JComponent;

/**
 * Frames a component while it has the focus.
 */
class ComponentFocusFramer extends ComponentFramer implements FocusListener 
{
    protected ContainerEventManager containerEventManager = new ContainerEventManager();
    private int applicationID;

    /**
     * A null normal color makes the unframed border follow the component's background.
     */
    ComponentFocusFramer(int inApplicationID, JComponent component, Color framingColor, int borderSize)
    {
        this(inApplicationID, component,framingColor,null,borderSize);
    }

    ComponentFocusFramer(int inApplicationID, JComponent component, Color framingColor, Color normalColor, int borderSize)
    {
        super(component,framingColor,normalColor,borderSize);
        this.applicationID = inApplicationID;
        containerEventManager.addMasterComponent(component);
    }

    public void focusGained(FocusEvent e) 
    {
    	// Temporary changes are skipped, so the frame stays through a brief focus loss and is not
    	// redrawn when focus comes back.
    	if (! e.isTemporary())
    	{
			super.doFraming();
    	}
    }

    public void focusLost(FocusEvent e) 
    {
    	if (! e.isTemporary())
    	{	    		    		
			super.removeFraming();
    	}
	}	

    @Override
    void dispose()
    {
	
    	super.dispose();
    	
	    if (containerEventManager != null)
	    {
	    	containerEventManager.dispose();
	    	containerEventManager = null;
	    }
   
    }

}
