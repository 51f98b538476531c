/*
 * Holds a named partition and its per-field statistics, keyed by string. The name is fixed at
 * construction, and the statistics map stays null until setPartitionFieldStatsMap stores the
 * caller's map as given.
 */
package com.qualara.vis.modelviewer.datamodel;

import com.qualara.vis.modelviewer.copyright.Copyright;

import java.util.Map;

/**
 * Representation of a Partition
 * <br> 
 *
 */
@Copyright
public class Partition {

	private Map<String, PartitionFieldStats> partitionFieldStatsMap;

	private final String partitionName;
	
	/**
	 * Constructor
	 */
	public Partition(String name) {
		this.partitionName = name;
	}

	public String getName() {
		return partitionName;
	}

	public Map<String, PartitionFieldStats> getPartitionFieldStatsMap() {
		return partitionFieldStatsMap;
	}

	public void setPartitionFieldStatsMap(Map<String, PartitionFieldStats> partitionFieldStatsMap) {
		this.partitionFieldStatsMap = partitionFieldStatsMap;
	}
	
	/**
	 * 
	 * Partition attribute
	 *
	 */
	public enum PartitionAttribute {
		name
	}
}
