/*
 * Fills an IntervalDomainSpecification for a field. It always attaches the field's display format
 * specification, then formats one or two raw bounds into a range interval. A null specification is
 * replaced by a new one first.
 */
package com.qualara.vis.modelviewer.util.format;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.specification.DataValue;
import com.qualara.vis.specification.domain.IntervalDomainSpecification;
import com.qualara.vis.specification.domain.RangeSpecification;

@Copyright
public class IntervalDomainContext extends
		SpecificationFieldFormatContext<IntervalDomainSpecification> {

	IntervalDomainContext(String fieldName, DataModel dm) {
		super(fieldName, dm);
	}

	@Override
	public IntervalDomainSpecification configSpecification(
			IntervalDomainSpecification specification, String... param) {
		if( null == specification ){
			specification = new IntervalDomainSpecification();
		}
		specification.setDisplayFormatChild(getFieldFormatSpecification());
		DataValue min = null;
		DataValue max = null;
		// One string sets only a minimum, and only if it is not null. Two strings set both bounds.
		// Any other count returns the spec with its display format but no interval.
		if(param.length == 1) {
			if( null != param[0] ) {
				min = new DataValue(format(param[0]));
			}
		}
		else if(param.length == 2) {
			min = new DataValue(format(param[0]));
			max = new DataValue(format(param[1]));
		}
		else {
			return specification;
		}
		// An interval is added only when at least one bound was built, so a single null string
		// adds none.
		if( min != null || max != null ){
			specification.addDomainInterval(new RangeSpecification(min, max));
		}
		return specification;
	}

}
