/*
 * Groups a variable index string with two string-keyed maps, one of structured tables and one of
 * simple tables. Every field starts null and is filled only through the setters.
 */
package com.qualara.vis.modelviewer.datamodel;

import com.qualara.vis.modelviewer.copyright.Copyright;

import java.util.Map;

@Copyright
public class FieldInfo {

	private String varIndex;
	private Map<String, StructuredTable>  structuredTables;
	private Map<String, SimpleTable>  simpleTables;
	
	/**
	 * Its single constant has the same spelling as the varIndex field.
	 */
	public enum FieldInfoAttribute {varIndex};

	public FieldInfo() {
	}

	public String getVarIndex() {
		return varIndex;
	}
	
	public void setVarIndex(String varIndex) {
		this.varIndex = varIndex;
	}

	public Map<String, StructuredTable> getStructuredTables() {
		return structuredTables;
	}

	public void setStructuredTables(Map<String, StructuredTable> structuredTables) {
		this.structuredTables = structuredTables;
	}

	public Map<String, SimpleTable> getSimpleTables() {
		return simpleTables;
	}

	public void setSimpleTables(Map<String, SimpleTable> simpleTables) {
		this.simpleTables = simpleTables;
	}

}
