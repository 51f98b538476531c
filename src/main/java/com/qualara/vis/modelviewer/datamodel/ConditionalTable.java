package com.qualara.vis.modelviewer.datamodel;

import com.qualara.vis.modelviewer.copyright.Copyright;

import java.util.List;

/**
 * A conditional probability table of a Bayesian network node: the field, the number of parents,
 * the parent and condition names and the rows as raw semicolon-separated strings.
 */
@Copyright
public class ConditionalTable {
	/**
	 * Only attFieldName is fixed. The other fields are null, or 0, until their setters run.
	 */
	private final String attFieldName;
	private int parentsNumber;
	private String[] names;
	private String[] conditionNames;
	private String[] parentNames;
	private List<String> rowList;

	public ConditionalTable(String attFieldName) {
		this.attFieldName = attFieldName;
	}

	public String getAttFieldName() {
		return attFieldName;
	}

	public void setParentsNumber(int parentsNumber) {
		this.parentsNumber = parentsNumber;
	}

	public void setNames(String[] names) {
		this.names = names;
	}

	/**
	 * The getters return the stored arrays and list, not copies, so caller changes show here.
	 */
	public String[] getConditionNames() {
		return conditionNames;
	}

	public void setConditionNames(String[] conditionNames) {
		this.conditionNames = conditionNames;
	}

	/**
	 * Null when the node has no parents.
	 */
	public String[] getParentNames() {
		// A node with parents but no call to setParentNames also gives null.
		return parentNames;
	}

	public void setParentNames(String[] parentNames) {
		this.parentNames = parentNames;
	}

	public List<String> getRowList() {
		return rowList;
	}

	public void setRowList(List<String> rowList) {
		this.rowList = rowList;
	}
}
