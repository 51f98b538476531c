package com.qualara.vis.modelviewer.datamodel.common.expression;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.statxml.ParameterContent;

/**
 * An element that contributes to making an Expression value.
 */
@Copyright
public interface Expression extends ParameterContent {

}
