package com.qualara.vis.modelviewer.component;

import com.qualara.vis.modelviewer.copyright.Copyright;

import javax.swing.plaf.basic.BasicSplitPaneUI;

/**
 * This class overrides the split pane functionality to be able to make the icon
 * panel resizeable between MAX_WIDTH and MIN_WIDTH pixels wide.
 */
@Copyright
public class IconSplitPaneUI extends BasicSplitPaneUI {
	private final int MAX_WIDTH = 250;
	private final int MIN_WIDTH = 100;

	@Override
	protected void finishDraggingTo(int location) {
	    // Both the live drag and the final position are held between 100 and 250 pixels, so the
	    // panel cannot leave that range at any step of the drag.
	    if(location > MAX_WIDTH)
		location = MAX_WIDTH;
	    if(location < MIN_WIDTH)
		location = MIN_WIDTH;
	    super.finishDraggingTo(location);
	}

	@Override
	protected void dragDividerTo(int location) {
	    if(location > MAX_WIDTH)
		location = MAX_WIDTH;
	    if(location < MIN_WIDTH)
		location = MIN_WIDTH;
	    super.dragDividerTo(location);
	}

    }
