/*
 * Fills a DistributionStatisticSpecification's primary and secondary parameters from raw strings.
 * It looks up the distribution for the spec's type and formats each string with the field's
 * statistic formatter in value mode. When no spec is passed in, a new one is created.
 */
package com.qualara.vis.modelviewer.util.format;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.common.CommonDistribution;
import com.qualara.vis.modelviewer.datamodel.common.CommonStatisticsAttribute;
import com.qualara.vis.specification.DataValue;
import com.qualara.vis.specification.statistic.DistributionStatisticSpecification;

import java.util.List;

@Copyright
public class DistributionContext extends SpecificationFieldFormatContext<DistributionStatisticSpecification> {

	DistributionContext(String fieldName, DataModel dm) {
		super(fieldName, dm);
	}

	@Override
	public DistributionStatisticSpecification configSpecification(DistributionStatisticSpecification spec, String... param) {
		if (spec==null) {
			spec=new DistributionStatisticSpecification();
		}
		CommonDistribution distribution = CommonDistribution.getDistribution(spec.getDistributionType());
		if (distribution==null) {
			return spec;
		}
		List<CommonStatisticsAttribute> params = distribution.getParams();
		// Returns the spec untouched when there are no strings, the distribution has no
		// parameters, or fewer strings than parameters. For example, a two-parameter distribution
		// given one string gets nothing set. Strings beyond the parameter count are ignored.
		if (param.length==0 || params.size()==0 || param.length<params.size()){
			return spec;
		}
		
		DataValue parameter = formatParameter(params.get(0), param[0]);
		if (parameter!=null){
			spec.setParameter(parameter);
		}
		if (params.size()>1){
			DataValue secondary = formatParameter(params.get(1), param[1]);
			if (secondary!=null){
				spec.setSecondaryParameter(secondary);
			}
		}

		return spec;
	}

	/**
	 * A null string yields null, so that parameter is left unset. The formatter is requested with
	 * isLabel false, which means values rather than labels.
	 */
	private DataValue formatParameter(CommonStatisticsAttribute param, String v){
		if (null==v){
			return null;
		}
		Formatter formatter = this.dataModel.getFormatterFactory().getFormatter(fieldName, param, false);
		return new DataValue(formatter.format(v));
	}
}
