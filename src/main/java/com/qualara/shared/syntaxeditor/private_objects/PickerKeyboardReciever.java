package com.qualara.shared.syntaxeditor.private_objects;

/*
 * PickerKeyboardReciever is an Interface class used by Picker
 * subcomponent KeyBoard handlers.
 */
public interface PickerKeyboardReciever
{
	/*Sets the active cell in the grid.*/
	public void setCellActive(int row, int col, int keyCode);

	/*Sets the internal and external selections of the grid.*/
	public void setSelection(int row, int col, int keyCode);

	/*Counts the columns in the grid.*/
	public int getColumnCount();

	/*Counts the rows in the grid.*/
	public int getRowCount();

	/*Returns the active row */
	public int getActiveRow();

	/*Returns the active column */	
	public int getActiveColumn();
	
	/*Called in default part of the switch statement*/
	public void onAction(int keyCode);
}
