/*
 * Turns a group number and key from the GLMM model's string map into a field item name, falling
 * back to a localized "Intercept".
 */
package com.qualara.vis.modelviewer.view.glmm;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.glmm.FieldItem;
import com.qualara.vis.modelviewer.main.StringMapFormatProvider;

import java.util.Map;

@Copyright
	class GLMMStringMapFormatProvider implements StringMapFormatProvider {
		DataModel dataMdl;
		Boolean isDisplay;
		public GLMMStringMapFormatProvider(DataModel dm_, Boolean display_) {
			dataMdl = dm_;
			isDisplay = display_;
		}
		@Override
		public String format(Integer group_, String key_) {
			// A key absent from the group's map yields "Intercept"; a found item is named in the
			// output locale, with isDisplay passed through.
			FieldItem item = (FieldItem) ((Map<?, ?>) dataMdl.getGLMMModel().getStringMap().get(group_)).get(key_);
			if (item == null) {
				return dataMdl.getMessageLocProvider().getLocalMessage("Intercept");
			}
			return item.getName(dataMdl, dataMdl.getOutputLocale(), isDisplay);
		}

	}
