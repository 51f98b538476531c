/*
 * Builds the target folder, which asks to be expanded before it is shown. For GLMM models it shows
 * the target field, the trials node, a custom reference node, the distribution and the link
 * function, plus a measurement-level line for nominal or ordinal targets. Every other model type
 * just lists the predictor helper's targets. The distribution and link nodes ignore the values
 * passed to them and format text from the GLMM model instead.
 */
package com.qualara.vis.modelviewer.view.common.information.folder;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.ModelType;
import com.qualara.vis.modelviewer.datamodel.common.CommonLinkFunction;
import com.qualara.vis.modelviewer.util.FormatUtil;

import java.util.List;

@Copyright
class TargetFolder extends Folder2 {

	public TargetFolder() {
		super("InforTreeTarget");
	}

	@Override
	protected void initialize() {
		FolderHelper folderHelper = getFolderHelper();
		if(ModelType.GLMM == folderHelper.getDataModel().getModelType()) {
			initGLMMTarget(folderHelper);
		} else {
			initTarget(folderHelper);
		}
	}

	@Override
	public Boolean expandBeforeShow()
	{
		return true;
	}
	
	private void initGLMMTarget(FolderHelper folderHelper) {
		addTreeNode(folderHelper.createBSParamInfo(BSParameter.TargetField));
		addTreeNode(new UseTrialsTreeNode());
		addTreeNode(new CustomTargetReferenceTreeNode());
		addTreeNode(folderHelper.createBSParamInfo(BSParameter.DistributionOfTarget, new ValueFormat() {
			@Override
			public String format(BSParameter bsParameter, List<String> valueList) {
				// The message key is "CommonDistribution" followed by the distribution's string
				// form.
				return folderHelper.getLocalizedMessage("CommonDistribution" + folderHelper.getDataModel().getGLMMModel().getDistribution());
			}
		}));
		addTreeNode(folderHelper.createBSParamInfo(BSParameter.LinkFunctionType, new ValueFormat() {
			@Override
			public String format(BSParameter bsParameter, List<String> valueList) {
				CommonLinkFunction linkFunction = folderHelper.getDataModel().getGLMMModel().getLinkFunction();
				if(linkFunction == CommonLinkFunction.power) {
					String parameter = folderHelper.getDataModel().getGLMMModel().getLinkParameter();
					String formatValue;
					// A link parameter containing a dot is formatted with the 3, 3 settings, and
					// an integer such as "2" uses the 1, Integer.MAX_VALUE, 0, 0 settings. The
					// result fills in the power link message.
					if (parameter.indexOf(".") != -1) { //  $NON-NLS-1$
						formatValue = FormatUtil.getFormattedValue(folderHelper.getLocale(), parameter, 3, 3);
					} else {
						formatValue = FormatUtil.getFormattedValue(folderHelper.getLocale(), parameter, 1, Integer.MAX_VALUE, 0, 0);
					}
					return folderHelper.getLocalizedMessage("CommonLinkFunction" + linkFunction, new String[] {formatValue});
				} else {
					return folderHelper.getLocalizedMessage("CommonLinkFunction" + linkFunction);
				}
			}
		}));
		List<String> distributionOfTarget = BSParameter.DistributionOfTarget.extractParameter(folderHelper);
		// The line is added only when the first distribution value is NOMINAL or ORDINAL, in any
		// case. Its lower-cased value completes the key, for example
		// "InforTreeMeasurementlevelnominal".
		if(null != distributionOfTarget && distributionOfTarget.size() > 0 
				&& ("NOMINAL".equalsIgnoreCase(distributionOfTarget.get(0)) || "ORDINAL".equalsIgnoreCase(distributionOfTarget.get(0) ) )){ //$NON-NLS-1$ $NON-NLS-2$
			addTreeNode(new Information2(folderHelper.getLocalizedMessage("InforTreeMeasurementlevel", new String[]
					{folderHelper.getLocalizedMessage("InforTreeMeasurementlevel" + distributionOfTarget.get(0).toLowerCase())}))); //$NON-NLS-1$
		}
	}

	private void initTarget(FolderHelper folderHelper) {
		addInformationChildren(folderHelper.getDataModel().getPredictorHelper().getTargets());
	}
}
