package com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel;

import com.qualara.vis.modelviewer.copyright.Copyright;

/**
 * Statistics of a discrete field; its Category children are not read.
 */
@Copyright
public class DiscreteStatistics implements Statistics {
}
