package com.qualara.vis.modelviewer.view.help;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.view.ViewType;

/**
 * Base class of View Help ID
 *
 */
@Copyright
public abstract class ViewHelper {
	
	/**
	 * Every help ID starts with this prefix; subclasses append a common suffix or a model prefix
	 * and view suffix.
	 */
	static final String HELP_IDENTIFY = "idh_";
	
	static final String VIEW_COMMON_PREDICTOR_IMPORTANCE_IDENTIFY = "common_predictor_importance";
	/**
	 * The spelling "infomation" applies to the constant name only; the value is
	 * "common_information".
	 */
	static final String VIEW_COMMON_INFORMATION_IDENTIFY = "common_information";
	
	ViewType viewType;
	
	public ViewHelper(ViewType viewType) {
		this.viewType = viewType;
	}
	
	/**
	 * Help ID Generator
	 * @return Help ID String
	 */
	public abstract String getHelpID();
}
