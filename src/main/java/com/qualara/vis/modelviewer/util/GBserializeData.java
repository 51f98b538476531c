/*
 * Serializable holder for a view's name, a magnification (default 1.0), a Point offset (default
 * origin) and a byte array. The accessors store and return the same Point and array references,
 * without copying or checks.
 */
package com.qualara.vis.modelviewer.util;

import com.qualara.vis.modelviewer.copyright.Copyright;

import java.awt.Point;
import java.io.Serializable;

@Copyright
public class GBserializeData implements Serializable {

	/**
	 * Keeping this id fixed lets earlier serialized instances still deserialize while the fields
	 * stay compatible.
	 */
	private static final long serialVersionUID = 8234335633885827234L;
	
	private String viewName=null;
	private double magnification=1.0;
	private Point offset=new Point(0,0);
	private byte[] vizml=null;
	
	public String getViewName() {
		return viewName;
	}
	public void setViewName(String viewName) {
		this.viewName = viewName;
	}
	public double getMagnification() {
		return magnification;
	}
	public void setMagnification(double magnification) {
		this.magnification = magnification;
	}
	public Point getOffset() {
		return offset;
	}
	public void setOffset(Point offset) {
		this.offset = offset;
	}
	public byte[] getVizml() {
		return vizml;
	}
	public void setVizml(byte[] vizml) {
		this.vizml = vizml;
	}

}
