/*
 * Base for contexts that configure a specification instead of formatting text. It fixes the field
 * name, turns label mode off, and overrides setLabel so that calls through it cannot switch label
 * mode on.
 */
package com.qualara.vis.modelviewer.util.format;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.specification.Specification;

@Copyright
abstract class SpecificationFieldFormatContext<T extends Specification> extends BasicFieldFormatContext
    implements SpecificationFormatter<T> {

  SpecificationFieldFormatContext( String fieldName, DataModel dataModel ) {
    super( dataModel );
    this.fieldName = fieldName;
    this.isLabel = false;
  }
  
  @Override
  void setLabel(boolean isLabel) {
    // Intentionally ignored: specification contexts never format labels.
  }
}
