/*
 * Extends ParameterContentAbstract with attributes stored by name in a map that starts empty;
 * getAttribute returns null for any name that is not present.
 */
package com.qualara.vis.modelviewer.datamodel.statxml;

import com.qualara.vis.modelviewer.copyright.Copyright;

import java.util.HashMap;
import java.util.Map;

@Copyright
public class StructuredValue  extends ParameterContentAbstract{


				private Map<String, Attribute> mapAttr = new HashMap<String, Attribute>();


				public Map<String, Attribute> getMapAttr() {
					return mapAttr;
				}

				public Attribute getAttribute(String name){
					return mapAttr.get(name);
				}

				public void setMapAttr(Map<String, Attribute> mapAttr) {
					this.mapAttr = mapAttr;
				}
}
