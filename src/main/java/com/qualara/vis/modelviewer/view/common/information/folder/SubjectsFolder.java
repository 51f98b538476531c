/*
 * Lists the subject fields, taken from the residual subject parameter or, when that list is empty,
 * from the random-effect specifications.
 */
package com.qualara.vis.modelviewer.view.common.information.folder;

import com.qualara.vis.modelviewer.copyright.Copyright;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

@Copyright
class SubjectsFolder extends Folder2 {

	public SubjectsFolder() {
		super("subjects"); //$NON-NLS-1$
	}
	
	@Override
	protected void initialize() {
		FolderHelper folderHelper = getFolderHelper();
		List<String> subjects = BSParameter.ResidualSubjectSpec.extractParameter(folderHelper);
		if(subjects.size() == 0) {
			subjects = BSParameter.RandomSpecs.extractParameter(folderHelper);
		}
		// Passing the names through a HashSet drops duplicates, but it also loses their order, so
		// the order shown is not fixed.
		subjects = new ArrayList<String>(new HashSet<String>(subjects));
		addInformationChildren(folderHelper.getFieldFromName(subjects));
	}
}
