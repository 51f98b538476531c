/*
 * Holds the four string arrays of a user selection and returns them through the UserSelection
 * getters. The arrays are kept by reference, not copied, so a later change to a caller's array
 * shows through. No argument is checked, so any getter may return null.
 */
package com.qualara.vis.modelviewer.main;

import com.qualara.vis.modelviewer.UserSelection;
import com.qualara.vis.modelviewer.copyright.Copyright;

@Copyright
public class UserSelectionImpl implements UserSelection {

	private final String dataValues[];
	private final String fields[];
	private final String subsets[];
	private final String allsets[];
	
	public UserSelectionImpl(String[] dataValues, String[] fields, String[] subsets, String[] allsets) {
		this.dataValues = dataValues;
		this.fields = fields;
		this.subsets = subsets;
		this.allsets = allsets;
	}


	public String[] getDataValues() {
		return dataValues;
	}
	
	public String[] getFields() {
		return fields;
	}
	
	public String[] getSubsets() {
		return subsets;
	}

	public String[] getAllsets() {
		return allsets;
	}

}
