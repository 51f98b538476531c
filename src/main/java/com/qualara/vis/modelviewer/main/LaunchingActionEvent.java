package com.qualara.vis.modelviewer.main;

import com.qualara.vis.modelviewer.copyright.Copyright;

import java.awt.event.ActionEvent;

/**
 * An action event carrying the ID of a launched model.
 */
@Copyright
public class LaunchingActionEvent extends ActionEvent{

	/**
	 * modelID, the view name fired
	 */
	String modelID;
	
	/**
	 * get the ID of fired model view
	 * @return the ID of fired model
	 */
	public String getModelID()
	{
		return modelID;
	}
	
	/**
	 * Constructs a LaunchingActionEvent object.
	 *
	 * @param source The object on which the Event initially occurred.
	 * @param id the ID ,name of the firing view
	 */
	public LaunchingActionEvent(Object source, String id) {
		// Command string is always "LaunchingActionEvent"; the view name is carried separately in
		// modelID.
		super(source,ActionEvent.ACTION_PERFORMED, "LaunchingActionEvent");
		this.modelID = id;
	}

	
}
