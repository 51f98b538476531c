package com.qualara.vis.modelviewer.datamodel;

import com.qualara.vis.modelviewer.copyright.Copyright;

import java.util.ArrayList;
import java.util.List;

@Copyright
public class Matrix {

	public enum MatrixKind {
		diagonal, symmetric, any
	}

	private List<Array> arrayList;	
	private MatrixKind kind = MatrixKind.any;
	private Integer NbCols;
	private Integer NbRows;

	/**
	 * @see MatrixKind
	 * @return kind of matrix
	 */
	public MatrixKind getKind() {
		return kind;
	}

	/**
	 * @return nb columns
	 */
	public int getNbCols() {
		// An explicit column count overrides the count taken from the first array; with no arrays
		// it is 0, and with a null list this throws.
		if (NbCols != null)
			return NbCols;
		if (getArrayList().size()!=0)
			return getArrayList().get(0).getNumberOfElements();
		else return 0;
	}

	/**
	 * @return nb rows
	 */
	public int getNbRows() {
		// An explicit row count overrides the number of arrays, which may then disagree with
		// getArrayList.
		if (NbRows != null)
			return NbRows;
		else
			return getArrayList().size();
	}

	/**
	 * @return list of arrays
	 */
	public List<Array> getArrayList() {
		return arrayList;
	}
	
	
	/**
	 * @return list of string arrays, or null if there is no array list
	 */
	public List<String[]> getRowList() {
		if (getArrayList()==null)
			return null;
		List<String[]> result = new ArrayList<String[]>(getArrayList().size());
		for (Array currArray : getArrayList())
			result.add(currArray.toStringArray());
		return result;
	}
		
		
	public void setArrayList(List<Array> arrayList) {
		this.arrayList = arrayList;
	}

	public void setKind(MatrixKind kind) {
		this.kind = kind;
	}

	public void setNbCols(int i) {
		this.NbCols = i;

	}

	public void setNbRows(int i) {
		this.NbRows = i;
	}

}
