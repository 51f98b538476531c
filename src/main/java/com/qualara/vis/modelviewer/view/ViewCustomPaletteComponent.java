package com.qualara.vis.modelviewer.view;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;

import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * Base class for any custom palette component.
 *
 */
@Copyright
public abstract class ViewCustomPaletteComponent extends JPanel{

	private final String name;
  protected final DataModel dataModel;
	
	public ViewCustomPaletteComponent(DataModel dataModel, String name) {
		// Left-aligned with 5px horizontal gaps and no vertical gap; the empty border adds 2px at
		// the bottom.
		super(new FlowLayout(FlowLayout.LEFT, 5,0));
		setBorder(BorderFactory.createEmptyBorder(0,0,2,0));
		setOpaque(false);
    this.dataModel = dataModel;
		this.name = name;
	}

	public void reset() {
	}
	
	public int getMnemonic() {
		// -1 means no mnemonic.
		return -1;
	}

	public String getHelpId() {
		return null;
	}

	/**
	 * Every custom component reports "custom", matching the "custom" key in View.paletteBehavior;
	 * the per-instance name is given by getTitle.
	 */
	@Override
	public String getName() {
		return "custom";
	}
	
	public String getTitle() {
		return this.name;
	}
	
	/**
	 * Truncate name by half based on the space given.
	 * This work based on some assumptions
	 * @param name
	 * @param spaceInPixel
	 * @return
	 */
	protected String truncateName(String name, Integer spaceInPixel) {
		// Assumes about 2px per character. For example, spaceInPixel 40 allows 20 chars; a longer
		// name keeps 17 and appends "...". spaceInPixel below 6 gives a negative end index and
		// throws; a null spaceInPixel throws when unboxed.
		if(name.length() > (spaceInPixel/2))
			return name.substring(0, (spaceInPixel/2) - 3) + "...";
		else
			return name;
	}
	
	/**
   * Update the custom palette, when *Changed method is called for controller
  
   */
	public void update(){
		
	}

}
