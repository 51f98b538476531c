/*
 * Converts one MultivariateData element into a model: a description, optional Counts, record info,
 * statistics, an optional single Label and the required coordinate content. At least one
 * Coordinates or CoordinatesGroup child must exist. Coordinates are kept as an ordered list, while
 * coordinate groups are bucketed by description in a HashMap, whose key order is not guaranteed.
 */
package com.qualara.vis.modelviewer.pmml.statxml;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.Counts;
import com.qualara.vis.modelviewer.datamodel.statxml.Coordinates;
import com.qualara.vis.modelviewer.datamodel.statxml.CoordinatesGroup;
import com.qualara.vis.modelviewer.datamodel.statxml.MultivariateData;
import com.qualara.vis.modelviewer.datamodel.statxml.RecordInfo;
import com.qualara.vis.modelviewer.datamodel.statxml.StatXMLConstants;
import com.qualara.vis.modelviewer.exception.BadPMMLException;
import com.qualara.vis.modelviewer.pmml.CountsHandler;
import com.qualara.vis.modelviewer.util.XMLParseUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

@Copyright
public class MultivariateDataHandler {

	/**
	 * Returns null only for a null element, and the callers shown skip such results.
	 */
	public MultivariateData process(Element element) throws BadPMMLException {
		if(null == element) {
			return null;
		}

		MultivariateData multivariateData = new MultivariateData();
		String des = element.getAttribute("description");
		if(!("".equals(des))) {
			multivariateData.setDescription(des);
		}

		List<Element> listCount = XMLParseUtil.getNamedChildElement(element, "Counts");
		// Only exactly one Counts child is parsed; zero or several leave counts unset without an
		// error.
		if(listCount.size() == 1) {
			Counts c = new CountsHandler().process(listCount.get(0));
			multivariateData.setCounts(c);
		}

		RecordInfo rinfo = new RecordInfoHandler().process(element);
		multivariateData.setRecordInfo(rinfo);

		Map<StatXMLConstants.StatisticName, Double> statsht = new StatisticHandler().process(element);
		multivariateData.setStatMap(statsht);

		List<Element> listlabel = XMLParseUtil.getNamedChildElement(element, "Label");
		com.qualara.vis.modelviewer.datamodel.statxml.Label label = null;
		if(null != listlabel) {
			// Two or more Label children are rejected here, whereas DataGroup parsing ignores the
			// extras.
			if(listlabel.size() > 1) {
				throw XMLParseUtil.createBadPMMLException_InvalidCountChild("Label", "MultivariateData");
			}
			if(listlabel.size() == 1) {
				label = new LabelHandler().process(listlabel.get(0));
				multivariateData.setLabel(label);
			}
		}

		List<Element> listCoord = XMLParseUtil.getNamedChildElement(element, "Coordinates");
		List<Element> listCoordsg = XMLParseUtil.getNamedChildElement(element, "CoordinatesGroup");


		// This check runs after counts, statistics and label have been read, so errors in those
		// surface first; an element with two Coordinates and no groups passes.
		if(listCoord.size() == 0 && listCoordsg.size() == 0) {
			throw XMLParseUtil.createBadPMMLException_MissingRequiredChild("MultivariateData", "Coordinates", "CoordinatesGroup");
		}

		List<Coordinates> listCo = new ArrayList<Coordinates>();
		Coordinates coord;
		for(Element e : listCoord) {
			coord = new CoordinatesHandler().process(e);
			listCo.add(coord);
		}
		multivariateData.setCoordinates(listCo);

		Map<String, List<CoordinatesGroup>> mapcg = new HashMap<String, List<CoordinatesGroup>>();
		CoordinatesGroup coordinatesGroup;
		// Groups that the handler returns as null are skipped, and the rest are appended to the
		// list for their description.
		for(Element coordin : listCoordsg) {
			coordinatesGroup = new CoordinatesGroupHandler().process(coordin);
			if(null == coordinatesGroup) {
				continue;
			}
			if(mapcg.containsKey(coordinatesGroup.getDescription())) {
				mapcg.get(coordinatesGroup.getDescription()).add(coordinatesGroup);
			} else {
				List<CoordinatesGroup> listcg = new ArrayList<CoordinatesGroup>();
				listcg.add(coordinatesGroup);
				mapcg.put(coordinatesGroup.getDescription(), listcg);
			}
		}
		multivariateData.setMapCoordinatesGroup(mapcg);
		return multivariateData;
	}

}
