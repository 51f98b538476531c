package com.qualara.vis.modelviewer;

import com.qualara.vis.modelviewer.copyright.Copyright;

/** Enum denoting name choice used in model viewer
 */
@Copyright
public enum NameType {

	/**
	 * The string is the nameId returned by toString, not the constant name.
	 */
	VARIABLENAME("node"),
	DISPLAYNAME("displayName");
	
	/**
	 * Set once in the constructor and returned by toString.
	 */
	private String name;
	
	/** Enum constructor
	 */
	private NameType (String nameId) {
		this.name = nameId;
	}

	/** toString() returns the nameId
	 */
	@Override
	public String toString() {
		return name;
	}

}
