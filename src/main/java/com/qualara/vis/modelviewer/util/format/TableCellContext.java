/*
 * Specification context for a field's table cell properties. configSpecification ignores its
 * arguments and returns null, so callers get no configured specification back and must handle a
 * null result.
 */
package com.qualara.vis.modelviewer.util.format;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.specification.facet.SetCellPropertiesSpecification;

@Copyright
class TableCellContext extends SpecificationFieldFormatContext<SetCellPropertiesSpecification> {

  TableCellContext( String fieldName, DataModel dataModel ) {
    super( fieldName, dataModel );
  }

  @Override
  public SetCellPropertiesSpecification configSpecification( 
      SetCellPropertiesSpecification specification,
      String... values ) {
    // no implementation now.
    return null;
  }
}
