package com.qualara.vis.modelviewer.datamodel.mvproperty;

import com.qualara.vis.modelviewer.component.palette.ToggleButtonPalette;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.view.View;

import java.io.Serializable;

/**
 * This class extends MVPropertyModule, which builds a toggle button palette 
 */
@Copyright
public class ToggleButtonModule extends MVPropertyModule<Boolean> {

  /**
   * Constructs an instance of ToggleButtonModule 
   * @param view
   * @param propId
   * @param def
   * @param tpNameKey
   */
  public ToggleButtonModule(View view, 
                            Serializable propId,
                            Boolean def, 
                            String tpNameKey) {
    
    // Both constructors pass the same two choices, true then false, so the palette always offers
    // exactly these two values with Boolean as the value class.
    super(view, 
          propId, 
          new Boolean[]{true, false}, 
          def, Boolean.class);
    
    // The palette is built only after the superclass constructor has run, since it reads
    // this.dataModel and registers this module as its owner.
    buildPalette(tpNameKey);
  }
  
  /**
   * Constructs an instance of ToggleButtonModule
   * @param view 
   * @param propId
   * @param def
   * @param tpNameKey
   */
  public ToggleButtonModule(View view, 
                            Serializable propId,
                            Boolean def, 
                            ToggleButtonPalette.ToggleButtonLabelRKey tpNameKey) {
    
    super(view, 
          propId, 
          new Boolean[]{true, false}, 
          def, Boolean.class);
    
    // The enum constant's name() is used as the label key, so renaming a constant changes the key
    // the palette looks up.
    buildPalette(tpNameKey.name());
  }
  
  /**
   * Builds ToggleButtonPalette in the property panel
   * @param tpNameKey
   */
  private void buildPalette(String tpNameKey) {
    
    // Each constructor call adds one palette to the inherited list; building twice would leave two
    // toggle palettes on the same module.
    this.palettes.add(new ToggleButtonPalette(
                                      this.dataModel, 
                                      tpNameKey, 
                                      this));
  }
}
