/*
 * Builds the training-summary folder. In order, it shows the method name, the number of training
 * records, a classification model-type line, the current user, the application and build date from
 * the model header, and a nested folder of the predictors used. Most nodes are localized strings
 * made by private helpers that read the folder helper's data model. The record count sums the
 * total frequency of training-usage predictive summaries. Split models and other models choose
 * those summaries differently.
 */
package com.qualara.vis.modelviewer.view.common.information.folder;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.Header;
import com.qualara.vis.modelviewer.datamodel.ModelType;
import com.qualara.vis.modelviewer.datamodel.statxml.ModelSummary;
import com.qualara.vis.modelviewer.datamodel.statxml.PMMLModel;
import com.qualara.vis.modelviewer.datamodel.statxml.PredictiveSummary;
import com.qualara.vis.modelviewer.datamodel.statxml.SplitGroup;
import com.qualara.vis.modelviewer.datamodel.statxml.StatXMLConstants;

import java.util.ArrayList;
import java.util.List;

@Copyright
class TrainingSummaryFolder extends Folder2 {

	public TrainingSummaryFolder() {
		super("InforTreeTrainingSummary");
	}

	@Override
	protected void initialize() {
		FolderHelper folderHelper = getFolderHelper();
		addTreeNode(createModelTypeNode());
		addTreeNode(createRecodeUsedNode());
		// The model-type line always shows the classification message, whatever type the data
		// model holds.
		addTreeNode(folderHelper.getLocalizedMessage("InforTreeModelType", new String[] {folderHelper.getLocalizedMessage("InforTreeModelTypeClassification")}));
		// The user comes from the JVM's user.name property, which is the account running the
		// viewer.
		addTreeNode(folderHelper.getLocalizedMessage("InforTreeUser", new String[]{System.getProperty("user.name")}));
		addInformationChildren(createProductSetupNodes());
		addTreeNode(new PredictorsUsedFolder());
	}

	private List<String> createProductSetupNodes() {
		FolderHelper folderHelper = getFolderHelper();
		List<String> productSetupNodes = new ArrayList<String>();
		Header header = folderHelper.getDataModel().getHeader();
		// Without a header or app record, both lines are still added, with empty values.
		if(null != header && header.getApp() != null) {
			String appName = header.getApp().getName();
			String version = header.getApp().getVersion();
			String dateBuilt = folderHelper.localizeDate(header.getDate());
			// The version is appended only when the name doesn't already contain it, ignoring
			// case: "Tool" with "2" gives "Tool 2", while "Tool 2" with "2" stays unchanged.
			if(appName != null && version != null && !(appName.toLowerCase().contains(version.toLowerCase()))) {
				appName = appName + " " + version; //$NON-NLS-1$
			}
			productSetupNodes.add(folderHelper.getLocalizedMessage("InforTreeApplication", new String[]{appName}));
			productSetupNodes.add(folderHelper.getLocalizedMessage("InforTreeDateBuilt", new String[] {dateBuilt}));
		} else {
			productSetupNodes.add(folderHelper.getLocalizedMessage("InforTreeApplication", new String[]{""})); //$NON-NLS-1$
			productSetupNodes.add(folderHelper.getLocalizedMessage("InforTreeDateBuilt", new String[]{""})); //$NON-NLS-1$
		}
		return productSetupNodes;
	}

	private String createRecodeUsedNode() {
		FolderHelper folderHelper = getFolderHelper();
		ModelType modelType = folderHelper.getDataModel().getModelType();
		List<PredictiveSummary> predictiveSummarys = new ArrayList<PredictiveSummary>();
		if(modelType == ModelType.SPLIT) {
			// only the first predictive summary of each split group's first model summary counts
			for (SplitGroup splitGroup : folderHelper.getDataModel().getStatXML().getSplitGroups()) {
			    // Split groups with no model summaries, or whose first model summary has no
			    // predictive summaries, add nothing.
			    if(splitGroup.getModelSummarys() != null && splitGroup.getModelSummarys().size() > 0) {
			        if(splitGroup.getModelSummarys().get(0).getPredictiveSummarys().size() > 0) {
			            predictiveSummarys.add(splitGroup.getModelSummarys().get(0).getPredictiveSummarys().get(0));
			        }
			    }
		    }
		} else {
			// For any other model type, every predictive summary of every PMML model is collected.
			for (PMMLModel pmmlModel : folderHelper.getDataModel().getStatXML().getPmmlModels()) {
			    predictiveSummarys.addAll(pmmlModel.getPredictiveSummaries());
			}
		}
		String recordCount = countPredictiveRecords(predictiveSummarys);
		return folderHelper.getLocalizedMessage("InforTreeRecordsUsedInTraining", new String[] {recordCount});
	}

	private String countPredictiveRecords(List<PredictiveSummary> predictiveSummarys) {
		int count = 0;
		for (PredictiveSummary predictiveSummary : predictiveSummarys) {
		    // Only training summaries that have counts contribute, and infinite or NaN totals are
		    // skipped.
		    if(predictiveSummary.getDataUsage() == StatXMLConstants.DataUsageType.training && predictiveSummary.getCounts() != null) {
		        double value = predictiveSummary.getCounts().getTotalFreq();
		        if(!Double.isInfinite(value) && !Double.isNaN(value)) {
		            // The compound assignment truncates the running sum to int at each step, so
		            // 10.7 followed by 0.6 gives 10 rather than 11.
		            count += value;
		        }
		    }
		}
		return getFolderHelper().localizeInt(String.valueOf(count));
	}

	private String createModelTypeNode() {
		FolderHelper folderHelper = getFolderHelper();
		ModelType type = folderHelper.getAtomModelType();
		String modelName = "";
		// NN, ALM and TREE get localized names, and any other type falls back to its getName text.
		if(type == ModelType.NN) {
			modelName = folderHelper.getLocalizedMessage("InforViewNNName");
		} else if(type == ModelType.ALM) {
			modelName = folderHelper.getLocalizedMessage("InforViewALMName");
		} else if(type == ModelType.TREE) {
			modelName = folderHelper.getLocalizedMessage("InforViewTreeName");
		} else {
			modelName = type.getName();
		}
		return folderHelper.getLocalizedMessage("InforTreeMethod", new String[] {modelName});
	}
}
