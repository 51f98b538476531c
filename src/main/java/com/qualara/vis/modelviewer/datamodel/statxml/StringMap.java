/*
 * Holds one numbered map from string keys to MapEntry objects. The id is fixed at construction and
 * the map starts empty; setMapEntry swaps in a different map rather than merging into it.
 */
package com.qualara.vis.modelviewer.datamodel.statxml;

import com.qualara.vis.modelviewer.copyright.Copyright;

import java.util.HashMap;
import java.util.Map;

@Copyright
public class StringMap {

                private final Integer mapId;

                private Map<String, MapEntry> mapEntry;

                public StringMap(Integer mapId) {
                    this.mapId = mapId;
					this.mapEntry = new HashMap<String, MapEntry>();
                }

				public Integer getMapId() {
					return mapId;
				}

				public Map<String, MapEntry> getMapEntry() {
					return mapEntry;
				}

				public void setMapEntry(Map<String, MapEntry> mapEntry) {
					this.mapEntry = mapEntry;
				}
}
