/*
 * Base for formatters bound to a derived field. build returns a MapValuesContext only when the
 * field has map values, and otherwise null, which callers treat as no derived mapping.
 */
package com.qualara.vis.modelviewer.util.format;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.common.DerivedField;

@Copyright
abstract class DerivedFieldContext implements Formatter {

	static	DerivedFieldContext build(DataModel dm,DerivedField f) {
		if (f.getMapValues()!=null){
			return new MapValuesContext(dm,f);
		}
		return null;
	}

	final DataModel	dataModel;

	DerivedField field;

	protected DerivedFieldContext(DataModel dm, DerivedField f){
		this.dataModel=dm;
		this.field=f;
	}


}
