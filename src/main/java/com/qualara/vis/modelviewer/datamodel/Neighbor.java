package com.qualara.vis.modelviewer.datamodel;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.util.StringUtilities;

@Copyright
public class Neighbor {
	private String neighborId;
	private double distance;
	private String prediction;

	/**
	 * Creates a instance of this class
	 * 
	 * @param neighborId
	 * @param distanceText
	 * @param prediction
	 */
	Neighbor(String neighborId, String distanceText, String prediction) {
		this.neighborId = neighborId;
		try {
			distance = StringUtilities.parseDouble(distanceText);
		} catch (NumberFormatException e) {
			distance = Double.NaN; 
		}
		this.prediction = prediction;
	}
	
	/**
	 * Creates a instance of this class
	 * 
	 * @param neighborId
	 * @param distance
	 * @param prediction
	 */
	Neighbor(String neighborId, double distance, String prediction) {
		this.neighborId = neighborId;
		this.distance = distance;
		this.prediction = prediction;
	}

	/**
	 * Get the neighbor id
	 * @return String the neighbor id
	 */
	public String getNeighborId() {
		return neighborId;
	}

	/**
	 * Get the distance between the focal and the neighbor
	 * @return the distance between the focal and the neighbor
	 */
	public double getDistance() {
		return distance;
	}

	/**
	 * Get the predicted value in discrete form for this neighbor
	 * @return the predicted value in discrete form for this neighbor
	 */
	public String getPrediction() {
		return prediction;
	}
}
