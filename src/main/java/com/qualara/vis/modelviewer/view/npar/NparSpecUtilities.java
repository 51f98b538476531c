package com.qualara.vis.modelviewer.view.npar;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.Algorithm;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.StructuredTable;
import com.qualara.vis.modelviewer.datamodel.common.DataField;
import com.qualara.vis.modelviewer.util.FormatUtil;

/**
 * This includes some utilities to produce the specification , and it should only be for {@link NparModel}. 
 */
@Copyright
public class NparSpecUtilities {

	/**
	 * Gets the display names of a list of <code>DataField</code>, this list is the group variable.
	 * @param dataModel
	 * @param variableIndexList String similar as '0;1;2'
	 * @return the display names String of the group variables
	 */
	static String getFieldDisplayNameListByIndexList(DataModel dataModel, String variableIndexList){
		final String indexSeperator = ";";
		// Each entry is looked up as a field; an unknown one yields null and throws on
		// getDisplayName.
		String[] indices = variableIndexList.split(indexSeperator);
		for (int f = 0; f < indices.length; f++) {
			indices[f] = dataModel.getDataField(indices[f], true).getDisplayName();
		}
		return FormatUtil.transferArrayToValueList(indices);
	}
	
	/**
	 * Gets the display value list of the filed values and these values is in the category.
	 * @param dataModel
	 * @param alg
	 * @param variableIndexList String similar as '0;1;2'
	 * @param fieldNameWithFormat field's name includes format
	 * @return the display value list of the filed values and these values is in the category. The values are split by comma.
	 */
	static String getCategoriesDisplayValueListByIndexList(DataModel dataModel, Algorithm alg,String variableIndexList, String fieldNameWithFormat){
		// With no field name the raw index string comes back unchanged, for example "0;1;2".
		if (null == fieldNameWithFormat) {
			return variableIndexList;
		} else {
			final DataField field = dataModel.getDataField(fieldNameWithFormat, true);
			return getCategoriesDisplayValueListByIndexListFromField(dataModel, variableIndexList, field, alg);
		}
	}

	/**
	 * Transfers the category indices into display values; negative indices are looked up among the values not in the categories.
	 * @param dataModel
	 * @param variableIndexList String similar as '0;1;2'
	 * @param field the field that it's value's label will be the display value
	 * @param alg Algorithm
	 * @return the display value list of the filed values and these values is in the category. The values are split by comma.
	 */
	static String getCategoriesDisplayValueListByIndexListFromField(DataModel dataModel, String variableIndexList, DataField field, Algorithm alg){
		// With no field values there is nothing to map to, so the raw index string is returned.
		if (null == field || field.getValues() == null || field.getValues().size() == 0) {
			return variableIndexList;
		}

		final String indexSeperator = ";";
		String[] valuesInTheCategoriesIndex = variableIndexList.split(indexSeperator);
		// Negative indices take rows of ValsNotInTheCategoreis in the order they appear. For
		// example "-1;2;-5" reads attributes "0", then uses the label for 2, then reads "1".
		int valsNotInTheCategoriesCount = 0;
		// Gets the structured table of categories for the group variable.
		StructuredTable categoriesTable = alg.getStructuredTables().get("ValsNotInTheCategoreis");
		for (int f = 0; f < valuesInTheCategoriesIndex.length; f++) {
			try {
				int index = Integer.parseInt(valuesInTheCategoriesIndex[f]);
				// Indices at or beyond the value count, and non-numeric entries, are left as the
				// raw text.
				if (index < field.getValues().size()) {
					// values in the categories, the index will be zero or larger
					// values not in the categories, the index will be negative number.
					if (!(index<0) || null == categoriesTable) {
						String label = dataModel.getFieldValueLabel(field.getName(), index);
						valuesInTheCategoriesIndex[f] = label;
					} else {
						String valueLabel = categoriesTable.getAttributeValueByName(valsNotInTheCategoriesCount+"");
						if (null != valueLabel) {
							valuesInTheCategoriesIndex[f] = valueLabel;
						} else {
							valuesInTheCategoriesIndex[f] = "";
						}
						valsNotInTheCategoriesCount ++;
					}
				}
			} catch (NumberFormatException e) {
				continue;
			}
		}
		return FormatUtil.transferArrayToSimpleSeparatedList(valuesInTheCategoriesIndex, ", ");
	}
}
