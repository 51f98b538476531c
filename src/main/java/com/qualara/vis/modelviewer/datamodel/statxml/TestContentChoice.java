/*
 * Marker interface with no methods, letting TestContent hold any test variant such as TTestChoice.
 */
package com.qualara.vis.modelviewer.datamodel.statxml;

import com.qualara.vis.modelviewer.copyright.Copyright;

@Copyright
public interface TestContentChoice {

}
