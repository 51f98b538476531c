package com.qualara.vis.modelviewer.interactivity;

import com.qualara.vis.modelviewer.copyright.Copyright;

import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelListener;

/**
 * Convenience interface for interaction.
 * Users can add both mouse and keyboard listeners
 * 
 */
@Copyright
public interface InteractionListener extends MouseListener,
		MouseMotionListener, MouseWheelListener,KeyListener,FocusListener {

}
