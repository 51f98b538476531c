/*
 * Groups the covariance-parameter models of one block, either as several models keyed by name in
 * insertion order or as one unnamed model. The constructor used decides which getters answer.
 * Names and field items come only from the named form. The no-argument getSingleModel answers only
 * for the unnamed form.
 */
package com.qualara.vis.modelviewer.datamodel.glmm;

import com.qualara.vis.modelviewer.copyright.Copyright;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@Copyright
public class CovarianceParametersBlockModel {
	private static final String DUMMYKEY = "$DUMMY$"; // Key used when the block holds a single unnamed model.
	private final int blockId;
	private final Map<String,CovarianceParameterSingleModel> singleModels;
	
	private final List<String> names; // This list keeps the insertion order of the models.
	
	CovarianceParametersBlockModel(int blockId, LinkedHashMap<String, CovarianceParameterSingleModel> singleModels){
		this.blockId = blockId;
		// The keys are copied into a new list, so the name order is fixed at construction as the
		// LinkedHashMap's insertion order.
		this.names = Collections.unmodifiableList(new ArrayList<String>(singleModels.keySet()));
		this.singleModels = Collections.unmodifiableMap(singleModels);
	}
	
	CovarianceParametersBlockModel(int blockId, CovarianceParameterSingleModel model){
		this.blockId = blockId;
		// Leaves names null, which getFieldItem treats as empty.
		this.names = null;
		Map<String, CovarianceParameterSingleModel> models = new HashMap<String, CovarianceParameterSingleModel>();
		models.put(DUMMYKEY, model);
		this.singleModels = Collections.unmodifiableMap(models);
	}
	
	public int getBlockId() {
		return blockId;
	}
	
	public CovarianceParameterSingleModel getSingleModel(String name){
		return singleModels.get(name);
	}
	
	public CovarianceParameterSingleModel getSingleModel(){
		// Returns the model only when the map holds exactly the DUMMYKEY entry, as the second
		// constructor builds it.
		if (singleModels.size() == 1 && singleModels.get(DUMMYKEY) != null) {
			return singleModels.get(DUMMYKEY);
		} else {
			return null;
		}
	}
	
	public List<String> getNames(){
		return names;
	}
	
	public List<FieldItem> getFieldItem(){
		if (names == null || names.size() == 0) {
			return Collections.emptyList();
		}
		List<FieldItem> fieldItems = new ArrayList<FieldItem>();
		for (String name : names) {
			CovarianceParameterSingleModel singleModel = singleModels.get(name);
			// Entries with no model or no name are skipped, so the result can be shorter than
			// names.
			if (singleModel != null && singleModel.getName() != null) {
				fieldItems.add(singleModel.getName());
			}
		}
		return fieldItems;
	}
}
