package com.qualara.vis.modelviewer.datamodel.mvproperty;

import com.qualara.vis.modelviewer.copyright.Copyright;

import java.io.Serializable;
import java.util.Locale;

/**
 * This interface defines an element of a combobox in a property panel 
 */
@Copyright
public interface MVPropertyValue extends Serializable {

  /**
   * Gets the value of this element
   */
  public <V>V getValue(Class<V> tvClass); 
  
  /**
   * Get the diplay string of this element
   */
  public String getDisplayValue(Locale locale); 
  
}
