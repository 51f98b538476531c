/*
 * Represents one block, built from a StructuredValue: a subject line, a TermsFolder for that
 * value, and an intercept line. The folder label is the localized "Block" message with the block
 * index.
 */
package com.qualara.vis.modelviewer.view.common.information.folder;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.statxml.Attribute;
import com.qualara.vis.modelviewer.datamodel.statxml.StructuredValue;

import java.util.LinkedList;
import java.util.List;

/**
 * Folder showing the subject, the terms and the intercept setting of one block.
 */
@Copyright
class BlockFolder extends Folder2 {

	/**
	 * A caller-supplied label argument, stored as a string and used only in toString.
	 */
	private String index;
	private StructuredValue structureValue;

	public BlockFolder(StructuredValue structureValue, String blockIndex) {
		this.index = blockIndex;
		this.structureValue = structureValue;
	}

	@Override
	protected void initialize() {
		FolderHelper fh = getFolderHelper();
		// Assumes the value has a SubjectSpec attribute with at least one structured value. A
		// missing attribute or empty list throws here.
		Attribute subjectSpec = structureValue.getAttribute("SubjectSpec");
		List<String> fieldNameList = new LinkedList<String>();
		fh.extractFieldsFromStructuredValue(
				subjectSpec.getStructureValue().get(0),
				fieldNameList);
		// Only the first extracted field name is shown, and at least one must have been extracted
		// or get(0) throws.
		addTreeNode(fh.getLocalizedMessage("Subject",
				new String[] { fieldNameList.get(0) }));

		addTreeNode(new TermsFolder(structureValue));

		// The raw Intercept attribute value is passed unchanged as the message argument. This
		// requires that the attribute exist.
		addTreeNode(fh.getLocalizedMessage("IncludeIntercept", new String[] { structureValue.getAttribute("Intercept")
				.getValue() }));
	}

	@Override
	public String toString() {
		return getFolderHelper().getLocalizedMessage("Block", new String[]{index});
	}

}
