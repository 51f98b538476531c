package com.qualara.vis.modelviewer.util.format;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.common.CommonStatisticsAttribute;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.data.SourceVariableSpecification;
import com.qualara.vis.specification.domain.IntervalDomainSpecification;
import com.qualara.vis.specification.facet.SetCellPropertiesSpecification;
import com.qualara.vis.specification.guide.LineGuideSpecification;
import com.qualara.vis.specification.statistic.DistributionStatisticSpecification;

/**
 * Factory to build Formatters.
 */
@Copyright
public class FormatterFactory {

	protected DataModel dataModel;

	/**
	 * Caches one factory, replaced whenever a different DataModel is asked for; switching models
	 * back and forth rebuilds it each time.
	 */
	private static FormatterFactory factory;

	/**
	 * get the factory
	 * @param dm
	 * @return	current FormatterFactory for given DataModel
	 */
	public static FormatterFactory getFactory(DataModel dm) {
		if(	factory==null ||
			factory.dataModel!=dm
		){
			factory=new FormatterFactory(dm);
		}
		return factory;
	}

	FormatterFactory(DataModel dm) {
		this.dataModel=dm;
	}

	/**
	 * Get the field formatter.
	 * the formatter format source value to normal format
	 * @param fieldName
	 * @param isLabel	the source value is value or label
	 * @return 			formatter for the field
	 */
	public Formatter getFormatter(String fieldName, boolean isLabel){
		BasicFieldFormatContext formatter=new BasicFieldFormatContext(dataModel);
		formatter.setFieldName(fieldName);
		formatter.setLabel(isLabel);
		return formatter;
	}

	/**
	 * Get the Specification formatter
	 * @param fieldName
	 * @param spec			the Specification Class object that extends Specification
	 * @return formatter for the specification class, or null if the class is not supported
	 */
	@SuppressWarnings("unchecked")
	public <T extends Specification> SpecificationFormatter<T> getFormatter(String fieldName, Class<T> spec) {
		if(spec == SourceVariableSpecification.class) {
			return (SpecificationFormatter<T>) new VariableContext(fieldName, dataModel);
		}
		else if(spec == SetCellPropertiesSpecification.class) {
			return (SpecificationFormatter<T>) new TableCellContext(fieldName, dataModel);
		}
		else if(spec == LineGuideSpecification.class) {
			return (SpecificationFormatter<T>) new LineGuideContext(fieldName, dataModel);
		}
		else if(spec == DistributionStatisticSpecification.class) {
			return (SpecificationFormatter<T>) new DistributionContext(fieldName, dataModel);
		}
		else if(spec == IntervalDomainSpecification.class){
			return (SpecificationFormatter<T>) new IntervalDomainContext(fieldName, dataModel);
		}
		else {
			return null;
		}
	}

	/**
	 * Get the statistics formatter.
	 * the formatter format source value to normal format
	 * return label of value
	 * @param fieldName
	 * @param spec
	 * @return formatter for the statistic
	 */
	public Formatter getFormatter(String fieldName, CommonStatisticsAttribute spec) {
		return getFormatter(fieldName, spec, true);
	}

	/**
	 * Get the statistics formatter.
	 * the formatter format source value to normal format
	 * @param fieldName
	 * @param spec
	 * @param isLabel	the source value is value or label
	 * @return formatter for the statistic
	 */
	public Formatter getFormatter(String fieldName, CommonStatisticsAttribute spec, boolean isLabel) {
		// Without a field name the statistic is formatted by the attribute alone, with no field
		// context.
		Formatter context = null;
		if(fieldName == null) {
			return getFormatter(spec, isLabel);
		}
		// Only Mean, StdDev, min, max and shape take the field's formatting into account; other
		// statistics are formatted by the attribute.
		switch(spec) {
			case Mean:
				context=new MeanContext(fieldName, dataModel);
				((StatisticsFieldFormatContext)context).setLabel(isLabel);
				break;
			case StdDev:
				context=new SDContext(fieldName, dataModel);
				((StatisticsFieldFormatContext)context).setLabel(isLabel);
				break;
			case min:
			case max:
			case shape:
				context=new StatisticsFieldFormatContext(fieldName, dataModel, spec);
				((StatisticsFieldFormatContext)context).setLabel(isLabel);
				break;
			default:
				context=getFormatter(spec, isLabel);
		}
		return context;
	}

	Formatter getFormatter(CommonStatisticsAttribute param, boolean isLabel) {
		return new CommonStatisticsFormatter(param, isLabel, dataModel);
	}

	Formatter getFormatter(CommonStatisticsAttribute param) {
		return getFormatter(param, true);
	}

	private static final class CommonStatisticsFormatter implements Formatter {
		private final CommonStatisticsAttribute stat;
		private final boolean isLabel;
		private final DataModel dataModel;

		private CommonStatisticsFormatter(CommonStatisticsAttribute stat,boolean isLabel,DataModel dm) {
			this.stat = stat;
			this.isLabel = isLabel;
			this.dataModel = dm;
		}

		@Override
		public String format(String v) {
			if(isLabel) {
				return stat.getAttributeValueLabel(v, dataModel.getOutputLocale());
			}
		    return stat.getAttributeValue(v, dataModel.getOutputLocale());
		}
	}

}
