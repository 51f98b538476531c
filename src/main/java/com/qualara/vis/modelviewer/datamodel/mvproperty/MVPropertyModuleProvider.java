/*
 * Views implementing this hand their modules to MVPropertyPoller, which polls them in list order.
 */
package com.qualara.vis.modelviewer.datamodel.mvproperty;

import com.qualara.vis.modelviewer.copyright.Copyright;

import java.util.List;

@Copyright
public interface MVPropertyModuleProvider {

	List<MVPropertyModule> getModules();
}
