/*
 * Represents one group of split results: the split fields that identify it, keyed by name, plus
 * the model summaries, messages, name and id of that group.
 */
package com.qualara.vis.modelviewer.datamodel.statxml;

import com.qualara.vis.modelviewer.copyright.Copyright;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@Copyright
public class SplitGroup {


	/**
	 * A LinkedHashMap keeps the fields in constructor-list order. With fields named A, B, A, the
	 * second A replaces the first but keeps its position, which gives A, B.
	 */
	private final Map<String, SplitField> splitFieldsMap = new LinkedHashMap<String, SplitField>();
	private List<ModelSummary> modelSummarys;
	private List<Message> messages;
	private String splitName;
        
	private String splitID;

	public SplitGroup(List<SplitField> splitFieldList){
		splitFieldsMap.clear();
		for(SplitField splitField : splitFieldList){
			splitFieldsMap.put(splitField.getName(), splitField);
		}
	}
	public List<ModelSummary> getModelSummarys() {
		return modelSummarys;
	}

	public void setModelSummarys(List<ModelSummary> modelSummarys) {
		this.modelSummarys = modelSummarys;
	}

	public String getSplitID() {
		return splitID;
	}

	public void setSplitID(String splitID) {
		this.splitID = splitID;
	}

	/**
	 * Builds a new list on each call, so changes to the returned list never reach the map.
	 */
	public List<SplitField> getSplitFields(){
		final List<SplitField> splitFieldList = new ArrayList<SplitField>(splitFieldsMap.size());
		splitFieldList.addAll(splitFieldsMap.values());
		return splitFieldList;
	}

	public String getSplitName() {
		return splitName;
	}

	public void setSplitName(String splitName) {
		this.splitName = splitName;
	}

	public List<Message> getMessages() {
		return messages;
	}

	public void setMessages(List<Message> messages) {
		this.messages = messages;
	}

	/**
	 * Returns null when no field has that name.
	 */
	public SplitField getSplitField(String key) {
		return splitFieldsMap.get(key);
	}



}
