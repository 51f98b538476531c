package com.qualara.shared.syntaxeditor.private_objects;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/*
 * PickerKeyboardHandler is the keyboard listener for a picker grid.
 */
public class PickerKeyboardHandler extends KeyAdapter
{
	/**
	 * A reference to the PickerKeyboardReciever
	 */
	protected PickerKeyboardReciever mPickerKeyboardReciever;
	
	/**
	 * The Constructor
	 *
	 * @param pkr The PickerKeyboardReceiver
	 */
	PickerKeyboardHandler(PickerKeyboardReciever pkr) {
		mPickerKeyboardReciever = pkr;
	}

	/**
	 * keyPressed is overridden in order to adjust position within the Picker grid
	 *
	 * @param e The KeyEvent
	 */
	public void keyPressed(KeyEvent e)
    {
		// Stays false for keys handled by onAction and for Enter/Space without a selection.
		boolean consume = false;
		
		int y = mPickerKeyboardReciever.getActiveRow();
		int x = mPickerKeyboardReciever.getActiveColumn();
		
		int nx = x;
		int ny = y;
		
		int code = e.getKeyCode();
		switch (code) {
			case(KeyEvent.VK_UP) : {
				ny--;
				if (ny == -1) {
					// Up from the first row wraps to the last row.
					ny = mPickerKeyboardReciever.getRowCount() - 1;
				}
				consume = true;
			}
			break;

			case(KeyEvent.VK_DOWN) : {
				ny++;
				// Down stops at the last row rather than wrapping, unlike the other three arrows.
				if (ny > mPickerKeyboardReciever.getRowCount() - 1) {
					ny = mPickerKeyboardReciever.getRowCount() - 1;
				}
				consume = true;
			}
			break;

			case(KeyEvent.VK_RIGHT) : {
				nx++;
				if (nx > mPickerKeyboardReciever.getColumnCount() - 1) {
					// Right past the last column wraps to column 0; Left from column 0 wraps to
					// the last column.
					nx = 0;
				}
				consume = true;
			}
			break;

			case(KeyEvent.VK_LEFT) : {
				nx--;
				if (nx == -1) {
					nx = mPickerKeyboardReciever.getColumnCount() - 1;
				}
				consume = true;
			}
			break;

			case(KeyEvent.VK_ENTER) :
			case(KeyEvent.VK_SPACE) :{
				// A negative row or column means there is no active cell, so the key goes to
				// onAction instead.
				if (ny > -1 && nx > -1) {
					mPickerKeyboardReciever.setSelection(ny, nx, code);
					consume = true;
				}
				else {
					mPickerKeyboardReciever.onAction(code);
				}
			}
			break;

			default :
				mPickerKeyboardReciever.onAction(code);
			break;
		}
		//double check to see if everything is cool.
		e.consume();
		if (consume && ny > -1 && nx > -1) {
			mPickerKeyboardReciever.setCellActive(ny,nx, code);
		}
    }
}
