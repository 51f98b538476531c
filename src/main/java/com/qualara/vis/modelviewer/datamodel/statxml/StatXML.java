/*
 * Root of a parsed StatXML document: build settings, split groups, PMML models, the data model and
 * the selected row index. setSplitGroups sorts groups with the inner comparator, and that
 * comparator reads dataModel while it runs. So setDataModel must be called before setSplitGroups
 * whenever more than one group is passed. getPMMLModel searches the list given to setPmmlModels.
 */
package com.qualara.vis.modelviewer.datamodel.statxml;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel.FieldGroup;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel.FieldName;
import com.qualara.vis.util.StringComparator;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@Copyright
public class StatXML {
	private BuildSettings buildSettings;
	private List<SplitGroup> splitGroups;
	private List<PMMLModel> pmmlModels;
	private DataModel dataModel;
        
	/**
	 * Starts at 0, the first row.
	 */
	private int selectedRow = 0;

	public int getSelectedRow() {
		return selectedRow;
	}

	public void setSelectedRow(int selectedRow) {
		this.selectedRow = selectedRow;
	}

	public BuildSettings getBuildSettings() {
		return buildSettings;
	}

	public void setBuildSettings(BuildSettings buildSettings) {
		this.buildSettings = buildSettings;
	}

	public List<PMMLModel> getPmmlModels() {
		return pmmlModels;
	}

	public void setPmmlModels(List<PMMLModel> pmmlModels) {
		this.pmmlModels = pmmlModels;
	}

	public DataModel getDataModel() {
		return dataModel;
	}

	public void setDataModel(DataModel dataModel) {
		this.dataModel = dataModel;
	}

	/**
	 * Scans the models in order and returns the first one whose id equals modelID, or null if none
	 * matches. setPmmlModels must have been called first.
	 */
	public PMMLModel getPMMLModel(String modelID) {
		PMMLModel result =null;
		for(PMMLModel pmmlModel : pmmlModels){
			if(pmmlModel.getModelID().equals(modelID)){
                result = pmmlModel;
                break;
            }
		}
		return result;
	}

	public List<SplitGroup> getSplitGroups() {
		return splitGroups;
	}

	/**
	 * 分组多于一个时，按分组字段的值排序
	 * @param splitGroupList 分组集合
	 */
	public void setSplitGroups(List<SplitGroup> splitGroupList) {
		// A null or single-entry list is stored unsorted. A longer list is sorted in place, so the
		// caller's own list is reordered as well.
		if(null != splitGroupList && splitGroupList.size() > 1){
			Collections.sort(splitGroupList, new CategoryAndStringSorter());
		}
		this.splitGroups = splitGroupList;
	}
	
	/**
	 * Orders two groups field by field over the field names of the first field group in the data
	 * model, comparing their split values with that field's compareValue. The first nonzero result
	 * decides the order. With fields X then Y, groups (a,1) and (a,2) tie on X and are ordered by
	 * Y. A result of 0 means every field matched.
	 */
	class CategoryAndStringSorter implements Comparator<SplitGroup>
        {
                Comparator<String> comparator = StringComparator.ASCENDING;
                
                @Override
                public int compare(SplitGroup sg1, SplitGroup sg2)
                {
                        FieldGroup fieldGroup = dataModel.getFieldGroups().getFields().get(0);
                        List fieldNames = fieldGroup.getFieldNames();
                        for (int i = 0; i < fieldNames.size(); i++) {
                                String fieldName = ((FieldName) fieldNames.get(i)).getName();
                                String sf01Value = sg1.getSplitField(fieldName).getValue();
                                String sf02Value = sg2.getSplitField(fieldName).getValue();
                                com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel.Field field = dataModel.getFields().getField(fieldName);
                                int compare = field.compareValue(sf01Value, sf02Value);
                                if (compare == 0) {
                                    continue;
                                }else {
                                    return compare;
                                }
                        }
                        return 0;
                }
        }
}
