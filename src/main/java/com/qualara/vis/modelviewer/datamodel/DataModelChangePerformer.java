package com.qualara.vis.modelviewer.datamodel;

import com.qualara.vis.modelviewer.component.ViewSwitcher;
import com.qualara.vis.modelviewer.copyright.Copyright;

/**
 * This interface is to be implemented by objects that will try to restore and
 * obtain the data model object.
 * <p/>
 * This interface will determine what to the data model restoring objects need
 * to do in order to allow the integration with the data model.
 */
@Copyright
public interface DataModelChangePerformer {
	/**
	 * This method will do all restore activities whenever a new
	 * data model class has been instantiated. Objects should only expect
	 * this method to be called if the data model is changed from a null entry
	 * to something else. Changing the contents of an existing data model
	 * will use this method to enable callers to update the GUI.
	 *
	 * @param changeType the type of the change being performed on the data
	 *                   model.
	 */
	public void dataModelChanged(DataModelChangeType changeType);

	/**
	 * @return the view switcher
	 */
	public ViewSwitcher getViewSwitcher();
}
