package com.qualara.vis.modelviewer.datamodel.common;

import com.qualara.vis.modelviewer.copyright.Copyright;

import java.util.LinkedHashMap;

/**
 * a map of {@link com.qualara.vis.modelviewer.datamodel.common.MiningField} objects to its name. The mapping is from the MiningField name to the
 * MiningField object itself.
 * 
 *
 */
@Copyright
public class MiningSchema extends LinkedHashMap<String,MiningField>{}
