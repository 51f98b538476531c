/*
 * Wraps one ViewCustomPaletteComponent in a palette that is always available; the component is
 * added once in the constructor and kept for getComponent, so build adds nothing.
 */
package com.qualara.vis.modelviewer.view;

import com.qualara.vis.graphboard.Graphboard;
import com.qualara.vis.graphboard.palette.GraphboardToolBar;
import com.qualara.vis.graphboard.palette.Palette;
import com.qualara.vis.modelviewer.copyright.Copyright;

/**
 * Customized palette for all views
 *
 */
@Copyright
public class ViewCustomPalette extends Palette {

	private final ViewCustomPaletteComponent component;
	
	public ViewCustomPalette(String name, String helpId, Graphboard graphboard, ViewCustomPaletteComponent comp) {
		super(name, graphboard, GraphboardToolBar.Behavior.ALWAYS_AVAILABLE);
		this.component = comp;
		// With a null help id, setHelpId is skipped entirely.
		if (null != helpId) {
            setHelpId(helpId);
        }
		add(comp);
	}

	@Override
	protected void build(Graphboard viz) {
	}

	/**
	 * Offers only the south and north edges as orientations.
	 */
	public String[] getValidOrientation(){
		return new String[] {"South", "North"};
	}

	public ViewCustomPaletteComponent getComponent() {
		return component;
	}
	
}
