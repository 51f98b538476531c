/*
 * An ActionEvent of type ACTION_PERFORMED whose command string is always "SelectionActionEvent"
 * and which carries only the given source.
 */
package com.qualara.vis.modelviewer.main;

import com.qualara.vis.modelviewer.copyright.Copyright;

import java.awt.event.ActionEvent;

@Copyright

public class SelectionActionEvent extends ActionEvent {
	
	public SelectionActionEvent(Object source) {
		super(source, ACTION_PERFORMED, "SelectionActionEvent");
	}

}
