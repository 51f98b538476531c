/*
 * Lists the fields that make up the effects of one structured value, read from its EffectList
 * attribute.
 */
package com.qualara.vis.modelviewer.view.common.information.folder;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.statxml.Attribute;
import com.qualara.vis.modelviewer.datamodel.statxml.ListValue;
import com.qualara.vis.modelviewer.datamodel.statxml.StructuredValue;

import java.util.LinkedList;
import java.util.List;

@Copyright
class TermsFolder extends Folder2 {

	/**
	 * The block whose effects are listed; it is set once by the constructor.
	 */
	private StructuredValue structureValue;
	
	public TermsFolder(StructuredValue structureValue) {
		super("Terms");
		this.structureValue = structureValue;
	}

	@Override
	protected void initialize() {
		FolderHelper folderHelper = getFolderHelper();
		List<String> effect = new LinkedList<String>();
		Attribute attribute = structureValue.getMapAttr().get("EffectList");
		// The EffectList attribute must exist and hold at least one list value, because get(0) is
		// called without a check.
		List<StructuredValue> structureValues = attribute.getListValue().get(0).getStructureValue();
		// Each effect structure writes into the one shared effect list, which is then resolved to
		// fields; if there are no effects, the folder stays empty.
		if(null != structureValues && structureValues.size() > 0) {
		    for (StructuredValue structValue : structureValues) {
				folderHelper.extractFieldsFromStructuredValue(structValue, effect);
			}
			addInformationChildren(folderHelper.getFieldFromName(effect));	 
		}
	}
}
