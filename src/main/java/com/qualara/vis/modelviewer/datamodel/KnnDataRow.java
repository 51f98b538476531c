/*
 * Holds one data row: an id, an optional label, a dataset type, a string-keyed value map, a
 * neighbor list, and a focal flag reduced to "1" or "0". The fields are package-private, so
 * same-package code can assign focal directly and bypass the normalization in the setters.
 */
package com.qualara.vis.modelviewer.datamodel;

import com.qualara.vis.modelviewer.copyright.Copyright;

import java.util.ArrayList;
import java.util.Map;

@Copyright
public class KnnDataRow {
	String id;
	String label;
	DataModel.DataSet type;
	String focal;
	Map<String,String> dataMap;
	ArrayList<Neighbor> neighborInfo;
	public static final String NOTFOCAL_STR = "0";
	public static final String FOCAL_STR = "1";
	public Map<String, String> getDataMap() {
		return dataMap;
	}
	public void setDataMap(Map<String, String> dataMap) {
		this.dataMap = dataMap;
	}
	public ArrayList<Neighbor> getNeighborInfo() {
		return neighborInfo;
	}
	public void setNeighborInfo(ArrayList<Neighbor> neighborInfo) {
		this.neighborInfo = neighborInfo;
	}
	public String getId() {
		return id;
	}
	/**
	 * Falls back to the id when the label is null or empty.
	 */
	public String getLabel() {
		if(label != null && label.length()>0) 
			return label;
		else 
			return id;
	}
	public String getFocal() {
		return focal;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public DataModel.DataSet getType() {
		return type;
	}
	public void setType(DataModel.DataSet type) {
		this.type = type;
	}

	/**
	 * Parses the value as a double. Any positive number, such as "2.5", gives "1"; "0", "-1" and
	 * unparsable text such as "abc" give "0".
	 */
	public void setFocal(String focalValue) {
		try{
			double df = Double.parseDouble(focalValue);
			if(df > (double)0){ // any positive value counts as focal
				this.focal = FOCAL_STR; 
			} else {
				this.focal = NOTFOCAL_STR;
			}
		} catch (NumberFormatException e){
			this.focal = NOTFOCAL_STR;
		}
	}


	/**
	 * An exact match with the marker is checked first, so ("yes", "yes") gives "1" even though
	 * "yes" would not parse. Otherwise the numeric rule decides.
	 */
	public void setFocal(String focalValue,String focalMarker) {
		if(focalMarker!=null && focalMarker.equals(focalValue)){
			this.focal =FOCAL_STR; 
		} else {
			setFocal(focalValue);
		}
	}
}
