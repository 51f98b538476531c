/*
 * Sets a line guide's x, y and y2 positions from up to three raw strings, each passed through
 * format. Elapsed-time values are wrapped as an ISO-8601 duration.
 */
package com.qualara.vis.modelviewer.util.format;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.specification.DataValue;
import com.qualara.vis.specification.format.DateTimeType;
import com.qualara.vis.specification.guide.LineGuideSpecification;

@Copyright
public class LineGuideContext extends
		SpecificationFieldFormatContext<LineGuideSpecification> {

	LineGuideContext(String fieldName, DataModel dm) {
		super(fieldName, dm);
	}

	@Override
	public LineGuideSpecification configSpecification(LineGuideSpecification specification, String... param) {
		String xpos = null;
		String ypos = null;
		String y2Pos = null;
		// Positions are taken by argument count. More than three strings match no case, so x stays
		// null.
		switch(param.length) {
		case(0):
			break;
		case(1):
			xpos = param[0];
			break;
		case(2):
			xpos = param[0];
			ypos = param[1];
			break;
		case(3):
			xpos = param[0];
			ypos = param[1];
			y2Pos = param[2];
			break;
		}
		// Without an x position the specification is returned as given, even when it is null, and
		// no new one is created.
		if(xpos == null) {
			return specification;
		}
		if( null == specification ){
			specification = new LineGuideSpecification();
		}
		if(null != xpos) {
			specification.setX(new DataValue(format(xpos)));
		}
		if(null != ypos) {
			specification.setY(new DataValue(format(ypos)));
		}
		if(null != y2Pos) {
			specification.setY2(new DataValue(format(y2Pos)));
		}
		return specification;
	}
	
	@Override
	String getValue(String v) {
		String value = super.getValue(v);
		// For example, an elapsed-time value of "90" becomes "P90S". Other types keep the
		// inherited result.
		if(getDateTimeType() == DateTimeType.ELAPSEDTIME) {
			value = "P"+value+"S";
		}
		return value;
	}
}
