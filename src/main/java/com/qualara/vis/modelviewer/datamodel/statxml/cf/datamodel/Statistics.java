/*
 * Interface with no members; its ChildElement annotation lists ContinuousStatistics and
 * DiscreteStatistics as its object child elements.
 */
package com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.pmml.annotation.ChildElement;
import com.qualara.vis.modelviewer.pmml.annotation.ChildType;

@ChildElement(childElement = {"cf.datamodel.ContinuousStatistics", "cf.datamodel.DiscreteStatistics"},
	    childElementType = {ChildType.object, ChildType.object})
@Copyright
public interface Statistics {


}
