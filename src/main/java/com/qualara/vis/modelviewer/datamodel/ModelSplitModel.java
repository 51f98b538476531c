/*
 * Holds a split model's table of models, the structured descriptives table and the user's
 * selection state. Setting the model table rebuilds the list of selectable columns and picks the
 * first one, so that selection resets each time. The state serialization writes and reads only the
 * selected row index; the tables and the other selections are not stored.
 */
package com.qualara.vis.modelviewer.datamodel;

import com.qualara.vis.modelviewer.copyright.Copyright;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * This class holds the tables and the selection state of a split model.
 */
@Copyright
public class ModelSplitModel implements ModelProvider{
	private SimpleTable splitForModel;
	private StructuredTable splitForDescriptives;
	private NameIndexPair selectedNameIndex;
	/**
	 * Rebuilt by setSplitForModel; holds the columns named Accuracy, Model Size or Cases, in
	 * column order.
	 */
	private List<NameIndexPair> nameIndexSelections = new LinkedList<NameIndexPair> ();
	
	private List<Integer> selectedCases  = new ArrayList<Integer>();
	private int selectedRow = 0;
	
	public int getSelectedRow() {
		return selectedRow;
	}

	public void setSelectedRow(int selectedRow) {
		this.selectedRow = selectedRow;
	}

	public List<Integer> getSelectedCases() {
		return selectedCases;
	}

	/**
	 * Keeps the list free of duplicates: adding a case that is already present returns false and
	 * leaves the list unchanged.
	 */
	public boolean addSelectedCases(int selectedCase) {
		if (selectedCases.contains(selectedCase))
			return false;
		selectedCases.add(selectedCase);
		return true;
	}

	public void clearSelectedCases() {
		selectedCases.clear();
	}

	/**
	 * Returns a new array on each call, so changing the array doesn't change the stored list.
	 */
	public NameIndexPair [] getNameIndexSelections() {
		return nameIndexSelections.toArray(new NameIndexPair [nameIndexSelections.size()]);
	}

	public void setSelectedNameIndex(NameIndexPair selectedNameIndex) {
		this.selectedNameIndex = selectedNameIndex;
	}

	public NameIndexPair getSelectedNameIndex() {
		return selectedNameIndex;
	}
			
	/**
	 * Set the table for models orderby
	 * 
	 * @param m Table
	 */
	public void setSplitForModel(SimpleTable m) {
		splitForModel = m;
		nameIndexSelections.clear();
		for (int i = 0; i < m.getColumnNames().length; i++){
			String name = m.getColumnNames()[i];
			// Names match case-insensitively, so "ACCURACY" is picked too; the pair keeps the
			// column index for later lookup.
			if(name.equalsIgnoreCase("Accuracy") ||
					name.equalsIgnoreCase("Model Size") ||
					name.equalsIgnoreCase("Cases"))
				nameIndexSelections.add(new NameIndexPair(name, i));
		}
		// If no column matches, the selection becomes null.
		selectedNameIndex = nameIndexSelections.isEmpty() ? null : nameIndexSelections.get(0);
	}
	
	/**
	 * Set the structured table for fields
	 * 
	 * @param t StructuredTable
	 */
	public void setSplitForDescriptives(StructuredTable t) {
		splitForDescriptives = t;
	}

	/**
	 * Returns the table for the models.
	 * 
	 * @return SimpleTable
	 */
	public SimpleTable getSplitForModel() {
		return splitForModel;
	}

	/**
	 * Returns the StructuredTable for the fields.
	 * 
	 * @return StructuredTable
	 */
	public StructuredTable getSplitForDescriptives() {
		return splitForDescriptives;
	}

	/**
	 * Returns the SimpleTable for field name.
	 * 
	 * @param fieldName field name
	 * @return SimpleTable
	 */
	public SimpleTable getDescriptiveForField(String fieldName) {
		// Needs setSplitForDescriptives to have been called first, because the table is
		// dereferenced directly.
		return splitForDescriptives.getSimpleTableByName(fieldName);
	}
	
	@Override
	public void deserializeState(ObjectInputStream in)
			throws IOException, ClassNotFoundException {
		// Must read exactly what serializeState writes, a single int, in the same order.
		selectedRow = in.readInt();
	}

	@Override
	public void serializeState(ObjectOutputStream out) throws IOException {
		out.writeInt(selectedRow);
	}

	public class NameIndexPair {
		private String name;
		private int index = 0;

    	NameIndexPair(String name, int index){
    		this.name = name;
    		this.index = index;
    	}
    	
    	public String getName() {
    		return name;
    	}
    	
    	public int getIndex() {
    		return index;
    	}
    	
    	@Override
    	public String toString(){
    		return this.name;
    	}
    }

}
