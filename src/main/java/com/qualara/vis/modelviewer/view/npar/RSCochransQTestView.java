/*
 * Stacked chart for the related-samples view type, titled from the "RSCochransQTestTitle"
 * resource. Categories are shown under the display names of their data fields. Types are shown as
 * the value labels of categorical fields, and anything else keeps its raw text.
 */
package com.qualara.vis.modelviewer.view.npar;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.common.DataField;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.specification.VisualizationSpecification;

import java.util.Locale;

@Copyright
public class RSCochransQTestView extends NparStackedChartView
{

	public RSCochransQTestView(DataModel dataModel) {
		super(ViewType.NPAR_RELATEDSAMPLES, dataModel, "RSCochransQTestTitle");

	}

	@Override
	protected void modifySpecification( VisualizationSpecification spec, Locale locale)
	{
		// Nothing to modify
	}
	
	@Override
	protected String getCategoryValue( String fieldName, Locale locale)
	{

		DataField field = dataModel.getDataField(fieldName, true);

		// A name that matches no data field is shown as it is.
		if( field == null ) return fieldName;
		return field.getDisplayName();
	}
	
	private String formatCategory(String type)
	{

    	// Null and empty strings are returned unchanged without any field lookup.
    	if(type == null || type.length() == 0)
    		return type;
    	DataField field = dataModel.getDataField(type, true);
    	if( null != field && field.isCategorical()){
    		// The same string serves as the field name and, parsed as an integer, as the value
    		// code, so it must be an integer string whenever it names a categorical field.
    		return dataModel.getFieldValueLabel(field.getName(), Integer.parseInt(type));
    	}
    	return type;
	}

	@Override
	protected String getTypeValue( String type, Locale locale)
	{
		return formatCategory( type);
	}

	


}
