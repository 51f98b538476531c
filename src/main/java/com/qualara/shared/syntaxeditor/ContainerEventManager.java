/*
 * Keeps one key, one focus and one mouse listener attached to a master component and every
 * descendant beneath it. addComponent walks the tree depth-first, records each component in
 * children and registers this object as a ContainerListener on every container, so later additions
 * and removals are tracked through componentAdded and componentRemoved. The addXListener methods
 * swap the stored listener on all tracked components, and addListener gives the current ones to
 * each newly tracked component, so listeners and the master can be set in either order.
 */
package com.qualara.shared.syntaxeditor;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.util.Vector;

/**
 * Attaches key, focus and mouse listeners to a master component and all
 * of its descendants, following components added to or removed from containers.
 */
class ContainerEventManager implements ContainerListener 
{
    protected Component component;
    protected FocusListener focusListener = null;
    protected KeyListener keyListener = null;
    protected MouseListener mouseListener = null;
    /**
     * Every component currently tracked, master included; listeners are added and removed by
     * walking this list.
     */
    protected Vector children = new Vector();

    void addKeyListener(KeyListener l) 
	{
		// The old listener must come off before the field is replaced, since removal uses the
		// field's current value.
		removeKeyListenerFromAll();
		keyListener = l;
		addKeyListenerToAll(keyListener);
	}

    protected void removeKeyListenerFromAll() 
	{
		if (keyListener != null) 
		{
		    for (int i = 0; i < children.size(); i++)
		    {
			    ((Component)children.elementAt(i)).removeKeyListener(keyListener);
		    }
       	}
    }

    protected void addKeyListenerToAll(KeyListener keyListener) 
	{
		if (keyListener != null) 
		{
    		for (int i = 0; i < children.size(); i++)
    		{
    			((Component)children.elementAt(i)).addKeyListener(keyListener);
    		}
	    	
		}
    }

	void addFocusListener(FocusListener l) 
	{
		// The old listener comes off every tracked component and the new one goes on, so those
		// already tracked get it too.
		for (int i = 0; i < children.size(); i++)
		{
			Component c = (Component)children.elementAt(i);
			if (focusListener != null) c.removeFocusListener(focusListener);
			if (l != null) c.addFocusListener(l);
		}
		focusListener = l;
	}

	void addMouseListener(MouseListener l) 
	{
		for (int i = 0; i < children.size(); i++)
		{
			Component c = (Component)children.elementAt(i);
			if (mouseListener != null) c.removeMouseListener(mouseListener);
			if (l != null) c.addMouseListener(l);
		}
		mouseListener = l;
	}

	Component getMasterComponent() 
	{
		return component;
	}

	void addMasterComponent(Component master) 
	{
		if (component != null)
		{
		    // Only one master is tracked at a time; the previous tree is released first.
		    removeMasterComponent(component);
		}	
		component = master;
		addComponent(master);	
	}

	void removeMasterComponent(Component master) 
	{
		removeComponent(master);
		component = master;
	}

	void addComponent(Component c) 
	{
		// A null component is ignored, which also makes dispose harmless when no master was set.
		if  (c == null) return;
		
		addListener(c);

		children.addElement(c);

		if (c instanceof Container) 
		{			
			((Container)c).addContainerListener(this);
			// Recurses into the existing children; those added later arrive through
			// componentAdded.
			addChildListeners((Container)c);
		}	
	}

	protected void addListener(Component c) 
	{
		if (keyListener != null) 
		{			
			c.addKeyListener(keyListener);
		}	
		if (focusListener != null) 
		{
            c.addFocusListener(focusListener);
		}	
		if (mouseListener != null) 
		{
			c.addMouseListener(mouseListener);
		}	
	}

	protected void removeListener(Component c) 
	{
		if (keyListener != null) 
		{			
			c.removeKeyListener(keyListener);
		}	
		if (focusListener != null) 
		{
           	c.removeFocusListener(focusListener);
		}	
		if (mouseListener != null) 
		{
			c.removeMouseListener(mouseListener);
		}	
	}

	protected void addChildListeners(Container container) 
	{
		for (int i = 0; i < container.getComponentCount(); i++) 
		{
			Component c = container.getComponent(i);
			addComponent(c);
		}	
	}

    public void componentAdded(ContainerEvent e) 
	{
		// A child already tracked is not added again, which would attach every listener a second
		// time.
		if (! children.contains(e.getChild()))
		{	
		   addComponent(e.getChild());
		}	
	}

	public void componentRemoved(ContainerEvent e) 
	{
		if (children.contains(e.getChild()))
		{	
		   removeComponent(e.getChild());
		}	
	}

	void removeComponent(Component c) 
	{
		if  (c == null) return;
			
		removeListener(c);

		children.removeElement(c);

		if (c instanceof Container) 
		{
			((Container)c).removeContainerListener(this);
			// Descendants are released recursively, mirroring addChildListeners.
			removeChildListeners((Container)c);
		}	
	}

	protected void removeChildListeners(Container container) 
	{
		for (int i = 0; i < container.getComponentCount(); i++) 
		{
			Component c = container.getComponent(i);
			removeComponent(c);
		}	
	}
	

	void dispose()
	{
		// Listeners are detached from the tracked tree before the fields are cleared, since
		// removeListener uses those fields.
		removeMasterComponent(component);
		
		if (focusListener != null)
			focusListener = null;

		if (keyListener != null)		
			keyListener = null;

		if (mouseListener != null)		
			mouseListener = null;
			
		if (children != null)
			children = null;	
	}

}
